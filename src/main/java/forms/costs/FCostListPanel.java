/*
 * Shows the cost records as a list panel with buttons for adding, editing, cloning, deleting,
 * exporting and statistics, and builds a yearly tax summary for preview. create registers the
 * buttons, the joined SQL template and the column list, loads the rows and routes keyboard
 * shortcuts into actionPerformed, which dispatches on each command string. Edit and add open a
 * dialog, then reload and reselect the changed row; delete and clone work directly on the
 * database. summary asks for a year and checks that tax rates and invoice data exist for it. It
 * then sums income from invoice items and expenses from costs and lays out three alternative tax
 * calculations.
 */
package forms.costs;

import base.Column;
import base.FCommon;
import base.FCost;
import base.FName;
import base.FPartner;
import base.FTitel;
import base.TableForPrint;
import base.xKeyListener;

import forms.FSajatAdatForm;
import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;
import utils.print.FPaperType;
import utils.print.FPreview;

/**
 * List panel for cost rows; as the ActionListener, the same actionPerformed serves both the
 * toolbar buttons and the keyboard shortcuts set in create.
 */
public class FCostListPanel extends x implements ActionListener {
	private boolean SelectList = false;
	/**
	 * Own company data, fetched on the first summary and reused by later summaries from the same
	 * panel.
	 */
	private FPartner mycompany = null;
	
	public FCostListPanel(boolean SelectList) {
		super(true);
		this.SelectList = SelectList;
	}
	
