/*
 * Shows a modal dialog that edits one record: an invoice number and date, a party's name, address
 * parts and tax number, plus a list of item strings edited through C_vissz_igenytetel_tipus. On a
 * successful save the fields are joined with '@' into the static Value, with the items joined by
 * '×' as field 14, and ModalResult is set to true. The constructor parses that same format back
 * into the fields. The static getObject and getValueRepresentation read the format too, turning it
 * into a VisszIgenyTipus with a CimTipus address or into display text. Value and ModalResult are
 * static, so callers read them right after setVisible returns, before another instance resets
 * them.
 */
package forms.Invoices;

import base.FCommon;
import base.FName;
import base.center;

import components.AutoComplete;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import exp.CimTipus;
import exp.VisszIgenyTipus;

import forms.FNewConto;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.xml.datatype.DatatypeFactory;

import utils.ActiveWindowHolder;
import utils.JDate;

public class C_visszigeny_tipus extends JDialog implements ActionListener {
    
    MyButton btnNew=new MyButton("Új");
    MyButton btnEdit=new MyButton("Módosít");
    MyButton btnDelete=new MyButton("Töröl");
    MyButton btnExit=new MyButton("Bezár");
    MyButton btnSave=new MyButton("Mentés");
    
    JPanel pnlButton=new JPanel();
    JPanel pnl=new JPanel();
    
    JLabel lblSzlaszam=new JLabel("Kötelezett számla száma *");
    JLabel lblSzlakelte=new JLabel("Kötelezett számla kelte *");
    JLabel lblKotelezettNeve=new JLabel("Kötelezett neve *");
    JLabel lblKotelezettIrsz=new JLabel("Köt. irányítószám *");
    JLabel lblKotelezettVaros=new JLabel("Köt. település *");
    JLabel lblKotelezettKerulet=new JLabel("Köt. kerület");
    JLabel lblKotelezettKozteruletNeve=new JLabel("Köt. közterület neve *");
    JLabel lblKotelezettKozteruletJellege=new JLabel("Köt. közterület jellege");
    JLabel lblKotelezettHazszam=new JLabel("Köt. házszám");
    JLabel lblKotelezettEpulet=new JLabel("Köt. épület");
    JLabel lblKotelezettLepcsohaz=new JLabel("Köt. lépcsőház");
    JLabel lblKotelezettSzint=new JLabel("Köt. szint");
    JLabel lblKotelezettAjto=new JLabel("Köt. ajtó");
    JLabel lblKotelezettAdoszam=new JLabel("Kötelezett adószáma *");
    JLabel lblLista=new JLabel("Visszaigénylés tételei *");
    
    JTextField tfSzlaszam=new JTextField();
    JMaskField tfSzlakelte;
    JTextField tfKotelezettNeve=new JTextField();
    JTextField tfKotelezettIrsz=new JTextField();
    JTextField tfKotelezettVaros=new JTextField();
    JTextField tfKotelezettKerulet=new JTextField();
    JTextField tfKotelezettKozteruletNeve=new JTextField();
    AutoComplete tfKotelezettKozteruletJellege=new AutoComplete(
    "select KTJID as ID, KTJName as Name from "+FCommon.dbInfo+"ktj "+
    " order by Name", 
    "insert "+FCommon.dbInfo+"ktj (KTJID, KTJName) values (?, ?)", "", null);
    JTextField tfKotelezettHazszam=new JTextField();
    JTextField tfKotelezettEpulet=new JTextField();
    JTextField tfKotelezettLepcsohaz=new JTextField();
    JTextField tfKotelezettSzint=new JTextField();
    JTextField tfKotelezettAjto=new JTextField();
    JTextField tfKotelezettAdoszam=new JTextField();
    /**
     * Raw item strings, kept index-aligned with model, which holds their display text; every add,
     * set and remove below touches both at the same index.
     */
    Vector<String> vec=new Vector<String>();
    /**
     * Only a successful SAVE assigns this; EXIT and failed saves leave whatever an earlier dialog
     * stored.
     */
    public static String Value;
    JScrollPane sp=new JScrollPane();
    DefaultListModel<String> model=new DefaultListModel<String>();
    JList<String> lista=new JList<String>(model);
    /**
     * Reset to false by every constructor and set true only on a successful SAVE, so it reflects
     * the most recently opened dialog.
     */
    public static boolean ModalResult=false;
    
