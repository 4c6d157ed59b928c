/*
 * Edit form for one Releases row, recording that a product or service is finished. Picking the
 * product in click proposes a performance period starting the day after that product's latest
 * PerfEnd and spanning its PerfFrequency in PerfUnit, and remembers it in two fields. beforeSave
 * rejects dates that differ from the proposal, and afterSave numbers a newly inserted release.
 */
package forms.SZJ;

import base.Column;
import base.FCommon;
import base.FSzolg;

import forms.Partner.FPartnersDialog;
import forms.Partner.y;

import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FEditReleaseDialog extends y {
	
	/**
	 * Period proposed by click; both stay null until a product with an earlier release is picked,
	 * and while null beforeSave recomputes the end instead.
	 */
	private Short PerfEnd;
	private Short PerfStart;

	public FEditReleaseDialog(int pkeyValue) {
		super(pkeyValue==-1?EDITMODE_INSERT:EDITMODE_UPDATE, "Termék/szolgáltatás elkészült");
		this.WindowName = "RELEASEFORM";
		this.PKValue = pkeyValue;
		this.setAllWidth(300);
	}
	
	public void create(Integer savedWidth) {
		if (savedWidth!=null) this.setAllWidth(savedWidth);
		PKEY = "ReleaseID";
		tableName = FCommon.dbInfo + "Releases";
		SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;
		
		addInput("ProductID", "", "Kapcsolódó termék/szolgáltatás:", 0, INPUT_SELECTLIST, -1, 30, 't');
		addInput("Name", "", "Elkészült termék neve", 0, INPUT_TEXT, "", 60, 'n');
		// Year is an input only on insert, defaulting to the first four characters of today's date
		// string parsed as a short; afterSave reads it only in that mode.
		if (EditMode==EDITMODE_INSERT) addInput("Year", "", "Évfolyam", 0, INPUT_NR, Short.parseShort(JDate.getTodayString().substring(0, 4)), 4, 'y');
		addInput("ReadyDate", "", "Készenlét napja", 0, INPUT_DATE, JDate.getToday(), 10, 'k');
		addInput("PerfStart", "", "Teljesítés kezdete", 0, INPUT_DATE, "", 10, 's');
		addInput("PerfEnd", "", "Teljesítés vége", 0, INPUT_DATE, "", 10, 'e');
		addInput("Price", "", "Díja", 0, INPUT_NR, null, 15, 'd');

		
		addSQL("ProductID", "select ID, Name from " + FCommon.dbInfo + "Serv where ID=?");
		
		addLink("ProductID");
		super.create();
	}
	
	protected boolean afterSave(int changedrowid) throws Exception {
		// Updated rows keep their numbers.
		if (EditMode!=EDITMODE_INSERT) return true;
		// Number counts within product and year, GNumber across all years of the product. If the
		// product already has Numbers 1 and 2 that year, the new row gets 3; a first release gets
		// 1 because max yields SQL null, which getInt reads as 0.
		ResultSet rs = Drv.Exec("select max(Number) n from "+FCommon.dbInfo+"Releases where ProductID="+getValue("ProductID")+" and Year="+getValue("Year"));
		int evfolyam = 1;
		if (rs.next()) evfolyam = rs.getInt("n")+1;
		rs.close();
		rs = Drv.Exec("select max(GNumber) n from "+FCommon.dbInfo+"Releases where ProductID="+getValue("ProductID"));
		int gnr = 1;
		if (rs.next()) gnr = rs.getInt("n")+1;
		rs.close();
		// Written by a separate update once the row exists, keyed by changedrowid.
		Drv.execUpdate("update "+FCommon.dbInfo+"Releases set GNumber="+gnr+", Number="+evfolyam+" where ReleaseID="+changedrowid);
		return true;
	}

	public void click(Column col) {
		if (col.ColumnName.equals("ProductID")) {
			FSzolg Products = new FSzolg();
			FProductsDialog dialog = new FProductsDialog(Products);
			dialog.setVisible(true);
			// Only when the static ModalResult of FPartnersDialog is 1 are the product and dates
			// changed.
			if (FPartnersDialog.ModalResult==1) {
				setValue("ProductID", Products._ID);
				try {
					ResultSet rs = Drv.Exec("select max(PerfEnd) pe from "+FCommon.dbInfo+"Releases where ProductID= "+Products._ID);
					Short start = null;
					Short end = null;
					Short PerfFreq = null;
					if (rs.next()) {
						start = rs.getShort("pe");
						if (rs.wasNull()) start=null;
					}
					rs.close();
					if (start!=null) {
						// the new period starts the day after the last release's period ends
						start = JDate.dateAdd4Java(start, 1, (byte) 6, (short) 0);
						rs = Drv.Exec("select PerfUnit, PerfFrequency from "+FCommon.dbInfo+"Serv where ID= "+Products._ID);
						if (rs.next()) {
							byte unit = rs.getByte("PerfUnit");
							PerfFreq = rs.getShort("PerfFrequency");
							// A missing frequency counts as one unit.
							if (rs.wasNull()) PerfFreq = 1;
							end = JDate.dateAdd4Java(start, PerfFreq, unit, (short) 1);
						}
						rs.close();
					}
					// With no earlier release both dates show as 0 and the remembered fields stay
					// null.
					setValue("PerfStart", (start==null)?0:start);
					setValue("PerfEnd", (end==null)?0:end);
					PerfEnd = end;
					PerfStart = start;
				} catch (Exception e) {
				}
			}
		}
	}
	
	protected boolean beforeSave() {
		if (PerfStart==null || PerfEnd==null) {
			try {
				// Without a remembered proposal, the expected end is recomputed from the typed
				// PerfStart and the product's settings, defaulting to frequency 1 and unit 4.
				ResultSet rs = Drv.Exec("select PerfUnit, PerfFrequency from "+FCommon.dbInfo+"Serv where ID= "+getValue("ProductID"));
				Integer PerfFreq = 1;
				Byte PerfUnit = 4;
				if (rs.next()) {
					PerfFreq = rs.getInt("PerfFrequency");
					if (rs.wasNull()) PerfFreq = 1;
					PerfUnit = rs.getByte("PerfUnit");
					if (rs.wasNull()) PerfUnit=4;
				}
				rs.close();
				short end = JDate.dateAdd4Java(((Short)getValue("PerfStart")), PerfFreq, PerfUnit, (short) 1);
				// Saving goes ahead only when PerfEnd equals that end, or when any exception
				// occurs during the check.
				if (FCommon.equalNumbers(getValue("PerfEnd"), end)) return true;
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Teljesítési időszak nem megfelelő! Mentés nem történt!");
				return false;
			} catch (Exception e) {
				return true;
			}
		}
		// With a proposal, both typed dates must still equal it exactly.
		if (!FCommon.equalNumbers(getValue("PerfStart"), PerfStart) || !FCommon.equalNumbers(getValue("PerfEnd"), PerfEnd)) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Teljesítési időszak nem megfelelő! Mentés nem történt!");
			return false;
		}
		return true;
	}

}
