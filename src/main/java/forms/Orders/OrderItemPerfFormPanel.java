/*
 * Edit form for the performance settings of one OrderItems row. Choosing a performance mode clears
 * and disables the inputs listed for that mode in NONEED, beforeSave checks frequency and length
 * against the mode, and clicking FirstPerfNr offers releases of the item's product, whose number
 * and start date are copied into the form.
 */
package forms.Orders;

import base.Column;
import base.FCommon;
import base.FName;
import base.FPaymentMode;
import base.FRelease;

import forms.Partner.y;
import forms.PayMode.FPaymentModeDialog;
import forms.SZJ.FReleasesDialog;

import java.sql.ResultSet;
import java.util.Iterator;

import sql.Drv;

import utils.JDate;

public class OrderItemPerfFormPanel extends y {
	int PWidth=400;
	private int OrderID;
	private int ProductID;
	/**
	 * Fields that do not apply to each performance mode; NONEED is indexed by mode ID minus 1, so
	 * ID 1 uses the first list, 2 the empty one and 3 the longest.
	 */
	private static final String[] NONEED_FOLYAMATOS = new String[] {"FirstPerfNr"};
	private static final String[] NONEED_SZAKASZOS = new String[] {};
	private static final String[] NONEED_EGYSZERI = new String[] {"FirstPerfNr","AdHoc","PerfFrequency","PerfUnit","AllUnit","PerfDateCalcMode"};
	private static String[][] NONEED = new String[][] {NONEED_FOLYAMATOS,NONEED_SZAKASZOS,NONEED_EGYSZERI};
	public OrderItemPerfFormPanel(int pkeyValue) {
		super(pkeyValue==-1?EDITMODE_INSERT:EDITMODE_UPDATE,"Szolgáltatás/termék teljesítése");
		WindowName="EDITPERFORMANCE";
		PKValue=pkeyValue;
		setAllWidth(PWidth);
	}
	@Override
	public void create(Integer savedWidth) {
		// A width below 150 reverts to PWidth; null keeps the constructor's width.
		if (savedWidth!=null) setAllWidth(savedWidth<150?PWidth:savedWidth);
		
		PKEY="OrderItemID";
		tableName=FCommon.dbInfo+"OrderItems";
		SQL="select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;

		try {
			// ProductID narrows the release dialog opened from FirstPerfNr; when no row is found
			// or the query fails it stays 0.
			ResultSet rs = Drv.Exec("select ProductID from #db#OrderItems where OrderItemID="+PKValue);
			if (rs.next()) ProductID=rs.getInt("ProductID");
			rs.close();
		} catch (Exception e) {}
		
		
		addInput("PerfMode", "", "Teljesítés módja", 0, INPUT_ID_COMBO,0, 10, 'i');
		addInput("PerfStart", "", "Teljesítés kezdete", 0, INPUT_DATE,JDate.getToday(), 50, 'u');
		addInput("FirstPerfNr", "", "Először teljesítendő sorszáma", 0, INPUT_NR,null, 10, 'f');
		addInput("AdHoc", "", "Eseti", 0, INPUT_CHECKBOX,null, 100, 'n');
		addInput("PerfFrequency", "", "Ütemezése", 0, INPUT_NR,null, 100, 'n');
		addInput("PerfUnit", "", "Ütemezés egysége", 0, INPUT_ID_COMBO,0, 100, 'n');
		addInput("AllUnit", "", "Hossza", 0, INPUT_NR,null, 100, 'n');
		addInput("Quantity", "", "Mennyiség", 0, INPUT_NR,null, 100, 'n');
		addInput("QuantityUnit", "", "Mennyiség egysége", 0, INPUT_ID_COMBO,null, 100, 'n');
		addInput("ElongateModeID", "", "Megújítási/lezárási szabály", 0, INPUT_ID_COMBO_OPTIONAL,1, 10, 'f');
		addInput("PerfDateCalcMode", "", "Telj. dátum kalk.", 0, INPUT_ID_COMBO_OPTIONAL,null, 10, 'f');

		// beforeSave checks these mandatory fields before any mode-specific rule.
		setMandatoryFields("ElongateModeID","PerfMode","PerfStart","Quantity","QuantityUnit","PerfDateCalcMode");
		
		addSQL("PerfDateCalcMode","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=9 and ID<5 order by ID");
		addSQL("PerfUnit","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=4 order by ID");
		addSQL("PerfMode","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=5 order by ID");
		addSQL("ElongateModeID","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=10 order by ID");
		addSQL("QuantityUnit","select ID, Name from "+FCommon.dbInfo+"Units where ValidDate is null order by Name");
		addLink("FirstPerfNr");
		super.create();
	}

