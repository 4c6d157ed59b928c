/*
 * Modal dialog that edits one TermekDijElem in place: a product fee catalog code, quantity, unit,
 * unit rate and amount in HUF. The constructor clears the static ModalResult and Result, builds a
 * fixed-position layout and prefills the fields from the element. The code can be chosen only
 * through FCatalogDialog, opened by clicking the code label or pressing Insert, and only catalog
 * entries of type 5 or 6 are accepted. SAVE normalises decimal commas, checks that every field is
 * filled and numeric, writes the values back to the element and sets ModalResult to true. EXIT and
 * Escape leave the element untouched and ModalResult false.
 */
package forms.Invoices;

import base.FCatalog;
import base.FCommon;
import base.TermekDijElem;
import base.center;

import components.FNrDocument;
import components.MyButton;

import forms.SZJ.FCatalogDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class ProductFeeContentForm extends JDialog implements ActionListener
{ 
 MyButton btnExit=new MyButton("Mégsem");
 MyButton btnSave=new MyButton("Mentés");
 JPanel pnlButton=new JPanel();
 JPanel pnl=new JPanel();
 JLabel lblTDKod=new JLabel("<html><u>Termékdíj kód:</u></html>");
 JLabel lblTDMenny=new JLabel("Termékdíjjal érintett termék mennyisége:");
 JLabel lblEgyseg=new JLabel("Díjtétel egysége:");
 JLabel lblDijtetel=new JLabel("Visszaigényléssel érintett termékdíj díjtétele (HUF/egység):");
 JLabel lblOsszeg=new JLabel("Visszaigényléssel érintett termékdíj összege (HUF):");
 JComboBox<String> cbEgyseg=new JComboBox<String>(new String[]{"kg", "darab"});
 /**
  * Catalog entry currently picked; it stays null until prefilled or chosen, and a null value
  * blocks SAVE.
  */
 FCatalog selected=null;
 JTextField tfTDKod=new JTextField();
 JTextField tfTDMenny=new JTextField();
 FNrDocument dTDMenny=new FNrDocument(10);
 JTextField tfDijtetel=new JTextField();
 FNrDocument dDijtetel=new FNrDocument(10);
 JTextField tfOsszeg=new JTextField();
 FNrDocument dOsszeg=new FNrDocument(10);
 /**
  * Static, so the outcome is shared by all instances and can be read after the dialog is disposed;
  * it is true only after a successful save.
  */
 public static boolean ModalResult=false;
 public static String Result=null;
 TermekDijElem tde;

 public ProductFeeContentForm(TermekDijElem tde)
 {
  super(ActiveWindowHolder.getActiveWindow(),"Tétel termékdíj tartalma", Dialog.ModalityType.APPLICATION_MODAL);
  this.tde=tde;
  Result=null;
  ModalResult=false;
  init();
 }

 private void init()
  {
   Action  insertAction= new AbstractAction() {
       public void actionPerformed(ActionEvent e) {
           // Insert takes the same path as clicking the code label by sending a synthetic CATEG
           // event.
           ProductFeeContentForm.this.actionPerformed(new ActionEvent(lblTDKod,0,"CATEG"));
       }
   };
   KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
   getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
   getRootPane().getActionMap().put("INSERT", insertAction);

   KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
   javax.swing.Action  escapeAction= new AbstractAction() {
       public void actionPerformed(ActionEvent e) {
           ModalResult=false;
           dispose();
       }
   };
   getRootPane().getActionMap().put("ESCAPE", escapeAction);
   getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");

   tfTDMenny.setDocument(dTDMenny);
   tfTDMenny.setHorizontalAlignment(JTextField.RIGHT);

   tfDijtetel.setDocument(dDijtetel);
   tfDijtetel.setHorizontalAlignment(JTextField.RIGHT);

   tfOsszeg.setDocument(dOsszeg);
   tfOsszeg.setHorizontalAlignment(JTextField.RIGHT);

   this.setLayout(new BorderLayout());
   FlowLayout fl=new FlowLayout(FlowLayout.CENTER);
   fl.setHgap(5);
   fl.setVgap(4);
   pnlButton.setLayout(fl);
   pnlButton.add(btnSave);   
   pnlButton.add(btnExit);
   btnSave.setIcon(FCommon.saveIcon);
   btnSave.addActionListener(this);
   btnSave.setActionCommand("SAVE");
   btnExit.setIcon(FCommon.exitIcon);
   btnExit.addActionListener(this);
   btnExit.setActionCommand("EXIT");
   this.add(pnlButton,BorderLayout.SOUTH);
   this.add(pnl,BorderLayout.CENTER);
   pnl.setLayout(null);
   // Rows are 25 pixels apart. The two long labels take a row of their own, with their field on
   // the next row, so y ends at 190 and the dialog is 420 by 255.
   int y=15;
   
   lblTDKod.setBounds(15, y, 100, 14);   
   tfTDKod.setBounds(250, y-4, 120, 19);
   y+=25;

   lblTDKod.setForeground(Color.blue);
   // Disabled so the code can only change through the catalog picker, which keeps selected and the
   // shown text in step.
   tfTDKod.setEnabled(false);
   lblTDKod.addMouseListener(new MouseAdapter() {
               public void mouseClicked(MouseEvent e) {                   
                   actionPerformed(new ActionEvent(lblTDKod,0,"CATEG"));
              }
          });

   lblTDMenny.setBounds(15, y, 230, 14);
   tfTDMenny.setBounds(250, y-4, 120, 19);
   y+=25;

   lblEgyseg.setBounds(15, y, 230, 14);
   cbEgyseg.setBounds(250, y-4, 120, 19);
   y+=25;

   lblDijtetel.setBounds(15, y, 450, 14);
   y+=25;
   tfDijtetel.setBounds(250, y-4, 120, 19);
   y+=25;

   lblOsszeg.setBounds(15, y, 450, 14);
   y+=25;
   tfOsszeg.setBounds(250, y-4, 120, 19);
   y+=25;

   // The height is the final y plus 65, leaving room for the button panel; the position comes from
   // center.Exec applied to the desktop pane's bounds.
   setBounds(base.center.Exec(FCommon.main.desktopPane.getBounds(),420,y+65));
   pnl.add(lblTDKod);
   pnl.add(lblTDMenny);
   pnl.add(lblEgyseg);
   pnl.add(lblDijtetel);
   pnl.add(lblOsszeg);
   pnl.add(tfTDKod);
   pnl.add(tfTDMenny);
   pnl.add(cbEgyseg);
   pnl.add(tfOsszeg);
   pnl.add(tfDijtetel);
   setResizable(false);
   kitoltes();

  }

 private void kitoltes()
  {
   // A new element without a catalog leaves every field empty and the unit combo on its first
   // item, kg.
   if (tde.catalog!=null)
    {
     selected=tde.catalog;
     tfTDKod.setText(tde.catalog.toString());
     tfTDMenny.setText(tde.Count);
     cbEgyseg.setSelectedItem(tde.UnitName);
     tfDijtetel.setText(tde.Price);
     tfOsszeg.setText(tde.AmountInHuf);
    }
  }
 
 @Override
 public void actionPerformed(ActionEvent e)
  {
   String cmd=e.getActionCommand();
       if ("CATEG".equals(cmd))
        {
         FCatalog c = new FCatalog();
         FCatalogDialog dialog = new FCatalogDialog(c);
         dialog.setVisible(true);
         // The picker fills the FCatalog passed to it; an _ID still at 0 means nothing was chosen,
         // and the current selection is kept.
         if (c._ID!=0)
          {
           // Any other type shows a message and returns, so the earlier selection and text stay as
           // they were.
           if (c._TypeID!=5 && c._TypeID!=6)
            {
             FCommon.showInfoMessage("Csak Kt vagy Csk termékdíj kódok választhatók!");
             return;
            }
           selected=c;
           tfTDKod.setText(c.toString());
          }
        }

   if ("SAVE".equals(cmd))
    {      
      // Commas become dots in the fields themselves, so the user sees 12,5 turn into 12.5. A value
      // such as 1,234,5 becomes 1.234.5 and fails the parse below.
      tfTDMenny.setText(tfTDMenny.getText().replaceAll(",", "."));
      tfDijtetel.setText(tfDijtetel.getText().replaceAll(",", "."));
      tfOsszeg.setText(tfOsszeg.getText().replaceAll(",", "."));

       if (selected==null || tfTDMenny.getText().trim().length()==0 || tfOsszeg.getText().trim().length()==0 || tfDijtetel.getText().trim().length()==0)
         {
           FCommon.showInfoMessage("Minden mezőt ki kell tölteni!");
           return;
         }

       try
        {
         // Parsed only to validate; all three must pass before anything is written to the element,
         // so a bad number leaves it unchanged.
         Double.parseDouble(tfTDMenny.getText());
         Double.parseDouble(tfDijtetel.getText());
         Double.parseDouble(tfOsszeg.getText());
        }
       catch (Exception ex)
        {
          FCommon.showInfoMessage("Nem megfelelő szám formátumban adta meg a számo(ka)t!");
          return;
        }

      tde.catalog=selected;
      // The trimmed text is parsed again and passed through FCommon.getStoreNumber before it is
      // stored.
      tde.Count=FCommon.getStoreNumber(Double.parseDouble(tfTDMenny.getText().trim()));
      tde.UnitName=(String)cbEgyseg.getSelectedItem();
      tde.Price=FCommon.getStoreNumber(Double.parseDouble(tfDijtetel.getText().trim()));
      tde.AmountInHuf=FCommon.getStoreNumber(Double.parseDouble(tfOsszeg.getText().trim()));

      ModalResult=true;
      this.dispose();
    }

   if ("EXIT".equals(cmd))
    {
     ModalResult=false;
     this.dispose();
    }
  }

 /**
  * Returns an empty string instead of Object's default class-and-hash text.
  */
 public String toString()
  {
   return "";
  }
}
