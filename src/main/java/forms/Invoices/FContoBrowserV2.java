/*
 * Shows a window that lists invoices in a table for the year picked in a combo box, and runs
 * invoice actions on the selected rows. create builds the toolbar groups, the year combo, the
 * query and its columns, and keyboard and double-click handlers, then runs the first load. Every
 * button and shortcut sends a command string to actionPerformed, which hands the work to private
 * helpers, FContoBrowser static methods or FCommon.main.NewConto. Most actions then reload the
 * table and select the affected invoice again. getSQL fills the year and table placeholders from
 * the static cbFilterYear, so create must have run before the query is built. End invoices are
 * built in endConto: the advance invoices come either from a single selected row or from
 * double-clicks added to an open FEndContoForm.
 */
package forms.Invoices;

import base.Column;
import base.FCommon;
import base.FConto;
import base.FTitel;
import base.center;
import base.xKeyListener;

import foreign.nav3.NAVProcess;

import forms.FBackupSettings;
import forms.FContoBrowser;
import forms.FContoPreview;
import forms.FEndContoForm;
import forms.FNewConto;
import forms.FSajatAdatForm;
import forms.IFContoBrowser;
import forms.x;

import io.GoogleDrive;
import io.PdfExport;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import main.MainForm;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.EContoSynch;
import utils.JDate;

/**
 * Because it implements ActionListener, the toolbar and the key listener share one entry point,
 * actionPerformed. IFContoBrowser lets FEndContoForm call back into endConto and
 * resetEndContoForm.
 */
public class FContoBrowserV2 extends x implements ActionListener, IFContoBrowser{
    /**
     * Holds the end-invoice form opened by endInvoice(2). It is null at all other times, and
     * create's double-click handler adds rows only while it is set; resetEndContoForm clears it.
     */
    FEndContoForm frmEndConto;
    /**
     * Read once by create when it styles the year combo, so it must be assigned before create runs
     * to have any effect.
     */
    public static Font fontYearCombo;
    /**
     * Static and shared by every instance: each call to create replaces it. getYear and getSQL
     * read it, so building the query needs a combo that create has already made.
     */
    public static JComboBox<String> cbFilterYear;
    
    /**
     * Only passes true to the constructor of x; the buttons, columns and query are all set up
     * later in create.
     */
    public FContoBrowserV2(boolean SelectList) {
        super(true);
    }
    
    /**
     * The selected item is either a year string or FCommon.ALLCONTO, which getSQL turns into an
     * open year range.
     */
    private String getYear(){
        return (String)cbFilterYear.getSelectedItem();
    }
    
    private String getTableName(String g, String y){
        return new StringBuilder(String.valueOf(FCommon.dbInfo)).append(g).toString();
    }
    
    /**
     * The result is FCommon.dbInfo followed by g, so getTableName("Invoices") yields that prefix
     * with Invoices appended; the invoice table, the item view and the delete statements all build
     * their names this way.
     */
    private String getTableName(String g){
        return getTableName(g, getYear());
    }
    
