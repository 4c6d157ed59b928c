/*
 * Modal dialog that edits one priced line item, an FTitel belonging to the FNewConto parent. It
 * copies the item's stored values into absolutely placed Swing fields and lets the user change
 * them, pick a product, or attach catalogs, product fee and product data. The values are checked
 * in isOk and written back in FillData. Net and gross prices stay linked through szamol, which
 * runs on key releases and tax changes. The outcome is reported through the static ModalResult: 1
 * after FillData, 0 after Close, and every open instance shares it.
 */
package forms;

import base.FAfaBontas;
import base.FCatalog;
import base.FCommon;
import base.FName;
import base.FSzolg;
import base.FTitel;
import base.KozlTipus;
import base.TermekDij;
import base.center;

import components.AutoComplete;
import components.DBComboBox;
import components.FInput;
import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.Invoices.C_asvanyolaj_tipus;
import forms.Invoices.C_diesel_tipus;
import forms.Invoices.C_foldikozl_tipus;
import forms.Invoices.C_legikozl_tipus;
import forms.Invoices.C_vizikozl_tipus;
import forms.Invoices.ProductFeeForm;
import forms.SZJ.FCatalogDialog;
import forms.SZJ.FProductsDialog;
import forms.SZJ.FSZJDialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import sql.Drv;

import utils.ActiveWindowHolder;

/**
 * Works directly on the FTitel passed to the constructor. FillData writes to it only after isOk
 * passes, but SearchSZJ copies the chosen product into it at once.
 */
