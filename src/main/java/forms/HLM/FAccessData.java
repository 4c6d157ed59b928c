/*
 * A Swing internal frame that edits the single stored access record, row ID 1 of the
 * HLM_AccessData table prefixed by FCommon.dbInfo. The record holds the HLM user ID and password,
 * the proxy settings and the electronic-invoice flag. The constructor builds the layout, wires the
 * buttons and calls loadData, which fills the fields from the row and records in `was` whether the
 * row exists. saveAccess then uses `was` to choose between UPDATE and INSERT. Both loading and a
 * successful save rebuild FCommon.hlm. checkAccess tests the typed credentials through WorkWithHLM
 * on a separate thread without saving anything.
 */
package forms.HLM;

import base.FCommon;
import base.HLMData;
import base.InputPanel;

import components.MyButton;

import forms.FInternalFrame;

import io.WorkWithHLM;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import main.MainForm;

import sql.Drv;

public class FAccessData extends FInternalFrame{

    
    
    /**
     * Each text and password field comes from getTextField or getPasswordField, so its preferred
     * width is fixed at 100 pixels whatever text it holds.
     */
    public JTextField tfUser = getTextField(100);
    private JLabel lblUser = new JLabel("Azonosító:");
    public JPasswordField tfPassword = getPasswordField(100);
    private JLabel lblPassword = new JLabel("Jelszó:");
    public JTextField tfProxyUser = getTextField(100);
    private JLabel lblProxyUser = new JLabel("Azonosító:");
    public JPasswordField tfProxyPassword = getPasswordField(100);
    private JLabel lblProxyPassword = new JLabel("Jelszó:");
    public JTextField tfProxyHost = getTextField(100);
    private JLabel lblProxyHost = new JLabel("Proxy kiszolgáló:");
    public JTextField tfProxyPort = getTextField(100);
    private JLabel lblProxyPort = new JLabel("Proxy port:");
    public JCheckBox cbAllowProxy = new JCheckBox("Proxy engedélyezése");
    public JCheckBox cbElectronic = new JCheckBox("E-Számlák készítése");
    
    private MyButton btnCheck = new MyButton("Ellenőriz", true);
    private MyButton btnSave = new MyButton("Mentés", true);
    private MyButton btnCancel = new MyButton("Mégsem", true);
    
    /**
     * True once row ID 1 is known to exist, either found by loadData or written by a successful
     * save; saveAccess updates when true and inserts when false.
     */
    private boolean was = false;
    

    public FAccessData() {
        super();
        setName("FAccessData");
        setTitle("HLM hozzáférés megadása");
        init();
    }
    private void init() {
        // With no close button and HIDE_ON_CLOSE, the frame is only hidden through Save or Cancel
        // and is never disposed, so the same instance and its fields are reused each time it is
        // shown again.
        setClosable(false);
        setMaximizable(false);
        setIconifiable(true);
        setResizable(false);
        setFrameIcon(null);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        JPanel pnlEdit = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlEdit, BorderLayout.CENTER);
        // Grid layout: the HLM panel sits at column 0 and the proxy panel at column 1 of row 0,
        // each with horizontal weight .5, so extra width is split evenly between them.
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = .5;
        c.weighty = 1.;
        pnlEdit.add(makeHLMPanel(), c);
        c.gridx = 1;
        c.gridy = 0;
        pnlEdit.add(makeProxyPanel(), c);        
        c.gridx = 0;
        c.gridy = 1;
        // A gridwidth of 2 makes the invoice panel in row 1 span beneath both panels above it.
        c.gridwidth = 2;
        pnlEdit.add(makeEmail(), c);        
        // The Save and Cancel bar is placed at the top of the frame; the Check button is not here
        // but inside the HLM panel.
        JPanel pnl2 = new JPanel();
        getContentPane().add(pnl2, BorderLayout.NORTH);
        pnl2.setLayout(new FlowLayout(FlowLayout.LEFT));
        btnSave.setSize(50, 30);
        btnCancel.setSize(50, 30);
        btnSave.setIcon(FCommon.saveIcon);
        btnCheck.setIcon(FCommon.searchIcon);
        btnCancel.setIcon(FCommon.cancelIcon);
        pnl2.add(btnSave);
        pnl2.add(btnCancel);

