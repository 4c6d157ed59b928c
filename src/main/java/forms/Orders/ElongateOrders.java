/*
 * Runs as a background thread that walks open order items, either of all orders or of one order
 * when a positive id is given. For each item it decides from the performance mode, close mode and
 * database views whether the item is now fully performed and fully invoiced, and closes its
 * validity period when its elongation mode says so. A closed period that is not ad hoc, has no
 * close mode and is not performance mode 3 gets a copy for the next period, optionally with an
 * inflation-adjusted price. Each item's update, its copy and the order state switch share one
 * transaction, and problems go to the elongation log rather than being thrown. Invoicing gaps are
 * found by rebuilding TermAbsent rows in nincsLyukSP and then reading them, so that rebuild must
 * come before any read.
 */
package forms.Orders;

import base.FCommon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import sql.Drv;
import sql.Log;

import utils.JDate;
import utils.print.ProgressDialog;
import utils.upgrade48;

/**
 * Call start() so that process runs off the calling thread; a listener must be added before
 * process reaches its end to be notified.
 */
public class ElongateOrders extends Thread {
	ProgressDialog pd=new ProgressDialog();
	/**
	 * A value of zero or less selects items of every order in process; it is also the id logged
	 * when run fails.
	 */
	int oid=-1;
	/**
	 * Holds a single listener; addActionListener replaces any earlier one.
	 */
	ActionListener al;
	Log log=new Log(Log.TYPE_ELONGATE);

	public ElongateOrders(int oid){
		this.oid=oid;
	}

	public void showProgress() {
		pd.setVisible(true);
	}
	
	/**
	 * Runs every test rather than stopping at the first, so one item can log several codes (1 to
	 * 7) under its OrderItemID. A false result makes process skip the item with no update and no
	 * copy.
	 */
	private boolean check(ResultSet rs) throws Exception {
		boolean v=true;
		if (Drv.isNull(rs,"PerfMode")) {
			log.addLog((byte)1,(byte)2,rs.getInt("OrderItemID"));
			v=false;
		}
		if (Drv.isNull(rs,"PerfStart")) {
			log.addLog((byte)2,(byte)2,rs.getInt("OrderItemID"));
			v=false;
		}
		if (Drv.isNull(rs,"AllUnit")) {
			log.addLog((byte)3,(byte)2,rs.getInt("OrderItemID"));
			v=false;
		}
		if (Drv.isNull(rs,"PerfUnit")) {
			log.addLog((byte)4,(byte)2,rs.getInt("OrderItemID"));
			v=false;
		}
		
		if (Drv.isNull(rs,"ElongateModeID"))  {
			log.addLog((byte)5,(byte)2,rs.getInt("OrderItemID"));
			v=false;
		}
		
		Byte cm;
		// A null CloseModeID skips both close-mode tests; close mode 3 needs the item's last
		// performance number and close mode 2 needs PerfEnd.
		if ((cm=Drv.getByte(rs,"CloseModeID"))!=null) {
			if (cm==3) {
				if (Drv.isNull(rs,"oiLastPerfNr"))  {
					log.addLog((byte)6,(byte)2,rs.getInt("OrderItemID"));
					v=false;
				}
			}		
		
			if (cm==2) {
				if (Drv.isNull(rs,"PerfEnd"))  {
					log.addLog((byte)7,(byte)2,rs.getInt("OrderItemID"));
					v=false;
				}
			}
		}
		
		return v;
	}

