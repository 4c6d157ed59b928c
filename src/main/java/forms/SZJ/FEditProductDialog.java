/*
 * Builds an edit form for one Serv row: a key of -1 inserts, any other key updates. create
 * registers each input, its lookup query and a loader for the SZJ_Nr catalog list, and only then
 * calls the base create. The SZJ_Nr list is edited through a two-item popup that click opens,
 * adding entries made in FCatalogDialog or removing selected ones.
 */
package forms.SZJ;

import base.BaseDataI;
import base.Column;
import base.FCommon;
import base.FList;
import base.IBaseDataI;

import forms.Partner.y;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import sql.Drv;

public class FEditProductDialog extends y {
	JPopupMenu pmCatalog = new JPopupMenu();

	public FEditProductDialog(int pkeyValue) {
		super(pkeyValue==-1?EDITMODE_INSERT:EDITMODE_UPDATE, "Termék/szolgáltatás adatainak szerkesztése");
		this.WindowName = "PRODUCTFORM";
		this.PKValue = pkeyValue;
		this.setAllWidth(300);
	}
	
	public void create(Integer savedWidth) {
		JMenuItem mi = new JMenuItem("Hozzáad");
		pmCatalog.add(mi);
		// One listener serves both menu items and branches on the action command set on each item
		// below.
		ActionListener al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals("NEWCATA")) {
					base.FCatalog c = new base.FCatalog();
					FCatalogDialog dialog = new FCatalogDialog(c);
					dialog.setVisible(true);
					// The entry is added only when the dialog left a non-zero ID in c; an ID of 0
					// leaves the list unchanged.
					if (c._ID!=0) ((FList)getInputField("SZJ_Nr")).addElement(c);
				}
				if (e.getActionCommand().equals("DELCATA")) {
					int p = FCommon.showConfirmMessage("Biztosan eltávolítja a kijelölt elemeket?", 0);
					// A confirmation result of 1 ends the action with the list untouched.
					if (p==1) return;
					// Each selected element is cast to FCatalog and removed in turn.
					Iterator<BaseDataI> l = ((FList)getInputField("SZJ_Nr")).getSelectedElements();
					while (l.hasNext()) ((FList)getInputField("SZJ_Nr")).removeElement((base.FCatalog)l.next());
					return;
				}
			}
			
		};
		mi.addActionListener(al);
		mi.setActionCommand("NEWCATA");
		mi = new JMenuItem("Töröl");
		pmCatalog.add(mi);
		mi.addActionListener(al);
		mi.setActionCommand("DELCATA");
	
		
		// A saved width replaces the 300 set in the constructor.
		if (savedWidth!=null) this.setAllWidth(savedWidth);
		
		PKEY = "ID";
		tableName = FCommon.dbInfo + "Serv";
		// PKValue is joined into the query text, so in insert mode the filter reads ID=-1.
		SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;
		
		// Default for the TaxID input: the first active, undated tax of tax set 9, the same set
		// used as the TaxSetID default. With no row, or any exception (a null result set
		// included), TaxID stays 0.
		ResultSet rs = Drv.Exec("select TaxID from "+FCommon.dbInfo+"TaxValues where TaxSetID=9 and Activity=1 and ValidDate is null");
		int TaxID = 0;
		try {
			if (rs.next()) TaxID = rs.getInt("TaxID");
			rs.close();
		} catch (Exception e) {
		}

		addInput("SZJ_Nr", "", "SZJ/VTSZ:", 0, INPUT_LISTBOX, "", 30, 'n');
		addInput("Name", "", "Term./szolg. neve", 0, INPUT_TEXT, "", 60, 'a');
		addInput("Pr2", "", "Egységár", 0, INPUT_NR, null, 10, 'i');
		addInput("IsGross", "", "Bruttó árat adtam meg", 0, INPUT_CHECKBOX, false, 10, 'f');
		addInput("TaxSetID", "", "Áfa besorolás", 0, INPUT_ID_COMBO, 9, 10, 't');
		addInput("TaxID", "", "Áfa%", 0, INPUT_ID_COMBO, TaxID, 10, 't');
		addInput("CurrencyID", "", "Pénznem", 0, INPUT_ID_COMBO, 0, 10, 'i');
		addInput("QuantityUnit", "", "Mennyiség egysége", 0, INPUT_AUTOCOMPLETE, null, 10, 'f');
		addInput("ItemTypeID", "", "Fajta", 0, INPUT_ID_COMBO_OPTIONAL, null, 10, 'f');
		addInput("PerfMode", "", "Szolgáltatás típusa", 0, INPUT_ID_COMBO, 3, 10, 'f');
		addInput("PerfFrequency", "", "Ütemezése", 0, INPUT_NR, 1, 10, 'f');
		addInput("PerfUnit", "", "Ütemezés egysége", 0, INPUT_ID_COMBO_OPTIONAL, null, 10, 'f');
		addInput("Kozv", "", "Közvetített szolgáltatás", 0, INPUT_CHECKBOX, false, 10, 'f');
		addInput("Vevokov", "", "Vevőkövetelés", 0, INPUT_TEXT, "", 40, 'u');
		addInput("Quantity", "", "Mennyiség", 0, INPUT_NR, null, 10, 'f');
		addInput("PerfDateCalcMode", "", "Telj. dátum kalk.", 0, INPUT_ID_COMBO_OPTIONAL, null, 10, 'f');
		addLink("SZJ_Nr");

		addSQL("TaxSetID", "select TaxSetID ID, Name from "+FCommon.dbInfo+"TaxSets where ValidDate is null order by Name");
		addSQL("TaxID", "select TaxID ID, Name from "+FCommon.dbInfo+"Tax where ValidDate is null order by Value desc");
		addSQL("CurrencyID", "select ID, ShortName as Name from " + FCommon.dbInfo + "Devizak order by ID");
		addSQL("PerfUnit", "select ID, Name from " + FCommon.dbInfo + "MasterData where MainID=4 order by ID");
		addSQL("PerfDateCalcMode", "select ID, Name from " + FCommon.dbInfo + "MasterData where MainID=9 order by ID");
		addSQL("ItemTypeID", "select ID, Name from " + FCommon.dbInfo + "MasterData where MainID=26 order by Name");
		addSQL("PerfMode", "select ID, Name from " + FCommon.dbInfo + "MasterData where MainID=5 order by ID");
		// Unlike the other lookups, this string holds three '|'-separated parts: a select, a
		// two-parameter insert and the table name Units.
		addSQL("QuantityUnit", "select ID, Name from " + FCommon.dbInfo + "Units where ValidDate is null order by Name|insert Units (ID, Name) values (?,?)|Units");
		
		addInterface("SZJ_Nr", new IBaseDataI() {
			public BaseDataI[] getBaseDataI(String ids) throws Exception {
				// ids is pasted into the IN list as given, for example "3,5"; a null result set
				// makes the loader return null.
				ResultSet rs = Drv.Exec("select * from "+FCommon.dbInfo+"Catalog where ID in ("+ids+")");
				if (rs==null) return null;
				// Jumping to the last row and rewinding gives the row count before filling, which
				// needs a scrollable result set. For "3,5" with both rows present, c is 2 and rv
				// holds two FCatalog objects; an ID with no row just yields a shorter array.
				rs.last();
				int c = rs.getRow();
				rs.beforeFirst();
				BaseDataI[] rv = new BaseDataI[c];
				int t = 0;
				while (rs.next()) {
					base.FCatalog f = new base.FCatalog();
					f.setData(rs);
					rv[t] = f;
					t++;
				}
				rs.close();
				return rv;
			}
			
		});
		// Called last, after every input, query and interface has been registered.
		super.create();
	}

	public void click(Column col) {
		if (col.ColumnName.equals("SZJ_Nr")) {
			// The popup opens at offset (5,5) inside the field's label.
			pmCatalog.show(col.Label,5,5);
		}
		
	}
}