	/**
	 * Must run before the panel is used. It registers the buttons, the query, the columns and the
	 * statistic field sets, loads the data with run, and only then attaches the key listener.
	 */
	public void create() {
		addButtons("Új",FCommon.addIcon,"ADD",this);
		addButtons("Módosít",FCommon.refreshIcon,"EDIT",this);
		addButtons("Klónoz",FCommon.endContoIcon,"CLONE",this);
		addButtons("Töröl",FCommon.removeIcon,"REMOVE",this);
		addButtons("Összefoglaló",FCommon.summaryIcon,"SUMMARY",this);
		addButtons("Export",FCommon.exportIcon,"EXPORT",this);
		ImageIcon[] icons = new ImageIcon[3];
		icons[0] = FCommon.statIcon;
		icons[1] = FCommon.stopIcon;
		icons[2] = FCommon.geneditIcon;
		// The pipe-separated labels and commands line up one to one: four labels and four
		// commands, with the main icon plus the three icons in the array.
		addButtons("Statisztika|Statisztikát kérek|Statisztika kikapcsolása|Statisztika szerkesztése", FCommon.stat2Icon, "STAT|SHOWSTAT|STOPSTAT|EDITSTAT", this, icons);
		addButtons("Bezár",FCommon.exitIcon,"EXIT",this);
		
		// The query is a template: [COLUMNS] and [WHERECLAUSE] stay as literal placeholders in the
		// text given to setSQL. Every join is a left join, so a cost row still appears when its
		// product, currency, pay mode, partner or tax type is missing; those columns then come
		// back null.
		StringBuilder sqlx = new StringBuilder("select [COLUMNS] from ");
		sqlx.append(FCommon.dbInfo).append("Costs c left join ");
		sqlx.append(FCommon.dbInfo).append("Serv s on c.ProductID=s.ID left join ");
		sqlx.append(FCommon.dbInfo).append("Devizak d on d.ID=c.CurrencyID left join ");
		sqlx.append(FCommon.dbInfo).append("PayMode pm on c.PayModeID=pm.ID ");
		sqlx.append("left join ").append(FCommon.dbInfo).append("Partners p on c.PartnerID=p.ID left join ");
		// The MasterData join is limited to rows with MainID 1 and matched on the cost's
		// TaxTypeID, which supplies the tax type name column.
		sqlx.append(FCommon.dbInfo).append("MasterData md on md.MainID=").append(1);
		sqlx.append(" and md.ID=c.TaxTypeID ");
		sqlx.append("[WHERECLAUSE]");
		
		setSQL( sqlx.toString() );

		SQLID = 1001;
		// The ID column alone has an empty header, a false flag and an extra true argument. The
		// edit, clone and delete actions read ID from the selected record, so this column must
		// stay in the list.
		addCol("ID"           ,"c.ID"           ,""             ,false, 100, Column.SPECFORMAT_NORMAL  , true);
		addCol("RecDate_"     ,"c.RecDate"      ,"Kelte"        ,true , 80, Column.SPECFORMAT_DATE);		
		addCol("ProductName"  ,"s.Name"         ,"Költség megnevezése",true, 250, Column.SPECFORMAT_NORMAL);
		addCol("Net_"         ,"c.Net"          ,"Nettó"        ,true , 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("TaxValue_"    ,"c.TaxValue"     ,"Áfa"          ,true , 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("Gross_"       ,"c.Gross"        ,"Bruttó"       ,true , 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("TaxID_"       ,"c.TaxID"        ,"Áfa%"         ,true , 60, Column.SPECFORMAT_PERCENT);
		addCol("WarrantNr_"   ,"WarrantNr"      ,"Bizonylatszám",true , 100, Column.SPECFORMAT_NORMAL);
		addCol("DueDate_"     ,"DueDate"        ,"Fiz.hat."     ,true , 80, Column.SPECFORMAT_DATE);
		addCol("Payed_"       ,"Payed"          ,"Fizetve"      ,true , 50, Column.SPECFORMAT_BOOLEAN);
		addCol("CurrencyName" ,"d.ShortName"    ,"Deviza"       ,true , 60, Column.SPECFORMAT_NORMAL);
		addCol("PayModeName"  ,"pm.Name"        ,"Fiz.mód"      ,true , 100, Column.SPECFORMAT_NORMAL);
		addCol("PartnerName"  ,"p.Name"         ,"Partner"      ,true , 200, Column.SPECFORMAT_NORMAL);
		addCol("ContoNr_"     ,"p.ContoNr"      ,"Számlaszám"   ,true , 200, Column.SPECFORMAT_NORMAL);
		addCol("PayDate_"     ,"PayDate"        ,"Fizetve"      ,true , 80, Column.SPECFORMAT_DATE);
		addCol("Note_"        ,"Note"           ,"Egyéb infó"   ,true , 200, Column.SPECFORMAT_NORMAL);
		addCol("ToYear_"      ,"ToYear"         ,"Év"           ,true , 60, Column.SPECFORMAT_ROUND_NR);
		addCol("TaxTypeName"  ,"md.Name"        ,"Adófajta"     ,true , 80, Column.SPECFORMAT_NORMAL);
		
		// Rows are ordered by the raw RecDate column, not by its RecDate_ alias.
		setOrderBy("RecDate");
		
		// Each statistic set names column keys from addCol above, so renaming a key such as Net_
		// has to be repeated here.
		setStatFields((byte)1, "Net_", "TaxValue_", "Gross_");
		setStatFields((byte)4, "Net_", "TaxValue_", "Gross_", "RecDate_");
		setStatFields((byte)8, "Net_", "TaxValue_", "Gross_", "RecDate_");
		setStatFields((byte)2, "Net_", "TaxValue_", "Gross_");
		
		this.run();
		
		// Shortcuts reuse actionPerformed with the matching command, so they pass the same
		// row-selection check as the buttons. Inside the anonymous class, this is the listener
		// rather than the panel, but actionPerformed reads only the command string.
		this.setxKeyListener(new xKeyListener(){
			public void update() {
				actionPerformed(new ActionEvent(this, -1, "EDIT"));
			}
			public void insert() {
				actionPerformed(new ActionEvent(this, -1, "ADD"));
			}
			public void delete() {
				actionPerformed(new ActionEvent(this, -1, "REMOVE"));
			}
			// Plain key presses and besorolas need no action in this list.
			public void keypressed(KeyEvent e) {}
			public void besorolas() {}
			public void cloneobj(){
				actionPerformed(new ActionEvent(this, -1, "CLONE"));
			}
		});
	}
	
	/**
	 * Dispatches on the command string through independent if blocks, and each command matches
	 * exactly one of them. Any exception from the database or the dialogs is printed, and the
	 * panel stays open.
	 */
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try{
			if (			(ac.equals("EDIT") || 
						ac.equals("REMOVE") ||
						ac.equals("CLONE"))) {
				// Edit, delete and clone need a selected row. A negative index means there is
				// none, so a message is shown and nothing else runs.
				if (tbl.getSelectedRow() < 0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a sort! Köszönjük!");
					return;
				}
			}
			
			if (ac.equals("SHOWSTAT")) showStatistics();
			if (ac.equals("STOPSTAT")) stopStatistics();
			if (ac.equals("EDITSTAT")) editStatistics();
			
			// Clone loads the full cost for the selected ID and inserts a copy. insert returns the
			// new ID, which is reselected after the reload.
			if (ac.equals("CLONE")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
					FCost c = new FCost();
					c.loadData(rs.getInt("ID"));
					Integer jj = null;
					jj = c.insert();
										
				reload();
				searchRow( jj );
			}
			if (ac.equals("SUMMARY")) {
				summary();
			}
			// After the dialog returns, ChangedRowID is null when nothing was saved. The list is
			// reloaded and the row reselected only when it holds an ID.
			if (ac.equals("EDIT")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
				EditCostDialog epd = new EditCostDialog(rs.getInt("ID"));
					epd.showform();
				
				if (epd.ChangedRowID != null) {
					reload();
					searchRow( epd.ChangedRowID );	
				}
			}
			if (ac.equals("ADD")) {
					// An ID of -1 opens the dialog for a new cost.
					EditCostDialog epd = new EditCostDialog(-1);
						epd.showform();
					
					if (epd.ChangedRowID != null) {
						reload();
						searchRow( epd.ChangedRowID );	
					}
			}
			
			if (ac.equals("REMOVE")) {
				// OK_OPTION has the same value as YES_OPTION, so pressing Yes confirms. No, Cancel
				// or closing the dialog leaves the rows untouched.
				if ( JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?") == JOptionPane.OK_OPTION) {
					// Selected row indexes are replaced in place by record IDs before any delete,
					// so every row is read while the indexes still match the loaded data.
					int[] ids = tbl.getSelectedRows();
					for (int i=0 ; i<ids.length ; i++) {
						ResultSet rs = getRecord(ids[i]);
						ids[i] = rs.getInt("ID");
					}
					// Each ID gets its own delete statement, followed by a single reload. If one
					// delete throws, the later ones are skipped and the list is not reloaded.
					for (int i=0 ; i<ids.length ; i++){
							StringBuilder sql = new StringBuilder("delete from ");
							sql.append(FCommon.dbInfo).append("Costs where ID=");
							sql.append( ids[i] );
						
							Drv.execUpdate(sql.toString());
					}
					reload();
				}
			}
			
			if (ac.equals("EXPORT"))
					export("koltseg_lista");
			// SELECT sets NeedSelect before closing, while EXIT closes without setting it.
			if (ac.equals("SELECT")) {
				NeedSelect = true;
				forceClose();
			}
			
			if (ac.equals("EXIT")) {
				forceClose();
			}
			
			
			
		}catch (Exception ex) {ex.printStackTrace();}
	}
	
	/**
	 * Builds the yearly summary. Each check returns early with a message, so the preview opens
	 * only when the year parses, lies between 2000 and 2040, has a Taxes row, and appears in
	 * FSajatAdatForm.getYears.
	 */
	private void summary()throws Exception{
		// The last requested year is stored under key 9 and offered as the default. When nothing
		// is stored, the first four characters of today's date string are used.
		String x = (String)Drv.LoadData(9, FCommon.dbInfo);
		if (x == null) 
			x = JDate.getTodayString().substring(0, 4);
		
		String ev = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Melyik év összesítését kéri?", x);
		// Cancel returns null, which ends the summary.
		if (ev == null) return;
		
		int evi = 0;
		try{
			evi = Integer.parseInt(ev);
			if (evi < 2000 || evi > 2040) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az évet adja meg 2000-2040 között!");
				return;
			}
		}catch (Exception e) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Helytelenül adta meg az évet. Adja meg így, pl: 2014!");
			return;
		}
		
		// The year is remembered as soon as it passes the range check, even if a later check stops
		// the report.
		Drv.SaveData(9, ev, FCommon.dbInfo);
		if (mycompany == null)
			mycompany = Drv.getCompanyData();
		
		FProfit ep = new FProfit(FPaperType.getDefaultPaperType());
		ep.setMyCompany(mycompany);
		ep.setCompanyName(true);
		ep.setPage(true);
		ep.setDate(true);
		ep.setPadding(15, 15, 15, 15);
		
		// Every rate used below, from TA and TALimit through KATAIPA, is read from this single
		// Taxes row for the year. If there is no row, there is no report.
		Hashtable<String, Object> data = Drv.resultToHash("select * from "+FCommon.dbInfo +"Taxes where Year=?", Drv.params(evi));
		if (data.size() == 0) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Előbb a "+ev+" évre rögzítse az adómértékeket a Költségek/Adómértékek menüpontban!");
			return;
		}
		