public class FAddTitel extends JDialog implements ActionListener
  {
  /**
   * Refilled by loadJustifies on every click of the justification label. Because it is static, all
   * dialogs share whichever list was loaded last.
   */
  public static Object[] Justifies=null;
  /**
   * Set from titel.kt.clone() in the constructor and assigned back to titel.kt by FillData. It
   * stays null before the clone, so dbInit and the menu handlers depend on the constructor's
   * order.
   */
  KozlTipus kt=null;
  /**
   * Read-only field with red text, placed across the bottom of the dialog and passed to every
   * numeric FInput created here.
   */
  JTextField ErrorField=new JTextField();
  /**
   * Starts as titel.ProductFee. The TD command may create, keep or null it, and FillData stores it
   * back on the item.
   */
  TermekDij productfee;
  /**
   * Set only from the chosen product's _Quantity in SearchSZJ.
   */
  private Short osszdarab=0;
  public   Short   toroltdarabszam=0;
  private Integer ProductID;
  /*-----------------------------------------------------------------------------*/
  private JCheckBox cbKozv           = new JCheckBox("Közvetített szolgáltatás");
  private JLabel    lblGyuno         = new JLabel("Gyűjtőszámla csoport:");
  /**
   * Suggestions come from a query of the distinct Gyujto values in ExtTitels. Its text is compared
   * with other items' Gyujto in getPerfData, fillPerfDate and isOk.
   */
  private AutoComplete tfGyuno         = new AutoComplete("select distinct 1 as ID, Gyujto as Name from "+ FCommon.dbInfo+"ExtTitels "+" order by Gyujto",  "", "", null);
  private MyButton     lblOtherProdInfo = new MyButton("Egyéb termékinformációk:");
  JTextArea       taOtherProdInfo   = new JTextArea();
  private MyButton    btnTD            = new MyButton("Termékdíj");
  private JLabel    lblItemType    = new JLabel("Fajta:");
  /**
   * Its value is stored on the item as a byte in titel._ItemTypeID, or as null when nothing is
   * chosen.
   */
  DBComboBox       cbItemType  =new DBComboBox("select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=26 order by Name", null, false);
  private JLabel    lblDohanyar    =new JLabel("Dohányár:");
  JTextField       tfDohanyar   =new JTextField();
  FNrDocument      dDohanyar   =new FNrDocument(10);
  /**
   * Opened by the lblOtherProdInfo button. Its commands are handled in actionPerformed and change
   * kt.
   */
  JPopupMenu  pmKozl=new JPopupMenu();
  /**
   * Opened by clicking lblSZJNr. It adds entries to or removes entries from the catalog list.
   */
  JPopupMenu  pmCatalog=new JPopupMenu();
  private JLabel    lblVellenertek    =new JLabel("Az árverési vételár:");
  JTextField       tfVellenertek   =new JTextField();
  FNrDocument      dVellenertek   =new FNrDocument(10);
  private JLabel    lblVkozteher    =new JLabel("Adók értéke:");
  JTextField       tfVkozteher   =new JTextField();
  FNrDocument      dVkozteher   =new FNrDocument(10);
  private JLabel    lblVktg    =new JLabel("Árverés költsége:");
  JTextField       tfVktg   =new JTextField();
  FNrDocument      dVktg   =new FNrDocument(10);
  /**
   * Created in init with a digit mask. Its value is a Short and is compared with other items'
   * PerfDate.
   */
  JMaskField        mfGyPerfDate;
  private JLabel lblGyPerfDate = new JLabel("<html><u>Teljesítési dátum:</u></html>");
  private JCheckBox cbRenting= new JCheckBox("Bérlet");
  private JLabel lblInterval=new JLabel("időtartam:");
  private JLabel lblTimeUnit=new JLabel("Időegység:");
  private JRadioButton rbNetto=new JRadioButton();
  private JRadioButton rbBrutto=new JRadioButton();
  /**
   * Accepts 1 to 9999999. It is enabled and checked only while cbRenting is ticked.
   */
  private FInput tfInterval= new FInput(1,9999999,"##0.00",ErrorField,false);//Szám mező
  /**
   * Holds the time unit names read from Units2 in dbInit.
   */
  DefaultComboBoxModel cbm2=new DefaultComboBoxModel();
  private JComboBox cbTU=new JComboBox(cbm2);
  /*-----------------------------------------------------------------------------*/
  /**
   * A tételhez EKAER azonosító(k) rögzítésére szolgál
   */
  private JLabel lblEkaer=new JLabel("Tételhez tartozó EKAER azonosító(k):");
  /**
   * Takes comma-separated identifiers. isOk checks each part against the pattern: one E, six
   * digits, then eight hex characters.
   */
  FInput tfEkaer=new FInput(true);
  FNrDocument      dEkaer      =new FNrDocument(160);
 /**
  * A tételhez kapcsolódó földgázadó, vill. energiaadó, szén jövedéki adó
  */
  private JLabel lblGPCExcise=new JLabel("Földgáz, vill. energia, szén jövedéki adója:");
  /**
   * Accepts the full int range and is not mandatory. An empty text makes FillData store null.
   */
  FInput tfGPCExcise=new FInput(Integer.MIN_VALUE, Integer.MAX_VALUE,"#,###,###,###,##0.00",ErrorField,false);
/**
 * A tételt terheli termékdíjfizetési kötelezettség?
 */
  private JCheckBox cbProductFeeMust=new JCheckBox("A tételt termékdíjfizetési kötelezettség terheli");
/**
 * Neta azonosító
 */
  private JCheckBox cbNeta=new JCheckBox("Neta tv-beli adókötelezettség az adó alanyát terheli");
/**
 * A tétel betétdíj jellegű, vagy sem?
 */
  private JCheckBox cbDepositIndicator=new JCheckBox("A tétel betétdíj jellegű");
  /*-----------------------------------------------------------------------------*/
  JLabel            lblSZJNr       =new JLabel("<html><u>SZJ/Vtsz szám:</u></html>");
  JLabel            lblName        =new JLabel("Megnevezés:");
  JLabel            lblNote        =new JLabel("Megjegyzés:");
  JLabel            lblME          =new JLabel("Menny. egysége:");
  JLabel            lblCount       =new JLabel("Mennyiség:");
  JLabel            lblPrice       =new JLabel("Nettó egységár:");
  JLabel            lblTax         =new JLabel("Áfa%\t:");
  JLabel            lblTax2        =new JLabel("Áfa:");
  JLabel            lblBrutto		   =new JLabel("Bruttó egységár:");
  JLabel            lblKedv        =new JLabel("Kedvezmény (%):");
  String[] taxTypes={"Adóköteles","Mentes az adó alól","Alanyi mentesség","Fordítottan adózó","Tárgyi adómentes", "EU-n belül", "EU-n kívül", "Különbözeti áfa", "Áfa körön kívül"};
  /**
   * Lists only Tax rows whose ValidDate is null. Its value is the TaxID used as the key into
   * FCommon.htTax for the rate, type and justification.
   */
  DBComboBox cbAfa2  =new DBComboBox("select TaxID ID, Name from "+FCommon.dbInfo+"Tax where ValidDate is null order by Name", null, true);
  JLabel            lblJustifyText=new JLabel("<html><u>Áfa indoklás:</u></html>");
  FInput            tfJustifyText= new FInput(true);
  FNrDocument       dJustifyText=new FNrDocument(200);
  /**
   * Must be filled exactly when the chosen tax has TaxType 6, and must be empty otherwise; isOk
   * enforces both sides.
   */
  DBComboBox       cbMarginSchema=new DBComboBox("select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=24 order by Name", null, false);
  JLabel            lblMarginSchema=new JLabel("Különbözet szerinti szabályozás jogcíme");
     /**
      * Shows modelCatalog. FillData replaces titel.catalogs with the model's contents.
      */
     JList<FCatalog>         			listCatalog       = new JList<>();
    
    DefaultListModel<FCatalog> modelCatalog = new DefaultListModel<>();
    /*-----------------------------------------------------------------------------*/
  FInput        tfName         =new FInput(true);
  FNrDocument   dName          =new FNrDocument(100);
  FInput        tfNote         =new FInput(true);
  FNrDocument   dNote          =new FNrDocument(100);
  DefaultComboBoxModel cbm      =new DefaultComboBoxModel();
  JComboBox     cbME           =new JComboBox(cbm);
  /**
   * Accepts -9999999 to 9999999. For an item without a stored Darab, init sets it to 1.
   */
  FInput        tfCount        =new FInput(-9999999,9999999,"#,###,###,##0.00",ErrorField, false);
  /**
   * tfPrice and tfBrutto are kept in step by szamol. Only the one matching the selected radio
   * button is enabled.
   */
  FInput        tfPrice        =new FInput(-2000000000,2000000000,"#,###,###,##0.00",ErrorField,false);//Szám mező
  FInput        tfBrutto	   =new FInput(-2000000000,2000000000,"#,###,###,##0.00",ErrorField, false);//Szám mező
  /**
   * Accepts 0 to 100. It is disabled in the constructor and filled from the chosen tax by
   * StateListenerForAfaType.
   */
  FInput        tfTax          =new FInput(0,100,"#0",ErrorField,true);
  /**
   * Discount from 0 to 100. init starts it at 0 before any stored Kedv is applied.
   */
  FInput        tfKedv         =new FInput(0,100,"#0.00",ErrorField, false);
  MyButton        btnSearch      =new MyButton("Keres");
  public MyButton        btnOK          =new MyButton("Hozzáad");
  MyButton        btnCancel      =new MyButton("Mégsem");
  /**
   * Attributes
   */
  private FTitel titel;
  /**
   * user modal result
   */
  public static int  ModalResult=0;
  /**
   * Parent form
   */
  private FNewConto  ParentForm;
  /***********************************************************************************************/
  /**
   * Constructor
   * @param t FTitel
   * @param nc FNewConto
   */
  public FAddTitel(FTitel t, FNewConto nc){
    // Modal for the whole application, owned by the window ActiveWindowHolder reports. The order
    // below matters. titel must be set before init reads it. init creates mfGyPerfDate, which
    // dbInit fills. kt must be cloned before dbInit calls kt.setVal.
    super(ActiveWindowHolder.getActiveWindow(),"", Dialog.ModalityType.APPLICATION_MODAL);
    tfTax.setEnabled(false);
    ParentForm = nc;
    // Reset here because ModalResult is static and may still hold the previous dialog's result.
    ModalResult = 0;
    titel=t;
    init();
    // A CloneNotSupportedException only prints its trace, and kt stays null.
    try{kt=(KozlTipus) titel.kt.clone();kt.setTextArea(taOtherProdInfo);}catch(CloneNotSupportedException e){e.printStackTrace();}
    dbInit();
    }

  /**
   * Returns the PerfDate of the first other item in the parent's TetelListModel whose Gyujto
   * equals the group field's text. It returns null when the field is blank or no other item
   * matches. The current item is skipped by identity, so its own stored date never counts. isOk
   * uses the result to warn about dates that differ within one group.
   */
  private Short getPerfData() {
      Short r = null;
      if (tfGyuno.getString().trim().length() > 0) {
          for (int i = 0; i < ParentForm.TetelListModel.size(); i++) {
              FTitel t = (FTitel) ParentForm.TetelListModel.get(i);
              if (t != titel) {
                  if (t.Gyujto != null && t.Gyujto.equals(tfGyuno.getString())) {
                      r = t.PerfDate;
                      return r;
                  }
              }
          }
          return r;
      } else {
          return r;
      }
  } // FAddTitel.getPerfData

    /**
     * Copies another item's PerfDate into the date field. It does so only when the field is empty,
     * unless mindenkeppen is true. The loop does not stop at a match, so with several matching
     * items the last one's date, even a null, is left in the field. It is called with false when
     * the group editor loses focus and with true when the date label is clicked.
     */
    private void fillPerfDate(boolean mindenkeppen) {
        if (mfGyPerfDate.getValue() == null || mindenkeppen) {
            if (tfGyuno.getString().trim().length() > 0) {
                for (int i = 0; i < ParentForm.TetelListModel.size(); i++) {
                    FTitel t = (FTitel) ParentForm.TetelListModel.get(i);
                    if (t != titel) {
                        if (t.Gyujto != null && t.Gyujto.equals(tfGyuno.getString())) {
                            mfGyPerfDate.setValue(t.PerfDate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the listeners and loads the stored values of the item
     */
     private void dbInit(){
       // Leaving the group editor fills an empty date from another item in the same group.
       tfGyuno.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
           public void focusLost(FocusEvent e) {
               fillPerfDate(false);
           }

           public void focusGained(FocusEvent e) {
           }
       });
       // Both menu items route to actionPerformed under NEWCATA and DELCATA.
       JMenuItem mi=new JMenuItem("Hozzáad");
       pmCatalog.add(mi);
       mi.addActionListener(this);mi.setActionCommand("NEWCATA");
       mi=new JMenuItem("Töröl");pmCatalog.add(mi);mi.addActionListener(this);mi.setActionCommand("DELCATA");
       lblSZJNr.setForeground(Color.blue);
       lblGyPerfDate.setForeground(Color.blue);
       lblTax2.setForeground(Color.blue);
       // Clicking the date label overwrites the current date with the group's date even when one
       // is already set.
       lblGyPerfDate.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent arg0) {
                fillPerfDate(true);
            }
        });
       lblSZJNr.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent arg0) {
               pmCatalog.show(lblSZJNr, 5, 5);
           }
       });
       
        // Reloads the justification list on every click. Cancelling the choice leaves the text
        // field unchanged.
        lblJustifyText.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent arg0) {
                loadJustifies();
                base.FNote b = (base.FNote) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Válassza ki a megfelelő indoklást!",
                          "Kérés", JOptionPane.QUESTION_MESSAGE,null,Justifies,null);
                if(b==null)return;
                tfJustifyText.setText(b.mj);
            }
        });
       tfDohanyar.setDocument(dDohanyar);
       tfVellenertek.setDocument(dVellenertek);
       tfVkozteher.setDocument(dVkozteher);
       tfVktg.setDocument(dVktg);
           // F1 brings the dialog back to the front of other windows.
           Action toFrontAction = new AbstractAction() {
               public void actionPerformed(ActionEvent e) {
                   toFront();
               }
           };
           KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0,false);
           getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
           getRootPane().getActionMap().put("F1", toFrontAction);
       // Double click on the note field opens the list of notes
       tfNote.addMouseListener(new MouseAdapter(){
         public void mouseClicked(MouseEvent e){ if(e.getClickCount()==2) setNotes(); }
       });
       btnSearch.setIcon(FCommon.searchIcon);btnOK.setIcon(FCommon.applyIcon);btnCancel.setIcon(FCommon.cancelIcon);
       // Unit names go straight into the editable combo models. Read errors are swallowed, which
       // can leave a list partly filled or empty.
       ResultSet rs=Drv.Exec("select Name from "+FCommon.dbInfo+"Units order by Name");
       try{
         while(rs.next()) cbm.addElement(rs.getString("Name"));
         rs.close();}catch(Exception e){}
       rs=Drv.Exec("select Name from "+FCommon.dbInfo+"Units2 order by Name");
       try{
         while(rs.next()) cbm2.addElement(rs.getString("Name"));
         rs.close();
       }catch(Exception e){}
       // Selections are cleared first, so an item without ME or TimeUnit leaves the editable
       // combos blank instead of showing the first unit.
       cbME.setSelectedIndex(-1);cbTU.setSelectedIndex(-1);
       if(titel.ME!=null) cbm.setSelectedItem(titel.ME);
       if(titel.TimeUnit!=null) cbm2.setSelectedItem(titel.TimeUnit);
       cbKozv.setSelected(titel.Kozv);
       if(titel.Dohanyar!=null) tfDohanyar.setText(String.valueOf(titel.Dohanyar));
       // A blank or whitespace-only Gyujto is not copied, so the group field stays empty.
       if(titel.Gyujto!=null && titel.Gyujto.trim().length()!=0) tfGyuno.setString(String.valueOf(titel.Gyujto));
       if(titel.PerfDate!=null) mfGyPerfDate.setValue(titel.PerfDate);
       if(titel.Vellenertek!=null) tfVellenertek.setText(String.valueOf(titel.Vellenertek));
       if(titel.Vkozteher!=null) tfVkozteher.setText(String.valueOf(titel.Vkozteher));
       if(titel.Vktg!=null) tfVktg.setText(String.valueOf(titel.Vktg));
       if(titel.Ekaer!=null) tfEkaer.setText(titel.Ekaer);
       tfEkaer.setToolTipText("Vesszővel elválasztva több azonosító is rögzíthető!");
       if(titel.GPCExcise!=null) tfGPCExcise.setValue(titel.GPCExcise);
       if(titel.MarginSchemaIndicator!=null) cbMarginSchema.setValue(titel.MarginSchemaIndicator);
       cbProductFeeMust.setSelected(titel.ProductFeeMust);
       cbNeta.setSelected(titel.Neta);
       cbDepositIndicator.setSelected(titel.DepositIndicator);
       // Runs only after the constructor has attached taOtherProdInfo to kt. It passes the item's
       // stored Val.
       kt.setVal(titel.kt.Val);
      }

  /**
   * Set notes
   */
  public void setNotes(){
    // Lets the user pick one of FNewConto.Notes, which the parent loads, and appends it on a new
    // line. A cancelled choice changes nothing.
    ParentForm.loadNotes();
    base.FNote b=(base.FNote)JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Válassza ki a megjegyzést!",
                        "Kérés",JOptionPane.QUESTION_MESSAGE,null,FNewConto.Notes,null);
    if(b==null) return;
    // A kiválasztott szöveget az elválasztóval együtt 60 karakterre csonkítjuk
    String bsz=b.mj;
    // Example: with 50 characters present and a 20-character note, 60 - 50 - 1 = 9 characters are
    // kept, so text, newline and addition total 60. With 59 or more characters already present,
    // only an empty line is appended. With an empty field and a long note, 59 characters are kept
    // and no newline is added.
    if((tfNote.getText().length() + b.mj.length()) > 60) {
         FCommon.showErrorMessage("A megjegyzés szövege meghaladja a megengedett karakterszámot.\n" +
                 "A kiválasztott szöveg csonkítva került a megjegyzés mezőbe.");
         bsz = bsz.substring(0, Math.max(0, 60 - tfNote.getText().length()-1));
       }
    if(tfNote.getText().length()==0) tfNote.setText(bsz);else tfNote.setText(tfNote.getText()+"\n"+bsz);

  }

  /**
   * Enables the rental fields only while cbRenting is ticked. It runs from the checkbox's change
   * listener and once in init, after the stored Renting flag is applied.
   */
  private void cbTUChange(){
    lblInterval.setEnabled(cbRenting.isSelected());
    lblTimeUnit.setEnabled(cbRenting.isSelected());
    cbTU.setEnabled(cbRenting.isSelected());
    tfInterval.setEnabled(cbRenting.isSelected());
  }
  
  /**
   * Only the price field matching the selected radio button is editable, so szamol always derives
   * the other one.
   */
  private void rbChange(){
    tfPrice.setEnabled(!rbBrutto.isSelected());
    tfBrutto.setEnabled(rbBrutto.isSelected());
  }

  /**
   * Derives the gross price from the net price in net mode, and the net from the gross otherwise,
   * using the Afa percentage FCommon.htTax holds for the selected tax ID. With Afa 27, a net of
   * 100 gives 100 * 127 / 100 = 127 gross, and a gross of 127 gives 127 * 100 / 127 = 100 net.
   */
  private void szamol(){
    if(!rbBrutto.isSelected()){
      try{
        double n = 0;
        try {
          // The raw text is tried first. Text that parseDouble rejects, such as text with grouping
          // commas, falls back to the field's Value.
          n = Double.parseDouble(tfPrice.getText());
        }catch(Exception ee){
          n =tfPrice.Value;
        }
        // Any failure is swallowed and leaves the gross field as it was. Examples are no selected
        // tax or no htTax entry for it.
        tfBrutto.setValue(n*(100.0+FCommon.htTax.get(cbAfa2.getValue().shortValue()).Afa)/100.0);
        }catch(Exception e){}
    }else{
      try{
        double b=0;
        try{b=Double.parseDouble(tfBrutto.getText());}catch(Exception ee){b=tfBrutto.Value;}
        tfPrice.WriteUp=false;// WriteUp is off while the net price is set from code
        tfPrice.setValue(b*100/(100+FCommon.htTax.get(cbAfa2.getValue().shortValue()).Afa));
        tfPrice.WriteUp=true;
      }catch(Exception e){}
    }
  }

  /**
   * Builds the form layout and loads the values of the item
   */
  private void init(){
      // These fields start disabled. They only display the stored values that dbInit writes into
      // them.
      lblDohanyar.setEnabled(false);tfDohanyar.setEnabled(false);
      lblVellenertek.setEnabled(false);tfVellenertek.setEnabled(false);
      lblVkozteher.setEnabled(false);tfVkozteher.setEnabled(false);
      lblVktg.setEnabled(false);tfVktg.setEnabled(false);
    // Közlekedési eszköz és egyéb termékadatok menüje
    JMenuItem mi=new JMenuItem("Földi közlekedési eszköz adatai");
    mi.setActionCommand("FKE");mi.addActionListener(this);pmKozl.add(mi);
    mi=new JMenuItem("Légi közlekedési eszköz adatai");
    mi.setActionCommand("LKE");mi.addActionListener(this);pmKozl.add(mi);
    mi=new JMenuItem("Vízi közlekedési eszköz adatai");
    mi.setActionCommand("VKE");mi.addActionListener(this);pmKozl.add(mi);
    pmKozl.addSeparator();
    mi=new JMenuItem("Ásványolaj adatai");
    mi.setActionCommand("AOL");mi.addActionListener(this);pmKozl.add(mi);
    mi=new JMenuItem("Gázolaj adózott beszerzése");
    mi.setActionCommand("GAB");mi.addActionListener(this);pmKozl.add(mi);
    pmKozl.addSeparator();
    mi=new JMenuItem("Termék adatainak törlése");
    mi.setActionCommand("DKE");mi.addActionListener(this);pmKozl.add(mi);

    // # mask
    MaskMacros macros = new MaskMacros();
    macros.addMacro('#',  "[0-9]");
    mfGyPerfDate =new JMaskField("####.##.##.", macros);

    rbNetto.setToolTipText("A nettó egységárat adom meg");
    rbBrutto.setToolTipText("A bruttó egységárat adom meg");
    // A key release in the net, gross or tax field recomputes the other price.
    tfPrice.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent ke){
        szamol();
        }
      });
    tfBrutto.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent ke){
        szamol();
        }
      });
    tfTax.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent ke){
        szamol();
        }
      });
    // The button group keeps exactly one pricing mode selected. Either button's change listener
    // re-runs rbChange.
    ButtonGroup bg=new ButtonGroup();
    bg.add(rbBrutto);bg.add(rbNetto);
    rbNetto.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){
      rbChange();
    }});
    rbBrutto.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){
      rbChange();
    }});
    // The starting mode comes from FCommon.BruttoAlap. SearchSZJ restores that mode after loading
    // a product.
    if(!FCommon.BruttoAlap) rbNetto.setSelected(true);else rbBrutto.setSelected(true);
    tfPrice.setHorizontalAlignment(SwingConstants.RIGHT);
    tfBrutto.setHorizontalAlignment(SwingConstants.RIGHT);
    tfCount.setHorizontalAlignment(SwingConstants.RIGHT);
    tfTax.setHorizontalAlignment(SwingConstants.RIGHT);
    tfKedv.setHorizontalAlignment(SwingConstants.RIGHT);
    tfInterval.setHorizontalAlignment(SwingConstants.RIGHT);
    tfKedv.setText("0");
    cbRenting.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){
      cbTUChange();
    }});
    
    setResizable(false);
    tfNote.setDocument(dNote);
    tfCount.NextButton=btnOK;tfTax.NextButton=btnOK;
    cbME.setEditable(true);cbTU.setEditable(true);
    ErrorField.setEditable(false);ErrorField.setBackground(Color.WHITE);
    setTitle("Szolgáltatás megnevezése");
    // Absolute layout: every component is placed with setBounds. y is the running row position,
    // and each row advances it by 25.
    getContentPane().setLayout(null);

    getContentPane().add(cbDepositIndicator);
    getContentPane().add(cbNeta);
    getContentPane().add(cbProductFeeMust);
    getContentPane().add(tfGPCExcise); tfGPCExcise.mandatory=false;
    getContentPane().add(lblGPCExcise);
    getContentPane().add(tfEkaer);tfEkaer.setDocument(dEkaer);
    getContentPane().add(lblEkaer);
    getContentPane().add(lblInterval);
    getContentPane().add(lblTimeUnit);
    getContentPane().add(tfInterval);
    getContentPane().add(cbRenting);
    getContentPane().add(cbTU);
    getContentPane().add(lblSZJNr);
    getContentPane().add(lblName);
    getContentPane().add(lblNote);
    getContentPane().add(lblME);
    getContentPane().add(lblJustifyText);
    getContentPane().add(tfJustifyText);
    getContentPane().add(lblCount);
    getContentPane().add(lblPrice);
    getContentPane().add(lblTax);
    getContentPane().add(lblTax2);
    getContentPane().add(cbAfa2);
    getContentPane().add(listCatalog);
    getContentPane().add(tfName);
    getContentPane().add(tfNote);
    getContentPane().add(cbME);
    getContentPane().add(tfCount);
    getContentPane().add(tfPrice);
    getContentPane().add(tfTax);
    getContentPane().add(btnOK);
    getContentPane().add(btnCancel);
    getContentPane().add(btnSearch);
    getContentPane().add(ErrorField);
    getContentPane().add(lblKedv);
    getContentPane().add(tfKedv);
    getContentPane().add(lblBrutto);
    getContentPane().add(tfBrutto);
    getContentPane().add(rbBrutto);
    getContentPane().add(rbNetto);
    getContentPane().add(mfGyPerfDate);
    getContentPane().add(lblGyPerfDate);
    ErrorField.setForeground(Color.red);
    int col=100;int width=250;int y=5;
    lblSZJNr.setBounds(5,y,100,14);
    // The catalog list's scroll pane is 69 pixels high, so this row advances y by 75 instead of
    // 25.
    JScrollPane sp=new JScrollPane();getContentPane().add(sp);sp.setBounds(col,y-4,width,69);y+=75;
    sp.getViewport().add(listCatalog);listCatalog.setModel(modelCatalog);
    lblName.setBounds(5,y,100,14);  tfName.setBounds(col,y-4,width,19);y+=25;
    lblNote.setBounds(5,y,100,14);  tfNote.setBounds(col,y-4,width,19);y+=25;
    lblTax2.setBounds(5,y,100,14);  cbAfa2.setBounds(col,y-4,width,19);y+=25;
    lblJustifyText.setBounds(5,y,100,14);tfJustifyText.setBounds(col,y-4,width,19);y+=25;
    lblME.setBounds(5,y,120,14);    cbME.setBounds(col,y-4,80,19);
    lblCount.setBounds(202,y,100,14);     tfCount.setBounds(270,y-4,80,19);y+=25;
    lblPrice.setBounds(5,y,100,14); tfPrice.setBounds(col,y-4,80,19);
    rbNetto.setBounds(180,y-6,18 ,25);  lblTax.setBounds(233,y,50,14);
    tfTax.setBounds(270,y-4,80,19);y+=25;
    lblBrutto.setBounds(5,y,100,14);  tfBrutto.setBounds(col,y-4,80,19);
    rbBrutto.setBounds(180,y-6,18 ,25);lblKedv.setBounds(205, y,100,14); tfKedv.setBounds(305,y-4,45,19);y+=25;
    cbRenting.setBounds(0,y,58,19);  lblInterval.setBounds(57,y,65,19);tfInterval.setBounds(115,y,50,19);
    lblTimeUnit.setBounds(167,y,60,19);  cbTU.setBounds(230,y,60,19);
    JSeparator d=new JSeparator();getContentPane().add(d);y=y+=25;d.setBounds(5,y,570,4);
    int ty=y;
    lblEkaer.setBounds(5, y += 14, 200, 14);       tfEkaer.setBounds(235, y - 4, 120, 19);
    lblGPCExcise.setBounds(5, y+=25, 250, 14);     tfGPCExcise.setBounds(235, y - 4, 120, 19);
    cbProductFeeMust.setBounds(0, y+=25, 350, 14);
    cbNeta.setBounds(0, y+=25, 350, 14);
    cbDepositIndicator.setBounds(0, y+=25,150,14);
    cbKozv.setBounds(150, y, 200, 14);
    // tty keeps the bottom of the left column so the buttons can go below it.
    int tty=y;y=ty; lblDohanyar.setBounds(col+width+10,y+=14,150,14);getContentPane().add(tfDohanyar);tfDohanyar.setBounds(col+width+115,y-4,105,19);
    getContentPane().add(lblDohanyar);tfDohanyar.setHorizontalAlignment(SwingConstants.RIGHT);
    lblVellenertek.setBounds(col+width+10,y+=25,150,14);getContentPane().add(tfVellenertek);lblVellenertek.setToolTipText("Az árverési vételár, mint ellenérték");tfVellenertek.setBounds(col+width+115,y-4,105,19);
    getContentPane().add(lblVellenertek);
    lblVkozteher.setBounds(col+width+10,y+=25,150,14);getContentPane().add(tfVkozteher);lblVkozteher.setToolTipText("Az adók, vámok, illetékek, járulékok, hozzájárulások, lefölözések és más, kötelező jellegű befizetések értéke");tfVkozteher.setBounds(col+width+115,y-4,105,19);
    getContentPane().add(lblVkozteher);
    lblVktg.setBounds(col+width+10,y+=25,150,14);getContentPane().add(tfVktg);lblVktg.setToolTipText("Árverés vevőnek áthárított járulékos költsége");tfVktg.setBounds(col+width+115,y-4,105,19);
    getContentPane().add(lblVktg);
    lblMarginSchema.setBounds(col+width+10,y+=25,250,14);getContentPane().add(lblMarginSchema); cbMarginSchema.setBounds(col+width+115,y+=25,105,19);getContentPane().add(cbMarginSchema);
    // With x = 20 and w = 93, the buttons start at 20, 2 * 20 + 93 = 133 and 3 * 20 + 2 * 93 =
    // 246, each 36 pixels high.
    int x=20;int w=93;y=tty;
    btnOK.setBounds(x,y+=25,w,36);
    btnCancel.setBounds(2*x+w,y,w,36);
    btnSearch.setBounds(3*x+2*w,y,w,36);
    ErrorField.setBounds(0,y+40,580,19);
    // Passes the desktop pane's on-screen rectangle and a size of 580 by y + 80 to center.Exec to
    // get the dialog bounds.
    Point p=FCommon.main.desktopPane.getLocationOnScreen();
    Rectangle r=new Rectangle(p.x,p.y,FCommon.main.desktopPane.getBounds().width,FCommon.main.desktopPane.getBounds().height);
    setBounds(center.Exec(r,580,y+80));

    btnOK.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      FillData();}});
    btnCancel.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      Close();}});
    btnSearch.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
      SearchSZJ();}});
    cbAfa2.addItemListener(new StateListenerForAfaType());
    // The stored Renting flag is applied before the stored values below. cbTUChange then sets the
    // enabled state to match it.
    cbRenting.setSelected(titel.Renting);cbTUChange();
    /*-----------------------------------------------------------------------*/
    for(int i=0;i<(titel.catalogs).size();i++)
        modelCatalog.addElement((FCatalog)((titel.catalogs).get(i)));
    // The product fee is kept in its own field so that Cancel leaves titel.ProductFee untouched.
    productfee=titel.ProductFee;

      tfName.setText(titel._Name);
      // cbAfa2 lists only taxes without a ValidDate. A stored ID that is no longer listed leaves a
      // different value selected, and that mismatch triggers the warning. JustifyText is restored
      // only for items that have a tax.
      if(titel._TaxID!=null) {
          cbAfa2.setValue(titel._TaxID);
          // Megnézzük, hogy a korábban megadott áfakulcs még létezik-e
          short t = ((Integer) cbAfa2.getValue()).shortValue();
          if (!titel._TaxID.equals(t)) {
              JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az alapszámlán lévő áfakulcs már nem létezik!\n" +
                      "Kérjük állítsa be az új kulcsoknak megfelelően!");
          }
          FAfaBontas afab=(FAfaBontas)FCommon.htTax.get(((Integer) cbAfa2.getValue()).shortValue());
          tfJustifyText.setText(titel.JustifyText);
      }
      if(titel._ItemTypeID!=null)cbItemType.setValue(titel._ItemTypeID);
      if(titel.Kedv!=null)tfKedv.setValue(titel.Kedv);
      if(titel.Note!=null)tfNote.setText(titel.Note);
      // An item without a stored count starts with a quantity of 1.
      if(titel.Darab!=null)tfCount.setValue(titel.Darab);else tfCount.setValue(1L);
      if(titel.Interval!=null) tfInterval.setValue(titel.Interval);
      // An item with a nonzero count cannot search for another product.
      if(titel.Darab!=null && titel.Darab!=0 ){btnSearch.setEnabled(false);index++;}
      if (titel.Netto != null) {
          tfPrice.setValue((double) titel.Netto);
      }
      // The gross price is rebuilt from the stored net price and rate. For example, Netto 200 with
      // _TaxValue 5 gives 200 * 105 / 100 = 210.
      if(titel.Netto!=null && titel._TaxValue!=null)
        tfBrutto.setValue(titel.Netto*(titel._TaxValue+100)/100D);
    // Attach key strokes to the form
    Action escapeAction = new AbstractAction() {
         public void actionPerformed(ActionEvent e) { Close();
    } }; Action enterAction = new AbstractAction() {
         public void actionPerformed(ActionEvent e) { FillData();
    } }; Action searchAction = new AbstractAction() {
         public void actionPerformed(ActionEvent e) { SearchSZJ();
    } };
     KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
     KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
     KeyStroke searchKeyStroke= KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(searchKeyStroke, "F3");
      getRootPane().getActionMap().put("ESCAPE", escapeAction);
      getRootPane().getActionMap().put("ENTER", enterAction);
      getRootPane().getActionMap().put("F3", searchAction);

    getContentPane().add(cbKozv);

    // Opens the product fee form through the TD command. The button turns red once a fee is kept.
    btnTD.setBounds(col+width+10, 3, 210, 19);getContentPane().add(btnTD);btnTD.setActionCommand("TD");btnTD.addActionListener(this);

    // The right-hand column is laid out separately, restarting y at 34.
    lblGyuno.setBounds(col+width+10,y=34,150,14);getContentPane().add(lblGyuno);
      tfGyuno.setBounds(col+width+10,y+=17,210,19);getContentPane().add(tfGyuno);

      lblGyPerfDate.setBounds(col+width+10,y+=29,100,14);
      mfGyPerfDate.setBounds(col+width+10+105,y-4,105,19);

      getContentPane().add(lblItemType);
      getContentPane().add(cbItemType);
      lblItemType.setBounds(col+width+10,y+=25,80,14);
      cbItemType.setBounds(col+width+10+105,y-4,105,19);

    lblOtherProdInfo.setBounds(col+width+10,y+=21,150,14);
    // The button opens pmKozl just below its label.
    getContentPane().add(lblOtherProdInfo);lblOtherProdInfo.addActionListener(this);lblOtherProdInfo.setActionCommand("SHOWPOPUP");
    // Read-only display area, passed to kt in the constructor through setTextArea.
    JScrollPane sp1=new JScrollPane();sp1.getViewport().add(taOtherProdInfo);sp1.setBounds(col+width+10,y+=17,210,130);getContentPane().add(sp1);taOtherProdInfo.setEditable(false);

    tfVellenertek.setHorizontalAlignment(SwingConstants.RIGHT);
    tfVkozteher.setHorizontalAlignment(SwingConstants.RIGHT);
    tfVktg.setHorizontalAlignment(SwingConstants.RIGHT);

    }

  private int index=0;
  private Color clrBase = new Color(255,255,255), clrInsert=new Color(239,228,176);

  /**
   * Gives the name, tax and net price fields the same background, such as clrBase (white) or
   * clrInsert.
   */
  private void setColor(Color c){
    tfName.setBackground(c);
    tfTax.setBackground(c);
    tfPrice.setBackground(c);
    }

  /**
   * StateListener for the afaType cbx
   */
  public class StateListenerForAfaType implements ItemListener
    {
    /**
     * Acts only on SELECTED events, because a change of choice also fires DESELECTED for the old
     * item. A null rate shows as 0. The justification field is prefilled from the tax and made
     * editable only for TaxType 1 or 2, which isOk then requires. Other types clear and disable
     * it. Prices are recomputed at the end.
     */
    public void itemStateChanged(ItemEvent e)
      {
      if(e.getStateChange() == ItemEvent.SELECTED)
          {
          FAfaBontas afab=(FAfaBontas)FCommon.htTax.get(((Integer)cbAfa2.getValue()).shortValue());
          Double val=afab.Afa;
          tfTax.setValue(val==null?0:val);
          if(afab.TaxType==1 || afab.TaxType==2){
            tfJustifyText.setText(afab.JustifyText);
            tfJustifyText.setEnabled(true);
            }else{tfJustifyText.setText("");tfJustifyText.setEnabled(false);}
          szamol();
          }
      }
    }

  /**
   * Leaves titel as FillData last left it. Only ModalResult marks the dialog as cancelled.
   */
  private void Close() {ModalResult=0;dispose(); }

  /**
   * Opens FProductsDialog on a new FSzolg. If FSZJDialog.ModalResult is set afterwards, it copies
   * the product's name, tax, unit, net price, catalogs and IDs into titel and refreshes the
   * fields. These writes to titel happen immediately, not in FillData, so they remain on the item
   * even if the dialog is then closed with Cancel.
   */
  private void SearchSZJ(){
    // Keeps the item's previous RakID for the comparison at the end of the method.
    Integer t=titel.RakID;
    FSzolg sz=new FSzolg();

    FProductsDialog dialog=new FProductsDialog(sz);dialog.setVisible(true);

    if(FSZJDialog.ModalResult){

      titel._Name=sz._Name;
      titel._TaxID=sz._TaxID;
      FAfaBontas afab=(FAfaBontas)FCommon.htTax.get(titel._TaxID);
      titel.JustifyText=afab.JustifyText;
      
      if(sz._QuantityUnit!=null){
        // Looks up the unit name by the product's unit ID. If no row is found or the read fails,
        // ME becomes an empty string.
        String g="";ResultSet rs=Drv.Exec("select Name from "+FCommon.dbInfo+"Units where ID="+String.valueOf(sz._QuantityUnit));
        try{if(rs.next()) g=rs.getString("Name");rs.close();}catch(Exception e){}
        titel.ME=g;
       }
      titel._TaxValue=sz.TaxValue;
      titel.Kozv=sz._Kozv;
      titel._Vevokov=sz._Vevokov;
      titel.Netto=sz._Pr2;
      titel.SZJ_Nr=sz._SZJ_Nr;
      titel._ItemTypeID=sz._ItemTypeID;
      // A failure is only printed. The list is then rebuilt from whatever titel.catalogs holds.
      try{titel.setCatalogIds();}catch(Exception e){e.printStackTrace();}
      
      modelCatalog.clear();
      for(int i=0;i<titel.catalogs.size();i++) modelCatalog.addElement((FCatalog)(titel.catalogs.get(i)));

      titel.RakID=sz._ID;
      titel.ProductID = sz._ID;
      osszdarab=sz._Quantity;
      // Net mode is forced so that setting tfPrice and calling szamol derives the gross price. A
      // gross default is restored right after.
      rbNetto.setSelected(true);
      cbKozv.setSelected(titel.Kozv);
      tfName.setText(titel._Name);
      cbAfa2.setValue(titel._TaxID);
      cbm.setSelectedItem(titel.ME);
      cbItemType.setValue(titel._ItemTypeID);
      if(titel.Netto != null) tfPrice.setValue((double)titel.Netto);
      szamol();if(FCommon.BruttoAlap) rbBrutto.setSelected(true);
    }
    // If the item was already linked to a different nonzero RakID, oDarab is reset to 0.
    if(t!=null && (t.intValue()!=0 && titel.RakID!=t)){titel.oDarab=0;}
  }

  /**
   * Runs the checks in a fixed order and stops at the first failure. Each failure shows a message,
   * usually moves focus to the offending field, and returns false. It returns true only when every
   * check passes.
   */
  private boolean isOk()
    // return FALSE or JUST quit if checking failed
    {
    // Taking focus first lets the group editor's focus-lost handler fill the date before the date
    // is checked, when that editor had focus.
    btnOK.grabFocus();
    FName n = (FName)cbAfa2.getSelectedItem();
    // ab is the htTax entry for the selected tax. A tax with TaxType 6 requires a margin scheme
    // entry.
    FAfaBontas ab=(FAfaBontas)FCommon.htTax.get((short)n.bID.shortValue());if(ab!=null) {
        if(ab.TaxType==0x06 && cbMarginSchema.getValue()==null){
            FCommon.showErrorMessage("Az áfa különbözet szerinti szabályozású, de a jogcím nincsen kitöltve!");
            return false;
        }
    }
    // The reverse rule: a filled margin scheme needs a tax whose TaxType is 6.
    if(cbMarginSchema.getValue()!=null && (ab==null || (ab!=null && ab.TaxType!=0x06))){
            FCommon.showErrorMessage("A különbözet szerinti szabályozás jogcíme ki van töltve, de az áfa nem különbözet szerinti szabályozásúra van beállítva!");
            return false;
    }    
    // For TaxType 1 or 2, a non-blank justification is required. A text made only of spaces fails.
    if ((ab.TaxType == 0x01 || ab.TaxType == 0x02) && (tfJustifyText.getText().trim().length() == 0)) {
        FCommon.showErrorMessage("Az 'Áfa indoklás' mezőt ki kell tölteni!");
        return false;
    }
    if(tfJustifyText.getText().length()>200){
      FCommon.showErrorMessage("Az 'Áfa indoklás' maximum 200 karakterből állhat!");     return false;}
    if(tfName.getText().length()>150){
      FCommon.showErrorMessage("A 'megnevezés' maximum 150 karakterből állhat!");     return false;}
    if(tfNote.getText().length()>150){
      FCommon.showErrorMessage("A 'megjegyzés' maximum 150 karakterből állhat!");     return false;}

      // The parts are not trimmed, so a space after a comma makes the next identifier fail the
      // pattern. The message numbers the parts from 1.
      if(tfEkaer.getText().trim().length()>0){
          String[] ek=tfEkaer.getText().split(",");
          for(int i=0;i<ek.length;i++){
              if(!ek[i].matches("[E]{1}[0-9]{6}[0-9A-F]{8}")){
                  FCommon.showErrorMessage("Az "+(i+1)+". EKAER azonosító formátuma nem megfelelő. ([E]{1}[0-9]{6}[0-9A-F]{8})");return false;
              }
          }
      }
      // The group and its date must be both filled or both empty.
      Short t=mfGyPerfDate.getValue();
      String syt=tfGyuno.getString();
      if ((t!=null && FCommon.isEmpty(syt)) || (t==null && !FCommon.isEmpty(syt))) {
          FCommon.showErrorMessage("Gyűjtőszámla esetén a csoportot és a\ntétel teljesítési dátumát is ki kell tölteni!");
          mfGyPerfDate.grabFocus();
          return false;
      }
      // If another item in the same group has a different date, Yes returns false so the user can
      // fix it. No accepts the item anyway.
      if (syt.length()>0){
        Short tx=getPerfData();
        if (tx!=null && !mfGyPerfDate.getValue().equals(tx)) {
            int p=FCommon.showConfirmMessage("A gyűjtőszámla csoport teljesítés napja különbözik egy másik tételen található\nugyanilyen elnevezésű gyűjtőszámlacsoport teljesítési dátumától.\nA számlát így nem fogja tudni elmenteni.\nMost javítja a dátumot?", JOptionPane.YES_NO_OPTION);
            if (p==JOptionPane.YES_OPTION) return false;
        }
      }
    // A 0% rate needs a non-blank name on the selected FName entry.
    if(cbAfa2.getSelectedItem() instanceof FName){

      double Value=(double)((FAfaBontas)FCommon.htTax.get((Short)n.bID.shortValue())).Afa;
      if(Value==0 && (n.Name==null || (n.Name!=null && n.Name.trim().length()==0)))

      {FCommon.showErrorMessage("A 0%-os áfa jogcímét meg kell adni!");return false;}
      }
    if(cbAfa2.getSelectedIndex()==0 && !tfTax.IsOK){
        FCommon.showErrorMessage("Az ÁFÁ-t nem megfelelő számformátumban adta meg!\n(pl: 20)");tfTax.grabFocus();return false;}
    if(!tfKedv.IsOK){FCommon.showErrorMessage("Az kedvezményt nem megfelelő számformátumban adta meg!\n(pl: 10)");tfTax.grabFocus();return false;}
    if(tfName.getText().trim().equals("")){
      FCommon.showErrorMessage("A számlázandó tétel megnevezését meg kell adnia!");tfName.grabFocus();return false;}
    if(cbME.getSelectedItem()==null || ((String)cbME.getSelectedItem()).trim().equals("")){
      FCommon.showErrorMessage("Meg kell adnia, milyen egységben\nszámlázza ezt a tételt!");cbME.grabFocus();return false;}
    if(!tfCount.IsOK){
      FCommon.showErrorMessage("Meg kell adnia a mennyiség értékét\nis, mely nagyobb nullánál!");tfCount.grabFocus();return false;}

    // Renting requires a positive interval and a non-blank time unit. Without renting, neither is
    // checked.
    if(cbRenting.isSelected() && (!tfInterval.IsOK || tfInterval.Value <= 0)){
      FCommon.showErrorMessage("A bérbeadás időtartamát meg kell adnia,\nmely nagyobb nullánál!");tfInterval.grabFocus();return false;}
    if(cbRenting.isSelected() && (cbTU.getSelectedItem()==null || ((String)cbTU.getSelectedItem()).trim().equals(""))){
      FCommon.showErrorMessage("Meg kell adnia, milyen időegységben\nszámlázza ezt a tételt!");cbTU.grabFocus();return false;}
    if(!tfPrice.IsOK){
      FCommon.showErrorMessage("A nettó egységárat nem megfelelő számformátumban adta meg!\n(pl: 9.50)");tfPrice.grabFocus();return false;}
    return true;
    }

  /**
   * Fill working data
   */
  private void FillData()
    {
    // Writes back only after isOk passes. A bad number in one of the four optional numeric fields
    // shows a message and returns without closing. Kozv, Gyujto, PerfDate and _ItemTypeID, and any
    // of those fields read before the bad one, stay changed on titel.
    if(!isOk()) return;
    titel.Kozv=cbKozv.isSelected();
    titel.Gyujto=tfGyuno.getString();
    titel.PerfDate=mfGyPerfDate.getValue();
    if (cbItemType.getValue()!=null) titel._ItemTypeID = cbItemType.getValue().byteValue(); else titel._ItemTypeID=null;
    try {
        if (tfDohanyar.getText().trim().length() != 0) {
            titel.Dohanyar = Double.valueOf(tfDohanyar.getText());
        } else titel.Dohanyar = null;
        if (tfVellenertek.getText().trim().length() != 0) {
            titel.Vellenertek = Double.valueOf(tfVellenertek.getText());
        } else titel.Vellenertek = null;
        if (tfVkozteher.getText().trim().length() != 0) {
            titel.Vkozteher = Double.valueOf(tfVkozteher.getText());
        } else titel.Vkozteher = null;
        if (tfVktg.getText().trim().length() != 0) {
            titel.Vktg = Double.valueOf(tfVktg.getText());
        } else titel.Vktg = null;
        if (tfEkaer.getText().trim().length() != 0) {
            titel.Ekaer = tfEkaer.getText().trim();
        } else titel.Ekaer = null;
        if (tfGPCExcise.getText().trim().length() != 0) {
            titel.GPCExcise = tfGPCExcise.Value;
        } else titel.GPCExcise = null;
        if (cbMarginSchema.getValue() != null) {
            titel.MarginSchemaIndicator = cbMarginSchema.getValue().byteValue();
        } else titel.MarginSchemaIndicator = null;
        titel.ProductFeeMust = cbProductFeeMust.isSelected();
        titel.Neta = cbNeta.isSelected();
        titel.DepositIndicator = cbDepositIndicator.isSelected();
    }catch(NumberFormatException e){
      JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A dohányár vagy árverési adatok mezőibe csak számot írhat. Pl: 12 vagy 12.43");return;}
    titel._Name=FCommon.replace(tfName.getText().trim());

    // The tax name, rate and Justify value are copied from FCommon.htTax for the chosen ID, so the
    // item holds them alongside the ID.
    titel._TaxID=cbAfa2.getValue().shortValue();
    titel.JustifyText=tfJustifyText.getText();
    titel.TaxJustif=FCommon.htTax.get(titel._TaxID).Justify;
    titel._TaxValue=FCommon.htTax.get(titel._TaxID).Afa;
          titel.TaxName=FCommon.htTax.get(titel._TaxID).Name;
    titel.Darab=tfCount.Value;
    titel.ME=(String)cbME.getSelectedItem();
    titel.Netto=tfPrice.Value;
    titel.Kedv=tfKedv.Value;
    titel.Note=FCommon.replace(tfNote.getText().trim());
    // Forces the net price negative for this name. Both 5000 and -5000 become -5000.
    if(titel._Name!=null && titel._Name.equals("Előlegszámla")){
      titel.Netto=Math.abs(titel.Netto)*(-1);
    }
    titel.Renting=cbRenting.isSelected();
    // Without renting, the interval is stored as 1 and the time unit as an empty string.
    if(titel.Renting){
      titel.Interval=tfInterval.Value;titel.TimeUnit=(String)cbTU.getSelectedItem();
    }else{
      titel.Interval=1D;titel.TimeUnit="";
      }
    // Replaces the item's catalogs with the list contents, including removals made in this dialog.
    titel.catalogs.clear();
    for(int i =0;i<modelCatalog.size();i++)titel.catalogs.add((FCatalog) modelCatalog.get(i));
    titel.ProductFee=productfee;
    titel.kt=kt;
    ModalResult=1;//tehát az Acceptet választotta
    dispose();
    }

    /**
     * Dispatches the popup and button commands by their action command. The transport and fuel
     * commands open their editor only when kt.tipus is 0 or one of that editor's own values.
     * Otherwise a message asks the user to clear the data first. Any exception outside TD clears
     * kt and replays the event once with its source set to null; the null source stops a second
     * replay.
     */
    @Override
  public void actionPerformed(ActionEvent e){
      String cmd=e.getActionCommand();try{ 
      if(cmd.equals("TD")){
          // With no fee yet, a new TermekDij is edited. An existing fee is first reloaded with
          // setDataFromDB. A new fee is kept only if the form ends with ModalResult, and
          // DeleteResult drops the fee.
          TermekDij td = productfee;if (td==null) td=new TermekDij();else td.setDataFromDB();
          ProductFeeForm pff= new ProductFeeForm(td);pff.setVisible(true); 
          
          if (ProductFeeForm.ModalResult) {
              if (productfee==null) productfee = td;
              btnTD.setForeground(Color.red);
          }
          if (ProductFeeForm.DeleteResult){productfee=null;btnTD.setForeground(btnCancel.getForeground());}
      }
      if(cmd.equals("NEWCATA")) {
          FCatalog c=new FCatalog();
          FCatalogDialog dialog=new FCatalogDialog(c);dialog.setVisible(true);
          // An _ID still at 0 means nothing was chosen. The first catalog added to an empty list
          // also fills an empty name from its _Descrip.
          if(c._ID!=0){
            modelCatalog.addElement(c);
            if(modelCatalog.size()==1 && tfName.getText().trim().length()==0)tfName.setText(c._Descrip);
          }
      }
      // A confirm result of 1 returns without removing anything. Otherwise every selected entry is
      // removed from the model.
      if(cmd.equals("DELCATA")) {int p=FCommon.showConfirmMessage("Biztosan eltávolítja a kijelölt elemeket?",0);if(p==1)return;
        for(Iterator<FCatalog> l=(listCatalog.getSelectedValuesList()).iterator();l.hasNext();)modelCatalog.removeElement(l.next());}
      
      if(cmd.equals("SHOWPOPUP"))pmKozl.show(lblOtherProdInfo, 40,12);
      if(cmd.equals("FKE")){
        // The land-vehicle editor accepts tipus 0, 1 or 5. The editor's result replaces kt's value
        // only when its ModalResult is set.
        if(kt.tipus!=1 && kt.tipus!=5 && kt.tipus!=0){
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Már másik term\u00e9k adatai vannak beállítva!\n" +
                "Ha változtatni szeretne ezen, kérjük el\u0151bb a 'Termék adatainak törlése'\ngommbal távolítsa el a termék adatait!");
          return;
          }
        C_foldikozl_tipus f = new C_foldikozl_tipus(kt.Val);f.setVisible(true);
        if(C_foldikozl_tipus.ModalResult) kt.setVal(C_foldikozl_tipus.Result);
      }
      if(cmd.equals("LKE")){
        // The air-vehicle editor accepts tipus 0, 2 or 7.
        if(kt.tipus!=2 && kt.tipus!=7 && kt.tipus!=0){
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Már másik term\u00e9k adatai vannak beállítva!\n" +
                "Ha változtatni szeretne ezen, kérjük el\u0151bb a 'Termék adatainak törlése'\ngommbal távolítsa el a termék adatait!");
          return;
          }
        C_legikozl_tipus f=new C_legikozl_tipus(kt.Val);f.setVisible(true);
        if(C_legikozl_tipus.ModalResult) kt.setVal(C_legikozl_tipus.Result);}
      if(cmd.equals("VKE")){
        // The water-vehicle editor accepts tipus 0, 3 or 6.
        if(kt.tipus!=3 && kt.tipus!=6 && kt.tipus!=0){
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Már másik term\u00e9k adatai vannak beállítva!\n" +
                "Ha változtatni szeretne ezen, kérjük el\u0151bb a 'Termék adatainak törlése'\ngommbal távolítsa el a termék adatait!");
          return;
          }
        C_vizikozl_tipus f = new C_vizikozl_tipus(kt.Val);f.setVisible(true);
        if(C_vizikozl_tipus.ModalResult) kt.setVal(C_vizikozl_tipus.Result);}
      if(cmd.equals("GAB")){
        // This editor accepts only tipus 0 or 8.
        if(kt.tipus!=8 && kt.tipus!=0){
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Már másik term\u00e9k adatai vannak beállítva!\n" +
                "Ha változtatni szeretne ezen, kérjük el\u0151bb a 'Termék adatainak törlése'\ngommbal távolítsa el a termék adatait!");
          return;
          }
        C_diesel_tipus f=new C_diesel_tipus(kt.Val);f.setVisible(true);
        if(C_diesel_tipus.ModalResult) kt.setVal(C_diesel_tipus.Result);}
      if(cmd.equals("AOL")){
        // This editor accepts only tipus 0 or 4.
        if(kt.tipus!=4 && kt.tipus!=0){
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Már másik term\u00e9k adatai vannak beállítva!\n" +
                "Ha változtatni szeretne ezen, kérjük el\u0151bb a 'Termék adatainak törlése'\ngommbal távolítsa el a termék adatait!");
          return;
          }
        C_asvanyolaj_tipus f=new C_asvanyolaj_tipus(kt.Val);f.setVisible(true);
        if(C_asvanyolaj_tipus.ModalResult) kt.setVal(C_asvanyolaj_tipus.Result);}
      if(cmd.equals("DKE")){kt.clear();}
      
      }catch(Exception ex){if(e.getSource()!=null && !cmd.equals("TD")) {kt.clear();e.setSource(null);this.actionPerformed(e);}}
      
  }
    /**
     * Rebuilds the static Justifies array from the Justifies table, sorted by text, with one FNote
     * per row whose mj is the Justify text. A read error shows FCommon.readError and logs the
     * exception; the array then keeps the rows read up to that point.
     */
    public void loadJustifies(){
        base.FNote n;Vector v=new Vector();
        String sql="select JID, Justify from "+FCommon.dbInfo+"Justifies order by Justify";
        ResultSet rs=Drv.Exec(sql);
        try{while(rs.next()){n=new base.FNote();n.mj=rs.getString("Justify");v.add(n);}rs.close();}catch(Exception e){FCommon.showErrorMessage(FCommon.readError);FCommon.addLog(e);}
        Justifies=v.toArray();
    }

  }