    public C_visszigeny_tipus(String data) {
        super(ActiveWindowHolder.getActiveWindow(), "Termékdíj-feltüntetési kötelezettség szerződéssel történő átvállalás esetén", 
                Dialog.ModalityType.APPLICATION_MODAL);
        // initgui must run before the fields are filled, because tfSzlakelte is only created
        // inside it and setValue would fail on a null field otherwise.
        initgui();
        ModalResult=false;
        // A null or empty string opens a blank form; a non-empty one must split into at least 15
        // '@' fields or the indexing below throws out of the constructor.
        if (data!=null && data.length()>0) {
            String g[]=data.split("@");
            tfSzlaszam.setText(g[0]);
            // The date is stored as a short; if it does not parse, the exception is swallowed and
            // the date field stays empty while the other fields still load.
            try {tfSzlakelte.setValue(Short.parseShort(g[1]));} catch (Exception ex){}
            tfKotelezettNeve.setText(g[2]);
            tfKotelezettIrsz.setText(g[3]);
            tfKotelezettVaros.setText(g[4]);
            tfKotelezettKerulet.setText(g[5]);
            tfKotelezettKozteruletNeve.setText(g[6]);
            tfKotelezettKozteruletJellege.setString(g[7]);
            tfKotelezettHazszam.setText(g[8]);
            tfKotelezettEpulet.setText(g[9]);
            tfKotelezettLepcsohaz.setText(g[10]);
            tfKotelezettSzint.setText(g[11]);
            tfKotelezettAjto.setText(g[12]);
            tfKotelezettAdoszam.setText(g[13]);
            // String.split drops trailing empty strings, so the '×' that SAVE appends after the
            // last item adds no blank entry: "A×B×" gives ["A","B"].
            String r[]=g[14].split("×");
            for (int i=0; i<r.length; i++) {
               vec.add(r[i]);
               // The list shows each item's display text from C_vissz_igenytetel_tipus, while vec
               // keeps the raw string for later editing and saving.
               model.addElement(C_vissz_igenytetel_tipus.getValueRepresentation(r[i]));
            }
        }            
    }
    
