/*
 * Modal dialog that edits one item: a description, a net amount, a VAT percentage and a VAT value,
 * with a gross amount shown only as a check. The constructor copies the item's values into the
 * fields. The Nettó, Áfa and Bruttó buttons compute net from gross, VAT value from net, and gross
 * from net. Osszeg and AfaErtek hold the numbers, and OsszegS and AfaErtekS hold the text that
 * matches them, so a value is re-parsed only after the user changes its text. Rögzít checks the
 * input, writes it into the item, sets ModalResult to 1 and closes; Mégsem, Escape or the window's
 * close button restore the item's starting values instead.
 */
package forms;

import base.FBeKiVetTetel;
import base.FCommon;
import base.center;

import components.FInput;
import components.FNrDocument;
import components.MyButton;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class FTetel extends JDialog {
   private MyButton btnOk = new MyButton("Rögzít");
   private MyButton btnCancel = new MyButton("Mégsem");

   private JLabel lblDescript = new JLabel("Megnevezés:");
   /**
    * Nettó, Áfa and Bruttó are buttons styled as labels: clicking each one runs one of the
    * calculations wired up in init.
    */
   private MyButton lblOsszeg   = new MyButton("Nettó:");
   private JLabel lblAfa      = new JLabel("Áfa %:");
   private MyButton lblAfaErtek = new MyButton("Áfa:");
   private MyButton lblBrutto   = new MyButton("Bruttó:");


   /**
    * Passed to the iAfa input when it is built, and shown read-only in red across the bottom of
    * the dialog.
    */
   private JTextField tfError = new JTextField();

   private FInput iDescript  = new FInput(true);
   FNrDocument    dName      = new FNrDocument(60);
   private JTextField iOsszeg    = new JTextField();
   /**
    * The gross value is never saved to the item: BruttoSzamitas fills it and NettoSzamitas reads
    * it.
    */
   private JTextField iBrutto    = new JTextField();
   private FInput iAfa       = new FInput(0,100,"##",tfError,true);
   FNrDocument    dAfa       = new FNrDocument(2);
   private JTextField iAfaVal    = new JTextField();

   /**
    * Static, so all FTetel instances share one value. The constructor resets it to 0 and only a
    * FillData that passes every check sets it to 1, for the caller to read after the modal dialog
    * returns.
    */
   public static int ModalResult = 0;

   private FBeKiVetTetel Tetel;
   // the item's values as the dialog got them: FillData writes the item before its checks, a cancel puts these back
   private String oldDescript;
   private double oldOsszeg, oldAfaErtek;
   private byte oldAfa;
   /**
    * Osszeg and AfaErtek may hold more precision than their fields show; OsszegS and AfaErtekS
    * record the field text that belongs to them.
    */
   double AfaErtek;
   double Osszeg;
   String AfaErtekS = "";
   String OsszegS   = "";
   String BruttoS   = "";

   byte Afa;
   /**
    * When checked, computed net and VAT values keep their fractional part; when cleared,
    * Math.round turns them into whole units.
    */
   JCheckBox cbFiller = new JCheckBox("Az Áfa értékének kiszámítása fillérrel történjen");

   public FTetel(FBeKiVetTetel t)
   {
      super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL );
      ModalResult = 0;
      Tetel = t;
      oldDescript = t.Descript; oldOsszeg = t.Osszeg; oldAfa = t.Afa; oldAfaErtek = t.AfaErtek;
      // init must run first because setDocument replaces a field's content, so the texts set below
      // would be lost if the documents were attached afterwards.
      init();
      AfaErtek = Tetel.AfaErtek;
      Osszeg   = Tetel.Osszeg;
      iDescript.setText(Tetel.Descript);
      OsszegS = FCommon.getNormalizedNumberStr(Tetel.Osszeg);
      iOsszeg.setText(OsszegS);
      iAfa.setValue(Tetel.Afa);
      AfaErtekS = FCommon.getNormalizedNumberStr(Tetel.AfaErtek);
      iAfaVal.setText(AfaErtekS);
      // Fills the gross field when the dialog opens, so the starting total is visible.
      BruttoSzamitas();
   }

   private void init()
   {
      // F1 brings the dialog to the front
      Action toFrontAction = new AbstractAction() {
         @Override
		public void actionPerformed(ActionEvent e) {
            FTetel.this.toFront();
         }
      };
      KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                         .put(toFrontKeyStroke, "F1");
      getRootPane().getActionMap().put("F1", toFrontAction);

      // The existence of this marker file stores the checkbox state
      final File f = new File(FCommon.ApplicationPath+"FTetel"+FCommon.UsedDatabase.substring(1) + ".dat");
      cbFiller.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e) {
            if (cbFiller.isSelected()) {
               try {
                  f.createNewFile();
               }
               catch (IOException ex)
               {}
            }
            else {
               f.delete();
            }


         }
      });

      // setSelected fires no action event, so restoring the state here does not create or delete
      // the file.
      cbFiller.setSelected(f.exists());

      iBrutto.setBackground(Color.lightGray);


      lblBrutto.setToolTipText(
        "<html>A <b>Nettó</b> és az <b>Áfa %</b> mezők<br>értékeiből számol.<br>Nem mentendő, csak ellenőrzésre szolgál.</html>"
      );

      lblOsszeg.setToolTipText(
        "<html>A <b>Bruttó</b> és az <b>Áfa %</b> mezők<br>értékeiből számol.</html>"
      );

      lblAfaErtek.setToolTipText(
        "<html>A <b>Nettó</b> és az <b>Áfa %</b> mezők<br>értékeiből számol.</html>"
      );


      iDescript.setDocument(dName);
      iAfa.setDocument(dAfa);
      iAfa.Afa = true;

      tfError.setEditable(false);
      tfError.setBackground(Color.WHITE);
      tfError.setForeground(Color.red);

      setResizable(false);

      // Set up buttons
      btnOk.setIcon(FCommon.saveIcon);
      btnCancel.setIcon(FCommon.cancelIcon);

      // Set title
      setTitle("Tétel megadása");

      // Set form size
      setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),435, 175));

      cbFiller.setBounds(7,8,280,19);
      cbFiller.setFocusable(false);
      lblDescript.setBounds(10,35, 80,14);
      iDescript.setBounds(90, 32, 335,19);
      lblOsszeg.setBounds(10, 59, 40,19);
      iOsszeg.setBounds(55,59, 70,19);
      lblAfa.setBounds(130, 62, 40,14);
      iAfa.setBounds(170,59, 20,19);
      lblAfaErtek.setBounds(195, 59,30,19);
      iAfaVal.setBounds(230,59,70, 19);
      lblBrutto.setBounds(305, 59,45,19);

      iBrutto.setBounds(355,59, 70, 19);
      tfError.setBounds(0,135,433,19);

      int x = 75;
      int w = 100;
      btnOk.setBounds(x, 92,w, 33);
      btnCancel.setBounds(2*x+w, 92, w,33);

      // With a null layout, every component keeps the position and size set by the setBounds calls
      // above.
      getContentPane().setLayout(null);
      getContentPane().add(lblDescript);
      getContentPane().add(cbFiller);
      getContentPane().add(lblOsszeg);
      getContentPane().add(iDescript);
      getContentPane().add(iOsszeg);
      getContentPane().add(btnOk);
      getContentPane().add(btnCancel);
      getContentPane().add(lblAfa);
      getContentPane().add(lblAfaErtek);
      getContentPane().add(iAfa);
      getContentPane().add(iAfaVal);
      getContentPane().add(tfError);
      getContentPane().add(lblBrutto);
      getContentPane().add(iBrutto);


      // closing the window cancels, as Mégsem does
      addWindowListener(new WindowAdapter(){
         @Override
		public void windowClosing(WindowEvent e) {
            Cancel_Close();
         }
      });

      // ESC listener
      Action escapeAction = new AbstractAction() {
         @Override
		public void actionPerformed(ActionEvent e) {
            Cancel_Close();
          }
      };
      // Create ESC handling actions
      KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                         .put(escapeKeyStroke, "ESCAPE");
      getRootPane().getActionMap().put("ESCAPE", escapeAction);

      // ENTER listener
      Action enterAction = new AbstractAction() {
         @Override
		public void actionPerformed(ActionEvent e) {
            focus();
          }
      };
      // Create ENTER handling actions
      KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                         .put(enterKeyStroke, "ENTER");
      getRootPane().getActionMap().put("ENTER", enterAction);

      lblAfaErtek.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e) {
            AfaErtekSzamitas();
         }
      });

      lblOsszeg.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e) {
            NettoSzamitas();
         }
      });


      lblBrutto.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e) {
            BruttoSzamitas();
         }
      });

      btnOk.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e) {
            FillData();
          }
      });

      btnCancel.addActionListener(new ActionListener(){
         @Override
		public void actionPerformed(ActionEvent e) {
            Cancel_Close();
          }
      });
   }


   /**
    * Works the net amount back from gross and VAT %: net = 100 × gross / (100 + rate). For gross
    * 1270 at 27 %, 127000 / 127 gives 1000. For gross 1000 at 27 %, the result 787.40… is kept
    * when the checkbox is set and becomes 787 when it is cleared. An empty field or a gross value
    * that cannot be parsed shows an error and changes nothing.
    */
   private void NettoSzamitas()
   {
      if (!(iBrutto.getText().trim().length()==0) && !(iAfa.getText().trim().length()==0))
      {
         double br = 0.00;
         try {
            br = Double.parseDouble(iBrutto.getText() );
         }
         catch (NumberFormatException e)
         {
            FCommon.showErrorMessage("A bruttó értéket nem megfelelő számformátumban adta meg!");
            return;
         }
         int a = iAfa.Value.intValue();

         Osszeg = 100.00*br/(100+a);
         if (!this.cbFiller.isSelected())
            Osszeg = Math.round(Osszeg) ;
         OsszegS   = FCommon.getNormalizedNumberStr(Osszeg);
         iOsszeg.setText(OsszegS);
         return;
      }
      FCommon.showErrorMessage("A bruttó értéket, és az áfa %-ot meg kell adnia!");
   }

   /**
    * Gross = net + net × rate / 100, so 1000 at 27 % gives 1270. The result is only displayed and
    * is never rounded here.
    */
   private void BruttoSzamitas()
   {

      if (!(iOsszeg.getText().trim().length()==0) && !(iAfa.getText().trim().length()==0))
      {
         double ne = 0.00;
         try {
            ne = Double.parseDouble(iOsszeg.getText() );
         }
         catch (NumberFormatException e)
         {
            FCommon.showErrorMessage("A nettó értéket nem megfelelő számformátumban adta meg!");
            return;
         }
         // Osszeg is replaced only when the field text differs from OsszegS. A net computed by
         // NettoSzamitas therefore keeps its full precision until the user edits the field.
         if (!OsszegS.equals(iOsszeg.getText()))
         {
            OsszegS = iOsszeg.getText();
            Osszeg = ne;
         }

         int a = iAfa.Value.intValue();

         double Brutto = Osszeg+Osszeg*a/100.00;
         iBrutto.setText(FCommon.getNormalizedNumberStr(Brutto));
         return;
      }
      FCommon.showErrorMessage("A nettó értéket, és az áfa %-ot meg kell adnia!");
   }

   /**
    * VAT value = net × rate / 100: 1001 at 27 % gives 270.27, which is kept when the checkbox is
    * set and rounded to 270 when it is cleared.
    */
   private void AfaErtekSzamitas()
   {
      if (!iOsszeg.getText().trim().equals("") && !iAfa.getText().trim().equals(""))
      {
         double ne = 0.00;
         try {
            ne = Double.parseDouble(iOsszeg.getText() );
         }
         catch (NumberFormatException e)
         {
            FCommon.showErrorMessage("A nettó értéket nem megfelelő számformátumban adta meg!");
            return;
         }
         if (!OsszegS.equals(iOsszeg.getText()))
         {
            OsszegS = iOsszeg.getText();
            Osszeg = ne;
         }
         AfaErtek = Osszeg*iAfa.Value/100.00;

         if (!this.cbFiller.isSelected())
            AfaErtek = Math.round(AfaErtek) ;
         AfaErtekS = FCommon.getNormalizedNumberStr(AfaErtek);
         iAfaVal.setText(AfaErtekS);
         return;
      }
      FCommon.showErrorMessage("A nettó értéket, és az áfakulcsot meg kell adnia!");
   }

   /**
    * Handles Enter. In the description or net field it moves focus to the next component; on
    * Rögzít it saves and on Mégsem it cancels. Anywhere else it does nothing.
    */
   private void focus()
   {
      JComponent x = null;
      if (iDescript.hasFocus())
         x = iDescript;
      if (iOsszeg.hasFocus())
         x = iOsszeg;
      if (btnOk.hasFocus())
         FillData();
      if (btnCancel.hasFocus())
         Cancel_Close();

      if (x != null)
         x.transferFocus();
   }

   /**
    * Brings Osszeg and AfaErtek in line with their fields, using the same changed-text rule as the
    * calculations. If either field cannot be parsed, it shows an error and returns false; an empty
    * field fails too, because Double.parseDouble rejects an empty string.
    */
   private boolean SetErtekek()
   {
      double ne = 0.00;
      try {
         ne = Double.parseDouble(iOsszeg.getText());
      }
      catch (NumberFormatException e)
      {
         FCommon.showErrorMessage("A nettó értéket nem megfelelő számformátumban adta meg!");
         return false;
      }
      if (!OsszegS.equals(iOsszeg.getText()))
      {
         OsszegS = iOsszeg.getText();
         Osszeg = ne;
      }
      try {
         ne = Double.parseDouble(iAfaVal.getText());
      }
      catch (NumberFormatException e)
      {
         FCommon.showErrorMessage("Az áfa értékét nem megfelelő számformátumban adta meg!");
         return false;
      }
      if (!AfaErtekS.equals(iAfaVal.getText()))
      {
         AfaErtekS = iAfaVal.getText();
         AfaErtek  = ne;
      }

      return true;
   }

   /**
    * Runs in this order: sync the values, check the required fields, write the item, then run the
    * value checks and two confirmations. The dialog sets ModalResult and closes only when every
    * step passes.
    */
   private void FillData()
   {
      if (!SetErtekek())
         return;

      if (iOsszeg.getText().trim().equals("") || iAfa.getText().trim().equals(""))
      {
         FCommon.showErrorMessage("A nettó értéket, és az áfakulcsot meg kell adnia!");
         return;
      }
      if (iDescript.getText().trim().equals("")) {
         FCommon.showErrorMessage("A tétel megnevezését meg kell adnia!");
         return;
      }

      Tetel.Descript = FCommon.replace(iDescript.getText().trim());
      Tetel.Osszeg   = Osszeg;

      if (!iAfa.getText().trim().equals(""))
         Tetel.Afa  = iAfa.Value.byteValue();
      else
         Tetel.Afa = 0;

      if (!iAfaVal.getText().trim().equals(""))
         Tetel.AfaErtek = AfaErtek;
      else
         Tetel.AfaErtek = 0.00;

      if (Tetel.Osszeg < 0)
      {
        FCommon.showErrorMessage("A nettó értéket meg kell adnia!");
        return;
      }

      // Rejects a VAT value more than 0.5 above net × rate / 100. For net 1000 at 27 %, the limit
      // is 270: a value of 270.4 passes and 271 fails. Any value below 270 passes.
      if (Tetel.AfaErtek != 0)
      {
         double t = (Tetel.Osszeg * Tetel.Afa / 100.00);
         if ((Math.abs(t - Tetel.AfaErtek) > 0.5) && (t < Tetel.AfaErtek))
         {
            FCommon.showErrorMessage("Az áfa értéke maximum a nettó érték\nés annak áfa részel növelt összege.");
            return;
         }
      }

      // A nonzero rate with a zero VAT value asks for confirmation. Answering No, or closing the
      // question, keeps the dialog open for correction.
      if ((Tetel.Afa != 0) && (Tetel.AfaErtek == 0))
      {
         int t = FCommon.showQuestionMessage("Az áfa értékének kiszámítása elmaradt.\nFolytatja a rögzítést: IGEN\nJavítás: NEM.", JOptionPane.YES_NO_OPTION);
         if ((t==JOptionPane.NO_OPTION) || (t==JOptionPane.CLOSED_OPTION))
            return;
      }


      // Asks for confirmation when the gross is not a whole number; for example, 1001 at 27 %
      // gives 1271.27. The test compares the double with its ceiling exactly.
      if (Tetel.Osszeg+Tetel.Osszeg*Tetel.Afa/100.00 !=
          Math.ceil(Tetel.Osszeg+Tetel.Osszeg*Tetel.Afa/100.00))
      {
         int t = FCommon.showQuestionMessage("Az bruttó értékhez fillér kapcsolódik.\nFolytatja a rögzítést: IGEN\nJavítás: NEM.", JOptionPane.YES_NO_OPTION);
         if ((t==JOptionPane.NO_OPTION) || (t==JOptionPane.CLOSED_OPTION))
            return;
      }


      ModalResult = 1;
      this.dispose();
   }

   /**
    * Called by Mégsem, Escape, Enter on Mégsem and the window's close button. It puts back the
    * four values saved by the constructor, which undoes anything a failed FillData wrote, then
    * disposes the dialog.
    */
   private void Cancel_Close()
   {
      ModalResult = 0;
      Tetel.Descript = oldDescript; Tetel.Osszeg = oldOsszeg; Tetel.Afa = oldAfa; Tetel.AfaErtek = oldAfaErtek;
     this.dispose();
   }
}