	@Override
	protected void comboBoxItemChange(Column column, Object Value) {
    	if (column.ColumnName.equals("PerfMode")){
    		// fields not applicable to the chosen performance mode are cleared and disabled
    		for (Iterator<Column> i=getColumns();i.hasNext();){
    			Column c=i.next();
    			// The combo value's bID must be 1 to 3 to index NONEED. Example: mode 3 clears and
    			// disables FirstPerfNr, AdHoc, PerfFrequency, PerfUnit, AllUnit and
    			// PerfDateCalcMode, while every other column is enabled again, so switching modes
    			// undoes an earlier disable.
    			if (FCommon.existsInArray(c.ColumnName, NONEED[((FName)Value).bID.intValue()-1])){
    				setValue(c.ColumnName, FCommon.NULL);
    				c.setInputEnabled(false);
    			}else{
    				c.setInputEnabled(true);
    			}
    		}

    	}
	}

	@Override
	protected boolean beforeSave() {
		if (!isMandatoryFieldsFilled()) return false;
		// Modes other than 3 need a frequency and a length, and mode 1 further allows only a
		// frequency of 1; mode 3 must leave both empty, matching the inputs its NONEED list
		// clears.
		if (!FCommon.equalNumbers(getValue("PerfMode"), (byte)3)){
			if (getValue("PerfFrequency")==null){
				FCommon.showErrorMessage("Ha a teljesítés módja szakaszos, vagy folyamatos, akkor az ütemezést meg kell adni!");
				return false;
			}
			if (FCommon.equalNumbers(getValue("PerfMode"), (byte)1)&&!FCommon.equalNumbers(getValue("PerfFrequency"), 1)){
				FCommon.showErrorMessage("Ha a teljesítés módja folyamatos, akkor az ütemezés csak 1 lehet!");
				return false;
			}
			if (FCommon.isEmpty(getValue("AllUnit"))){
				FCommon.showErrorMessage("Ha a teljesítés módja szakaszos, vagy folyamatos, akkor a teljesítés hosszát meg kell adni!");
				return false;
			}
		}else{
			if (!FCommon.isEmpty(getValue("PerfFrequency"))){
				FCommon.showErrorMessage("Ha a teljesítés módja egyszeri, akkor az ütemezést üresen kell hagyni!");
				return false;
			}
			if (!FCommon.isEmpty(getValue("AllUnit"))){
				FCommon.showErrorMessage("Ha a teljesítés módja egyszeri, akkor a teljesítés hosszát üresen kell hagyni!");
				return false;
			}
		}

		return true;
	}

	/**
	 * Always returns true; no work follows the save.
	 */
	@Override
	protected boolean afterSave(int changedrowid) throws Exception {
		return true;
	}

	@Override
	public void click(Column column) {
		// On a confirmed choice both the release number and its performance start are written, so
		// PerfStart follows the chosen release.
		if (column.ColumnName.equals("FirstPerfNr")){
			FRelease bacc=new FRelease();
			FReleasesDialog d=new FReleasesDialog(bacc,ProductID);
			d.setVisible(true);
			if (FPaymentModeDialog.ModalResult==1) {
				setValue("FirstPerfNr", bacc._GNumber);
				setValue("PerfStart", bacc._PerfStart);
			}
		}
		if (column.ColumnName.equals("PaymentModeID")){
			FPaymentMode bacc=new FPaymentMode();
			FPaymentModeDialog d=new FPaymentModeDialog(bacc);
			d.setVisible(true);
			if (FPaymentModeDialog.ModalResult==1) {
				setValue("PaymentModeID", bacc._ID);
			}
		}

		
	}

	
}