    private void initgui() {
        lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sp.getViewport().add(lista);
        // The dialog gets a fixed 345 by 460 size from center.Exec over the main desktop pane's
        // bounds, and setResizable(false) below keeps it that size for the absolute layout.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 345, 460));
        setLayout(new BorderLayout());
        FlowLayout fl=new FlowLayout(FlowLayout.LEFT);
        fl.setHgap(5);
        fl.setVgap(4);
        pnlButton.setLayout(fl);
        pnlButton.add(btnNew);
        pnlButton.add(btnEdit);
        pnlButton.add(btnDelete);
        pnlButton.add(btnSave);
        pnlButton.add(btnExit);
        btnNew.setIcon(FCommon.addIcon);
        btnNew.addActionListener(this);
        btnNew.setActionCommand("NEW");
        btnEdit.setIcon(FCommon.refreshIcon);
        btnEdit.addActionListener(this);
        btnEdit.setActionCommand("UPDATE");
        btnDelete.setIcon(FCommon.cancelIcon);
        btnDelete.addActionListener(this);
        btnDelete.setActionCommand("DELETE");
        btnSave.setIcon(FCommon.saveIcon);
        btnSave.addActionListener(this);
        btnSave.setActionCommand("SAVE");
        btnExit.setIcon(FCommon.exitIcon);
        btnExit.addActionListener(this);
        btnExit.setActionCommand("EXIT");
        add(pnlButton, BorderLayout.NORTH);
        add(pnl, BorderLayout.CENTER);
        // A null layout means every component in pnl is placed only by the setBounds calls below.
        pnl.setLayout(null);
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        // The macro maps '#' to a digit, so the mask accepts eight digits in a dotted
        // year.month.day shape.
        tfSzlakelte=new JMaskField("####.##.##.", macros);        
        lblLista.setBounds(15, 5, 140, 14);
        sp.setBounds(15, 25, 315, 60);
        
        // The list's scroll pane ends at y=85 (25 plus its height 60), so every form row is pushed
        // down by 86 to sit beneath it.
        int offset=86;
        
        lblSzlaszam.setBounds(15, 15+offset, 148, 14);
        lblSzlakelte.setBounds(15, 36+offset, 148, 14);
        lblKotelezettNeve.setBounds(15, 57+offset, 130, 14);
        lblKotelezettIrsz.setBounds(15, 78+offset, 130, 14);
        lblKotelezettVaros.setBounds(15, 99+offset, 130, 14);
        lblKotelezettKerulet.setBounds(15, 120+offset, 130, 14);
        lblKotelezettKozteruletNeve.setBounds(15, 141+offset, 130, 14);
        lblKotelezettKozteruletJellege.setBounds(15, 162+offset, 130, 14);
        lblKotelezettHazszam.setBounds(15, 183+offset, 130, 14);
        lblKotelezettEpulet.setBounds(15, 204+offset, 130, 14);
        lblKotelezettLepcsohaz.setBounds(15, 225+offset, 130, 14);
        lblKotelezettSzint.setBounds(15, 246+offset, 130, 14);
        lblKotelezettAjto.setBounds(15, 267+offset, 130, 14);
        lblKotelezettAdoszam.setBounds(15, 289+offset, 130, 14);
        
        tfSzlaszam.setBounds(165, 11+offset, 165, 19);
        tfSzlakelte.setBounds(165, 32+offset, 165, 19);
        tfKotelezettNeve.setBounds(165, 53+offset, 165, 19);
        tfKotelezettIrsz.setBounds(165, 74+offset, 165, 19);
        tfKotelezettVaros.setBounds(165, 95+offset, 165, 19);
        tfKotelezettKerulet.setBounds(165, 116+offset, 165, 19);
        tfKotelezettKozteruletNeve.setBounds(165, 137+offset, 165, 19);
        tfKotelezettKozteruletJellege.setBounds(165, 158+offset, 165, 19);
        tfKotelezettHazszam.setBounds(165, 179+offset, 165, 19);
        tfKotelezettEpulet.setBounds(165, 200+offset, 165, 19);
        tfKotelezettLepcsohaz.setBounds(165, 221+offset, 165, 19);
        tfKotelezettSzint.setBounds(165, 242+offset, 165, 19);
        tfKotelezettAjto.setBounds(165, 263+offset, 165, 19);
        tfKotelezettAdoszam.setBounds(165, 284+offset, 165, 19);
        
        pnl.add(sp);
        pnl.add(lblLista);
        pnl.add(tfSzlaszam);
        pnl.add(tfSzlakelte);
        pnl.add(tfKotelezettNeve);
        pnl.add(tfKotelezettIrsz);
        pnl.add(tfKotelezettVaros);
        pnl.add(tfKotelezettKerulet);
        pnl.add(tfKotelezettKozteruletNeve);
        pnl.add(tfKotelezettKozteruletJellege);
        pnl.add(tfKotelezettHazszam);
        pnl.add(tfKotelezettEpulet);
        pnl.add(tfKotelezettLepcsohaz);
        pnl.add(tfKotelezettSzint);
        pnl.add(tfKotelezettAjto);
        pnl.add(tfKotelezettAdoszam);
        
        pnl.add(lblSzlaszam);
        pnl.add(lblSzlakelte);
        pnl.add(lblKotelezettNeve);
        pnl.add(lblKotelezettIrsz);
        pnl.add(lblKotelezettVaros);
        pnl.add(lblKotelezettKerulet);
        pnl.add(lblKotelezettKozteruletNeve);
        pnl.add(lblKotelezettKozteruletJellege);
        pnl.add(lblKotelezettHazszam);
        pnl.add(lblKotelezettEpulet);
        pnl.add(lblKotelezettLepcsohaz);
        pnl.add(lblKotelezettSzint);
        pnl.add(lblKotelezettAjto);
        pnl.add(lblKotelezettAdoszam);
        
        setResizable(false);
    }
    
