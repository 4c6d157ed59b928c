/*
 * Generates invoices for one order as of an invoice date by turning its order items into FConto
 * invoices with FTitel lines. createInvoices loads the order and validates each item through
 * check. It then chooses, by performance mode and invoice time mode, whether the item is due and
 * over which period. It groups due items into one conto per key through createItem and
 * createConto, and finally fixes each conto's performance date with calcPerfDate and saves it.
 * Rental lines are split at tax boundaries using tax-set periods cached statically across all
 * instances. The static helpers also serve contos loaded elsewhere, filling missing data from
 * saved items through loadInfo.
 */
package forms.Orders;

import base.FCommon;
import base.FConto;
import base.FTitel;
import base.KibocsatoAdatok;
import base.Order2;
import base.Order2.OrderItem;

import forms.FNewConto;
import forms.FSajatAdatForm;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sql.Drv;
import sql.Log;

import utils.JDate;

public class OrderInvoice {

	private int OrderID;
	/**
	 * Cache of tax periods per TaxSetID, filled on first request by getPerfPeriods and shared by
	 * every instance for the life of the class.
	 */
	private static Hashtable<Short, Vector<Period>> htPeriods=new Hashtable();
	private Order2 order;
	private Log log;
	/**
	 * Day number in JDate's short date form; it is both the "today" of the run and the upper bound
	 * for billing and tax periods.
	 */
	private short InvoiceDate=-1;
	/**
	 * Contos built during one run, keyed by the string createItem composes; matching items
	 * accumulate on the same conto.
	 */
	private Hashtable<String, FConto> contos=new Hashtable<String, FConto>();