		String[] years = FSajatAdatForm.getYears();
		boolean ok = false;
		for (int i=0 ; i<years.length ; i++) {
			if (years[i].equals(ev)) {
				ok = true;
				break;
			}
		}
		if (!ok) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A "+ev+" évre nincsen számla adatbázis!");
			return;
		}
		
		String ctable_name = FCommon.dbInfo + "Invoices";
		String ttable_name = FCommon.dbInfo + "Items";
		// Income per invoice item is the discounted price times GetUnitValue, grouped by VAT rate.
		// Example: Pr2 1000 and Kedv 10 give 900, and a unit value of 2 makes 1800 net; with
		// ta.Value 27 the VAT is 486 and the gross 2286. Because the where clause tests c.Year,
		// items without a matching invoice drop out despite the left join.
		ResultSet rs = Drv.Exec("select ta.Value, " +
												"t.TaxID, " +
												"sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent)) nszumma, " +
												"sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent) + ta.Value*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) bszumma, " +
												"sum(ta.Value*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) afavalue " +
									"from "+ttable_name+" t " +
									"left join "+ctable_name+" c on t.InvoiceID=c.InvoiceID " +
									"left join "+FCommon.dbInfo+"Tax ta on t.TaxID=ta.TaxID " +
									"where c.Year="+ev+" "+
									"group by ta.Value, t.TaxID");
		
		TableForPrint tfp = new TableForPrint();
		tfp.Title = "Bevételi oldal áfabontásban";
		tfp.Columns.add("Áfakulcs");
		tfp.Columns.add("Nettó");
		tfp.Columns.add("Áfa");
		tfp.Columns.add("Bruttó");
		double n = 0, a = 0, b = 0;
		// n, a and b accumulate net, VAT and gross over all VAT groups, for the total row and the
		// calculations further down.
		while (rs.next()) {
			Hashtable<Integer, Object> h = new Hashtable<Integer, Object>(5);
			h.put(0, FTitel.getAfaTextValue(rs.getDouble("Value"), rs.getShort("TaxID"), (byte)0, false) );
			n += rs.getDouble("nszumma");
			b += rs.getDouble("bszumma");
			a += rs.getDouble("afavalue");
			h.put(1, rs.getDouble("nszumma"));
			h.put(2, rs.getDouble("afavalue"));
			h.put(3, rs.getDouble("bszumma"));
			tfp.Rows.add( h );
		}
		rs.close();

		Hashtable<Integer, Object> h = new Hashtable<Integer, Object>(5);
		h.put(0,  "Összesen");
		h.put(1, n);
		h.put(2, a);
		h.put(3, b);
		tfp.Rows.add( h );
		
		ep.addTable(tfp);
		//----------------------------------------
		//Most jöjjenek a kiadások!
		
		rs = Drv.Exec("select TaxID, sum(Net) nszumma, sum(Gross) bszumma, sum(TaxValue) afavalue from "+FCommon.dbInfo+"Costs " + 
									"where TaxTypeID is null and ToYear="+ev+" " +
									"group by TaxID");
		
		tfp = new TableForPrint();
		tfp.Title = "Költség oldal áfabontásban";
		tfp.Columns.add("Áfakulcs");
		tfp.Columns.add("Nettó");
		tfp.Columns.add("Áfa");
		tfp.Columns.add("Bruttó");
		double n1 = 0, a1 = 0, b1 = 0;
		while (rs.next()) {
			h = new Hashtable<Integer, Object>(5);
			// getDouble returns 0 for a null TaxID, so wasNull is needed to tell a cost with no
			// VAT rate apart from a 0% rate before the label is built.
			Double afa = rs.getDouble("TaxID");
			if (rs.wasNull()) afa = null;
			h.put(0, FTitel.getAfaTextValue( afa, (short)-1, (byte)0, false) );
			n1 += rs.getDouble("nszumma");
			b1 += rs.getDouble("bszumma");
			a1 += rs.getDouble("afavalue");
			h.put(1, rs.getDouble("nszumma"));
			h.put(2, rs.getDouble("afavalue"));
			h.put(3, rs.getDouble("bszumma"));
			tfp.Rows.add( h );
		}
		rs.close();

		h = new Hashtable<Integer, Object>(5);
		h.put(0,  "Összesen");
		h.put(1, n1);
		h.put(2, a1);
		h.put(3, b1);
		tfp.Rows.add( h );
		
		ep.addTable(tfp);
		
		//Az is kell, hogy mennyit fizettem be áfából, társasági adóból, stb, mert ebböl kell levonni ezt-azt!
		
		rs = Drv.result("select sum(Gross) as Gross_ from "+FCommon.dbInfo+"Costs where ToYear="+ev+" and TaxTypeID=1 and Gross is not null", null);
		double gross = 0;
		if (rs.next()) {
			gross = rs.getDouble("Gross_");
		}
		rs.close();
		
		Hashtable<Integer, Double> htPayed = new Hashtable<Integer, Double>(20);
		// Paid amounts per tax type. getInt reads the group with a null TaxTypeID as 0, a key that
		// none of the lookups below use.
		rs = Drv.result("select TaxTypeID, sum(Gross) as Gross_ from "+FCommon.dbInfo+"Costs where ToYear="+ev+" and Gross is not null group by TaxTypeID", null);
		while (rs.next()) {
			htPayed.put(rs.getInt("TaxTypeID"), rs.getDouble("Gross_"));
		}
		rs.close();
		
		double PayedTa = 0, PayedIpa = 0, PayedOsztAdo = 0, PayedEHO = 0, PayedEVA = 0, PayedKATA = 0;
		if ( htPayed.get(3) != null ) { //Tasasagi ado
			PayedTa = htPayed.get(3);
		}
		
		if ( htPayed.get(2) != null ) { //Iparüzési ado
			PayedIpa = htPayed.get(2);
		}
		
		if ( htPayed.get(6) != null ) { //Osztalék adó
			PayedOsztAdo = htPayed.get(6);
		}
		
		if ( htPayed.get(7) != null ) { //EHO
			PayedEHO = htPayed.get(7);
		}
		
		if ( htPayed.get(4) != null ) { //EVA
			PayedEVA = htPayed.get(4);
		}
		
		if ( htPayed.get(5) != null ) { //KATA
			PayedKATA = htPayed.get(5);
		}
		
		// First subtable: VAT due is income VAT minus expense VAT, and pre-tax profit is net
		// income minus net expense. Null entries sit between the groups of lines.
		Vector<FName> v = new Vector<FName>();
		v.add(new FName("Befolyt nettó összeg:", FCommon.getNumberFormat(n)));
		v.add(new FName("Befolyt összeg áfája:", FCommon.getNumberFormat(a)));
		v.add(new FName("Befolyt bruttó összeg:", FCommon.getNumberFormat(b)));
		v.add(null);
		v.add(new FName("Kiadás nettó összeg:", FCommon.getNumberFormat(n1)));
		v.add(new FName("Kiadás összeg áfája:", FCommon.getNumberFormat(a1)));
		v.add(new FName("Kiadás bruttó összeg:", FCommon.getNumberFormat(b1)));
		v.add(null);
		v.add(new FName("Fizetendő ÁFA:", FCommon.getNumberFormat(a-a1)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(gross)));
		v.add(new FName("*** Tartozás:", FCommon.getNumberFormat((a-a1)-gross)));
		v.add(null);
		v.add(new FName("Adózás előtti nyereség:", FCommon.getNumberFormat(n-n1)));
			// Corporate tax is split at TALimit: profit up to the limit is taxed at TA, and the
			// part above at TA2. Example: limit 100, TA 10, TA2 19 and profit 150 give 10 + 9.5 =
			// 19.5.
			double TAO = 0;
			if ( n-n1 <= FCommon.szam( data.get("TALimit") ) ) {
				TAO = (n-n1)*FCommon.szam(data.get("TA"))/100D;
			}else{
				TAO = FCommon.szam( data.get("TALimit") ) * FCommon.szam(data.get("TA")) / 100D +
				(n-n1-FCommon.szam( data.get("TALimit") )) * FCommon.szam(data.get("TA2")) / 100D;
			}
			
		v.add(new FName("Társasági adó:", FCommon.getNumberFormat(TAO)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedTa)));
			double IPA = (n-n1)*FCommon.szam(data.get("IPA"))/100D;
		v.add(new FName("Iparűzési adó:", FCommon.getNumberFormat(IPA)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedIpa)));
			double AdozasUtaniNyereseg = (n-n1)-TAO-IPA;
		v.add(new FName("Adózás utáni nyereség:", FCommon.getNumberFormat(AdozasUtaniNyereseg)));
		v.add(null);
		v.add(new FName("Osztalékként kivehető:", FCommon.getNumberFormat(AdozasUtaniNyereseg)));
			// Dividend tax and its EHO both use the after-tax profit as their base. The EHO is
			// capped at EHOLimit: 1000 at rate 14 gives 140, which a limit of 100 cuts to 100.
			double OsztalekAdo = AdozasUtaniNyereseg*FCommon.szam(data.get("OSZT"))/100D;
		v.add(new FName("16%-os osztalékadó:", FCommon.getNumberFormat(OsztalekAdo)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedOsztAdo)));
			double OsztalekEHO = AdozasUtaniNyereseg*FCommon.szam(data.get("OSZTEHO"))/100D;
			OsztalekEHO = Math.min(OsztalekEHO, FCommon.szam(data.get("EHOLimit")));
		v.add(new FName("Osztalék utáni EHO:", FCommon.getNumberFormat(OsztalekEHO)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedEHO)));
		v.add(new FName("Adózott osztalék", FCommon.getNumberFormat(AdozasUtaniNyereseg-OsztalekAdo-OsztalekEHO)));
		ep.subtables.add(v);
		//------------------- EVA ------------------------
		v = new Vector<FName>();
		// EVA subtable: VAT and dividend taxes show as zero, and gross income b is the base for
		// both the EVA percentage and the business tax. Expenses are subtracted only in the
		// withdrawable and taxed-dividend lines.
		v.add(new FName("Befolyt nettó összeg:", FCommon.getNumberFormat(n)));
		v.add(new FName("Befolyt összeg áfája:", FCommon.getNumberFormat(a)));
		v.add(new FName("Befolyt bruttó összeg:", FCommon.getNumberFormat(b)));
		v.add(null);
		v.add(new FName("Kiadás nettó összeg:", FCommon.getNumberFormat(n1)));
		v.add(new FName("Kiadás összeg áfája:", FCommon.getNumberFormat(a1)));
		v.add(new FName("Kiadás bruttó összeg:", FCommon.getNumberFormat(b1)));
		v.add(null);
		v.add(new FName("Fizetendő ÁFA:", FCommon.getNumberFormat(0D)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(0D)));
		v.add(new FName("*** Tartozás:", FCommon.getNumberFormat(0D)));
		v.add(null);
		v.add(new FName("Adózás előtti nyereség:", FCommon.getNumberFormat(b)));
			double EVA = FCommon.szam(data.get("EVA"))*b/100D;
		v.add(new FName("EVA:", FCommon.getNumberFormat(EVA)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedEVA)));
			// Business tax here uses half of gross income. Example: b 2000 and IPA 2 give 1000 * 2
			// / 100 = 20.
			IPA = (b/2D)*FCommon.szam(data.get("IPA"))/100D;
		v.add(new FName("Iparűzési adó:", FCommon.getNumberFormat(IPA)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedIpa)));
			AdozasUtaniNyereseg = b-EVA-IPA;
		v.add(new FName("Adózás utáni nyereség:", FCommon.getNumberFormat(AdozasUtaniNyereseg)));
		v.add(null);
		v.add(new FName("Osztalékként kivehető:", FCommon.getNumberFormat(AdozasUtaniNyereseg-b1)));
		v.add(new FName("16%-os osztalékadó:", FCommon.getNumberFormat(0D)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedOsztAdo)));
		v.add(new FName("Osztalék utáni EHO:", FCommon.getNumberFormat(0D)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedEHO)));
		v.add(new FName("Adózott osztalék", FCommon.getNumberFormat(AdozasUtaniNyereseg-b1)));
		ep.subtables.add(v);
		
		//---------;------------ KATA ------------------
		v = new Vector<FName>();
		// KATA subtable: net income n is the base, the VAT lines repeat the first subtable, and
		// expenses n1 are subtracted only in the withdrawable and taxed-dividend lines.
		v.add(new FName("Befolyt nettó összeg:", FCommon.getNumberFormat(n)));
		v.add(new FName("Befolyt összeg áfája:", FCommon.getNumberFormat(a)));
		v.add(new FName("Befolyt bruttó összeg:", FCommon.getNumberFormat(b)));
		v.add(null);
		v.add(new FName("Kiadás nettó összeg:", FCommon.getNumberFormat(n1)));
		v.add(new FName("Kiadás összeg áfája:", FCommon.getNumberFormat(a1)));
		v.add(new FName("Kiadás bruttó összeg:", FCommon.getNumberFormat(b1)));
		v.add(null);
		v.add(new FName("Fizetendő ÁFA:", FCommon.getNumberFormat(a-a1)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(gross)));
		v.add(new FName("*** Tartozás:", FCommon.getNumberFormat((a-a1)-gross)));
		v.add(null);
		v.add(new FName("Adózás előtti nyereség:", FCommon.getNumberFormat(n)));
			// Months charged are 12 for a past year and 0 for a future year. For the current year
			// they are the Calendar.MONTH value of today's date.
			int honap = 12;
			GregorianCalendar gc = new GregorianCalendar();
			if (gc.get(Calendar.YEAR) == evi)
				honap = gc.get(Calendar.MONTH);
			if (gc.get(Calendar.YEAR) < evi)
				honap = 0;
				
			// The monthly amount times the months, plus KATAExtra percent of net income above
			// KATALimit. Example: 50000 over 12 months is 600000; with a limit of 12000000, n of
			// 13000000 and KATAExtra 40, another 400000 is added.
			double KATA = FCommon.szam(data.get("KATA")) * honap;
			if (FCommon.szam(data.get("KATALimit")) < n)
				KATA += (n - FCommon.szam(data.get("KATALimit"))) * FCommon.szam(data.get("KATAExtra"))/100D;
		v.add(new FName("KATA:", FCommon.getNumberFormat(KATA)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedKATA)));
			IPA = 0;
			// Business tax applies only when KATAIPA is exactly 2, and is then the fixed 25000
			// times the IPA value; otherwise it stays 0.
			if (FCommon.szam(data.get("KATAIPA")) == 2D) {
				IPA = 25000D * FCommon.szam(data.get("IPA"));
			}
		v.add(new FName("Iparűzési adó:", FCommon.getNumberFormat(IPA)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedIpa)));
			AdozasUtaniNyereseg = n-KATA-IPA;
		v.add(new FName("Adózás utáni nyereség:", FCommon.getNumberFormat(AdozasUtaniNyereseg)));
		v.add(null);
		v.add(new FName("Osztalékként kivehető:", FCommon.getNumberFormat(AdozasUtaniNyereseg-n1)));
		v.add(new FName("16%-os osztalékadó:", FCommon.getNumberFormat(0D)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedOsztAdo)));
		v.add(new FName("Osztalék utáni EHO:", FCommon.getNumberFormat(0D)));
		v.add(new FName("*** Befizetett:", FCommon.getNumberFormat(PayedEHO)));
		v.add(new FName("Adózott osztalék", FCommon.getNumberFormat(AdozasUtaniNyereseg-n1)));
		ep.subtables.add(v);
		//-----------------------------------------------
		
		FPreview p = new FPreview(true, ep);
		// The two tables and three subtables appear only in this preview. Apart from the
		// remembered year, the summary saves nothing.
		p.setVisible(true);
	}
	
	/**
	 * A change of selection triggers no action in this list.
	 */
	public void selectionOccured(ResultSet rs) throws Exception {
	}

}