    // The row holds '@'-separated fields; field 14 lists the items separated by '×'.
    public static VisszIgenyTipus getObject(String row)
      throws Exception {
        // Returns null for a null or blank row. Otherwise it throws if the row has fewer than 15
        // '@' fields or if field 1 is not a valid short.
        VisszIgenyTipus obj=null;
        if (row!=null && row.trim().length()>0) {
            obj=new VisszIgenyTipus();
            String []fields=row.split("@");
            String []items=fields[14].split("×");
            // Items are converted in stored order, each by C_vissz_igenytetel_tipus.getObject, and
            // any exception it throws propagates to the caller.
            for (int i=0; i<items.length; i++)
                obj.getVisszIgenytetel().add(C_vissz_igenytetel_tipus.getObject(items[i]));
            // The invoice number is always set, trimmed. The name, the tax number and each address
            // part are set only when non-blank, so blank fields stay unset on the objects.
            obj.setSzla(fields[0].trim());
            // The short date goes through JDate.ShortDateToGC into a calendar, which
            // DatatypeFactory then wraps as an XMLGregorianCalendar.
            obj.setSzlaKelte(DatatypeFactory.newInstance().newXMLGregorianCalendar(
               JDate.ShortDateToGC(Short.parseShort(fields[1]))));
            if (fields[2].trim().length()>0)
               obj.setKotelezettNeve(fields[2]);
            CimTipus cimTipus=new CimTipus();
            if (fields[3].trim().length()>0)
               cimTipus.setIranyitoszam(fields[3]);
            if (fields[4].trim().length()>0)
               cimTipus.setTelepules(fields[4]);
            if (fields[5].trim().length()>0)
               cimTipus.setKerulet(fields[5]);
            if (fields[6].trim().length()>0)
               cimTipus.setKozteruletNeve(fields[6]);
            if (fields[7].trim().length()>0)
               cimTipus.setKozteruletJellege(fields[7]);
            if (fields[8].trim().length()>0)
               cimTipus.setHazszam(fields[8]);
            if (fields[9].trim().length()>0)
               cimTipus.setEpulet(fields[9]);
            if (fields[10].trim().length()>0)
               cimTipus.setLepcsohaz(fields[10]);
            if (fields[11].trim().length()>0)
               cimTipus.setSzint(fields[11]);
            if (fields[12].trim().length()>0)
               cimTipus.setAjto(fields[12]);
            if (fields[13].trim().length()>0)
               obj.setKotelezettAdoszama(fields[13]);
            // The address object is attached even when all of its parts were blank.
            obj.setKotelezettCime(cimTipus);
        }
        return obj;
    }
    