        //actions
        btnSave.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                saveAccess();
            }
        });
        btnCheck.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                checkAccess();
            }
        });
        btnCancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reloading from the database before hiding throws away unsaved edits, so the next
                // time the frame is shown it holds the stored values.
                loadData();
                setVisible(false);
            }
        });
        // loadData runs after all components exist because it writes into them and then publishes
        // this frame in MainForm.accessData; pack follows so sizing uses the final contents.
        loadData();
        pack();
    }
    private JPanel makeHLMPanel(){
        JPanel pnl = new JPanel(new GridBagLayout());
        pnl.setBorder(BorderFactory.createTitledBorder("HLM hozzáférés"));
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every add; GridBagLayout keeps its own copy for
        // each component, so later changes to c do not affect components already added.
        c.gridwidth = 1;
        c.gridheight = 1;
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.NONE;
        c.weightx = .5;
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.LINE_END;
        pnl.add(lblUser, c);
        c.gridx = 1;
        c.gridy = 0;
        // ipadx 10 adds 10 pixels beyond the field's fixed 100-pixel preferred width; it is reset
        // to 0 before each label is added.
        c.ipadx = 10;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        pnl.add(tfUser, c);
        c.gridx = 0;
        c.gridy = 1;
        c.ipadx = 0;
        c.anchor = GridBagConstraints.LINE_END;
        pnl.add(lblPassword, c);
        c.gridx = 1;
        c.gridy = 1;
        c.ipadx = 10;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        pnl.add(tfPassword, c);
        c.gridx = 0;
        c.gridy = 2;
        // A gridwidth of 2 with CENTER anchoring places the Check button centred under both the
        // label column and the field column.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.CENTER;
        pnl.add(btnCheck, c);
        return pnl;
    }
    private JPanel makeEmail(){
        InputPanel pnl = new InputPanel("Számla beállítás");
        pnl.setFill(GridBagConstraints.NONE);
        pnl.setWeights(.5, 0.);
        // The checkbox state is saved to the Electronic column as a boolean.
        pnl.addComponent(cbElectronic);
        return pnl;
    }
    private JPanel makeProxyPanel(){
        InputPanel pnl = new InputPanel("Proxy szerver hozzáférés");
        pnl.setFill(GridBagConstraints.NONE);
        pnl.setWeights(.5, 0.);
        // The proxy checkbox is saved to ProxyAuth as 1 or 0; the proxy fields below it are never
        // enabled or disabled by it.
        pnl.addComponent(cbAllowProxy);
        pnl.addComponent(lblProxyHost);
        pnl.addComponent(tfProxyHost);
        pnl.addComponent(lblProxyPort);
        pnl.addComponent(tfProxyPort);
        pnl.addComponent(lblProxyUser);
        pnl.addComponent(tfProxyUser);
        pnl.addComponent(lblProxyPassword);
        pnl.addComponent(tfProxyPassword);
        return pnl;
    }
    /**
     * The anonymous subclass reports a preferred size with the given width and the component's
     * minimum height. For example, width 100 always gives (100, minimum height), so typing long
     * text does not widen the field. On the first call the set flag copies width into w, and later
     * calls reuse w.
     */
    private JTextField getTextField(final int width) {
        JTextField tf = new JTextField() {
            boolean set = false;
            int w = 0;

            @Override
            public Dimension getPreferredSize() {
                if(!set) {
                    w = width;
                    set = true;
                }
                return new Dimension(w, getMinimumSize().height);
            }
        };
        return tf;
    }
    /**
     * Same fixed-width preferred size as getTextField, applied to a password field.
     */
    private JPasswordField getPasswordField(final int width) {
        JPasswordField tf = new JPasswordField() {
            boolean set = false;
            int w = 0;

            @Override
            public Dimension getPreferredSize() {
                if(!set) {
                    w = width;
                    set = true;
                }
                return new Dimension(w, getMinimumSize().height);
            }
        };
        return tf;
    }
    
    /**
     * The lookup runs on its own thread so the interface stays responsive. A wait cursor is shown
     * during the call and the previous cursor is restored afterwards. A result of -1 gives the
     * error message, and any other ID counts as success.
     */
    private void checkAccess(){
        Thread t = new Thread(){
            @Override
            public void run(){
                Cursor t = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The currently typed values are checked, not the stored ones, so credentials can
                // be tested before saving.
                int id = WorkWithHLM.getUserID(tfUser.getText(), tfPassword.getText());
                setCursor(t);
                if(id == -1){
                    FCommon.showErrorMessage("Nem megfelelő felhasználói név, vagy jelszó!\nEsetleg hálózati probléma lehetséges.");
                }
                else {
                    FCommon.showInfoMessage("Az azonosító és a jelszó megfelelő!\nInternet kapcsolat rendben.");
                }
            }
        };
        t.start();
    }
    private void saveAccess(){
        try {
            // The port is parsed only to validate it and the parsed value is discarded. An empty
            // port is allowed, "8080" passes, and "80a" throws, which aborts the save before any
            // database write. The port is stored as the original string.
            if(tfProxyPort.getText().length() > 0) Integer.parseInt(tfProxyPort.getText());
        }
        catch (Exception e) {
            FCommon.showErrorMessage("A proxy kiszolgáló port-ja egy szám lehet.\nMentés nem lehetséges!");
            return;    
        }
        // The two branches bind the same 15 parameters in the same order; only the statement
        // differs.
        if(was){
            String sql1 = "";
            sql1 = new StringBuilder("update ").append(FCommon.dbInfo).append("HLM_AccessData set UserID=?, Password=?, SMTPHost=?, SMTPUser=?, " +
                  "SMTPPassword=?, SMTPAuth=?, SMTPPort=?, ProxyAuth=?, ProxyHost=?, ProxyPort=?, " +
                  "ProxyUser=?, ProxyPassword=?, ProxyComputerName=?, Electronic=?, ProxyDomain=? where ID=1").toString();
            try {
                PreparedStatement params = Drv.getParamSet(sql1);
                params.setString(1, tfUser.getText());
                params.setString(2, tfPassword.getText());
                // Parameters 3 to 7, the SMTP columns, are always written as NULL, and
                // ProxyComputerName and ProxyDomain are written as empty strings, so every save
                // resets those columns.
                params.setNull(3, Types.VARCHAR);
                params.setNull(4, Types.VARCHAR);
                params.setNull(5, Types.VARCHAR);
                params.setNull(6, Types.TINYINT);
                params.setNull(7, Types.VARCHAR);
                // ProxyAuth is stored as a byte, 1 or 0; loadData treats only the value 1 as
                // checked.
                params.setByte(8, (byte)(cbAllowProxy.isSelected()? 1 : 0));
                params.setString(9, tfProxyHost.getText());
                params.setString(10, tfProxyPort.getText());
                params.setString(11, tfProxyUser.getText());
                params.setString(12, tfProxyPassword.getText());
                params.setString(13, "");
                params.setBoolean(14, cbElectronic.isSelected());
                params.setString(15, "");
                params.executeUpdate();
                params.close();
                // After a successful write the frame hides and FCommon.hlm is rebuilt so the new
                // settings take effect. If an exception occurs, the frame stays open with its
                // edits and the error is shown and logged.
                setVisible(false);
                FCommon.hlm = new HLMData();
                was = true;
            }
            catch (Exception e) {
                FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
            }
        }
        else {
            String sql1 = "";
            // The insert always uses ID 1, matching the ID=1 filter used by update and load.
            sql1 = new StringBuilder("insert ").append(FCommon.dbInfo).append("HLM_AccessData (ID, UserID, Password, SMTPHost, " +
                  "SMTPUser, SMTPPassword, SMTPAuth, SMTPPort, ProxyAuth, ProxyHost, ProxyPort, ProxyUser, ProxyPassword, " +
                  "ProxyComputerName, Electronic, ProxyDomain) values" +
                  " (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                  "?, ?, ?, ?,?, ?)").toString();
            try {
                PreparedStatement params = Drv.getParamSet(sql1);
                params.setString(1, tfUser.getText());
                params.setString(2, tfPassword.getText());
                params.setNull(3, Types.VARCHAR);
                params.setNull(4, Types.VARCHAR);
                params.setNull(5, Types.VARCHAR);
                params.setNull(6, Types.TINYINT);
                params.setNull(7, Types.VARCHAR);
                params.setByte(8, (byte)(cbAllowProxy.isSelected()? 1 : 0));
                params.setString(9, tfProxyHost.getText());
                params.setString(10, tfProxyPort.getText());
                params.setString(11, tfProxyUser.getText());
                params.setString(12, tfProxyPassword.getText());
                params.setString(13, "");
                params.setBoolean(14, cbElectronic.isSelected());
                params.setString(15, "");
                params.executeUpdate();
                params.close();
                setVisible(false);
                // Setting was to true after the insert makes every later save take the update
                // branch.
                was = true;
                FCommon.hlm = new HLMData();
            }
            catch (Exception e) {
                FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
            }
        }
    }

    private void loadData() {
        // Only the row with ID 1 is read.
        String sql = new StringBuilder("select * from ").append(FCommon.dbInfo).append("HLM_AccessData where ID=1").toString();
        try {
            ResultSet rs = Drv.Exec(sql);
            // If no row exists, was becomes false and the fields keep their current contents.
            if(rs.next()){
                tfUser.setText(rs.getString("UserID"));
                tfPassword.setText(rs.getString("Password"));
                tfProxyHost.setText(rs.getString("ProxyHost"));
                tfProxyPort.setText(rs.getString("ProxyPort"));
                tfProxyUser.setText(rs.getString("ProxyUser"));
                tfProxyPassword.setText(rs.getString("ProxyPassword"));
                cbElectronic.setSelected(rs.getBoolean("Electronic"));
                cbAllowProxy.setSelected(rs.getByte("ProxyAuth") == 1);
                was = true;
            }
            else was = false;
            rs.close();
            // This runs whether or not the row was found. If the query throws, the registration,
            // the FCommon.hlm rebuild and the change to was are all skipped, and was keeps its
            // previous value.
            MainForm.accessData = this;
            FCommon.hlm = new HLMData();
        }
        catch (Exception e) {
            
        }
    }
}
