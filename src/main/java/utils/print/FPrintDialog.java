/*
 * Modal printer chooser that lists every print service found by PrintServiceLookup and preselects
 * the one matching the given printer name. The print button asks for confirmation. On yes it
 * stores the chosen service in the static forms.FPrintDialog.service and sets the static
 * ModalResult to MR_OK; the cancel button sets MR_CANCEL. Both buttons dispose the dialog, so the
 * caller's setVisible returns and it can read ModalResult. The static setDefaultPrintService fills
 * the same service field without any UI by matching FCommon.DefaultPrinter, but only before the
 * first print.
 */
package utils.print;

import base.FCommon;
import base.center;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class FPrintDialog extends JDialog {
    JComboBox cbPrinters = new JComboBox();
    JLabel lblPrinter = new JLabel("Válassza ki a listából a használni kívánt nyomtatót!");
    JButton btnPrint = new JButton("Nyomtat");
    JButton btnExit = new JButton("Mégsem");
    private PrintService[] services=null;
    /**
     * Static, so it is shared by every instance and read by the caller after the modal dialog
     * closes.
     */
    public static byte ModalResult = 0;
    public static byte MR_OK = 1;
    public static byte MR_CANCEL = 0;

    private String printer;
    public FPrintDialog(){
      this(true,null);
    }
    public FPrintDialog(boolean atPrint,String printer) {
        super(ActiveWindowHolder.getActiveWindow(),"",Dialog.ModalityType.APPLICATION_MODAL);
        // On the first print the stored service is cleared, so a declined or cancelled dialog
        // leaves it null.
        if (FCommon.PrintCounter==0) forms.FPrintDialog.service=null;
        // Used outside printing, where the confirm button reads OK instead of a print label.
        if (!atPrint) btnPrint.setText("OK");
        this.printer = printer;
        init();
    }
    public static void setDefaultPrintService(){
       // After the first print the service picked earlier is kept and no lookup runs.
       if (FCommon.PrintCounter==0){
        forms.FPrintDialog.service=null;
       PrintService [] services = PrintServiceLookup.lookupPrintServices(null,null);
       if (services.length>0){
             for (int i=0;i<services.length;i++){
              // Needs an exact name match; with no match or no services, the field stays null and
              // the caller reports a missing printer.
              if (services[i].getName().equals(FCommon.DefaultPrinter)){
                  forms.FPrintDialog.service = services[i];
                  return;
              }
          }
       }
     }
    }
    private void init() {
        // F1 brings this modal dialog back in front of other windows.
        final Action toFrontAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
        final KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
        getRootPane().getActionMap().put("F1", toFrontAction);

        setTitle("Válasszon nyomtatót!");
        // A 300x137 dialog centred on the main window's bounds.
        setBounds(center.Exec(FCommon.main.getBounds(), 300, 137));
        setResizable(false);
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        cbPrinters.setModel(dcbm);
        services = PrintServiceLookup.lookupPrintServices(null,null);
        // Stays -1 when printer is null or not installed, so the combo keeps its default
        // selection.
        int ind=-1;
        for (int i=0;i<services.length;i++) {
            if (printer!=null)
            if (printer.equals(services[i].getName())) ind=i;
            // Names are added in services order, so a combo index is also an index into services.
            dcbm.addElement(services[i].getName());
        }
        if (ind!=-1) cbPrinters.setSelectedIndex(ind);

        c.fill = c.HORIZONTAL;
        c.insets = new Insets(5, 5, 5, 5);
        c.gridwidth = 2;
        c.gridx = 0;
        c.weightx=1;
        c.gridy = 0;
        getContentPane().add(lblPrinter, c);
        c.gridx = 0;
        c.gridy = 1;
        getContentPane().add(cbPrinters, c);
        c.fill = c.NONE;
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx=0.5;
        c.gridy = 2;
        getContentPane().add(btnPrint, c);
        c.gridx = 1;
        c.gridy = 2;
        c.weightx=0.5;
        getContentPane().add(btnExit, c);
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int choise;
                try {
                   // Answering no or closing the confirmation still disposes the dialog without
                   // storing a service or changing ModalResult.
                   choise = JOptionPane.showConfirmDialog(null,
                                                          "Biztos hogy nyomtatni akarja?");
                   if (choise == JOptionPane.YES_OPTION) {
                    // With an empty list the selected index is -1; the resulting exception is
                    // swallowed below and the dialog just closes.
                    forms.FPrintDialog.service=services[cbPrinters.getSelectedIndex()];
                    ModalResult=MR_OK;
                   }
                } catch (Exception ex) {}
                dispose();
            }
        });
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ModalResult = MR_CANCEL;
                dispose();
            }
        });
    }

}