    /**
     * Builds the items in brackets, joined by " | ", then a newline and one Hungarian sentence
     * with the invoice, party and address. A null or blank row yields "".
     */
    public static String getValueRepresentation(String row){
        if (row!=null && row.trim().length()>0) {
            // This local Value shadows the static field, so rendering never changes the dialog's
            // saved result.
            String Value="", address="";
            String []fields=row.split("@");
            String []items=fields[14].split("×");
            Value+="["; 
            for (int i=0; i<items.length; i++) {
                if (i>0) Value+=" | ";
                Value+=C_vissz_igenytetel_tipus.getValueRepresentation(items[i]);
            }
            Value+="]\n";
            Value+="A termékdíj megfizetését (bevallását) igazoló dokumentumok alapján: ";
            Value+="A kötelezett által kiállított számla sorszáma: "+fields[0]+", ";
            // If the date does not parse, the whole "számla kelte" clause is left out instead of
            // failing the rendering.
            try{
               Value+="számla kelte: "+
                  JDate.GetDate(Short.parseShort(fields[1]), true)+", ";
            } catch(Exception ex){}
            Value+="kötelezett neve: "+fields[2]+", ";
            Value+="címe: ";
            // Postcode, town and street name are always written, and optional parts are added with
            // their suffix only when non-empty. Example: 1111, Budapest, XI, Fő, utca, 5 with the
            // rest empty gives "1111 Budapest XI ker. Fő utca 5." after trim.
            address+=fields[3]+" "+fields[4]+" ";
            if (fields[5].length()>0) address+=fields[5]+" ker. ";
            address+=fields[6]+" ";
            if (fields[7].length()>0) address+=fields[7]+" ";
            if (fields[8].length()>0) address+=fields[8]+". ";
            if (fields[9].length()>0) address+=fields[9]+" épület ";
            if (fields[10].length()>0) address+=fields[10]+". lépcsőház ";
            if (fields[11].length()>0) address+=fields[11]+". szint ";
            if (fields[12].length()>0) address+=fields[12]+". ajtó ";
            Value+=address.trim();
            Value+=", adószáma: "+fields[13];
            return Value;
         }
         else
            return "";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd=e.getActionCommand();
        
        // Any exception in a handler is swallowed by the final catch. With no list selection,
        // UPDATE calls vec.get(-1), which throws, so that click does nothing.
        try{
            if (cmd.equals("NEW")) {
               C_vissz_igenytetel_tipus f=new C_vissz_igenytetel_tipus(""); 
               f.setVisible(true);
               // The item dialog is modal, so setVisible blocks until it closes; then its static
               // ModalResult and Result hold that dialog's outcome.
               if (C_vissz_igenytetel_tipus.ModalResult) {
                  vec.add(C_vissz_igenytetel_tipus.Result);
                  model.addElement(C_vissz_igenytetel_tipus.getValueRepresentation(C_vissz_igenytetel_tipus.Result));
               }
            }
            if (cmd.equals("UPDATE")) {
               String row=vec.get(lista.getSelectedIndex());
               C_vissz_igenytetel_tipus f=new C_vissz_igenytetel_tipus(row); 
               f.setVisible(true);
               if (C_vissz_igenytetel_tipus.ModalResult) {
                  // vec and model are updated at the same selected index so that the raw and
                  // display lists stay aligned.
                  vec.set(lista.getSelectedIndex(), C_vissz_igenytetel_tipus.Result);
                  model.setElementAt(C_vissz_igenytetel_tipus.getValueRepresentation(
                    C_vissz_igenytetel_tipus.Result),lista.getSelectedIndex());
               }
            }
            if (cmd.equals("DELETE")) {
               // An index below zero means nothing is selected; the user is warned and nothing is
               // removed.
               if (lista.getSelectedIndex()<0) {
                  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük jelölje a listában a törlendő tételt!");
                  return;
               }
               if (FCommon.showConfirmMessage("Valóban törölni akarja a kiválasztott számlát?", 
                     JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                  // vec is removed first, because removing the row from model can change the
                  // list's selection, and that would shift the index read for the second removal.
                  vec.remove(lista.getSelectedIndex());
                  model.remove(lista.getSelectedIndex());
               }
            }
            if (cmd.equals("EXIT")) {
               // Closing sets ModalResult to false but does not clear Value, so callers must check
               // ModalResult before reading Value.
               ModalResult=false;
               dispose();
            }
            if (cmd.equals("SAVE")) {
               // FNewConto.Ellenorzes returns null when the date field is acceptable, and an error
               // message otherwise; the message is shown and the dialog stays open.
               String err=FNewConto.Ellenorzes(tfSzlakelte);
               if (err!=null) {
                  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
                    "Számla kelte megadás sikertelen:\n"+err);
                  return;
               }
               // The required checks match the labels marked with '*': at least one item plus
               // invoice number, date, name, postcode, town, street name and tax number. The
               // remaining address parts may be blank.
               if (vec.size()!=0 && tfSzlaszam.getText().trim().length()!=0 &&
                  tfSzlakelte.getText().trim().length()!=0 &&
                  tfKotelezettNeve.getText().trim().length()!=0 &&
                  tfKotelezettIrsz.getText().trim().length()!=0 &&
                  tfKotelezettVaros.getText().trim().length()!=0 &&
                  tfKotelezettKozteruletNeve.getText().trim().length()!=0 &&
                  tfKotelezettAdoszam.getText().trim().length()!=0) {
                  
                    Value=tfSzlaszam.getText().trim()+"@";
                    // The date is stored through getValue, the same value the constructor later
                    // reads back with Short.parseShort.
                    Value+=tfSzlakelte.getValue()+"@";
                    Value+=tfKotelezettNeve.getText().trim()+"@";
                    Value+=tfKotelezettIrsz.getText().trim()+"@";
                    Value+=tfKotelezettVaros.getText().trim()+"@";
                    Value+=tfKotelezettKerulet.getText().trim()+"@";
                    Value+=tfKotelezettKozteruletNeve.getText().trim()+"@";
                    // The street-type box may hold an FName picked from the database list, whose
                    // Name is stored, or text the user typed, which is stored as a String.
                    Object o=tfKotelezettKozteruletJellege.getSelectedItem();
                    if (o instanceof FName) 
                       Value+=((FName)o).Name+"@"; 
                    else
                       Value+=((String)o)+"@";
                    Value+=tfKotelezettHazszam.getText().trim()+"@";
                    Value+=tfKotelezettEpulet.getText().trim()+"@";
                    Value+=tfKotelezettLepcsohaz.getText().trim()+"@";
                    Value+=tfKotelezettSzint.getText().trim()+"@";
                    Value+=tfKotelezettAjto.getText().trim()+"@";
                    Value+=tfKotelezettAdoszam.getText().trim()+"@";
                    // Each item is followed by '×', including the last, which is why field 14 is
                    // never empty once there is at least one item.
                    for (int i=0; i<vec.size(); i++)
                       Value+=vec.get(i)+"×";
                    // ModalResult is set before dispose so that the blocked caller sees true as
                    // soon as setVisible returns.
                    ModalResult=true;
                    dispose();
               }
               else {
                  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A csillaggal jelölt mezők és a lista kötelezően kitöltendők!");
                  return;
               }
            }
        } catch(Exception ex){}
    }
}
