/*
 * Lists the backups kept on Google Drive in an internal frame and lets the user restore one of
 * them or delete several. The constructor builds the layout and fills the list model through
 * load(), which reads the names from GoogleDrive and adds them in reverse order. Button clicks
 * reach actionPerformed as the DELETE, USE and CLOSE commands. Restoring hands the chosen entry's
 * Value to FBackup. Deleting removes each chosen file on Drive and then its row from the model.
 * Failures are shown in message dialogs instead of being thrown.
 */
package forms;

import components.MyButton;

import io.GoogleDrive;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FGoogleDriveProc extends FInternalFrame implements ActionListener {

    MyButton btnDelete = new MyButton("Törlés");
    MyButton btnUse = new MyButton("Visszatöltés");
    MyButton btnClose = new MyButton("Bezár");
    javax.swing.JList<base.FName> list = new javax.swing.JList<base.FName>();
    /**
     * Model behind the list: load() fills it and deletion removes from it, so list indices and
     * model indices are the same.
     */
    DefaultListModel<base.FName> lm = new DefaultListModel<base.FName>();
    javax.swing.JScrollPane sp = new javax.swing.JScrollPane();

    public FGoogleDriveProc() {
        super();
        list.setModel(lm);
        setName("FGoogleDriveProc");
        // The frame is 350 by 400 and centered within the bounds of the main desktop pane.
        setBounds(base.center.Exec(base.FCommon.main.desktopPane.getBounds(), 350, 400));
        init();
    }

    public void init() {
        btnDelete.setIcon(base.FCommon.deleteIcon);
        btnUse.setIcon(base.FCommon.undoIcon);
        btnClose.setIcon(base.FCommon.exitIcon);
        btnDelete.setActionCommand("DELETE");
        btnDelete.addActionListener(this);
        btnUse.setActionCommand("USE");
        btnUse.addActionListener(this);
        btnClose.setActionCommand("CLOSE");
        btnClose.addActionListener(this);
        this.setTitle("GoogleDrive mentések karbantartása");
        JPanel contentPanel = new JPanel();

        JPanel buttonPanel = new JPanel();

        this.setLayout(new BorderLayout());

        this.add(contentPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(sp, BorderLayout.CENTER);

        sp.getViewport().add(list);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(btnDelete, null);
        buttonPanel.add(btnUse, null);
        buttonPanel.add(btnClose, null);

        // Calling run() instead of start() runs load() on the current thread, so the list is
        // already filled when init() returns.
        new Thread() {
            @Override
            public void run() {
                load();
            }
        }.run();
    }

    private void load() {
        try {
            GoogleDrive gd = new GoogleDrive();
            Vector<base.FName> names = gd.getListByFName();
            // Walking the vector from its end puts its last element at index 0, and the delete
            // checks below keep index 0. With names a, b, c the list reads c, b, a.
            for (int i = names.size() - 1; i >= 0; i--) {
                lm.addElement(names.get(i));
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                    "A GoogleDrive-on tárolt mentéseket nem lehetett elérni:\n"
                            + e.getMessage());
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            String cmd = e.getActionCommand();
            int answer;
            // CLOSE does not return here; it falls through to the non-DELETE test below, which
            // ends the method.
            if ("CLOSE".equals(cmd)) {
                this.setVisible(false);
                this.dispose();
            }
            if ("USE".equals(cmd)) {
                int[] selected = list.getSelectedIndices();
                // Restoring needs exactly one row, so both an empty selection and a multiple one
                // stop here.
                if (selected.length != 1) {
                    JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                            "Pontosan egy adatbázist kell kijelölni, amelyiket visszaállítaná!");
                    return;
                }
                answer = base.FCommon.showConfirmMessage(
                        "Biztos benne, hogy az adatbázis egy régebbi állapotát visszaállítja?" + "\n"
                                + "Ebben az esetben a jelenlegi adatbázist el fogja veszíteni,"
                                + "\n"
                                + "és a visszaállítani kívánt régi állapot kerül a helyére." + "\n"
                                + "Így akarja?", JOptionPane.YES_NO_OPTION);

                // No or closing the dialog cancels the restore and nothing is changed.
                if (answer == JOptionPane.NO_OPTION || answer == JOptionPane.CLOSED_OPTION) {
                    return;
                }
                // The Value of the chosen entry names the backup and goes to FBackup together with
                // the GOOGLEDRIVE source.
                String id = ((base.FName) list.getModel().getElementAt(selected[0])).Value;
                new utils.FBackup(utils.FBackup.GOOGLEDRIVE, id);

            }
            if (!"DELETE".equals(cmd)) {
                return;
            }
            GoogleDrive gd = new GoogleDrive();
            int[] selected = list.getSelectedIndices();
            if (selected.length == 0) {
                JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                        "Jelöljön ki egy vagy több mentést, melyet törölni szeretne!");
                return;
            }
            // getSelectedIndices is in ascending order, so selected[0] is 0 exactly when the top
            // row is among the selected rows.
            if (selected[0] == 0) {
                JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                        "Az utolsó biztonsági mentés nem törölhető!");
                return;
            }
            if (selected.length == list.getModel().getSize()) {
                JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                        "Az összes biztonsági mentés nem törölhető!");
                return;
            }
            answer = base.FCommon.showConfirmMessage("Biztosan törli a kiválasztott mentéseket?",
                    JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                // The loop works from the highest selected index down, and each file is deleted on
                // Drive before its row leaves the model. If deleteFile throws, the loop stops:
                // rows already handled are gone, the rest stay, and the outer catch shows the
                // error.
                for (int i = selected.length - 1; i >= 0; i--) {
                    gd.deleteFile(((base.FName) list.getModel().getElementAt(selected[i])).Value);
                    ((DefaultListModel) list.getModel()).removeElement(list.getModel().getElementAt(selected[i]));
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                    "A művelet nem sikerült!\n" + ex.toString());
        }
    }
}
