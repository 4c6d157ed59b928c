/*
 * Shows a modal dialog where the user builds the list of extra clauses attached to an invoice,
 * each clause being one row of the OtherInfoDataDesc table. buildmenu loads every row into
 * infoById and into a popup menu. Picking an entry runs process, which asks for a value that suits
 * the clause ID; on success the InfoObject is wrapped in a Panel and stacked in pnl. Update
 * re-runs process on the selected panel, delete clears and removes selected panels, and Bezár
 * copies the panels' objects into the static Result before disposing. The static getString and
 * getObject turn an ID and a stored value into display text or a ZaradekokTipus setter call, so
 * callers can use saved clauses without opening the dialog.
 */
package forms.Invoices;

import base.FCommon;
import base.InfoObject;
import base.UI;

import components.MyButton;

import exp.ObjectFactory;
import exp.ZaradekokTipus;

import forms.FPaper;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import sql.Drv;

import utils.ActiveWindowHolder;

/**
 * Modal clause editor. It must be built first so the menu and infoById are loaded, then optionally
 * filled with setElements, then shown. Result is read after the dialog is disposed.
 */
public class InvoiceOtherData extends JDialog implements ActionListener
  {
  Color green=new Color(22,114,50);
  /**
   * Cache of clause descriptions keyed by ID. process edits these same instances, and Panels and
   * Result hold them too, so one clause ID maps to one shared object while the dialog lives.
   */
  Hashtable<Short,InfoObject> infoById=new Hashtable<Short,InfoObject>();
  JScrollPane scrollPane=new JScrollPane();
  JPopupMenu popupMenu;

  JPanel pnl = new JPanel();
  JPanel pnlButton = new JPanel();
  MyButton btnNew = new MyButton("Záradék hozzáadása");
  MyButton btnUpdate = new MyButton("Záradék módosítása");
  MyButton btnDelete = new MyButton("Záradék törlése");
  MyButton btnExit = new MyButton("Bezár");

  /**
   * Written only by the EXIT command, so closing the window any other way leaves the previous
   * contents in place.
   */
  public static Vector<InfoObject> Result;

  public InvoiceOtherData()
    {
    // APPLICATION_MODAL makes setVisible(true) block the caller until dispose, which is when
    // Result has been filled.
    super(ActiveWindowHolder.getActiveWindow(),"Számla kapcsolódó adatai",Dialog.ModalityType.APPLICATION_MODAL);
    init();
    }

  /**
   * Wires the four toolbar buttons to actionPerformed through their action commands and puts pnl
   * in the scroll pane. buildmenu runs last, so the database must be reachable at construction.
   */
  private void init()
    {
    scrollPane.getVerticalScrollBar().setUnitIncrement(10);
    setResizable(false);
    setLayout(new BorderLayout());
    FlowLayout fl=new FlowLayout(FlowLayout.LEFT);
    fl.setHgap(5);
    fl.setVgap(4);

    pnlButton=new JPanel(fl);
    pnlButton.add(btnNew);
    btnNew.setIcon(FCommon.propertiesIcon);
    btnNew.setActionCommand("NEW");
    btnNew.addActionListener(this);
    
    pnlButton.add(btnUpdate);
    btnUpdate.setIcon(FCommon.refreshIcon);
    btnUpdate.setActionCommand("UPDATE");
    btnUpdate.addActionListener(this);
    
    pnlButton.add(btnDelete);
    btnDelete.setIcon(FCommon.cancelIcon);
    btnDelete.setActionCommand("DELETE");
    btnDelete.addActionListener(this);


    pnlButton.add(btnExit);
    btnExit.setIcon(FCommon.exitIcon);
    btnExit.setActionCommand("EXIT");
    btnExit.addActionListener(this);



    scrollPane.getViewport().add(pnl);
    // A vertical BoxLayout stacks the Panels top to bottom in insertion order, which is the order
    // getElements later returns.
    pnl.setLayout(new BoxLayout(pnl,BoxLayout.Y_AXIS));
    add(pnlButton,BorderLayout.NORTH);
    add(scrollPane,BorderLayout.CENTER);
    buildmenu();
    }


  /**
   * Reads one description row by ID and attaches val as its value. If no row matches, a blank
   * InfoObject carrying only Value is returned. If several rows match, the last one wins. Query
   * errors are printed and whatever was filled so far is returned.
   */
  public static InfoObject getInfoRecord(int id,String val)
    {
    ResultSet rs=Drv.Exec("select ID, ShortInfo, LongInfo, Class, Type from "+FCommon.dbInfo+"OtherInfoDataDesc where ID="+id);
    InfoObject info=new InfoObject();
    try
      {
      while(rs.next())
        {
        info.ShortInfo=rs.getString("ShortInfo");
        info.LongInfo=rs.getString("LongInfo");
        info.Class=rs.getString("Class");
        info.Type=rs.getString("Type");
        info.ID=rs.getShort("ID");
        }

      rs.close();
      }
    catch(Exception e){e.printStackTrace();}
    info.Value=val;
    return info;
    }

  /**
   * Creates one menu item per description row in ID order, labelled "ID) ShortInfo". Its action
   * command "MENU"+ID is parsed back in actionPerformed. It also fills infoById.
   */
  private void buildmenu()
    {
    ResultSet rs=Drv.Exec("select ID, ShortInfo, LongInfo, Class, Type from " +FCommon.dbInfo+"OtherInfoDataDesc order by ID");
    InfoObject n;
    popupMenu=new JPopupMenu();
    try
      {
      while(rs.next())
        {
        n=new InfoObject();
        n.ShortInfo=rs.getString("ShortInfo");
        n.LongInfo=rs.getString("LongInfo");
        n.Class=rs.getString("Class");
        n.Type=rs.getString("Type");
        n.ID=rs.getShort("ID");
        infoById.put(n.ID,n);

        JMenuItem mi=new JMenuItem(n.ID+") "+n.ShortInfo);
        // Only rows with ID up to 2 stay selectable; the rest are listed but greyed out.
        if(n.ID>2)mi.setEnabled(false);
        popupMenu.add(mi);
        mi.setFont(UI.MenuFont);
        mi.addActionListener(this);
        mi.setActionCommand("MENU"+n.ID);
        }
      rs.close();
      }
    catch(Exception e){e.printStackTrace();}
    }

  /**
   * Returns the first selected panel from the top, or null if none. Clicks toggle selection, so
   * several panels can be selected at once.
   */
  private Panel getSelectedPnl()
    {
    Panel p;
    for(int i=0;i<pnl.getComponentCount();i++)
      {
      p=(Panel)pnl.getComponent(i);
      if(p.Selected)return p;
      }
    return null;
    }

  /**
   * Lets the menu handler refuse a clause ID that already has a panel, keeping each clause at most
   * once.
   */
  private boolean exists(int id)
    {
    Panel p;
    int c=pnl.getComponentCount();
    for(int i=c-1;i>=0;i--)
      {
      p=(Panel)pnl.getComponent(i);
      if(p.io.ID==id)return true;
      }
    return false;
    }

  /**
   * Collects the panels' InfoObjects in display order; these are the shared instances, not copies.
   */
  private Vector<InfoObject> getElements()
    {
    Vector<InfoObject> elements=new Vector<InfoObject>();
    int c=pnl.getComponentCount();
    Panel p;
    for(int i=0;i<c;i++)
      {
      p=(Panel)pnl.getComponent(i);
      elements.add(p.io);
      }
    return elements;
    }



  /**
   * For clause 5 the stored Value is an index into this array. For example, choosing the second
   * entry stores "1", and getString("1") maps it back to that text.
   */
  private static String[] kulonb_szer_szab_combo=
    {"Különbözet szerinti szabályozás - UTAZÁSI IRODÁK",
     "Különbözet szerinti szabályozás - HASZNÁLT CIKKEK",
     "Különbözet szerinti szabályozás - MŰALKOTÁSOK",
     "Különbözet szerinti szabályozás - GYŰJTEMÉNYDARABOK és RÉGISÉGEK"};

  /**
   * Indexed directly by clause ID, entries 0 to 22, so the text for ID 3 sits at position 3. IDs
   * that have a blank entry here get an empty display text in process and getString.
   */
  private static String[] bitTexts=
    {"", "Pénzforgalmi elszámolás","Önszámlázás","Fordított adózás",
     "A termék értékesítése, szolgáltatás nyújtása mentes az adó alól",
     "","","","","","","",
     "Népegészségügyi termékadó kötelezettség","","",
     "Adóraktár engedélyesének jövedéki termék értékesítése","","","","",
     "A jövedéki engedélyes kereskedő - a vevő kérésére - feltünteti a következő záradékot: Továbbértékesítés esetén a jövedéki termék származásának igazolására nem alkalmas.",
     "Továbbértékesítés esetén a jövedéki termék származásának igazolására nem alkalmas.",
     "Importáló a jövedéki termék értékesítésekor. Importáló a számlán köteles feltüntetni a jövedéki termék vámtarifaszámát!"};

  /**
   * No bounds check; i must be 0 to 3 or an ArrayIndexOutOfBoundsException is thrown.
   */
  private static String getkulonb_szer_szab(final int i)
    {
    return kulonb_szer_szab_combo[i];
    }

  /**
   * Exact string match; returns -1 when the text is not one of the four entries.
   */
  private static int getkulonb_szer_szab_index(String value)
    {
    for(int i=0;i<kulonb_szer_szab_combo.length;i++)
      {
      if(kulonb_szer_szab_combo[i].equals(value))return i;
      }
    return -1;
    }

  /**
   * This and the formatters below it share one pattern: null or empty input gives "", otherwise
   * the value is embedded in a fixed sentence, with amounts followed by "Ft".
   */
  private static String getahk(String value)
    {
    if(value!=null&&value.length()>0)return "AHK szám: "+value;
    else return "";
    }

  private static String gettermekdij_szlas_atvallalas(String value)
    {
    if(value!=null&&value.length()>0)return "Az egyéb kőolajtermék vevője nem termékdíj-kötelezett, a bruttó árból "+value+" Ft termékdíj átvállalásra került.";
    else return "";
    }
  private static String getreklam_papir(String value)
    {
    if(value!=null&&value.length()>0)return "a reklámhordozó papír termékdíj összege a bruttó árból: "+value+" Ft";
    else return "";
    }
  private static String getcsomagk_jovedeki_ado(String value)
    {
    if(value!=null&&value.length()>0)return "a jövedéki terméket belföldön terhelő adó: "+value+" Ft";
    else return "";
    }
  private static String geteng_import_ado(String value)
    {
    if(value!=null&&value.length()>0)return "adóraktár engedélyese/importáló/bejegyzett kereskedő/jövedéki engedélyes kereskedő által megfizetett, vételárban felszámított adó értéke: "+value+" Ft";
    else return "";
    }
  private static String getenergia_ado(String value)
    {
    if(value!=null&&value.length()>0)return "energia adó "+value+" Ft";
    else return "";
    }
  private static String getbetet_dij(String value)
    {
    if(value!=null&&value.length()>0)return "A betétdíj összege: "+value+" Ft";
    else return "";
    }
  private static String getrezsicsokkentes(String value)
    {
    if(value!=null&&value.length()>0)return "A rezsicsökkentés eredményeként jelentkező megtakarítás összege: "+value+" Ft";
    else return "";
    }


  /**
   * These formatters hand non-empty values to the matching C_ type's getValueRepresentation,
   * keeping the text format with the sub-dialog that produced the value.
   */
  private static String gettermekdij_szerzes_atvallalas(String value)
    {
    if(value!=null&&value.length()>0)return C_termekdij_szerzes_atvallalas_tipus.getValueRepresentation(value);
    else return "";
    }

  private static String getcsomszer_forg_hoz(String value)
    {
    if(value!=null&&value.length()>0)return C_csomszer_forg_hoz_tipus.getValueRepresentation(value);
    else return "";
    }

  private static String getgazolaj_beszerz(String value)
    {
    if(value!=null&&value.length()>0)return C_gazolaj_beszerz_tipus.getValueRepresentation(value);
    else return "";
    }

  private static String getjov_eng_keresk_jov_ert(String value)
    {
    if(value!=null&&value.length()>0)return C_jov_eng_keresk_jov_ert_tipus.getValueRepresentation(value);
    else return "";
    }
  private static String getbeszallokartya(String value)
    {
    if(value!=null&&value.length()>0)return C_beszallokartya_tipus.getValueRepresentation(value);
    else return "";
    }

  private static String getvissz_igeny(String value)
    {
    if(value!=null&&value.length()>0)return C_visszigeny_tipus.getValueRepresentation(value);
    else return "";
    }


  /**
   * Copies one clause into the export object. Flag clauses set true whatever the value; amount
   * clauses parse value as a double; coded clauses go through the C_ type's getObject. Example: id
   * 11 with "1500.5" calls setEnergiaAdo(ObjectFactory.getSzam(1500.5)). value must be a String
   * wherever it is parsed, and parse errors propagate to the caller. IDs outside 1 to 25 change
   * nothing.
   */
  public static void getObject(int id, Object value, ZaradekokTipus zt) throws Exception
    {
    if(id==1)zt.setPenzforgelsz(true);
    if(id==2)zt.setOnszamla(true);
    if(id==3)zt.setFordAdo(true);
    if(id==4)zt.setAdomentHiv(true);
    // The stored index string becomes a BigInteger, so "2" sends 2 for the third regulation type.
    if(id==5)zt.setKulonbSzerSzab(BigInteger.valueOf(Integer.parseInt((String)value)));
    if(id==6)zt.setTermekdijSzlasAtvallalas(ObjectFactory.getSzam(Double.parseDouble(((String)value))));
    if(id==7)zt.setTermekdijSzerzesAtvallalas(C_termekdij_szerzes_atvallalas_tipus.getObject((String)value));
    if(id==8)zt.setVisszIgeny(C_visszigeny_tipus.getObject((String)value));
    if(id==9)zt.setCsomszerForgHoz(C_csomszer_forg_hoz_tipus.getObject((String)value));
    if(id==10)zt.setReklamPapir(ObjectFactory.getSzam(Double.parseDouble(((String)value))));
    if(id==11)zt.setEnergiaAdo(ObjectFactory.getSzam(Double.parseDouble(((String)value))));
    if(id==12)zt.setNeta(true);
    // The AHK number is the only valued clause skipped when value is null.
    if(id==13&&value!=null)zt.setAhk(((String)value));
    if(id==14)zt.setCsomagkJovedekiAdo(ObjectFactory.getSzam(Double.parseDouble(((String)value))));
    if(id==15)zt.setJovedekiVamtarifa(true);
    if(id==16)zt.setEngImportAdo(ObjectFactory.getSzam(Double.parseDouble((String)value)));
    if(id==17)zt.setGazolajBeszerz(C_gazolaj_beszerz_tipus.getObject((String)value));
    if(id==18)zt.setJovEngKer(true);
    if(id==19)zt.setJovEngKereskJovErt(C_jov_eng_keresk_jov_ert_tipus.getObject((String)value));
    if(id==20)zt.setJovEngKereskSzla(true);
    if(id==21)zt.setNemJovEngKereskSzla(true);
    if(id==22)zt.setImportVamtarifa(true);
    if(id==23)zt.setBetetDij(ObjectFactory.getSzam(Double.parseDouble(((String)value))));
    if(id==24)zt.setRezsicsokkentes(ObjectFactory.getSzam(Double.parseDouble(((String)value))));
    if(id==25)zt.setBeszallokartya(C_beszallokartya_tipus.getObject((String)value));
    }



  /**
   * Builds the display text for a clause. ID 5 accepts either an Integer index or its String form.
   * Valued clauses use their formatter, and every other ID falls back to its fixed bitTexts entry.
   */
  public static String getString(int id,Object value)
    {
    if(id==5)//különb. szerinti szab.
      {
      if(value instanceof String)value=Integer.parseInt((String)value);
      return getkulonb_szer_szab((Integer)value);
      }
    if(id==13)//ahk szám
      {
      return getahk((String)value);
      }
    if(id==6)//Termékdíj átvállalás
      {
      return gettermekdij_szlas_atvallalas((String)value);
      }
    if(id==8)//Vissz. igényléssel
      {
      return getvissz_igeny((String)value);
      }
    if(id==10)//Reklámpapír
      {
      return getreklam_papir((String)value);
      }
    if(id==11)//Energiaadó
      {
      return getenergia_ado((String)value);
      }
    if(id==14)//Csomagolt jövedéki adó
      {
      return getcsomagk_jovedeki_ado((String)value);
      }
    if(id==16)//eng importadó
      {
      return geteng_import_ado((String)value);
      }
    if(id==7)//Termékdíj szerzés átvállalás
      {
      return gettermekdij_szerzes_atvallalas((String)value);
      }
    if(id==9)//Csomagolószer forgalomba hozatal
      {
      return getcsomszer_forg_hoz((String)value);
      }
    if(id==17)//Gázolaj beszerzés
      {
      return getgazolaj_beszerz((String)value);
      }
    if(id==19)//Jövedéki engedélyes kereskedő által beszerzett jövedéki termékre eső jövedéki adó értéke:
      {
      return getjov_eng_keresk_jov_ert((String)value);
      }
    if(id==23)return getbetet_dij((String)value);//Betétdíj
    if(id==24)return getrezsicsokkentes((String)value);//Rezsicsökkentés
    if(id==25)return getbeszallokartya((String)value);//Beszállókártya
    String ValueText=bitTexts[id];
    // Only matters for a null array entry; blank entries are returned as they are.
    if(ValueText==null)ValueText="Igen";
    return ValueText;
    }



  /**
   * Only clause 5 has a list index; every other ID reports -1.
   */
  public int getIndex(int id, String value)
    {
    if(id==5)return getkulonb_szer_szab_index(value);
    return -1;
    }

  // wraps text at word boundaries so that lines stay within maxLength characters
  private static String split(String text,int maxLength)
    {
    // Greedy wrap, for example maxLength 10 on "aaa bbbb cc dd": "aaa bbbb" uses 8, adding cc
    // would make 11, so the result is "aaa bbbb\ncc dd". The lineLength!=0 test puts an over-long
    // word on its own line without breaking it.
    String[] words=text.split(" ");
    int lineLength=0;
    text="";
    for(int i=0;i<words.length;i++)
      {
      if(lineLength+words[i].length()+1>maxLength&&lineLength!=0)
        {
        text+="\n";
        lineLength=0;
        }
      if(lineLength!=0)
        {
        text+=" ";
        lineLength++;
        }
      text+=words[i];
      lineLength+=words[i].length();
      }
    return text;
    }
  


  /**
   * Asks for a value suited to the clause ID and writes Value and ValueText into io in place.
   * Returns true only if a value was accepted. The branches are separate ifs rather than else-ifs,
   * so an ID matching several conditions goes through each. Cancelling leaves io unchanged.
   */
  public static boolean process(InfoObject io)
    {
    boolean success=false;
    // Flag clauses need no input: Value is "1" and the text is the fixed bitTexts entry.
    if(io.Type.equals("bit"))
      {
      io.ValueText=bitTexts[io.ID];
      if(io.ValueText==null) io.ValueText="Igen";
      io.Value="1";
      success=true;
      }
    if(io.ID==5)
      {
      // The selection-list form of showInputDialog returns the chosen array element, or null on
      // cancel. The current ValueText preselects the earlier choice.
      Object s=JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),io.LongInfo,io.ShortInfo,JOptionPane.QUESTION_MESSAGE,null,kulonb_szer_szab_combo,io.ValueText);
      if(s!=null)
        {
        io.Value=getkulonb_szer_szab_index((String)s)+"";
        io.ValueText=(String)s;
        success=true;
        }
      }
    if(io.ID==13)//ahk szám
      {
      // Free-text prompt pre-filled with the current value, with the long description wrapped at
      // 60 characters.
      Object s=JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),split(io.LongInfo,60),io.Value);
      if(s!=null)
        {
        io.Value=(String)s;
        io.ValueText=getString(io.ID,s);
        success=true;
        }
      else return false;

      }
    if(io.ID==6||io.ID==10||io.ID==11||io.ID==14||io.ID==16||io.ID==23||io.ID==24)//Termékdíj szla, Reklámpapír, Energiaadó, Csomagolt jövedéki adó, eng importadó, Betétdíj, Rezsicsökkentés
      {
      Object s=JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),split(io.LongInfo,60),io.Value);
      if(s==null)return false;
      // A decimal comma is accepted, so "12,5" is stored as "12.5". That normalised form is what
      // getObject later passes to Double.parseDouble.
      String g=((String)s).replaceAll(",",".");
      try
        {
        Double.parseDouble(g);
        io.Value=g;
        io.ValueText=getString(io.ID,g);
        success=true;
        }
      catch(Exception ex){JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A számot nem megfelelő formátumban adta meg!");}
      }
    if(io.ID==8)
      {
      // Each sub-dialog opens with the current value. Once setVisible returns, the outcome is read
      // from the class's static ModalResult flag and value field; this clause reads Value, the
      // others read Result.
      C_visszigeny_tipus dialog=new C_visszigeny_tipus(io.Value);
      dialog.setVisible(true);
      if(C_visszigeny_tipus.ModalResult)
        {
        success=true;
        io.Value=C_visszigeny_tipus.Value;
        io.ValueText=getString(io.ID,io.Value);
        }
      }
    if(io.ID==7)
      {
      C_termekdij_szerzes_atvallalas_tipus dialog=new C_termekdij_szerzes_atvallalas_tipus(io.Value);
      dialog.setVisible(true);
      if(C_termekdij_szerzes_atvallalas_tipus.ModalResult)
        {
        success=true;
        io.Value=C_termekdij_szerzes_atvallalas_tipus.Result;
        io.ValueText=getString(io.ID,io.Value);
        }
      }
    if(io.ID==17)
      {
      C_gazolaj_beszerz_tipus dialog=new C_gazolaj_beszerz_tipus(io.Value);
      dialog.setVisible(true);
      if(C_gazolaj_beszerz_tipus.ModalResult)
        {
        success=true;
        io.Value=C_gazolaj_beszerz_tipus.Result;
        io.ValueText=getString(io.ID,io.Value);
        }
      }
    if(io.ID==19)
      {
      C_jov_eng_keresk_jov_ert_tipus dialog=new C_jov_eng_keresk_jov_ert_tipus(io.Value);
      dialog.setVisible(true);
      if(C_jov_eng_keresk_jov_ert_tipus.ModalResult)
        {
        success=true;
        io.Value=C_jov_eng_keresk_jov_ert_tipus.Result;
        io.ValueText=getString(io.ID,io.Value);
        }
      }
    if(io.ID==25)
      {
      C_beszallokartya_tipus dialog=new C_beszallokartya_tipus(io.Value);
      dialog.setVisible(true);
      if(C_beszallokartya_tipus.ModalResult)
        {
        success=true;
        io.Value=C_beszallokartya_tipus.Result;
        io.ValueText=getString(io.ID,io.Value);
        }
      }
    if(io.ID==9)
      {
      C_csomszer_forg_hoz_tipus dialog=new C_csomszer_forg_hoz_tipus(io.Value);
      dialog.setVisible(true);
      if(C_csomszer_forg_hoz_tipus.ModalResult)
        {
        success=true;
        io.Value=C_csomszer_forg_hoz_tipus.Result;
        io.ValueText=getString(io.ID,io.Value);
        }
      }
    return success;
    }







  /**
   * Dispatches toolbar and menu commands. Any exception in a handler is swallowed by the empty
   * catch at the end.
   */
  @Override public void actionPerformed(ActionEvent e)
    {
    String cmd=e.getActionCommand();
    try
      {
      if(cmd.startsWith("MENU"))
        {
        // Strips the prefix, so "MENU13" yields ID 13, which is then looked up in infoById.
        String m=cmd.replaceAll("MENU","");
        if(!exists(Short.parseShort(m)))
          {
          InfoObject io=infoById.get(Short.parseShort(m));
          if(io!=null)
            {
            boolean add=process(io);
            if(add)
              {
              // The Panel is created only after process succeeds, so a cancelled or invalid entry
              // never appears in the list.
              Panel p=new Panel(io);
              pnl.add(p);
              pnl.repaint();
              }
            }
          }
        }

      if(cmd.equals("NEW"))
        {
        // Shows the clause menu just inside the top-left corner of the Add button.
        popupMenu.show(btnNew,5,5);
        }
      if(cmd.equals("UPDATE"))
        {
        // Edits only the first selected panel. Its InfoObject is changed in place, so a repaint is
        // enough to show the new ValueText.
        Panel p=getSelectedPnl();
        boolean ok=process(p.io);
        if(ok)pnl.repaint();
        }
      if(cmd.equals("DELETE"))
        {
        Panel p;
        if(FCommon.showConfirmMessage("Valóban törölni akarja a kiválasztott számlát?",JOptionPane.YES_OPTION)==JOptionPane.YES_OPTION)
          {
          int c=pnl.getComponentCount();
          // Walks from the end so that removing a panel does not shift the indices still to be
          // visited. Every selected panel is removed.
          for(int i=c-1;i>=0;i--)
            {
            p=(Panel)pnl.getComponent(i);
            if(p.Selected)
              {
              // The InfoObject stays cached in infoById, so its value is cleared here; adding the
              // clause again later starts empty.
              p.io.pnl=null;
              p.io.Value=null;
              p.io.ValueText=null;
              pnl.remove(p);
              }
            }
          pnl.repaint();
          pnl.revalidate();

          }
        }
      if(cmd.equals("EXIT"))
        {
        // Publishes the clauses in display order before closing.
        Result=getElements();
        dispose();
        }
      }
    catch(Exception e1){}
    }


  /**
   * One clause row. It draws its own text and sizes itself to fit it, and clicking toggles its
   * selection outline.
   */
  public class Panel extends JPanel
    {
    InfoObject io;
    /**
     * Starting height, replaced after the first paint by the measured text height.
     */
    int height=10;
    boolean Selected=false;
    int width;

    public Panel(final InfoObject io)
      {
      // Width is fixed from the dialog's width at creation, minus 30 for the scroll bar and
      // margins.
      this.width=InvoiceOtherData.this.getWidth()-30;
      this.io=io;
      // Back-reference from the clause object to the panel showing it; the delete handler sets it
      // to null again.
      io.pnl=this;
      setBorder(BorderFactory.createLineBorder(Color.lightGray));
      setSize(new Dimension(5,5));
      addMouseListener(new MouseAdapter()
        {
        @Override public void mouseClicked(MouseEvent e)
          {
          // A single click flips the selection; clicks on other panels do not clear it.
          if(e.getClickCount()==1)
            {
            Selected=!Selected;
            repaint();
            }
          }
        @Override public void mousePressed(MouseEvent e)
          {
          }
        });
      }
    /**
     * All four size getters report the same fixed size, so BoxLayout cannot stretch or squeeze the
     * row.
     */
    public Dimension getPreferredSize(){return new Dimension(width,height);}
    public Dimension getSize(){return new Dimension(width,height);}
    public Dimension getMinimumSize(){return new Dimension(width,height);}
    public Dimension getMaximumSize(){return new Dimension(width,height);}



    /**
     * Paints the long description in black, then the value text in red if it is not blank, adding
     * the amount each paintPart call returns to h. Example: 30 for the description and 15 for the
     * value give h = 10+30+15+10 = 65.
     */
    public void paint(Graphics g)
      {
      super.paint(g);
      Graphics2D g2 = (Graphics2D)g;

      int h=10;
      g.setColor(Color.black);

      h+=FPaper.paintPart(g2,5,h,width-10,io.LongInfo,(byte)0,false,true);
      if(io.ValueText!=null&&io.ValueText.trim().length()>0)
        {
        g.setColor(Color.red);

        h+=FPaper.paintPart(g2,5,h,width-10,io.ValueText,(byte)0,false,true);
        g.setColor(Color.black);
        }
      h+=10;

      // The selection outline is a double blue rectangle fitted to the measured height h.
      if(Selected)
        {
        Stroke s=g2.getStroke();
        g2.setStroke(new BasicStroke(2));
        g.setColor(Color.blue);
        g.drawRect(0,0,width-2,h-2);
        g.drawRect(1,1,width-3,h-3);
        g2.setStroke(s);
        }
      // resize the panel to fit the painted text
      if(height!=h)
        {
        // Changing the size in paint triggers revalidate and another layout pass. Comparing with
        // the stored height first means this happens only when the text height changes, not on
        // every repaint.
        setSize(new Dimension(width,h));
        setPreferredSize(new Dimension(width,h));
        setMaximumSize  (new Dimension(width,h));
        setMinimumSize  (new Dimension(width,h));
        revalidate();
        }
      height=h;
      }
    }//panel

  /**
   * Rebuilds the list from saved clauses: each ID is matched to its cached description, its value
   * is copied in and ValueText is recomputed with getString. Call it after construction so
   * infoById is filled. Every ID must exist in the description table, because a missing one gives
   * a null io here. Null input does nothing.
   */
  public void setElements(Vector<InfoObject> vInfoOnbjects)
    {
    if(vInfoOnbjects==null)return;
    else
    {
      for(int i=0;i<vInfoOnbjects.size();i++)
        {
        InfoObject s=vInfoOnbjects.get(i);
        InfoObject io=infoById.get(s.ID);
        io.Value=s.Value;
        io.ValueText=getString(s.ID,s.Value);
        Panel p=new Panel(io);
        pnl.add(p);
        pnl.repaint();
        }
      }
    }
  }
