/*
 * Shows partners in a table with command buttons, all dispatched by action command in
 * actionPerformed. The query joins each partner to its type-1 address and its group-25 MasterData
 * classification, ordered by name. Edit and add open EditPartnerDialog; if its static ChangedRowID
 * is set afterwards, the list is reloaded and moved to that row. Adding by tax number fetches the
 * taxpayer from NAV and inserts the partner and its addresses. The key listener callbacks reuse
 * the same commands and add a bulk reclassification of partners.
 */
package forms.Partner;

import base.Column;
import base.FCommon;
import base.FNote;
import base.FPartner;
import base.xKeyListener;

import foreign.nav3.NAVProcess;
import foreign.nav3.api.DetailedAddressType;
import foreign.nav3.api.QueryTaxpayerResponse;
import foreign.nav3.api.TaxpayerAddressItemType;
import foreign.nav3.api.TaxpayerAddressTypeType;

import forms.FCustomerEditer;
import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FPartnerListPanel extends x implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * When true, create adds a select button whose command sets NeedSelect before closing.
	 */
	private boolean SelectList = false;
	
	public FPartnerListPanel(boolean SelectList) {
		super(false);
		this.SelectList = SelectList;
	}

	public void create() {
		if (SelectList) this.addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
		this.addButtons("Új", FCommon.addIcon, "ADD", this);
		this.addButtons("Új-adószámmal", FCommon.newp_taxIcon, "ADDWITHTAXNR", this);
		this.addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
		this.addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		this.addButtons("Új szla", FCommon.listPrintIcon, "NEWCONTO", this);
		this.addButtons("Export", FCommon.exportIcon, "EXPORT", this);
		this.addButtons("Boríték nyomtatás", FCommon.sendMailIcon, "ENVPRINT", this);
		this.addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		
		// Left joins keep partners that have no type-1 address or no classification, with those
		// columns left empty.
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"Partners p "+
				"left join Addresses a on p.ID=a.PartnerID and a.AddressTypeID=1 "+
				"left join MasterData md on md.MainID=25 and md.ID=p.NAVOrgType "+
				"where p.ID>=0 [WHERECLAUSE]" );
		SQLID=1000;
		addCol("ID", "p.ID", "", true, 100, Column.SPECFORMAT_ROUND_NR, true);
		addCol("pName", "p.Name", "Ügyfél neve", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("City", null, "Székhely-település", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("PostCode", null, "Szh. irsz.", true, 60, Column.SPECFORMAT_NORMAL);
		// The street column is built by the database function GetPartnerAddress from the joined
		// address parts.
		addCol("PStreet", "GetPartnerAddress('', 2, p.ID, a.Street, a.LotNumber, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple)", "Szh. utca/házszám", true, 150,  Column.SPECFORMAT_NORMAL);
		addCol("TaxNr", null, "Adószám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("Kozadoszam", null, "Közösségi adószám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("GTaxNr", null, "Csoportos adószám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("ContoNr", null, "Számlaszám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("OtherInfo", null, "Egyéb infó", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("Tel", null, "Telefonszám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("Mail", null, "Emailcím", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("mdName", "md.Name", "Besorolás", true, 200, Column.SPECFORMAT_NORMAL);

		
		setOrderBy("p.Name");
		run();
		
		this.setxKeyListener(new xKeyListener() {
			@Override
			public void update() {
				// Each callback sends an ActionEvent with id -1 and the matching button's command,
				// so keyboard and button paths run the same code.
				FPartnerListPanel.this.actionPerformed(new ActionEvent(this, -1, "EDIT"));
			}
			@Override
			public void insert() {
				FPartnerListPanel.this.actionPerformed(new ActionEvent(this, -1, "ADD"));
			}
			@Override
			public void delete() {
				FPartnerListPanel.this.actionPerformed(new ActionEvent(this, -1, "REMOVE"));
			}
			@Override
			public void cloneobj() {}
			@Override
			public void keypressed(KeyEvent e) {}
			@Override
			public void besorolas() {
				// Reclassifies all partners of one classification to another in a single update.
				// The source list holds a synthetic entry 0 for an unset type, plus group-25
				// entries with ID up to 2. The target list holds group-25 entries with ID 3 or
				// above.
				Vector v = new Vector();
				ResultSet rs = Drv.Exec("select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=25 and ID<=2 order by Name");
				try {
					// Entry 0 stands for an unset NAVOrgType and becomes an "is null" filter
					// below.
					FNote n = new FNote(); n.i=0; n.mj="Üres (nem volt beállítva)";
					v.add(n);
					while (rs.next()) {
						n = new FNote(); n.i=rs.getInt("ID"); n.mj=rs.getString("Name");
						v.add(n);
					}
					rs.close();
				} catch (Exception e) {
					FCommon.showErrorMessage(FCommon.readError); FCommon.addLog(e);
				}

				Vector v2 = new Vector();
				rs = Drv.Exec("select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=25 and ID>=3 order by Name");
				try {
					while (rs.next()) {
						FNote n = new FNote(); n.i=rs.getInt("ID"); n.mj=rs.getString("Name");
						v2.add(n);
					}
					rs.close();
				} catch (Exception e) {
					FCommon.showErrorMessage(FCommon.readError); FCommon.addLog(e);
				}

				FNote b1 = (FNote)JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Válassza ki az átalakítandó besorolást!", "Kérés", JOptionPane.QUESTION_MESSAGE, null, v.toArray(),  null);
				if (b1==null) return;
				
				// Choosing source ID 2 shows a message and updates nothing.
				if (b1.i==2) {
					FCommon.showErrorMessage("A belföldi magánszemély már átalakításra került!");
					return;
				}

				
				FNote b2 = (FNote)JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Válassza ki mivé alakítsuk az '"+b1.mj+"' besorolást!", "Kérés", JOptionPane.QUESTION_MESSAGE, null, v2.toArray(), null);
				if (b2==null) return;
				
				String filter ="";
				// For example, source 1 and target 5 run "update Partners set NAVOrgType=5 where
				// NAVOrgType = 1", while source 0 matches rows where NAVOrgType is null.
				if (b1.i==0) filter = " is null "; else filter = " = "+b1.i;
				try {
					// The update covers every matching partner in the table, not only rows shown
					// in the list, and the list is not reloaded afterwards.
					Drv.execUpdate("update Partners set NAVOrgType=? where NAVOrgType "+filter, FCommon.getParams(b2.i));
				} catch (Exception e) {
					FCommon.showErrorMessage(e.getMessage());
				}
				
			}
		});
	}
	
	

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		
		try {
			// These three commands need a selected row; with none selected, they show a prompt and
			// stop.
			if (ac.equals("NEWCONTO") || ac.equals("EDIT") || ac.equals("REMOVE")) {
				if (tbl.getSelectedRow()<0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
					return;
				}
			}
			
			if (ac.equals("EDIT")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
				EditPartnerDialog epd = new EditPartnerDialog(rs.getInt("ID"));
				epd.showform();
				// Reload and repositioning happen only when the static ChangedRowID is non-null.
				if (EditPartnerDialog.ChangedRowID!=null) {
					reload();
					searchRow(EditPartnerDialog.ChangedRowID);
				}
			}
			if (ac.equals("ADD")) {
				EditPartnerDialog epd = new EditPartnerDialog(-1);
				epd.showform();
				if (EditPartnerDialog.ChangedRowID!=null) {
					reload();
					searchRow(EditPartnerDialog.ChangedRowID);					
				}
			}
			if (ac.equals("REMOVE")) {
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
					// Selected rows are turned into partner IDs in place before any delete. Each
					// ID is then deleted by its own statement, and the list is reloaded once.
					int [] ids=tbl.getSelectedRows();
					for (int i=0;i<ids.length;i++) {
						ResultSet rs = getRecord(ids[i]);
						ids[i] = rs.getInt("ID");
					}
					for (int i=0;i<ids.length;i++) {
						Drv.execUpdate("delete from "+FCommon.dbInfo+"Partners where ID="+ids[i]);
					}
					reload();
				}
			}
			if (ac.equals("EXPORT")) {
				export("ugyfel_lista");
			}
			if (ac.equals("SELECT")) {
				// Select and exit both close the panel; only select sets NeedSelect first.
				NeedSelect=true;
				forceClose();
			}
			if (ac.equals("EXIT")) {
				forceClose();
			}
			if (ac.equals("ENVPRINT")) {
				FPartner partner = new FPartner();
				// The partner is filled from the current record, and only its _ID is used, to
				// build the partner passed to FEnvelope.
				assignRecord(partner);

				FEnvelope e1 = new FEnvelope(FCustomerEditer.createPartner(partner._ID));
				e1.setVisible(true);
			}
			if (ac.equals("NEWCONTO")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
				// Passes the selected partner's ID to FCommon.main.NewConto.
				FCommon.main.NewConto(null, false, 1, rs.getInt("ID"));
			} 
			if (ac.equals("ADDWITHTAXNR")) {
				// A cancelled prompt returns null and ends the command. A non-empty result from
				// isTaxNrGoodFilled is shown as the error.
				String jus = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Kérem az adószámot!", "");
				if (jus == null) return; 
					String hibak = FCommon.isTaxNrGoodFilled(jus, true);
					if (hibak!=null && hibak.length()>0) {
						FCommon.showErrorMessage(hibak);
					} else {
						// Only the first eight characters are looked up, so 12345678-2-41 is
						// queried as 12345678 but stored whole in TaxNr. Input shorter than eight
						// characters would throw into the catch below.
						QueryTaxpayerResponse qtr = NAVProcess.getCustomerDataFromNAV(jus.substring(0,8));
						// A missing response, missing taxpayer data or an empty name all throw,
						// which ends in the failure message below.
						if (qtr == null || (qtr!=null && qtr.getTaxpayerData() == null) || (qtr!=null && qtr.getTaxpayerData() != null && FCommon.isEmpty(qtr.getTaxpayerData().getTaxpayerName()))) {
							throw new Exception("Nem található adat ezzel az adószámmal.");
						} else {
							String Name = qtr.getTaxpayerData().getTaxpayerName();		
							// The ID returned by this insert keys every address row inserted next.
							Integer newid = Drv.execUpdate("insert Partners (Name, TaxNr) values (?,?)", FCommon.getParams(Name, jus), "Partners", "ID");
							for (int i=0;i<qtr.getTaxpayerData().getTaxpayerAddressList().getTaxpayerAddressItem().size();i++) {
								TaxpayerAddressItemType tait = qtr.getTaxpayerData().getTaxpayerAddressList().getTaxpayerAddressItem().get(i);
								DetailedAddressType address = tait.getTaxpayerAddress();
								int atype = 1;
								// SITE maps to type 6 and BRANCH to 10; any other address type
								// stays 1, the type the list joins on.
								if (tait.getTaxpayerAddressType()==TaxpayerAddressTypeType.SITE) atype = 6;
								if (tait.getTaxpayerAddressType()==TaxpayerAddressTypeType.BRANCH) atype = 10;
								
								// Each address stores the partner name as AddressName and 0 as
								// Simple.
								Drv.execUpdate("insert Addresses (AddressTypeID, PartnerID, AddressName, City, PostCode, Street, KTJellege, CountryCode, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, Simple ) values (?,?,?,?, ?,?,?,?,?,?,?,?,?,?)", 
										FCommon.getParams(atype, newid, Name, address.getCity(), address.getPostalCode(), address.getStreetName(), address.getPublicPlaceCategory(), address.getCountryCode(), address.getNumber(), address.getBuilding(), address.getStaircase(), address.getFloor(), address.getDoor(), 0)
										, "Addresses", "AddressID");
							}
							reload();
							searchRow(newid);
							// The success message, which includes the new ID, is shown through the
							// error-message helper.
							FCommon.showErrorMessage("A rögzítés sikerült, az ügyfél a "+newid+" azonosítón található!");
						}
					}
			}
		} catch (Exception ex) {
			// Any exception from any command, including the NAV lookup and SQL calls, ends here as
			// a message plus a stack trace.
			FCommon.showErrorMessage("Nem sikerült a művelet. "+ex, true);
			ex.printStackTrace();
		}
	}

}