    /**
     * Sets up the whole browser in a fixed order: handlers and buttons, then the year combo, the
     * SQL template, the columns and the order, then the statistics fields, and only then the first
     * run().
     */
    @Override
    public void create() {
        // The handler is active only while frmEndConto is open. A double-click then sends the
        // selected advance invoice to that form through addPreConto; any failure is printed and
        // not shown to the user.
        tbl.addMouseListener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent e) {
                // getClickCount() is 2 on the second press of a double-click, so single clicks
                // only change the selection.
                if (e.getClickCount() == 2){
                    if (frmEndConto != null){
                        try{
                            addPreConto(e);
                        }catch(Exception ex){ex.printStackTrace();}
                    }
                }
            }
        });
        // Seven icons serve the eight labels and eight commands below, together with the separate
        // FCommon.printIcon argument; all three lists must keep the same positions when one entry
        // changes.
        ImageIcon[] icons = {FCommon.previewIcon, FCommon.printIcon, FCommon.printListIcon, FCommon.pdfIcon,  FCommon.pdfIcon, FCommon.sendMailIcon, FCommon.listPrintIcon};
        // The pipe-separated command strings are the exact values actionPerformed compares
        // against, so renaming one here needs the same change there.
        addButtons("Nyomtat|Előnézet|Nyomtatás|Nyomtatás listáról|PDF export|PDF e-számla megnyitása|Küldés e-mail-ben|Bevételi nyilvántartás nyomtatása", 
                    FCommon.printIcon,
                    "PR|PREVIEW|PRINT|PRINTLIST|PDF|PDFOPEN|EMAIL|INCOMINGS", this, icons);

        // Twelve icons for thirteen labels and commands, with FCommon.invoiceIcon as the separate
        // argument, following the same layout as the print group.
        icons = new ImageIcon[]{
            FCommon.newIcon,
            FCommon.endContoIcon,
            FCommon.stornobIcon,
            FCommon.refreshIcon,
            FCommon.editIcon,
            FCommon.deleteInvoiceIcon,
            FCommon.applyIcon,
            FCommon.applymoreIcon,
            FCommon.workdaysIcon,
            FCommon.synchronizeIcon,
            FCommon.xmlIcon,
            FCommon.applymoreIcon
        };
        // Besides the toolbar, EDIT, NEW, DELETE and CLONE are also reached from the key listener
        // at the end of create, which fires these same command strings.
        addButtons("Számlázás|Új számla|Klónozás|Sztornóz|Helyesbít|Előszámlát módosít|Előszámlát töröl|Egy darab előlegszámlából készítek végszámlát|Több előlegszámlából készítek végszámlát|Előszámlák átdátumozása|NAV - Technikai érvénytelenítés/Újra|NAV-XML megjelenítése|Számla ellenőrzés",
                    FCommon.invoiceIcon,
                    "MOD|NEW|CLONE|STORNO|MODIFY|EDIT|DELETE|ENDFROMONE|ENDFROMMORE|MODDATE|REPROC|NAVXML|CHECK", this, icons);
        
        // The delivery-note button exists only when FCommon.PIM is true. PBILL is handled
        // unconditionally in actionPerformed, but it can only be triggered through this button.
        if (FCommon.PIM){
            addButtons("Szállító levél", FCommon.pBillIcon, "PBILL", this);
        }
        
        icons = new ImageIcon[]{
            FCommon.todayIcon,
            FCommon.anotherdayIcon,
            FCommon.rcheckoutIcon,
            FCommon.checkoutIcon
        };
        // Five labels and commands with four icons. The four PAYING_* commands all go to one
        // branch in actionPerformed, which passes the command string on to
        // FContoBrowser.payingProc.
        addButtons("Kiegyenlít|Mai nappal érkeztetem|Más nappal érkeztetem|Részösszeget érkeztetek|Részösszegek kezelése", 
                    FCommon.letspayedIcon,
                    "BALANCE|PAYING_TODAY|PAYING_OTHERDAY|PAYING_SUB|PAYING_LIST", this, icons);
    
        icons = new ImageIcon[]{
            FCommon.statIcon,
            FCommon.stopIcon,
            FCommon.geneditIcon
        };
        // SHOWSTAT, STOPSTAT and EDITSTAT map one-to-one onto the showStatistics, stopStatistics
        // and editStatistics calls in actionPerformed.
        addButtons("Statisztika|Statisztikát kérek|Statisztika kikapcsolása|Statisztika szerkesztése", FCommon.stat2Icon, "STAT|SHOWSTAT|STOPSTAT|EDITSTAT", this, icons);

        addButtons("Export", FCommon.exportIcon, "EXPORT", this);

        icons = new ImageIcon[]{
            FCommon.cloudUpIcon,
            FCommon.cloudDownIcon,
            FCommon.pdfIcon,
            FCommon.searchIcon,
            FCommon.openIcon,
        };
        // The e-invoice database group: copying all e-invoices in either direction, binding a PDF
        // to the selected invoice, locating it, and opening it.
        addButtons("E-adatbázis|Összes lokális e-számla másolása Google Drive-ra|Összes Google Drive e-számla másolása lokális helyre|PDF e-számla kapcsolása kijelölt számlához|PDF e-számla helyének meghatározása|PDF e-számla megnyitása", 
                    FCommon.databaseIcon, 
                    "EDB|ALLTOGD|ALLTOLOCAL|BINDPDF|SEARCHSRC|SHOWPDF", this, icons);
        addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
        
        //set year combo
        cbFilterYear = new JComboBox<String>(FSajatAdatForm.getYears());
        // The combo goes into the toolbar area through addOther, next to the button groups.
        addOther(cbFilterYear);
        cbFilterYear.setFont(FContoBrowserV2.fontYearCombo);
        // The current year is selected before the listener is attached, so setting it does not
        // trigger a reset and query; the first load is the run() after the columns are defined.
        cbFilterYear.setSelectedItem(FCommon.S_Year);
        // On a year change the table is reset before run(), so rows from the previous year do not
        // stay on screen while the new query loads.
        cbFilterYear.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                tbl.reset();
                run();
            }
        });
    
        // %TABLEINVOICE%, %TABLEITEMS%, %YEAR1% and %YEAR2% are filled in by getSQL on each run.
        // All joins are left joins, so invoices without items, payments, a print list entry or a
        // NAV upload still appear. The UploadToNav and UploadToNavTokens joins both match
        // utni.maxUploadToNavTokenID, which keeps only the row for that token.
        setSQL("select [COLUMNS] "
                + "from %TABLEINVOICE% as c "
                + "left join #db#EndC ec on c.InvoiceID=ec.InvoiceID "
                + "left join %TABLEITEMS% as t on c.InvoiceID=t.InvoiceID "
                + "left join #db#Devizak d on c.Euro=d.ID "
                + "left join #db#vPayings pay on pay.InvoiceID=c.InvoiceID "
                + " left join #db#PrintList pl on pl.InvoiceID=c.InvoiceID "
                + " left join #db#PayMode pm on pm.ID=c.PayModeID "
                + " left join #db#vUploadToNavInvoice utni on utni.InvoiceID=c.InvoiceID"
                + " left join #db#UploadToNav utn on utni.InvoiceID=utn.InvoiceID and utn.UploadToNavTokenID=utni.maxUploadToNavTokenID "
                + " left join #db#UploadToNavTokens utnt on utnt.UploadToNavTokenID=utni.maxUploadToNavTokenID "
                + " left join #db#vMaxInvoiceValues miv on miv.PreInvoiceID2=c.PreInvoiceID2 "
                + " left join #db#BankCurrencies bc on bc.BankCurrencyID=c.BankCurrencyID "
                + " where c.Year between %YEAR1% and %YEAR2% [WHERECLAUSE]");
        
        SQLID=1003;
        // Hidden (false, width 0) but always selected, because getSelectedConto,
        // getSelectedContos, printList and moddate all read InvoiceID from the row record to load
        // the full FConto.
        addCol("InvoiceID", "c.InvoiceID", "", false, 0, Column.SPECFORMAT_ROUND_NR, true);
        // The column is 0 unless one of three WriteDate windows applies. From NAVBEGIN up to
        // NAV_AFA_ESES_DATUM, it needs NAVOrgType null and miv.afaval times bc.Price (1 when no
        // rate row) above 99999.5. Up to NAV_KULFOLDBELFOLD_DATUM it needs only NAVOrgType null,
        // and after that any invoice qualifies. A qualifying invoice gets utn.State when the
        // token's Annul is 0, otherwise 1, and coalesce gives 50 when that State is null. For
        // example, an early-window invoice with afaval 80000 and no rate gets 0, which getIcon
        // shows as donotgoIcon.
        addCol("NavTypeID", 
                   new StringBuilder(" if (miv.afaval*if(bc.Price is null,1,bc.Price)>99999.5 and c.NAVOrgType is null and c.WriteDate>=").append(FCommon.NAVBEGIN).append(" and c.WriteDate<").append(FCommon.NAV_AFA_ESES_DATUM).append(", ")
                        .append("coalesce(if(utnt.Annul=0,utn.State,1),50), ")
                        .append(" if (c.NAVOrgType is null and c.WriteDate>=").append(FCommon.NAV_AFA_ESES_DATUM).append(" and c.WriteDate<").append(FCommon.NAV_KULFOLDBELFOLD_DATUM).append(", ")
                        .append("coalesce(if(utnt.Annul=0,utn.State,1),50),")
                        .append(" if (c.WriteDate>=").append(FCommon.NAV_KULFOLDBELFOLD_DATUM).append(", coalesce(if(utnt.Annul=0,utn.State,1),50), 0)")
                        .append(") ")
                        .append(")")
                    .toString(), "NAV-Státusz", true, 25, Column.SPECFORMAT_ICON);
        addCol("InvoiceNr", "GetInvoiceNr(c.Year, c.Nr, c.Electronic)|c.Nr", "Számlaszám", true, 100, Column.SPECFORMAT_NORMAL);
        addCol("PartnerName", "GetPartnerData(Partner, 0, ExtID, PaeName, null)", "Ügyfél neve", true, 200, Column.SPECFORMAT_NORMAL);
        addCol("PartnerCity", "GetPartnerData(Partner, 1, ExtID, PaePostCode, PaeCity)", "Ügyfél címe - város", true, 200, Column.SPECFORMAT_NORMAL);
        addCol("PartnerStreet", "GetPartnerAddress(Partner, 2, ExtID, PaeStreet, PaeLotNumber, PaeKTJellege, PaeHazszam, PaeEpulet, PaeLepcsohaz, PaeSzint, PaeAjto, PaeSimpleAddress)", "Ügyfél címe - utca", true, 200, Column.SPECFORMAT_NORMAL);
        
        addCol("nszumma", "t.nszumma", "Nettó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
        addCol("afavalue", "t.afavalue", "Áfa", true, 80, Column.SPECFORMAT_DOUBLE_NR);
        // The gross total is rounded to whole units when c.Euro is 0 and to two decimals
        // otherwise, so 1234.567 is shown as 1235 or 1234.57.
        addCol("bszumma", "if(c.Euro=0, ROUND(t.bszumma, 0), ROUND(t.bszumma, 2))", "Bruttó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
        // The debt is 0 whenever CheckBit reports bit 1 or bit 2 of c.Type. Otherwise it is the
        // rounded gross, minus paid amounts (0 when there are none), plus c.ModPrice. For example,
        // a gross of 10000 with 4000 paid and ModPrice 0 leaves 6000.
        addCol("tartozas", "if(CheckBit(c.Type,1)=1 or CheckBit(c.Type,2)=1, 0, (if(c.Euro=0, ROUND(t.bszumma, 0), ROUND(t.bszumma, 2))-IF(pay.PAmount is null, 0, pay.PAmount)+c.ModPrice))", "Tartozás", true, 80, Column.SPECFORMAT_DOUBLE_NR);
        addCol("ReadyDate", "c.ReadyDate", "Telj.nap", true, 80, Column.SPECFORMAT_DATE);
        addCol("WriteDate", "c.WriteDate", "Kelte", true, 80, Column.SPECFORMAT_DATE);
        addCol("PayDate", "c.PayDate", "Fiz.hat", true, 80, Column.SPECFORMAT_DATE);
        addCol("PPayingDate", "pay.PPayingDate", "Fizetve", true, 80, Column.SPECFORMAT_DATE);
        addCol("ShortName", "d.ShortName", "Deviza", true, 40, Column.SPECFORMAT_NORMAL);
        addCol("pmName", "pm.Name", "Fizezési mód", true, 100, Column.SPECFORMAT_NORMAL);
        addCol("OrderNr", "c.OrderNr", "Megrendelés", true, 80, Column.SPECFORMAT_NORMAL);
        addCol("Printed", "c.Printed", "Nyomtatva", true, 80, Column.SPECFORMAT_BOOLEAN);
        addCol("Emailed", "c.Emailed", "E-mail-ezve", true, 80, Column.SPECFORMAT_BOOLEAN);
        addCol("TypeName", "GetInvoicTypeName(c.Type)", "Szla.típus", true, 80, Column.SPECFORMAT_NORMAL);
        addCol("PLID", "pl.PLID", "NY.Lista", true, 50, Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
        // Rows are sorted by the invoice sequence number c.Nr by default.
        setOrderBy("c.Nr");
        
        // The same four money columns are registered under each of the codes 1, 4, 8 and 2, so a
        // new column meant for statistics has to be added to all four lines.
        setStatFields((byte)1, "nszumma", "afavalue", "bszumma", "tartozas");
        setStatFields((byte)4, "nszumma", "afavalue", "bszumma", "tartozas");
        setStatFields((byte)8, "nszumma", "afavalue", "bszumma", "tartozas");
        setStatFields((byte)2, "nszumma", "afavalue", "bszumma", "tartozas");
        // The first load must come after setSQL, addCol and setOrderBy, and after the combo
        // exists, because getSQL reads both SQL and cbFilterYear.
        run();
        // The keyboard shortcuts send the same command strings as the toolbar, so checks such as
        // the printed or current-year rules apply the same way whichever route the user takes.
        setxKeyListener(new xKeyListener(){
            @Override
            public void update() {
                actionPerformed(new ActionEvent(this,-1,"EDIT"));
            }
            @Override
            public void insert() {
                actionPerformed(new ActionEvent(this,-1,"NEW"));
            }
            @Override
            public void delete() {
                actionPerformed(new ActionEvent(this,-1,"DELETE"));
            }
            @Override
            public void besorolas(){}
            @Override
            public void cloneobj() {
                actionPerformed(new ActionEvent(this,-1,"CLONE"));
            }
            @Override
            public void keypressed(KeyEvent e){
                // Alt with a digit 1 to 9 puts the selected invoices on print list 1 to 9. The
                // PLID column and the PRINTLIST command then work with that number.
                if ((e.getKeyChar()=='1') && e.isAltDown()){
                    setContoForPrintList(1);
                }
                if ((e.getKeyChar()=='2') && e.isAltDown()){
                    setContoForPrintList(2);
                }
                if ((e.getKeyChar()=='3') && e.isAltDown()){
                    setContoForPrintList(3);
                }
                if ((e.getKeyChar()=='4') && e.isAltDown()){
                    setContoForPrintList(4);
                }
                if ((e.getKeyChar()=='5') && e.isAltDown()){
                    setContoForPrintList(5);
                }
                if ((e.getKeyChar()=='6') && e.isAltDown()){
                    setContoForPrintList(6);
                }
                if ((e.getKeyChar()=='7') && e.isAltDown()){
                    setContoForPrintList(7);
                }
                if ((e.getKeyChar()=='8') && e.isAltDown()){
                    setContoForPrintList(8);
                }
                if ((e.getKeyChar()=='9') && e.isAltDown()){
                    setContoForPrintList(9);
                }
                // The DEL key arrives as character 127; with Alt it passes null instead of a list
                // number for the selected invoices.
                if ((e.getKeyChar()==127) && e.isAltDown()){//ALT + DEL
                    setContoForPrintList(null);
                }
                
                // This test uses the key code, not the typed character like the digit tests above,
                // so Alt+N matches by key.
                if (e.getKeyCode() == KeyEvent.VK_N && e.isAltDown()) { // ALT + "N"
                    ShowNavLog();
            }

            }            
        });

   }
    
   /**
    * Only the NavTypeID column gets icons, and the values are the ones produced by the NavTypeID
    * SQL: 4 okeIcon, 1 warningIcon, 2 uploadedIcon, 0 donotgoIcon, 50 needleIcon. Any other state,
    * such as 3, returns null and shows no icon.
    */
   @Override
   public Icon getIcon(String col, Object val) {
        if(!col.equals("NavTypeID")){
            return null;
        }
        if(FCommon.equalNumbers(val, 4)){
            return FCommon.okeIcon;
        }else if(FCommon.equalNumbers(val, 1)){
            return FCommon.warningIcon;
        }else if(FCommon.equalNumbers(val, 2)){
            return FCommon.uploadedIcon;
        }else if(FCommon.equalNumbers(val, 0)){
            return FCommon.donotgoIcon;
        }else if(FCommon.equalNumbers(val, 50)){
            return FCommon.needleIcon;
        }
        return null;        
    }
   
    /**
     * For each selected invoice it updates the print list through FContoBrowser, reloads the table
     * and selects that invoice again. With several rows the table reloads once per row, and the
     * last invoice processed stays selected.
     */
    public void setContoForPrintList(Integer i){
        try{
            FConto[] cs = getSelectedContos();        
            for(int idx=0;idx<cs.length;idx++){
                FContoBrowser.setContoForPrintList(i, cs[idx]);
                reload();
                searchRow_(cs[idx]);
            }
        }catch(Exception e){
        
        }
    }
    
    /**
     * The placeholders are filled freshly on every call from SQL, which stays unchanged. For
     * ALLCONTO both year bounds become 0 and 3000, so the between covers any stored year.
     * Otherwise both bounds are the selected year, giving an exact match. replaceAll reads the
     * first argument as a regex, but percent signs and letters match literally.
     */
    @Override
    protected String getSQL(){
        String ctable_name = getTableName("Invoices");
        String ttable_name = getTableName("vItems");
        String sql = SQL;
        sql = sql.replaceAll("%TABLEITEMS%", ttable_name);
        sql = sql.replaceAll("%TABLEINVOICE%", ctable_name);        
        String Y = getYear();
        if (Y.equals(FCommon.ALLCONTO)) {
            sql = sql.replaceAll("%YEAR1%", "0");
            sql = sql.replaceAll("%YEAR2%", "3000");
        } else {
            sql = sql.replaceAll("%YEAR1%", Y);
            sql = sql.replaceAll("%YEAR2%", Y);
        }
        return sql;
    }    
    
    /**
     * The commands are checked one after another, not in an else-if chain. They are all distinct,
     * so only one branch runs, and code after EXIT is reached but matches nothing. Exceptions from
     * any branch are printed to the error stream and do not reach the user.
     */
    public void actionPerformed(ActionEvent event) {
        String ac = event.getActionCommand();
        try {
            if (ac.equals("EXIT")) forceClose();
            if (ac.equals("PBILL")) {
                FContoBrowser.pBill(this, getSelectedConto(), event);
            }
            if (ac.equals("SHOWSTAT")){
                showStatistics();
            }
            if (ac.equals("STOPSTAT")){
                stopStatistics();
            }
            if (ac.equals("EDITSTAT")){
                editStatistics();
            }
            // The conto is assigned inside the call's argument so it can be selected again after
            // the reload. getSelectedConto returns null unless exactly one row is selected, and
            // then no reload happens.
            if (ac.equals("EMAIL")){
                FConto conto = null;
                FContoBrowser.sendMail(conto = getSelectedConto());
                if (conto != null){
                    reload();
                    searchRow_(conto);
                }
            } 
            // Preview, print and PDF export share print(); PRINTLIST and INCOMINGS go to separate
            // methods with similar names.
            if (ac.equals("PREVIEW") || ac.equals("PRINT") || ac.equals("PDF")) {
                print(ac);
            }
            
            // The NAV XML is looked up by the invoice's database key, InvoiceID, not by its
            // printed number.
            if (ac.equals("NAVXML")) {
                FConto conto = getSelectedConto();
                if(conto != null){
                    NAVProcess.showXML(conto.InvoiceID);
                }
            }
            
            if (ac.equals("PDFOPEN")) {
                FContoBrowser.ShowPdf(getSelectedConto());
            }
            if (ac.equals("INCOMINGS")) {
                printList();
            }
            if (ac.equals("NEW")) {
                newInvoice();
            }   
            if (ac.equals("EDIT")) {
                editInvoice();
            }
            if (ac.equals("DELETE")) {
                deleteInvoice();
            }
            if (ac.equals("CLONE")) {
                cloneInvoice();
            }
            if (ac.equals("STORNO")) {
                stornoInvoice();
            }
            if (ac.equals("MODIFY")) {
                modifyInvoice();
            }            
            if (ac.equals("ENDFROMONE")) {
                endInvoice(1);
            }
            if (ac.equals("ENDFROMMORE")) {
                endInvoice(2);
            }
            if (ac.equals("MODDATE")) {
                moddate();
            }
            // Unlike most commands, REPROC passes every selected invoice to FContoBrowser at once.
            if(ac.equals("REPROC")){
                FConto[] c = getSelectedContos();
                FContoBrowser.reprocContoToNav(c);
            }
            if (ac.equals("EXPORT")) {
                export("szamlalista");
            }

            if (ac.equals("ALLTOGD")) {
                AllToGd();
            }
            // Invoice checking works on a single invoice and hands it to
            // MainForm.Main.ShowInvoiceError with true as the second argument.
            if (ac.equals("CHECK")) {
                FConto conto = getSelectedConto();
                if (conto == null) {
                    FCommon.showErrorMessage("Előbb válasszon ki egy darab számlát!");
                    return;
                }
                MainForm.Main.ShowInvoiceError(conto, true);
            }
            if (ac.equals("ALLTOLOCAL")) {
                AllToLocal();
            }
            
            if (ac.equals("PRINTLIST")) {
                PrintList();
            }
            
            // Locating the PDF requires the selected invoice to be both electronic and printed;
            // FContoBrowser.SearchPdf is then called with true and false as its flags.
            if (ac.equals("SEARCHSRC")) {
                
                FConto c=getSelectedConto();

                if (!c.Electronic || !c.Printed){
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A kijelölt számlának kiállított e-számlának kell lennie!");
                    return;
                }
                FContoBrowser.SearchPdf(c, true, false);
            }
            // Here SearchPdf is called with the flags swapped (false, true) and returns matching
            // files. Only the first match is opened with the system's file handler, and an empty
            // result shows a not-found message.
            if (ac.equals("SHOWPDF")) {
                FConto c=getSelectedConto();
                if (!c.Electronic || !c.Printed){
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A kijelölt számlának kiállított e-számlának kell lennie!");
                    return;
                }
                Vector<File> v = FContoBrowser.SearchPdf(c, false, true);
                if (v.size() == 0){
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Sajnos a PDF e-számla nem található!");
                } else {
                    FCommon.openFileWithWindows(v.get(0));
                }
            }

            // Binding a PDF: the user picks a file, EContoSynch.checkPdfAndConto must accept the
            // pair, and then the file is stored either on Google Drive or in the local e-invoice
            // folder. The matching Drv.updatePlace... call records where it went. If the check
            // fails, a message says the file does not belong to the selected row.
            if (ac.equals("BINDPDF")) {


                FConto c=getSelectedConto();

                if (!c.Electronic || !c.Printed){
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A kijelölt számlának kiállított e-számlának kell lennie!");
                    return;
                }
                 
                File file= FCommon.getFile("BIND_CONTO_PDF", "pdf", "PDF file", "PDF e-számla kiválasztása"); 
                if(file != null && file.exists()){
                     
                    if(EContoSynch.checkPdfAndConto(c, file.getAbsolutePath())){
                        
                       String id = FCommon.getContoNr(c);
                       // gd is true exactly when e-invoices are not configured to be saved
                       // locally, so that setting alone picks Google Drive or the local folder.
                       boolean gd= !FBackupSettings.isEInvoiceSavingAtLocal();
                       
                       if(gd){
                        GoogleDrive gdrive= new GoogleDrive();             
                        String subdir=PdfExport.getEInvoiceSubPathForGD(c);
                        // On Google Drive the file goes into the subfolder from
                        // PdfExport.getEInvoiceSubPathForGD and is named after the invoice number
                        // plus .pdf.
                        gdrive.uploadFileInvoicePDF(file, subdir, id+".pdf");
                        Drv.updatePlaceInvoiceAtRemote(c, true);
                       }else{
                        // 1: get save-place
                        String localsubdir= PdfExport.getEInvoiceSubPathForLocal(c);
                        String dir_local= FBackupSettings.getEInvoiceDir();                        
                        // Each / in the invoice number becomes _ because / would be read as a
                        // directory separator. A number such as A/12 becomes A_12.pdf inside the
                        // folder from the settings plus the local subpath. If renameTo fails, the
                        // method returns before Drv.updatePlaceInvoiceAtLocal runs, so the stored
                        // place does not change.
                        File loc_wt=new File(dir_local+localsubdir+File.separatorChar+id.replaceAll("/", "_")+".pdf");
                         //2: move file to new place
                         if (!file.renameTo(loc_wt)) {
                             FCommon.showErrorMessage("A pdf fájl áthelyezése nem sikerült!");
                             return;
                         }
                         //3: set new place
                         Drv.updatePlaceInvoiceAtLocal(c, dir_local);
                           
                       }                           
                       
                       javax.swing.JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A pdf fájlt hozzákötöttük a számlához!");
                    }else 
                    { 
                        javax.swing.JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A pdf fájl és kijelölt számla nem kapcsolható egymáshoz!\nNem a kijelölt sor e-számlája!");
                    }                   
                }
            }
            // All four paying commands go to FContoBrowser.payingProc with the command string
            // itself, and the table is then reloaded so the debt and paid-date columns can show
            // the result.
            if (ac.equals("PAYING_TODAY") || ac.equals("PAYING_OTHERDAY") || ac.equals("PAYING_SUB") || ac.equals("PAYING_LIST")) {//csoportos fizetés kezelése
               
                FConto c=getSelectedConto();

                FContoBrowser.payingProc(ac, c, FCommon.main);
                reload();
                searchRow_(c);
            }
        
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Works only when exactly one row is selected. Otherwise it shows a message and returns null,
     * so every caller has to handle null. The full FConto is loaded from the database by the row's
     * hidden InvoiceID, not built from the displayed columns.
     */
    private FConto getSelectedConto() throws Exception{
        if(tbl.getSelectedRowCount()!=1){
            FCommon.showErrorMessage("Előbb válasszon ki számlát!");
            return null;
        }
        ResultSet rs = getRecord(tbl.getSelectedRow());
        return FConto.getConto(rs.getInt("InvoiceID"));
    }
    
    /**
     * Loads one FConto per selected row, in the order JTable.getSelectedRows gives, which is
     * ascending view index. When nothing is selected it shows a message and returns null.
     */
    private FConto[] getSelectedContos() throws Exception{
        if(tbl.getSelectedRowCount()<=0){
            FCommon.showErrorMessage("Előbb válasszon ki számlát!");
            return null;
        }
        ResultSet rs;        
        int[] rows = tbl.getSelectedRows();
        FConto[] cs = new FConto[rows.length];
        for(int i=0;i<rows.length;i++){
            rs = getRecord(rows[i]);
            FConto c= FConto.getConto(rs.getInt("InvoiceID"));
            cs[i]=c;
            
        }
        return cs;
    }
    
    /**
     * PREVIEW and PRINT both go to printConto, with the second argument true only for PREVIEW; any
     * other value, here only PDF, goes to MakePdf. Afterwards the table is reloaded and the same
     * invoice is selected again.
     */
    private void print(String print) throws Exception {
        FConto conto = getSelectedConto();
        if (conto == null){
            return;
        }
        if (print.equals("PREVIEW") || print.equals("PRINT")){
            FContoBrowser.printConto(conto, print.equals("PREVIEW"), true);
        } else {
            FContoBrowser.MakePdf(conto);
        }
        reload();
        searchRow_(conto);
    }
    
    /**
     * Collects every row in the table, not just the selection, and skips rows whose InvoiceID is
     * not positive, then opens them all in one FContoPreview.
     */
    private void printList() throws Exception {
        if (tbl.getModel().getRowCount() == 0){
            FCommon.showErrorMessage("Üres a táblázat, nincsen, mit nyomtatni!");
            return;
        }
        Vector<FConto> f = new Vector<FConto>();
        for (int i=0;i<tbl.getModel().getRowCount();i++){
            ResultSet rs = getRecord(i);
            if (rs.getInt("InvoiceID")>0){
                FConto c = FConto.getConto(rs.getInt("InvoiceID"));
                f.add(c);
            }
        }


        // Paper invoices come before electronic ones, then the order is by Year, then by ID. For
        // example, an electronic invoice with ID 5 sorts after a paper invoice of the same year
        // with ID 9.
        Comparator<FConto> comparator = new Comparator<FConto>(){
            @Override
            public int compare(FConto c1, FConto c2) {
               if(c1.Electronic == c2.Electronic)
               {
                  if(c1.Year == c2.Year)
                  {
                     return c1.ID - c2.ID;
                  }
                  else
                  {
                     return c1.Year - c2.Year;
                  }
               }
               else
               {
                  return (c1.Electronic ? 1 : 0) - (c2.Electronic ? 1 : 0);
               }
            }
         };

        Collections.sort(f, comparator);
        FContoPreview cp = new FContoPreview(f, false);
        cp.setVisible(true);
    }
    
    /**
     * Editing allows only an unprinted invoice of the current year (FCommon.i_Year) that is
     * neither voided nor a modifying or modified invoice. Its items are loaded with fillTitelsData
     * before the form opens, and a failure there is printed and editing continues.
     */
    private void editInvoice() throws Exception {
        FConto conto = getSelectedConto();
        if (conto == null){
            return;
        }
        if (conto.Printed) {
            FCommon.showErrorMessage("A kinyomtatott számlák nem módosíthatók!");
            return;
        }
        
        if (conto.Year != FCommon.i_Year) {
            FCommon.showErrorMessage("Csak az aktuális évben van lehetőség számla módosításra!");
            return;
        }
        
        if (conto.Stornozott) {
            FCommon.showErrorMessage("Érvénytelenített számla nem módosítható!");
            return;
        }
        
        if (conto.helyesbit) {
            FCommon.showErrorMessage("Módosító számla nem módosítható!");
            return;
        }

        if (conto.Helyesbitett) {
            FCommon.showErrorMessage("Módosított számla nem módosítható!");
            return;
        }
        
        int t = 0;
        t = 0;
        if (t == 0) {
            try {
                FContoBrowser.fillTitelsData(conto, false);                
            }catch(Exception e) { e.printStackTrace(); }
            conto.edited = true;
            // The second argument is true when bit 32 of Type is set, the value endConto gives new
            // end invoices, so end invoices open in that mode.
            FCommon.main.NewConto(conto, (conto.Type & 32)==32);
            reload();
            searchRow_(conto);
        }
    }    
    
    /**
     * After the form closes, a non-null FNewConto.NewInvoiceID is taken to be the saved invoice,
     * and that row is selected after the reload.
     */
    private void newInvoice() throws Exception {
        FCommon.main.NewConto(null, false);
        if(FNewConto.NewInvoiceID!=null){
            reload();
            searchRow(FNewConto.NewInvoiceID);
        }        
    }
    
    /**
     * One confirmation covers every selected invoice. Error messages are only shown when a single
     * invoice is selected, so in a multi-row delete, numbered or past-year invoices are skipped
     * without notice.
     */
    private void deleteInvoice() throws Exception {
        FConto[] cs = getSelectedContos();
        int t = FCommon.showConfirmMessage("Valóban törölni akarja a kiválasztott számlát?", 0);
        if (t == 0) {
            for(int i=0;i<cs.length;i++){
                FConto conto=cs[i];
                deleteInvoice(conto,cs.length==1);
            }
        }
        
    }

    /**
     * Only invoices without a number (ID not above 0) from the current year can be deleted. The
     * six deletes run in one transaction: any exception rolls all of them back and is rethrown as
     * one generic message, and the commit comes before the reload so the list no longer shows the
     * row.
     */
    private void deleteInvoice(FConto c, boolean msg) throws Exception {
        FConto conto = c;
        if (conto == null){
            return;
        }
        if (conto.ID > 0) {
            //Ha >0 (>-1), akkor már el volt névmetve, mert -1 a nem nevezett számlaszám
            if (msg) FCommon.showErrorMessage("Számlaszámmal rendelkező számla nem törölhető!");
            return;
        } else if (conto.Year != FCommon.i_Year) {
            if (msg) FCommon.showErrorMessage("Csak az aktuális évben van lehetőség számla törlésre!");
            return;
        }
            if (Drv.startTransaction()) {
                try {
                    // The invoice and item tables use the getTableName prefix; the remaining
                    // tables below add FCommon.dbInfo directly.
                    String sql1 = new StringBuilder("delete from ").append(getTableName("Invoices")).append(" where InvoiceID=?").toString();
                    PreparedStatement params = Drv.getParamSet(sql1);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();
                    sql1 = new StringBuilder("delete from ").append(getTableName("Items")).append(" where InvoiceID=?").toString();
                    params = Drv.getParamSet(sql1);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();
                    sql1 = new StringBuilder("delete from ").append(FCommon.dbInfo).append("PrintList where InvoiceID=?").toString();
                    params = Drv.getParamSet(sql1);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();
                    // Removes the EndC rows where this invoice is the end invoice, matched on
                    // EndInvoiceID, not on InvoiceID as in the other deletes.
                    sql1 = new StringBuilder("delete from ").append(FCommon.dbInfo).append("EndC where EndInvoiceID=?").toString();
                    params = Drv.getParamSet(sql1);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();
                    sql1 = new StringBuilder("delete from ").append(FCommon.dbInfo).append("OtherInfoData").append(" where InvoiceID=?").toString();
                    params = Drv.getParamSet(sql1);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();
                    sql1 = new StringBuilder("delete from ").append(FCommon.dbInfo).append("HLM_Order where InvoiceID=?").toString();
                    params = Drv.getParamSet(sql1);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();
                    Drv.commit();
                    reload();
                    searchRow_(conto);
                } catch (Exception ex) {
                    Drv.rollBack();
                    ex.printStackTrace();
                    throw new Exception("A számla törlése nem sikerült.");
                }
            } else {
                throw new Exception("A számla törlése nem sikerült.");
            }
        
    }

    /**
     * Cloning is refused for end invoices (Type bit 32), voiding invoices and modifying invoices.
     * The loaded invoice is marked klonozas and opened as a new invoice; the new row is selected
     * if one was saved.
     */
    private void cloneInvoice() throws Exception {
        FConto conto = getSelectedConto();
        if (conto == null) {
            FCommon.showErrorMessage("Előbb válassza ki, melyik\nszámlát klónozná!");
            return;
        }
        if (32 == (conto.Type & 32)) {
            FCommon.showErrorMessage("Végszámla nem klónozható!");
            return;
        }
        if (conto.Storno) {
            FCommon.showErrorMessage("Érvénytelenítő számla nem klónozható!");
            return;
        }
        if (conto.helyesbit) {
            FCommon.showErrorMessage("Módosító számla nem klónozható!");
            return;
        }
        FContoBrowser.fillTitelsData(conto, false);
        conto.klonozas = true;
        FCommon.main.NewConto(conto, false);
        if(FNewConto.NewInvoiceID!=null){
            reload();
            searchRow(FNewConto.NewInvoiceID);
        }
    }

    /**
     * Voiding requires an invoice that FContoBrowser.KulonbozetiVizsgalat accepts, that has a
     * number (ID not negative), that is not part of an end invoice, and that is not a voiding,
     * voided or modified invoice. A modifying invoice (helyesbit) only gets a warning and the
     * method continues.
     */
    private void stornoInvoice() throws Exception {
        FConto conto = getSelectedConto();
        if (conto == null) {
            FCommon.showErrorMessage("Előbb válassza ki, melyik\nszámlát érvénytelenítené!");
            return;
        }

        if (FContoBrowser.KulonbozetiVizsgalat(conto)){//ha nem létezik az adatbázisban, vagy nem azonos
            FCommon.showErrorMessage("A még ki nem nyomtatott számlák nem érvényteleníthetők!");
            return;
        }        
        
        if (conto.ID < 0) {
            FCommon.showErrorMessage("A még ki nem nyomtatott számlák nem érvényteleníthetők!");
            return;
        }
        if (conto.Vegszamlazott) {
            FCommon.showErrorMessage("Végszámlában szereplő előlegszámla nem érvényteleníthető!");
            return;
        }
        if (conto.Storno) {
            FCommon.showErrorMessage("Érvénytelenítő számla nem érvényteleníthető!");
            return;
        }
        if (conto.Stornozott) {
            FCommon.showErrorMessage("Érvénytelenített számla nem érvénytleníthető!");
            return;
        }
        if (conto.helyesbit) {
            // The warning names the invoice this one modified, built from its PreIYear, PreIID and
            // PreElectronic fields.
            String contoNr = FCommon.getContoNr(conto.PreIYear,conto.PreIID,conto.PreElectronic);
            FCommon.showErrorMessage("Módosító számla érvénytelenítésekor a módosított normál számla ("+contoNr+") újra érvényessé válik!");
        }
        if (conto.Helyesbitett) {
            FCommon.showErrorMessage("Módosított számla nem érvényteleníthető!");
            return;
        }



        int t = 0;
        t = FCommon.showConfirmMessage("Valóban érvényteleníteni akarja a "
                + FCommon.getContoNr(conto) + " számú számlát?", 0);
        if (t == 0) {
            FContoBrowser.fillTitelsData(conto, false);
            // The form gets a clone, and helyesbit is cleared only on that clone, so the loaded
            // original keeps its own flags.
            FConto v = conto.clone();
            v.helyesbit = false;
            FCommon.main.NewConto(v, false);
            if(FNewConto.NewInvoiceID!=null){
                reload();
                searchRow(FNewConto.NewInvoiceID);
            }
        }
    }

    /**
     * Modifying follows the voiding checks, but also refuses end invoices (Vegszamla) and
     * modifying invoices instead of warning. Unlike voiding, it sets helyesbit on the loaded
     * invoice itself before opening the form.
     */
    private void modifyInvoice() throws Exception {
        FConto conto = getSelectedConto();
        if (conto == null) {
            FCommon.showErrorMessage("Előbb válassza ki, melyik\nszámlát érvényteleníthetők!");
            return;
        }
        if (FContoBrowser.KulonbozetiVizsgalat(conto)){//ha nem létezik az adatbázisban, vagy nem azonos
            FCommon.showErrorMessage("A még ki nem nyomtatott számlák nem érvényteleníthetők!");
            return;
        }        
        
        if (conto.ID < 0) {
            FCommon.showErrorMessage("A még ki nem nyomtatott számlák nem módosíthatók!");
            return;
        }
        if (conto.Storno) {
            FCommon.showErrorMessage("Érvénytelenítő számla nem módosítható!");
            return;
        }
        if (conto.Vegszamlazott) {
            FCommon.showErrorMessage("Végszámlában szereplő előlegszámla nem módosítható!");
            return;
        }
        if (conto.Vegszamla) {
            FCommon.showErrorMessage("Végszámla nem módosítható! Helyette érvénytelenítse, majd állítsa ki újra!");
            return;
        }
        if (conto.Stornozott) {
            FCommon.showErrorMessage("Érvénytelenített számla nem módosítható!");
            return;
        }
        if (conto.helyesbit) {
            FCommon.showErrorMessage("Módosító számla nem módosítható!");
            return;
        }
        if (conto.Helyesbitett) {
            FCommon.showErrorMessage("Módosított számla nem módosítható!");
            return;
        }
        
        
        int t = 0;
        t = FCommon.showConfirmMessage("Valóban módosítani akarja a "
                + FCommon.getContoNr(conto) + " számú számlát?", 0);
        if (t == 0) {
            FContoBrowser.fillTitelsData(conto, false);
            //Módosító számla kell, el kell menteni helyesbit=true-val
            conto.helyesbit = true;
            FCommon.main.NewConto(conto, false);
            if(FNewConto.NewInvoiceID!=null){
                reload();
                searchRow(FNewConto.NewInvoiceID);
            }
        }
    }
    

    
    /**
     * Uses Partner, or Partner_ when Partner is empty, and returns the text before the first line
     * break. For example, Name\nCity gives Name, and text with no line break gives an empty
     * string.
     */
    private String getPartnerName(FConto c){
        String partnerdata = c.Partner;
        if (FCommon.isEmpty(partnerdata)) {
            partnerdata = c.Partner_;
        }
        int index = partnerdata.indexOf("\n");
        if (index == -1){
            return "";
        }
        return partnerdata.substring(0, index);
    }
    /**
     * Mode 1 builds the end invoice straight from the one selected advance invoice. Mode 2 opens
     * FEndContoForm in the modal layer, placed with center.Exec from 200 and 170, and further
     * advance invoices are then added to it by double-click.
     */
    private void endInvoice(int mode) throws Exception {
        if (mode == 1){
            FConto conto = getSelectedConto();
            endConto(new FConto[]{conto});
        } else {
            frmEndConto = new FEndContoForm(this);
            FCommon.main.desktopPane.add(frmEndConto, MainForm.MODAL_LAYER);
            frmEndConto.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),200,170));
            frmEndConto.show();
        }
    }
    
    /**
     * Adds the row to the open end-invoice form only after okPreConto accepts it; the MouseEvent
     * parameter is not read.
     */
    public void addPreConto(MouseEvent e) throws Exception{
        FConto conto = getSelectedConto();
        if (conto == null){
            return;
        }
        if (!okPreConto(conto)) return;
        frmEndConto.add(conto);
    }
    
    /**
     * The new end invoice takes its currency, I, partner fields, print count, payment mode,
     * ckibocs and kepviselo from the first advance invoice, and gets the current year and Type 32.
     * Each advance invoice is checked, its items are appended with the net amount negated, and the
     * note lists every advance invoice with the item numbers it contributed.
     */
    @Override
    public void endConto(FConto contos[]) throws Exception{
        FConto endConto = new FConto();
        endConto.Euro = contos[0].Euro;
        endConto.I = contos[0].I;
        endConto.Year = (short)(FCommon.i_Year);
        endConto.Partner = contos[0].Partner;
        endConto.Partner_ = contos[0].Partner_;
        endConto.Partner_P = contos[0].Partner_P;
        endConto.OrderNr = "";
        endConto.PrCount = contos[0].PrCount;
        endConto.Type = 32;
        endConto.Titels = new Vector<FTitel>(20);
        endConto.VszInvoiceID = new int[contos.length];
        endConto.PayModeName = contos[0].PayModeName;
        endConto.PayModeID = contos[0].PayModeID;
        try {
            endConto.ckibocs = contos[0].ckibocs.clone();
            endConto.kepviselo = contos[0].kepviselo.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Every advance invoice must have the same Euro value as the first; the first mismatch
        // stops the whole build with an error.
        byte basePenzNeme = contos[0].Euro;
        String Partner = getPartnerName(contos[0]);
        String n = "Ez a dokumentum az alábbi előlegszámlák végszámlája: ";
        int tol = 0;
        int ig = 0;
        for (int i=0;i<contos.length;i++){
            if (!okPreConto(contos[i])) return;
            endConto.VszInvoiceID[i] = contos[i].InvoiceID;

            // Different partner names only trigger a question. Any answer other than 0 (yes) stops
            // the build.
            if (!Partner.equals(getPartnerName(contos[i]))){
                if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Az ügyfél nevei eltérnek az előlegszámlákon! Biztos benne, hogy jó előlegszámlákat jelölt ki?") != 0) return;
            }
            if (basePenzNeme != contos[i].Euro) {
                FCommon.showErrorMessage("Minden előlegszámla pénzneme egyforma kell, hogy legyen!");
                return;
            }
            FContoBrowser.fillTitelsData(contos[i], false);
            // tol and ig are 1-based positions in the end invoice's item list. With two items from
            // the first invoice and one from the second, the first gets 1-2 and the second 3,
            // shown as (3. tétel) because tol equals ig.
            tol = ig + 1;
            for (int j=0;j<contos[i].Titels.size();j++){
                ig++;
                FTitel t = contos[i].Titels.get(j);
                // The items are the same FTitel objects taken from the advance invoice; negating
                // Netto makes them deduct the advance amounts in the end invoice.
                t.Netto *= -1;
                endConto.Titels.add(t);
            }
            contos[i].Titels.clear();
            contos[i].Titels = null;
            if (i != 0){
                n += ", ";
            } 
            String tetel="";
            if (tol == ig){
                tetel = " ("+String.valueOf(tol)+". tétel)";
            } else {
                tetel = " ("+String.valueOf(tol)+"-"+String.valueOf(ig)+". tétel)";
            }
            // Each advance invoice is added to the note in its string form, followed by its item
            // range.
            n = n+contos[i]+tetel;
        }
        endConto.Note = n+".";
        
        FCommon.main.NewConto(endConto, true);
        if(FNewConto.NewInvoiceID!=null){
            reload();
            searchRow(FNewConto.NewInvoiceID);
        }
    }
    
    /**
     * Finds the row again by year, ID and electronic flag instead of InvoiceID, using the fields
     * of the FConto object passed in.
     */
    private void searchRow_(FConto C) throws Exception {
        searchRow(C.Year,C.ID,C.Electronic);
    }
    
    private FConto[] getSelectedContoMore() throws Exception {
        if(tbl.getSelectedRowCount()==0){
            FCommon.showErrorMessage("Előbb válasszon ki legalább egy számlát!");
            return null;
        }
            ResultSet rs;
            int[] selected = tbl.getSelectedRows();
            FConto[] contos = new FConto[selected.length];
            for (int i=0;i<selected.length;i++){
            rs = getRecord(selected[i]);
            FConto.getConto(rs.getInt("InvoiceID"));
            }
            return contos;
    }
    
    
    /**
     * The 16 bit must be set and the invoice must be printed. The voided and already-included
     * checks apply only when Type is exactly 16, so a type with other bits besides 16, such as 48,
     * skips those two checks.
     */
    private boolean okPreConto(FConto conto) {
      // the 16 bit marks an advance invoice
      if ((conto.Type & 16) != 16){
            FCommon.showErrorMessage("Csak előlegszámlát adhat hozzá a végszámlához!");
            return false;  
      }
      if ((conto.Type == 16) && conto.Stornozott) {
            FCommon.showErrorMessage("Érvénytelenített előlegszámlát nem adhat a végszámlához!");
            return false;  
      }
      if ((conto.Type == 16) && conto.Vegszamlazott){
          FCommon.showErrorMessage("Ez az előlegszámla már szerepel egy végszámlában!");
          return false;  
      }
      if (!conto.Printed){
          FCommon.showErrorMessage("Csak kinyomtatott előlegszámlát adhat hozzá a végszámlához!");
          return false;  
      }
        return true;
    }

    @Override
    public void selectionOccured(ResultSet rs) throws Exception {
    }

    /**
     * Sets frmEndConto to null, which turns off the double-click handler set up in create.
     */
    @Override
    public void resetEndContoForm() {
        frmEndConto=null;
    }

    /**
     * A 0 (yes) in the confirmation passes 2 to FContoBrowser.synchronizeEInvoices for copying
     * local e-invoices to Google Drive; AllToLocal passes 1 for the opposite direction.
     */
    private void AllToGd() {
        int i = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Ez a helyben tárolt e-számláit Google Drive-ra másolja!\nFolytatja?");
        if (i!=0) {
            return;
        }
        FContoBrowser.synchronizeEInvoices(2);
    }
    
    private void AllToLocal() {
        int i = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Ez a Google Drive-on tárolt e-számláit lokális\n(Adatbázis/Automata biztonsági mentések beállításai/\nElektronikus számla mentési útvonala mezőben beállított)\nhelyre másolja!\nFolytatja?");
        if (i!=0) {
            return;
        }
        
        FContoBrowser.synchronizeEInvoices(1);
    }

    /**
     * Printing a print list needs the table filtered to exactly one list. Rows with a null PLID
     * count as -1, so PLIDs of 3, 3, 3 go ahead, while 3 and -1, or only -1, show the message. The
     * rows are then loaded, passed through FContoBrowser.getContoForPrint (a null result ends the
     * method), sorted, and printed one by one.
     */
    private void PrintList() throws Exception {
        FCommon.startMultiPrinter();
        ResultSet rs = getResultSet();
        // first() is called before each pass over the rows, because the same result set is read
        // twice: once for the PLIDs and once for the invoices.
        first();
        int plid = -1;
        Vector<Integer> v = new Vector<Integer>();
        Vector<FConto> vec = new Vector<FConto>();
        while (next()) {
            plid = rs.getInt("PLID");
            if (rs.wasNull()) {
                plid = -1;
            }
            if (v.indexOf(plid) < 0) {
                v.add(plid);
            }
        }
        if ((v.size() != 1) || (v.size() == 1 && v.get(0).equals(-1))) {
            FCommon.showErrorMessage("Egy konkrét nyomtatási listát válogasson le!");
        } else {
            rs = getResultSet();
            first();
            while (next()) {
                FConto c = FConto.getConto(rs.getInt("InvoiceID"));
                vec.add(c);
            }
            FConto[] contos = FContoBrowser.getContoForPrint(vec);

            if (contos == null) {
                return;
            }
            FContoBrowser.ContoSort(contos);
                // Only the first invoice after ContoSort is checked by FNewConto.DatumEllenorzes,
                // with Integer.MAX_VALUE as its second argument. A non-null result is the allowed
                // date interval, which the error message shows before stopping.
                String a = FNewConto.DatumEllenorzes(contos[0].Year, java.lang.Integer.MAX_VALUE, contos[0].Electronic, contos[0].WriteDate);
                if (a != null) {
                    FCommon.showErrorMessage("A számlák számainak és keltezési dátumainak növekvő rendet kell mutatni.\nEzért az Ön által megadott dátum (" + JDate.GetDate(contos[0].WriteDate, true) + ") nem fogadható el.\n"+"A számla kelte ebbe az intervallumba eshet: [" + a+"]", true);
                    return;
                }
                        
            

            // A failure while printing one invoice shows its own message and the loop goes on, so
            // the remaining invoices are still printed; each is registered with the multi printer
            // before printConto runs.
            for (int i1 = 0; i1 < contos.length; i1++) {
                FConto c = contos[i1];
                FCommon.addContoToMultiPrinter(c);
                try {
                    FContoBrowser.printConto(c, false, false);
                } catch (Exception e) {
                    FCommon.showErrorMessage("Számlanyomtatás nem sikerült!\n" + e.getMessage(), false);
                }
            }
            reload();
            FCommon.startMultiPrinter();
        }
    }
    
    /**
     * AtDatumoz.getNewDate returning null means the user cancelled. Otherwise every selected
     * invoice is loaded and handed to AtDatumoz together with the new date.
     */
    private void moddate() throws Exception {
        Short dt = AtDatumoz.getNewDate();
        if (dt == null) return;
        
        ResultSet rs;        
        int[] selected = tbl.getSelectedRows();
        Vector<FConto> cv = new Vector<FConto>();
        for (int i = 0; i < selected.length; i++) {
            rs = getRecord(selected[i]);
            FConto conto = FConto.getConto(rs.getInt("InvoiceID"));
            cv.add(conto);
        }
        
        final AtDatumoz at = new AtDatumoz(cv, dt);
        // The listener is attached before start() so a finishing event is not missed. Only an
        // event with ID -1 reloads the table and selects the first invoice of the list, and errors
        // while selecting it are ignored.
        at.addActionListener(new ActionListener(){
                @Override            
                public void actionPerformed(ActionEvent e) {
                    if (e.getID() == -1){
                        reload();
                        try {
                            searchRow_(cv.get(0));
                        }catch(Exception ex) {}
                    }
                }
            });
        at.start();
    }
    
    /**
     * Errors while reading the selection are ignored and handled like no selection, with a single
     * message. Otherwise the NAV log window is opened and its list panel gets the invoice's number
     * through setInvoiceNr.
     */
    private void ShowNavLog() {
        FConto conto = null;
        try {
            conto = getSelectedConto();
        } catch (Exception e) {}
            
        if (conto == null) {
            FCommon.showErrorMessage("Előbb válassza ki, melyik\nszámlára kíváncsi!");
            return;
        }
        
        ((FNavLogs2ListPanel)((FNavLogs2)MainForm.Main.ShowNAVLog2()).WorkPanel).setInvoiceNr(conto.getInvoiceNr());
        
    }
    
}