	public OrderInvoice(int OrderID){
		this.OrderID=OrderID;
		InvoiceDate=JDate.getToday();
	}
	public OrderInvoice(int OrderID, short date){
		this.OrderID=OrderID;
		InvoiceDate=date;
	}
	public void setLog(Log log){
		this.log=log;
	}
	/**
	 * Returns true without checking anything when no log is set. Otherwise each missing field logs
	 * its own code against the item, so all gaps of an item are reported in one pass rather than
	 * only the first.
	 */
	private boolean check(OrderItem oi) throws Exception{
		boolean ret=true;
		if (log==null) return ret;
		// A null PerfMode skips this block and is caught by its own check below.
		if (oi.PerfMode!=null && oi.PerfMode.byteValue()!=(byte)3){ 
			if (oi.InvoiceFrequency==null){
				log.addLog((byte)9, (byte)2, oi.OrderItemID);
				ret=false;
			}
			if (oi.PerfFrequency==null){
				log.addLog((byte)10, (byte)2, oi.OrderItemID);
				ret=false;
			}
			if (oi.AllUnit==null){
				log.addLog((byte)3, (byte)2, oi.OrderItemID);
				ret=false;
			}
			if (oi.PerfUnit==null){
				log.addLog((byte)4, (byte)2, oi.OrderItemID);
				ret=false;
			}
			if (oi.InvoiceTimerModeOffset==null){
				log.addLog((byte)11, (byte)2, oi.OrderItemID);
				ret=false;
			}
		}
		if (oi.QuantityUnit==null) { log.addLog((byte)12, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.Price==null) { log.addLog((byte)13, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.TaxValue==null) { log.addLog((byte)17, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.PerfMode==null){ log.addLog((byte)1, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.InvoiceTimeMode==null) { log.addLog((byte)14, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.PerfStart==null){ log.addLog((byte)2, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.Quantity==null){ log.addLog((byte)15, (byte)2, oi.OrderItemID); ret=false; }
		if (oi.PerfDateCalcMode==null){ log.addLog((byte)16, (byte)2, oi.OrderItemID); ret=false; }
		return ret;
	}
	public void createInvoices()  throws Exception{
		loadOrder();
		// Without an invoice address no item is processed and nothing is saved.
		if (order.InvoiceAddressID==null) return;
		boolean wasError=false;
		for (int i=0;i<order.v.size();i++){
			OrderItem oi=(OrderItem)order.v.get(i);
			if (!check(oi)){ wasError=false; continue;}
			// Time modes above 3 are reduced by 3 on the item itself and then run only when
			// InvoiceDate is the last day of its month; for example mode 5 becomes mode 2 and
			// bills only on a month end.
			if (oi.InvoiceTimeMode.byteValue()>3 ){
				oi.InvoiceTimeMode=(byte)(oi.InvoiceTimeMode-3);
				int[] date=JDate.GetDateV2(InvoiceDate);
				short lastdateofmonth=JDate.lastDateOfMonth(date[0], date[1]);
				if (lastdateofmonth!=InvoiceDate) continue;
			} 
			if (InvoiceDate<oi.InvoiceStart) continue;
			// Mode 3 items are billed once: only when vInvoicedOI has no last invoice date for the
			// item, and without any period dates.
			if (oi.PerfMode.byteValue()==3){
				Short UtolsoSzamlaTeljesitesUtolsoNapja=UtolsoSzamlaKiallitasNapja(oi.OrderItemID);
				if (UtolsoSzamlaTeljesitesUtolsoNapja==null) createItem(oi, null, null, null);
			}
			if (oi.PerfMode.byteValue()==1 || oi.PerfMode.byteValue()==2){
				// Period end is PerfStart advanced by AllUnit times PerfFrequency in PerfUnit; an
				// explicit PerfEnd replaces it.
				Short PeriodusVege= JDate.dateAdd4Java(oi.PerfStart, oi.AllUnit.shortValue()*oi.PerfFrequency.byteValue(), oi.PerfUnit.byteValue(), (short)1 );
				if (oi.PerfEnd!=null) PeriodusVege=oi.PerfEnd;
				// Performance mode 1 never uses time mode 3; it is handled as time mode 2.
				if (oi.PerfMode.byteValue()==1 && oi.InvoiceTimeMode.byteValue()==3) 
					oi.InvoiceTimeMode=(byte)2;
				// Time mode 1: billing opens InvoiceTimerModeOffset unit-6 steps after PerfStart,
				// or after the day following the last invoiced PTo. Performance then resumes on
				// that following day, and an item is made only while the period end lies beyond
				// it.
				if (oi.InvoiceTimeMode.byteValue()==1){
					Short UtolsoSzamlaTeljesitesUtolsoNapja=UtolsoSzamlaTeljesitesUtolsoNapja(oi.OrderItemID);
					short SzlazasKezdete= JDate.dateAdd4Java(oi.PerfStart , oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0 );
					if (UtolsoSzamlaTeljesitesUtolsoNapja!=null) SzlazasKezdete=JDate.dateAdd4Java(UtolsoSzamlaTeljesitesUtolsoNapja, 1+oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0);
					short TeljKezdete=oi.PerfStart;
					if (UtolsoSzamlaTeljesitesUtolsoNapja!=null) TeljKezdete=JDate.dateAdd4Java(UtolsoSzamlaTeljesitesUtolsoNapja, 1, (byte)6, (short)0);
					if (SzlazasKezdete<=InvoiceDate && PeriodusVege.shortValue()>TeljKezdete) createItem(oi, TeljKezdete, null, PeriodusVege);
				}
				// Time mode 2: billing opens one InvoiceFrequency after the performance start,
				// plus the offset. After an earlier invoice that point is counted from the day
				// after the last PTo and capped at the period end before the offset is added.
				if (oi.InvoiceTimeMode.byteValue()==(byte)2){
					Short UtolsoSzamlaTeljesitesUtolsoNapja=UtolsoSzamlaTeljesitesUtolsoNapja(oi.OrderItemID);
					short SzlazasKezdete= JDate.dateAdd4Java(oi.PerfStart, oi.InvoiceFrequency, oi.PerfUnit, (short)1);
					SzlazasKezdete=JDate.dateAdd4Java(SzlazasKezdete , oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0 );
					if (UtolsoSzamlaTeljesitesUtolsoNapja!=null) {
						SzlazasKezdete=JDate.dateAdd4Java(UtolsoSzamlaTeljesitesUtolsoNapja, 1, (byte)6, (short)0);
						SzlazasKezdete= JDate.dateAdd4Java(SzlazasKezdete, oi.InvoiceFrequency, oi.PerfUnit, (short)1);
						if (SzlazasKezdete>PeriodusVege) SzlazasKezdete=PeriodusVege;
						SzlazasKezdete=JDate.dateAdd4Java(SzlazasKezdete , oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0 );
					}
					short TeljKezdete=oi.PerfStart;
					if (UtolsoSzamlaTeljesitesUtolsoNapja!=null) TeljKezdete=JDate.dateAdd4Java(UtolsoSzamlaTeljesitesUtolsoNapja, 1, (byte)6, (short)0);
					if (SzlazasKezdete<=InvoiceDate && PeriodusVege.shortValue()>TeljKezdete)createItem(oi, TeljKezdete, null, PeriodusVege);
				}
				// Time mode 3 bills only once vLastPerfed gives a last performed period end, and
				// it compares the billing start with that end instead of InvoiceDate.
				if (oi.InvoiceTimeMode.byteValue()==(byte)3){
					Short UtolsoTeljVege=UtolsoTeljesitesiIdoszakVege(oi.OrderItemID);
					if (UtolsoTeljVege!=null){
						Short UtolsoSzamlaTeljesitesUtolsoNapja=UtolsoSzamlaTeljesitesUtolsoNapja(oi.OrderItemID);
						short SzlazasKezdete= JDate.dateAdd4Java(oi.PerfStart, oi.InvoiceFrequency, oi.PerfUnit, (short)1);
						SzlazasKezdete=JDate.dateAdd4Java(SzlazasKezdete , oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0 );
						if (UtolsoSzamlaTeljesitesUtolsoNapja!=null) {
							SzlazasKezdete=JDate.dateAdd4Java(UtolsoSzamlaTeljesitesUtolsoNapja, 1, (byte)6, (short)0);
							SzlazasKezdete= JDate.dateAdd4Java(SzlazasKezdete, oi.InvoiceFrequency, oi.PerfUnit, (short)1);
							SzlazasKezdete=JDate.dateAdd4Java(SzlazasKezdete , oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0 );
						}
						short TeljKezdete=oi.PerfStart;
						if (UtolsoSzamlaTeljesitesUtolsoNapja!=null) TeljKezdete=JDate.dateAdd4Java(UtolsoSzamlaTeljesitesUtolsoNapja, 1, (byte)6, (short)0);
						if (SzlazasKezdete<=UtolsoTeljVege)createItem(oi, TeljKezdete, UtolsoTeljVege, PeriodusVege);
					}
				}
			}
		} //for
		// Each conto is saved in its own transaction, so a failing conto is rolled back and logged
		// against its OrderID without undoing the others. When startTransaction returns false the
		// conto is not saved.
		if (wasError) return;
		else {
			Enumeration<String> e= contos.keys();
			while(e.hasMoreElements()){
				FConto c=contos.get(e.nextElement());
				// With set true the computed performance date is written into ReadyDate before
				// saving.
				calcPerfDate(c,true);
				if (Drv.startTransaction()){
					try{
						FNewConto.SaveContoMain(c, false, null);
						FNewConto.SaveTitels(c, false);
						Drv.commit();
					}catch(Exception ex){
						Drv.rollBack();
						log.addLog(ex, (byte)1, c.OrderID.intValue());
					}
				}
			}
		}
	}
	private void createItem(OrderItem oi, Short TeljKezdete, Short UtolsoTeljVege, Short PossibleLastDay) throws Exception{
			// Items sharing every one of these values share one conto; because PerfStart and
			// PerfEnd are part of the key, items with different performance dates end up on
			// separate invoices.
			String key=oi.LanguageID+"|"+oi.CurrencyID+"|"+oi.PerfStart+"|"+oi.PerfEnd+"|"+oi.PaymentModeID+"|"+
				oi.InvoiceDrawID+"|"+oi.MultiLanguage+"|"+oi.PerfMode+"|"+oi.PerfDateCalcMode;
			FConto c=(FConto)contos.get(key);
			if (c==null){
				c=createConto(oi);
				contos.put(key, c);
			}
			FTitel titel=FTitel.getProducts(oi.ProductID);
			// For mode 3 lines the conto's ReadyDate is the earliest PerfStart among them; 0 marks
			// it as not yet set.
			if (oi.PerfStart!=null && oi.PerfMode.byteValue()==3){
				if (c.ReadyDate==0) c.ReadyDate=oi.PerfStart;
				else c.ReadyDate=(short)Math.min(oi.PerfStart.shortValue(), c.ReadyDate);
			}
			titel.Darab=oi.Quantity;
			titel.OIInflationYM=oi.InflationYM;
			titel.ME=oi.QuantityUnitName;
			titel.Eloleg=0;
			// Gross prices are converted to net; for example Price 127 with TaxValue 27 gives 127
			// / 1.27 = 100.
			if (oi.GrossGiven) titel.Netto=(oi.Price/((100.0+oi.TaxValue)/100.0));
			else titel.Netto=oi.Price;
			titel.OrderItemID=oi.OrderItemID;
			if (oi.PerfMode.byteValue()==1 || oi.PerfMode.byteValue()==(byte)2){
				titel.Renting=true;
				titel.TimeUnit=oi.PerfUnitName;
				titel.PerfStart=TeljKezdete;
				// Counts in ind how many InvoiceFrequency steps from TeljKezdete have already
				// reached their billing day (step plus offset) by InvoiceDate. If stepping passes
				// PossibleLastDay, PerfTo is clamped to it; otherwise PerfTo is the end of the
				// last counted step. When even the first billing day is after InvoiceDate, ind
				// stays 0.
				if (oi.InvoiceTimeMode.byteValue()==1){
					int ind=0;
					short pt=TeljKezdete;
					short pto=JDate.dateAdd4Java(pt, oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0);
					boolean overflow=false;
					while (InvoiceDate>=pto && PossibleLastDay>pt){
						ind++;
						pt=JDate.dateAdd4Java(TeljKezdete, oi.InvoiceFrequency.byteValue()*ind, oi.PerfUnit, (short)0);
						if (pt>PossibleLastDay.shortValue()){
							overflow=true;
							pt=PossibleLastDay;
							break;
						}
						pto=JDate.dateAdd4Java(pt, oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0);
					}
					if (!overflow) titel.PerfTo=JDate.dateAdd4Java(TeljKezdete, oi.InvoiceFrequency.byteValue()*ind, oi.PerfUnit, (short)1);
					else titel.PerfTo=pt;
					if (oi.PerfEnd!=null && titel.PerfTo>oi.PerfEnd) titel.PerfTo=oi.PerfEnd;
				}
				// Starts with one frequency step, clamped to PossibleLastDay, and keeps adding
				// steps while their billing day has been reached. In mode 2 that means by
				// InvoiceDate, and in mode 3 by the last performed period end. Stepping stops
				// after the step that lands on PossibleLastDay.
				if ((oi.InvoiceTimeMode.byteValue()==2 || oi.InvoiceTimeMode.byteValue()==(byte)3)){
					int ind=1; 
					while (true){
						short pt= JDate.dateAdd4Java(TeljKezdete, oi.InvoiceFrequency.byteValue()*ind, oi.PerfUnit, (short)1);
						if (pt>PossibleLastDay.shortValue()) pt=PossibleLastDay;
						short pto=JDate.dateAdd4Java(pt, oi.InvoiceTimerModeOffset.byteValue(), (byte)6, (short)0);
						if (ind==1) titel.PerfTo=pt;
						if (PossibleLastDay.shortValue()<pt || 
								((InvoiceDate<pto || oi.InvoiceTimeMode.byteValue()!=2) && (UtolsoTeljVege==null || UtolsoTeljVege.shortValue()<pto || oi.InvoiceTimeMode.byteValue()!=(byte)3)))
							 break;
						ind++;
						titel.PerfTo=pt;
						if (pt==PossibleLastDay.shortValue()) break;
					}
					if (oi.PerfEnd!=null && titel.PerfTo>oi.PerfEnd) titel.PerfTo=oi.PerfEnd;
				}
				// Splits the line at tax-set boundaries: every period but the last becomes a clone
				// added to the conto, and the original line takes the last period and is added
				// after them.
				createTaxPeriods(titel);
				if (titel.periods!=null){
					for (int i=0;i<titel.periods.size()-1;i++){
						FTitel t1=(FTitel)titel.clone();
						t1.PerfStart=titel.periods.get(i).From;
						t1.PerfTo=titel.periods.get(i).To;
						t1._TaxID=titel.periods.get(i).TaxID;
						// Interval expresses the clipped period in the item's performance unit.
						t1.Interval=getInterval(oi.PerfUnit, t1.PerfStart, t1.PerfTo);
						c.Titels.add(t1);
					}
					titel.PerfStart=titel.periods.lastElement().From;
					titel.PerfTo=titel.periods.lastElement().To;
					titel._TaxID=titel.periods.lastElement().TaxID;
					titel.Interval=getInterval(oi.PerfUnit, titel.PerfStart, titel.PerfTo);
				}
			}
			c.Titels.add(titel);
	}
	/**
	 * Measures a period in PerfUnit: unit 4 via getDateDiffInRealMonth, 1 via
	 * getDateDiffInRealYear_v2, 5 via getDateDiffInRealWeek and 6 via getDateDiff; any other unit
	 * yields 0.0.
	 */
	public static double getInterval(short PerfUnit, short PerfStart, short PerfTo){
		if (PerfUnit==4){
			return JDate.getDateDiffInRealMonth(PerfStart, PerfTo);
		}
		else if (PerfUnit==1){
			return JDate.getDateDiffInRealYear_v2(PerfStart, PerfTo);
		}
		else if (PerfUnit==5){
			return  JDate.getDateDiffInRealWeek(PerfStart, PerfTo);
		}
		else if (PerfUnit==6){
			return JDate.getDateDiff(PerfStart, PerfTo);
		}
		return 0.0;
	}
	/**
	 * Builds a new conto header from the order, the first item that opens its key, and FCommon
	 * settings; titles start empty and are appended by createItem.
	 */
	private FConto createConto(OrderItem oi) throws Exception{
			FConto c=new FConto();
			c.PerfDateCalcMode=oi.PerfDateCalcMode;
			c.Note="";
			c.kibocs.loadDataOrigin();
			c.ckibocs=KibocsatoAdatok.loadPartner(order.PartnerID);
			c.ckibocs=KibocsatoAdatok.loadPartner(order.PartnerID, 2, order.InvoiceAddressID);
			c.ckibocs.EEmail=order.EEmail;
			c.Payed=false;
			c.PartnerID=order.PartnerID;
			c.Type=0;
			c.Titels=new Vector();
			c.Brutto=0;
			c.Year=FCommon.i_Year;
			c.LogoID=((FCommon.SajatAdat.SajatAdat.LogoOnConto)?FSajatAdatForm.getImageID(1):(short)0);
			c.SignID=((FCommon.SajatAdat.SajatAdat.SignOnConto)?FSajatAdatForm.getImageID(2):(short)0);
			// Packs InvoiceDrawID - 1 into the upper four bits and the drawing version into the
			// lower ones; for example InvoiceDrawID 2 with version 3 gives 16 + 3 = 19.
			// InvoiceDrawID must be at least 1 to index the version array.
			c.TemplateID=(byte)(((oi.InvoiceDrawID-1)<<4)+FCommon.InvoiceDrawVersion[oi.InvoiceDrawID-1]);
			c.PayModeName=oi.PayModeName;
			c.WriteDate=JDate.getToday();
			c.PayDate=JDate.date_add(c.WriteDate, oi.DueDate, oi.WorkDay);
			// Electronic only when the order e-mail contains "@" after its first character.
			c.Electronic=(order.EEmail!=null && order.EEmail.indexOf("@")>0 ? true : false);
			c.PrCount=(byte)FCommon.SajatAdat.SajatAdat.PrintCount;
			c.Rounding=false;
			c.MultiLang=oi.MultiLanguage;
			c.Lang=oi.LanguageID;
			c.Sign=FCommon.SajatAdat.SajatAdat.Sign;
			c.Partner="";
			c.Storno=false;
			c.Printed=false;
			c.Payed=false;
			c.I="";
			c.Euro=oi.CurrencyID;
			c.OrderNr=order.OrderID+"";
			c.OrderID=order.OrderID;
			c.helyesbit=false;
			if (c.InfoObjects==null) c.InfoObjects=new Vector<>();
			c.InfoObjects.clear();
			c.fillZaradek();
			c.I_P=FConto.getSupplier(c, true, false, null);
			c.Partner_P=FConto.fillCustomer(c);
			return c;
	}
	/**
	 * Returns the end of the last performed period for the item; null when there is no row or the
	 * joined release has no PerfEnd.
	 */
	private Short UtolsoTeljesitesiIdoszakVege(int OrderItemID) throws Exception{
			ResultSet rs=Drv.Exec("select r.PerfEnd from "+FCommon.dbInfo+"vLastPerfed p left join Releases r on p.LastPerfNr=r.GNumber and p.ProductID=r.ProductID where OrderItemID="+OrderItemID);
			Short r=null;
			if (rs.next()) {
				r=rs.getShort("PerfEnd");
				if (rs.wasNull()) r=null;
			}
			rs.close();
			return r;
	}
	/**
	 * Returns the last invoiced performance end (PTo) for the item, or null when it has never been
	 * invoiced.
	 */
	private Short UtolsoSzamlaTeljesitesUtolsoNapja(int OrderItemID) throws Exception{
		ResultSet rs=Drv.Exec("select PTo from "+FCommon.dbInfo+"vInvoicedOI where OrderItemID="+OrderItemID);
		Short r=null;
		if (rs.next()){
			r=rs.getShort("PTo");
			if (rs.wasNull()) r=null;
		}
		rs.close();
		return r;
}
	/**
	 * Returns the item's last invoice date from vInvoicedOI, or null when none is recorded.
	 */
	private Short UtolsoSzamlaKiallitasNapja(int OrderItemID) throws Exception{
			ResultSet rs=Drv.Exec("select LastInvoiceDate from "+FCommon.dbInfo+"vInvoicedOI where OrderItemID="+OrderItemID);
			Short r=null;
			if (rs.next()){
				r=rs.getShort("LastInvoiceDate");
				if (rs.wasNull()) r=null;
			}
			rs.close();
			return r;
	}
	private void loadOrder() throws Exception {
			order=Order2.loadOrder(OrderID);
	}
	/**
	 * Only tax periods starting by InvoiceDate are considered. For example, with periods 0..100
	 * under tax A and 101..32767 under tax B, PerfStart 90 and PerfTo 120 give 90..100 A and
	 * 101..120 B when InvoiceDate is at least 101. With InvoiceDate 95 the result is one period,
	 * 90..120 A.
	 */
	private void createTaxPeriods(FTitel titel) throws Exception{
			if (titel.PerfStart==null || titel.PerfTo==null) return;
			Vector<Period> v=getPerfPeriods(titel._TaxSetID);
			byte fromindex=0;
			byte toindex=0;
			Vector<Period> vr=new Vector();
			for (byte i=0;i<v.size();i++){
				Period p=(Period)v.get(i);
				if (InvoiceDate>=p.From){
					if (titel.PerfStart>=p.From && titel.PerfStart<=p.To) fromindex=i;
					toindex=i;
					if (titel.PerfTo>=p.From && titel.PerfTo<=p.To) break;
				}
			}
			for (byte i=fromindex;i<=toindex;i++){
				Period sp=v.get(i);
				Period tp=new Period(sp.TaxID,(i==fromindex?titel.PerfStart:sp.From), (i==toindex?titel.PerfTo:sp.To));
				vr.add(tp);
			}
			titel.periods=vr;
	}
	/**
	 * Periods are ordered by Valid with a null Valid treated as 32767, an open end. The first
	 * starts at day 0 and each later one starts the day after the previous end.
	 */
	private static Vector<Period> getPerfPeriods(Short TaxSetID) throws Exception{
			Vector<Period> v=null;
			if ((v=(Vector<Period>)htPeriods.get(TaxSetID))==null){
				String sql="select tv.TaxID,  if(tv.Valid is null, 32767, tv.Valid) veg from TaxValues tv \r\n"+ 
					"\t\t\t\t\twhere tv.TaxSetID="+TaxSetID+"\r\n" + 
					"\t\t\t\t\tgroup by tv.TaxSetID, tv.Valid, tv.TaxID \r\n" + 
					"\t\t\t\t\torder by if(tv.Valid is null, 32767, tv.Valid)";
				ResultSet rs=Drv.Exec(sql);
				v=new Vector<Period>();
				Short kezdet=0;
				while (rs.next()){
					v.add(new Period(rs.getShort("TaxID"), kezdet, rs.getShort("veg")));
					kezdet=JDate.date_add(rs.getShort("veg"), 1);
				}
				htPeriods.put(TaxSetID, v);
				return v;
			}
			return v;
	}
	/**
	 * A closed date range From..To during which TaxID applies.
	 */
	public static class Period{
			public Short From;
			public Short To;
			public Short TaxID;
			Period(Short tid, Short f, Short t){
				From=f;
				To=t;
				TaxID=tid;
			}
	}

	/**
	 * Counts items whose performance mode lacks a required column and returns true when there are
	 * none; when both ids are given the OrderItemID filter replaces the OrderID one.
	 */
	public static boolean isCorrectSetting(Integer OrderItemID, Integer OrderID){
		String sql="";
		String filter=null;
		if (OrderID!=null) filter="oi.OrderID="+OrderID;
		if (OrderItemID!=null) filter="oi.OrderItemID="+OrderItemID;
		sql="select count(*) c from OrderItems oi where "+filter+" and ("+
			"oi.PerfMode = 1 and (oi.InvoiceFrequency is null or oi.Quantity is null or oi.PerfFrequency is null"+
				" or oi.AllUnit is null or oi.InvoiceStart is null or oi.InvoiceTimerModeOffset is null or oi.PaymentModeID is null) "+
			"or oi.PerfMode = 2 and (oi.InvoiceFrequency is null or oi.Quantity is null or oi.PerfFrequency is null "+ 
				"or oi.AllUnit is null or oi.InvoiceStart is null or oi.InvoiceTimerModeOffset is null or oi.PaymentModeID is null) "+
			"or oi.PerfMode = 3 and (oi.Quantity is null or oi.InvoiceStart is null or oi.PaymentModeID is null)"+
			")";
		int c=Drv.ExecCom(sql);
		if (c==0) return true;
		return false;
	}
	
	/**
	 * Returns true when no line of the invoice with a PerfStart spans a tax value boundary
	 * (PerfStart <= Valid < PerfTo) that lies before the invoice's write date.
	 */
	public static boolean isCorrectItemPeriods(Integer InvoiceID){
		String sql="select count(*) c from Items i\r\n" + 
			"\t\tleft join Invoices inv on inv.InvoiceID=i.InvoiceID\r\n" + 
			"\t\tleft join Serv s on i.ProductID=s.ID\r\n" + 
			"\t\tleft join TaxValues tv on s.TaxSetID=tv.TaxSetID \r\n" + 
			"\t\twhere i.InvoiceID="+InvoiceID+" and i.PerfStart is not null and tv.ValidDate is null\r\n" + 
			"\t\tand i.PerfStart<=tv.Valid and i.PerfTo>tv.Valid and tv.Valid<inv.WriteDate";
		int c=Drv.ExecCom(sql);
		if (c==0) return true;
		return false;
	}
	/**
	 * Fills the helper fields from the saved items of the invoice: the earliest PerfStart and
	 * latest PerfTo. Seged_Egyszeri becomes true when no item has a PerfStart.
	 */
	private static void loadInfo(FConto c) throws Exception{
		ResultSet rs=Drv.Exec("select min(t.PerfStart) perfStart, max(t.PerfTo) perfTo from "+FCommon.dbInfo+"Items t where InvoiceID="+c.InvoiceID);
		if (rs.next()){
			c.Seged_MaxPerStart=rs.getShort("perfStart");
			if (rs.wasNull()) c.Seged_MaxPerStart=null;
			c.Seged_MaxPerfTo=rs.getShort("perfTo");
			if (rs.wasNull()) c.Seged_MaxPerfTo=null;
		}
		if (c.Seged_MaxPerStart==null) c.Seged_Egyszeri=true;
		else c.Seged_Egyszeri=false;
		rs.close();
	}
	/**
	 * Folyamatos teljesitesu szamlanal meghatarozza a teljesites datumat: a kiallitas napja,
	 * az idoszak kezdetetol szamitott egy ev vagy egy honap, az idoszak vege, vagy az idoszak
	 * vege utani legfeljebb 60 nap, illetve a fizetesi hatarido.
	 * Ha nincs folyamatos teljesites, a szamla ReadyDate erteke marad.
	 * @param c a szamla
	 * @param set ha igaz, a ReadyDate mezot is beallitja
	 */
	public static Short calcPerfDate(FConto c, boolean set) throws Exception{
		// Saved items are read only for a conto that has neither titles nor helper data loaded.
		if (c.Titels==null && c.Seged_Egyszeri==null &&
			c.Seged_MaxPerStart==null) loadInfo(c);
		Short ret=c.ReadyDate;
		if (!folyamatosteljesitesVan(c) || (c.PerfDateCalcMode!=null && c.PerfDateCalcMode==(byte)5)) return ret;
		short[] PerfTerm=getContoAllPerfPeriod(c);
		// A missing calc mode defaults to 1 and is stored on the conto.
		if (c.PerfDateCalcMode==null) c.PerfDateCalcMode=1; 
		if (PerfTerm==null && c.PerfDateCalcMode!=(byte)4) return ret;
		if (c.PerfDateCalcMode==(byte)4){
			if (set) c.ReadyDate=c.WriteDate;
			return c.WriteDate;
		}
		else if (c.PerfDateCalcMode==(byte)2) {
			short addev= JDate.DateInc(PerfTerm[0], 1, 1);
			if (PerfTerm[1]>addev) throw new Exception("Nemzetközi fordított adózású szolgáltatásnál "+
				"egy naptári évnél nem lehet hosszabb a teljesítési időszak!");
		}
		else if (c.PerfDateCalcMode==(byte)3) { 
			short addho= JDate.DateInc(PerfTerm[0], 1, 2);
			if (PerfTerm[1]>addho){
				if (set) c.ReadyDate=addho;
				return addho;
			}
		}
		// In every remaining mode a period longer than a year yields the date one year after its
		// start.
		short addev= JDate.DateInc(PerfTerm[0], 1, 1);
		if (PerfTerm[1]>addev) {
			if (set) c.ReadyDate=addev;
			return addev;
		}
		if (PerfTerm==null) return ret;
		// Write date when both it and the pay date precede the period end. When the pay date is
		// later, the earlier of end + 60 and the pay date is used; for example end 1000 and
		// PayDate 1100 give 1060. Otherwise the period end itself is used.
		if (c.WriteDate<PerfTerm[1] && c.PayDate<PerfTerm[1]) {
				if (set) c.ReadyDate=c.WriteDate;
				ret=c.WriteDate;
				return ret;
		}
		else if (c.PayDate>PerfTerm[1]) {
				if (set) c.ReadyDate=(short)Math.min(JDate.DateInc(PerfTerm[1], 60), c.PayDate);
				return (short)Math.min(JDate.DateInc(PerfTerm[1], 60), c.PayDate);
		}
		if (set) c.ReadyDate=PerfTerm[1];
		return PerfTerm[1];
	}
	/**
	 * Without titles the answer comes from Seged_Egyszeri, which loadInfo must have set; with
	 * titles any line with a non-zero PerfStart counts.
	 */
	public static boolean folyamatosteljesitesVan(FConto c){
		if (c.Titels==null) {
			if (c.Seged_Egyszeri) return false;
			return true;
		}
		
		int len=c.Titels.size();
		for (int ind=0;ind<len;ind++){
			FTitel t=(FTitel)c.Titels.get(ind);
			if (t.PerfStart==null || t.PerfStart==0) continue;
			return true;
		}
		return false;
	}
	/**
	 * Without titles the helper fields are used. Otherwise min and max are taken over all lines,
	 * possibly from different lines, and null is returned when no line has a PerfStart or none has
	 * a PerfTo.
	 */
	private static short[] getContoAllPerfPeriod(FConto c){
		if (c.Titels==null) return new short[]{c.Seged_MaxPerStart, c.Seged_MaxPerfTo};
		int len=c.Titels.size();
		short min=(short)32767, max=(short)-32768;
		for (int ind=0;ind<len;ind++){
			FTitel t=(FTitel)c.Titels.get(ind);
			if (t.PerfStart!=null && min>t.PerfStart) min=t.PerfStart;
			if (t.PerfTo!=null && max<t.PerfTo) max=t.PerfTo;
		}
		if (min==32767 || max==-32768) return null;
		return new short[]{min,max};
	}
}