	/**
	 * A failure in process is logged with code 1 and the order id; if that logging also fails, the
	 * stack trace is printed a second time.
	 */
	public void run() {
		try{
			process();
		}
		catch (Exception e) {
			try {
				log.addLog(e,(byte)1,oid);
			}
			catch (Exception ee) {
				e.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same column list as process but for one item and without the open-item filter; the
	 * caller owns the returned ResultSet and must close it.
	 */
	public static ResultSet getOrderItem(int OrderItemID) throws Exception {
		ResultSet rs=Drv.Exec("select oi.InflationNeed, AdHoc, oi.OrderItemID, MainOrderItemID, ElongateModeID, coalesce(r1.PerfStart, oi.PerfStart) PerfStart, coalesce(r2.PerfEnd, oi.PerfEnd) PerfEnd, PerfFrequency, PerfUnit, PerfMode, lp.Perfed as lpPerfed, ioi.Units, AllUnit, oi.Invoiced, oi.Perfed as oiPerfed, oi.ValidDate, oi.OrderID, oi.CloseModeID, ioi.PTo, coalesce(oi.PerfEnd, dateAdd(oi.PerfStart, oi.AllUnit, oi.PerfUnit, 1)) PerfEnd2, lp.LastPerfNr, oi.LastPerfNr as oiLastPerfNr, lp.rPerfEnd from #db#OrderItems oi left join #db#vLastPerfed lp on lp.OrderItemID=oi.OrderItemID left join #db#vInvoicedOI ioi on ioi.OrderItemID=oi.OrderItemID left join #db#Releases r1 on r1.ProductID=oi.ProductID and r1.GNumber=oi.FirstPerfNr left join #db#Releases r2 on r2.ProductID=oi.ProductID and r2.GNumber=oi.LastPerfNr where oi.OrderItemID= "+OrderItemID);
		return rs;
	}

	public void process() throws Exception {
		String x="";
		if (oid>0) x="and oi.OrderID="+oid;

		ResultSet rs=Drv.Exec("select oi.InflationNeed, AdHoc, oi.OrderItemID, MainOrderItemID, ElongateModeID, coalesce(r1.PerfStart, oi.PerfStart) PerfStart, coalesce(r2.PerfEnd, oi.PerfEnd) PerfEnd, PerfFrequency, PerfUnit, PerfMode, lp.Perfed as lpPerfed, ioi.Units, AllUnit, oi.Invoiced, oi.Perfed as oiPerfed, oi.ValidDate, oi.OrderID, oi.CloseModeID, ioi.PTo, coalesce(oi.PerfEnd, dateAdd(oi.PerfStart, oi.AllUnit, oi.PerfUnit, 1)) PerfEnd2, lp.LastPerfNr, oi.LastPerfNr as oiLastPerfNr, lp.rPerfEnd from #db#OrderItems oi left join #db#vLastPerfed lp on lp.OrderItemID=oi.OrderItemID left join #db#vInvoicedOI ioi on ioi.OrderItemID=oi.OrderItemID left join #db#Releases r1 on r1.ProductID=oi.ProductID and r1.GNumber=oi.FirstPerfNr left join #db#Releases r2 on r2.ProductID=oi.ProductID and r2.GNumber=oi.LastPerfNr where (oi.ValidDate is null or oi.Perfed=0 or oi.Invoiced=0) and oi.OrderID>0 "+x+" order by oi.OrderItemID");

		// Counting rows by moving to the last one needs a scrollable result set; the maximum is
		// the row count plus one, so an empty result still gives 1.
		rs.last();
		pd.setMaximum(rs.getRow()+1);
		rs.beforeFirst();
					
		// Counts only items whose transaction committed, so skipped or rolled-back items do not
		// advance the dialog.
		int c=0;
		while (rs.next()) {
			try {
				boolean InflateError=false;
				
				String update="";
				boolean Perfed=rs.getBoolean("oiPerfed");
				boolean Invoiced=rs.getBoolean("Invoiced");
				Byte CloseModeID=Drv.getByte(rs,"CloseModeID");
				Short BeginOfNewPeriod=null;
				boolean clone=false;
				
				if (!check(rs)) {
					continue;
				}

				// a PerfEnd beyond the end of the period cancels the close mode
				if (rs.getInt("PerfMode")==1) {
					// getShort returns 0 for a null PerfEnd, so only a real PerfEnd after the
					// computed period end clears the local CloseModeID. That also disables the
					// close-mode branches below and lets the item be copied; for example, with a
					// period end of 500 and a PerfEnd of 520 the close mode is cleared.
					short vege=JDate.dateAdd4Java(rs.getShort("PerfStart"),rs.getInt("AllUnit"),rs.getByte("PerfUnit"));
					if (rs.getShort("PerfEnd")>vege) CloseModeID=null;
				}
				
				// Applies the same rule to performance mode 2; only the local copy changes, never
				// the stored column.
				if (rs.getInt("PerfMode")==2) {
					short vege=JDate.dateAdd4Java(rs.getShort("PerfStart"),rs.getInt("AllUnit"),rs.getByte("PerfUnit"));
					if (rs.getShort("PerfEnd")>vege) CloseModeID=null;
				}
				
				// Perfed will be 1 if
				// 		PerfMode 1: the period or the earlier PerfEnd has passed
				//		PerfMode 2: the last performance number is reached or all units are performed
				//		PerfMode 3: PerfStart has passed
				if (!Perfed) {
					if (rs.getInt("PerfMode")==1) {
						short vege=0;
						vege=JDate.dateAdd4Java(rs.getShort("PerfStart"),rs.getInt("AllUnit"),rs.getByte("PerfUnit"));
						
						// With close mode 2, a PerfEnd that is earlier than the period end and
						// already past marks the item performed before the full period runs out.
						if (CloseModeID!=null && CloseModeID==2) {
							short perfend=rs.getShort("PerfEnd");
							if (!rs.wasNull() && perfend>0 && perfend<vege && perfend<JDate.getToday()) {
								update=addUpdateCol(update,"Perfed=1");
								Perfed=true;
							}
						}
						
						if (vege<JDate.getToday()) {
							update=addUpdateCol(update,"Perfed=1");
							Perfed=true;
						}
					}
					
					if (rs.getInt("PerfMode")==2) {
						if (CloseModeID!=null && CloseModeID==3) {
							// Compares the last performance number from vLastPerfed with the
							// item's own target; a missing value on either side blocks this route.
							Short perfend=Drv.getShort(rs,"LastPerfNr");
							Short eloirtperfend=Drv.getShort(rs,"oiLastPerfNr");
							
							if (perfend!=null && eloirtperfend!=null && perfend>=eloirtperfend) {
								update=addUpdateCol(update,"Perfed=1");
								Perfed=true;
							}
						}
						
						// getInt yields 0 when the left join found no vLastPerfed row, so with
						// AllUnit 0 the item counts as performed.
						if (!Perfed && rs.getInt("lpPerfed")>=rs.getInt("AllUnit")) {
							update=addUpdateCol(update,"Perfed=1");
							Perfed=true;
						}
					}
					
					if (rs.getInt("PerfMode")==3) {
						if (rs.getShort("PerfStart")<JDate.getToday()) {
							update=addUpdateCol(update,"Perfed=1");
							Perfed=true;
						}
					}
				}

				// Invoiced will be 1 if
				// 		PerfMode 1: invoiced up to the end with no uninvoiced days
				//		PerfMode 2: invoiced up to PerfEnd or all units are invoiced
				//		PerfMode 3: invoiced at least once
				if (!Invoiced) {
					if (rs.getInt("PerfMode")==1) {
						boolean voltvizsgalat=false;		// volt-e vizsgálat
						boolean vizsgalateredmenye=false;	// ha volt, milyen eredményt adott
						boolean periodlog=false;			// volt-e folyamat közben logolás
						
						// PerfEnd2 is the stored PerfEnd or, failing that, the end computed in
						// SQL; PTo is how far vInvoicedOI says invoicing reaches.
						Short perfend2=Drv.getShort(rs,"PerfEnd2");
						Short perfto=Drv.getShort(rs,"PTo");

						// closed by PerfEnd: check for uninvoiced days once invoiced up to PerfEnd
						if (CloseModeID!=null && CloseModeID==2) {
							Short perfend=Drv.getShort(rs,"PerfEnd");
							// The gap check here runs at most once, and its outcome is kept in the
							// flags so the test below reuses it instead of rebuilding TermAbsent
							// again.
							if (perfto!=null && perfend!=null && perfend<=perfto) {
								voltvizsgalat=true;
								
								if (vizsgalateredmenye=nincsLyuk(rs.getInt("OrderItemID"),rs.getShort("PerfStart"),perfend2)) {
									update=addUpdateCol(update,"Invoiced=1");
									Invoiced=true;
								}
								else {
									periodlog=true;
									
									// Reads the TermAbsent rows that nincsLyuk has just rebuilt
									// for this item.
									String msg=getAbsentPeriod(rs.getInt("OrderItemID"));
									log.addLog(msg,(byte)2,rs.getInt("OrderItemID"));
								}
							}
						}
						
						// Requires invoicing to reach PerfEnd2 with no gap; if gaps remain and
						// were not logged above, the open ranges are logged now.
						if (!Invoiced && perfend2!=null && perfto!=null && perfend2<=perfto) {
							// Vagy nem volt vizsgálat és nincsenek lyukak,
							// vagy volt vizsgálat és nem talált lyukat
							if ((!voltvizsgalat && nincsLyuk(rs.getInt("OrderItemID"),rs.getShort("PerfStart"),perfend2))
								|| (voltvizsgalat && vizsgalateredmenye))
							{
								update=addUpdateCol(update,"Invoiced=1");
								Invoiced=true;
							}
							// ha folyamat közben logolta, akkor ne logolja újra
							else if (!periodlog) {
								String msg=getAbsentPeriod(rs.getInt("OrderItemID"));
								log.addLog(msg,(byte)2,rs.getInt("OrderItemID"));
							}
						}
					}
					
					if (rs.getInt("PerfMode")==2) {
						if (CloseModeID!=null && CloseModeID==3) {
							Short perfto=Drv.getShort(rs,"PTo");
							Short eloirtperfend=Drv.getShort(rs,"PerfEnd");
							
							// With close mode 3, the item is invoiced once invoicing reaches the
							// stored PerfEnd.
							if (perfto!=null && eloirtperfend!=null && eloirtperfend<=perfto) {
								update=addUpdateCol(update,"Invoiced=1");
								Invoiced=true;
							}
						}
						// Units is 0 when no vInvoicedOI row exists, so this only passes when
						// AllUnit is 0 or enough units are invoiced.
						if (!Invoiced && rs.getInt("Units")>=rs.getInt("AllUnit")) {
							update=addUpdateCol(update,"Invoiced=1");
							Invoiced=true;
						}
					}
					
					if (rs.getInt("PerfMode")==3) {
						// In performance mode 3, one invoiced unit is enough.
						if (rs.getInt("Units")>0) {
							update=addUpdateCol(update,"Invoiced=1");
							Invoiced=true;
						}
					}
				}
				
				// ValidDate will be today by ElongateModeID
				// 		1: the period has ended
				//		2: Perfed=1
				//		3: Invoiced=1
				//		4: Invoiced=1 and Perfed=1
				// and the next period is cloned unless AdHoc, closed or PerfMode 3
				if (Drv.isNull(rs,"ValidDate")) {

					// Uses <= today here while the Perfed test uses < today, so a period ending
					// today closes its validity before it counts as performed.
					if (rs.getByte("ElongateModeID")==1) {
						short vege=JDate.dateAdd4Java(rs.getShort("PerfStart"),rs.getInt("AllUnit"),rs.getByte("PerfUnit"));
						if (vege<=JDate.getToday()) {
							update=addUpdateCol(update,"ValidDate="+JDate.getToday());
							// Uses the local CloseModeID, so a close mode cleared by a late
							// PerfEnd still allows the copy.
							if (!rs.getBoolean("AdHoc") && CloseModeID==null && rs.getInt("PerfMode")!=3) clone=true;
						}
					}
					
					if (rs.getByte("ElongateModeID")==2 && Perfed) {
						update=addUpdateCol(update,"ValidDate="+JDate.getToday());
						if (!rs.getBoolean("AdHoc") && CloseModeID==null && rs.getInt("PerfMode")!=3) clone=true;
					}
					
					if (rs.getByte("ElongateModeID")==3 && Invoiced) {
						update=addUpdateCol(update,"ValidDate="+JDate.getToday());
						if (!rs.getBoolean("AdHoc") && CloseModeID==null && rs.getInt("PerfMode")!=3) clone=true;
					}
					
					if (rs.getByte("ElongateModeID")==4 && Invoiced && Perfed) {
						update=addUpdateCol(update,"ValidDate="+JDate.getToday());
						if (!rs.getBoolean("AdHoc") && CloseModeID==null && rs.getInt("PerfMode")!=3) clone=true;
					}
				}
				
				// When no transaction can be started, the item is left untouched and is not
				// counted.
				if (Drv.startTransaction()) {
					try {
						// update is never null but stays empty when no flag changed; then only the
						// copy and order checks run.
						if (update!=null && update.length()>0) {
							Drv.execUpdate("update "+FCommon.dbInfo+"OrderItems set "+update+" where OrderItemID="+rs.getInt("OrderItemID"));
						}
						
						if (clone) {
							String sql1=upgrade48.sqlOrderItems2;

							// The new period starts where the current one ends, computed from
							// PerfStart, AllUnit and PerfUnit.
							BeginOfNewPeriod=JDate.dateAdd4Java(rs.getShort("PerfStart"),rs.getInt("AllUnit"),rs.getByte("PerfUnit"),(short)0);
							// replaceAll swaps column names in the template column list for
							// literal values, replacing every occurrence. Perfed and Invoiced are
							// matched with their surrounding commas so that only the exact list
							// entries become 0.
							sql1=sql1.replaceAll("PerfStart",""+BeginOfNewPeriod);
							sql1=sql1.replaceAll("InvoiceStart",""+JDate.getToday());
							sql1=sql1.replaceAll("ExistCauseID","2");
							sql1=sql1.replaceAll("ValidDate","null");
							
							sql1=sql1.replaceAll(",Perfed,",",0,");
							sql1=sql1.replaceAll(",Invoiced,",",0,");
							
							String infl="";

							if (rs.getBoolean("InflationNeed")) {
								// A null result means no Inflation row exists for the new month or
								// the two before it; the flag makes the rollback log code 8
								// instead of the exception.
								Byte ym=getInflationData(BeginOfNewPeriod);
								if (ym==null) {
									InflateError=true;
									throw new Exception("Inflate_rate_empty");
								}
								// Price is scaled by the joined Inflation Value as a percent; for
								// example, 1000 with a Value of 105 gives 1050.
								sql1=sql1.replaceAll(",Price,",",Price*i.Value/100,");
								sql1=sql1.replaceAll(",InflationYM,",",i.IYearMonth,");
								infl=" left join #db#Inflation i on i.IYearMonth="+ym+" ";
							}
							
							// get new OrderItemID
							int newrowid=Drv.execUpdate(upgrade48.sqlOrderItems+"select "+sql1+" from #db#OrderItems oi "+infl+"where oi.OrderItemID="+rs.getInt("OrderItemID")+" ","OrderItems","OrderItemID");
							// Links the copy to the same main item as its source; undo relies on
							// this link to find the previous period.
							Drv.execUpdate("update #db#OrderItems set MainOrderItemID="+rs.getInt("MainOrderItemID")+" where OrderItemID="+newrowid);
						}
						
						// Increments the count before the order check, but the transaction may
						// still roll back and leave the count unchanged in the database.
						c++;
								
						// ha a megrendelésben már nincs tovább hosszabbítandó orderitem
						// akkor álljon át a megrendelés
						ResultSet rs1=Drv.Exec("select count(*) c from #db#OrderItems where ValidDate is null and OrderID="+rs.getInt("OrderID"));
						// The count runs inside the same transaction, so it sees this item's new
						// ValidDate and any copy just inserted; StateID becomes 2 only when no
						// item of the order is left open.
						int c2=0;
						if (rs1.next()) {
							c2=rs1.getInt("c");
							if (c2==0) Drv.execUpdate("update #db#Orders set StateID=2 where OrderID="+rs.getInt("OrderID"));
						}
						
						Drv.commit();
					}
					catch (Exception ee) {
						// Rolls back the update, the copy and the order state together, so a
						// failed item stays open for a later run.
						Drv.rollBack();
						if (InflateError) log.addLog((byte)8,(byte)2,rs.getInt("OrderItemID"));
						else log.addLog(ee,(byte)2,rs.getInt("OrderItemID"));
					}
				}
			}
			catch (Exception ee) {
				try {
					// Catches failures outside the transaction, such as reading columns or
					// rebuilding gaps; a failure to log is ignored and the loop continues.
					log.addLog(ee,(byte)2,rs.getInt("OrderItemID"));
				}
				catch (Exception e) {
				}
			}

			// Updates the dialog after every row, including skipped ones, with the committed
			// count.
			pd.setValue(c);
		}
		
		try{rs.close();}catch (SQLException e){e.printStackTrace();}
		
		pd.setVisible(false);
		
		// The listener receives this thread as source, id -1 and an empty command.
		if (al!=null) al.actionPerformed(new ActionEvent(this,-1,""));
	}
	
	public void addActionListener(ActionListener al) {
		this.al=al;
	}
	
	/**
	 * Joins SET fragments with commas; "" plus "Perfed=1" gives "Perfed=1", then adding
	 * "Invoiced=1" gives "Perfed=1,Invoiced=1".
	 */
	private String addUpdateCol(String s,String a) {
		if (s.length()!=0) s+=",";
		s+=a;
		return s;
	}
	
	/**
	 * Converts the first six characters of the formatted date through FCommon.getYearMonthByte,
	 * then looks up that month code and the two below it.
	 */
	private Byte getInflationData(short date) throws Exception {
		byte ym=FCommon.getYearMonthByte( Integer.parseInt( JDate.GetDate(date,false).substring(0,6) ) );

		ResultSet rs=Drv.Exec("select IYearMonth, Value from #db#Inflation where IYearMonth in ("+ym+", "+(ym-1)+", "+(ym-2)+") order by IYearMonth desc");
		Byte rv=null;
		// Rows are sorted descending, so the highest available code among the three is returned;
		// null is returned if none exists.
		if (rs.next()) {
			rv=rs.getByte("IYearMonth");
		}
		
		rs.close();
		
		return rv;
	}
	
	/**
	 * Deletes open items that have no Items or Performances rows and are not their own main item,
	 * then reopens the highest remaining item of the same main chain. This runs without a
	 * transaction.
	 */
	public static void undo(int oid) throws Exception {
		// Order items with ValidDate null, no items, no performances
		// and not their own main item
				
		ResultSet rs=Drv.Exec("select OrderItemID, MainOrderItemID, OrderID from #db#OrderItems oi where oi.ValidDate is null and 0=(select count(*) from #db#Items where OrderItemID=oi.OrderItemID) and 0=(select count(*) from #db#Performances where OrderItemID=oi.OrderItemID) and OrderItemID != MainOrderItemID "+(oid>0?"and oi.OrderID="+oid+" ":"")+"order by oi.OrderItemID");
		
		while (rs.next()) {
			// first delete it ============================
			Drv.execUpdate("delete from #db#OrderItems where OrderItemID="+rs.getInt("OrderItemID"));
			
			// select from rest max. OrderItemID
			ResultSet rs2=Drv.Exec("select max(OrderItemID) oid from #db#OrderItems where MainOrderItemID="+rs.getInt("MainOrderItemID"));
			// max over no rows still returns one row with null, giving "in (null)", which matches
			// nothing.
			if (rs2.next()) {				
				// then step back it ValidDate=null
				Drv.execUpdate("update #db#OrderItems set ValidDate=null where OrderItemID in ("+rs2.getString("oid")+")");
			}
			rs2.close();
		}
		rs.close();
	}
	
	/**
	 * Replaces this item's TermAbsent rows with the ranges of days from the Dates table between
	 * PerfStart and PerfEnd that no vInvoicedOI2 range covers.
	 */
	public static void nincsLyukSP(int OrderItemID, short PerfStart, short PerfEnd) throws Exception {
		// Mindent töröl az OrderItemID-hez
		Drv.execUpdate("delete from #db#TermAbsent where OrderItemID="+OrderItemID);
		
		// Legyűjti a PerfStart és PerfEnd közötti napokat
		Vector<Short> napok=new Vector<Short>();

		ResultSet rs=Drv.Exec("select Nap from #db#Dates where Nap between "+PerfStart+" and "+PerfEnd+" order by Nap");
		while (rs.next()) napok.add(rs.getShort("Nap"));
		rs.close();
		
		// Végigmegy a számlázott időszakokon
		// és kivesz minden számlázott napot
		rs=Drv.Exec("select PerfStart, PerfTo from vInvoicedOI2 where OrderItemID="+OrderItemID);
		// Each invoiced range removes the days it covers; the iterator's own remove is needed to
		// delete while looping.
		while (rs.next()) {
			Iterator<Short> i=napok.iterator();
			while (i.hasNext()) {
				Short nap=i.next();
				if (rs.getShort("PerfStart")<=nap && nap<=rs.getShort("PerfTo")) i.remove();
			}
		}
		rs.close();
		
		// Kiírja az összefüggő számlázatlan időszakokat
		Short tol=null;
		Short ig=null;
		Short s=null;
		// Merges the remaining sorted days into runs; for example, with days 1, 2 and 6 through 10
		// left, and assuming that dateAdd4Java of ig gives the next listed day, the rows are (1,2)
		// and (6,10).
		for (int i=0; i<napok.size(); i++) {
			if (tol==null) {
				tol=napok.get(i);
				ig=napok.get(i);
			}
			else {
				s=JDate.dateAdd4Java(ig,1,(byte)6,(short)0);
				if (s.equals(napok.get(i))) {
					ig=s;
				}
				else {
					Drv.execUpdate("insert #db#TermAbsent (OrderItemID, dt1, dt2) values ("+OrderItemID+", "+tol+", "+ig+")");
					tol=napok.get(i);
					ig=napok.get(i);
				}
			}
		}
		rs.close();
		
		// Még az utolsót ki kell írni
		if (tol!=null) {
			// The last open run is written after the loop, because the loop only writes a run when
			// the next one begins.
			Drv.execUpdate("insert #db#TermAbsent (OrderItemID, dt1, dt2) values ("+OrderItemID+", "+tol+", "+ig+")");
		}
	}
	
	/**
	 * Returns true only when the rebuilt TermAbsent table holds no row for the item, which leaves
	 * those rows in place for getAbsentPeriod.
	 */
	private boolean nincsLyuk(int OrderItemID, short PerfStart, short PerfEnd) throws Exception {
		// true if no uninvoiced days remain in the period
		nincsLyukSP(OrderItemID, PerfStart, PerfEnd);
		
		ResultSet rs2=Drv.Exec("select count(*) c from #db#TermAbsent where OrderItemID="+OrderItemID);
		boolean rendben=false;
		if (rs2.next() && rs2.getInt("c")==0) rendben=true;
		rs2.close();
		
		return rendben;
	}
	
	/**
	 * Builds the log text as a fixed heading followed by one "dt1 - dt2" line per stored range, in
	 * date order.
	 */
	private String getAbsentPeriod(int OrderItemID) throws Exception {
		String g="Számlázatlanul maradt időszak(ok):";
		ResultSet rs2=Drv.Exec("select dt1, dt2 from #db#TermAbsent where OrderItemID="+OrderItemID+" order by dt1");
		while (rs2.next()) {
			String dt1=JDate.GetDate(rs2.getShort("dt1"),true);
			String dt2=JDate.GetDate(rs2.getShort("dt2"),true);
			g+="\n"+dt1+" - "+dt2;
		}
		rs2.close();
		
		return g;
	}
}
