/*
 * Edit form for the invoicing settings of one OrderItems row. The constructor reads the row's
 * performance mode, main item, length and performance frequency, which beforeSave uses to check
 * the invoicing schedule. create declares the inputs and their lookup queries, and click fills the
 * two linked fields from picker dialogs.
 */
package forms.Orders;

import base.Column;
import base.FCommon;
import base.FInflation;
import base.FPaymentMode;

import forms.MasterData.FInflateDialog;
import forms.Partner.y;
import forms.PayMode.FPaymentModeDialog;

import java.sql.ResultSet;

import sql.Drv;

import utils.JDate;

public class OrderItemInvoFormPanel extends y {
	int PWidth=400;
	int PerfMode;
	int MainOrderItemID;
	int AllUnit;
	int PerfFrequency;

	/**
	 * A key of -1 opens the form for insert. If the query finds no row or fails, the four fields
	 * stay 0, so PerfMode 0 takes the scheduled branch in beforeSave and every frequency is
	 * rejected because PerfFrequency is 0.
	 */
	public OrderItemInvoFormPanel(int pkeyValue) {
		super(pkeyValue==-1?EDITMODE_INSERT:EDITMODE_UPDATE,"Szolgáltatás/termék számlázása");
		WindowName="EDITORDERINVOICE";
		PKValue=pkeyValue;
		setAllWidth(PWidth);
		try {
			ResultSet rs=Drv.Exec("SELECT PerfMode, MainOrderItemID, AllUnit, PerfFrequency from "+FCommon.dbInfo+"OrderItems where OrderItemID="+pkeyValue);
			if (rs.next()) {
				PerfMode=rs.getInt("PerfMode");
				MainOrderItemID=rs.getInt("MainOrderItemID");
				AllUnit=rs.getInt("AllUnit");
				PerfFrequency=rs.getInt("PerfFrequency");
			}
			rs.close();
		} catch (Exception e) {}
	}
	@Override
	public void create(Integer savedWidth) {
		// A saved width under 150 falls back to PWidth; null keeps the width set in the
		// constructor.
		if (savedWidth!=null) setAllWidth(savedWidth<150?PWidth:savedWidth); 
		PKEY="OrderItemID";
		tableName=FCommon.dbInfo+"OrderItems";
		SQL="select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;
		addInput("InvoiceMode", "", "Automata számlázás", 0, INPUT_ID_COMBO, 0, 100, 'n');
		addInput("Price", "", "Ára", 0, INPUT_NR, null, 100, 'n');
		addInput("NextPrice", "", "Ár a következő évben", 0, INPUT_NR,null, 100, 'n');
		addInput("GrossGiven", "", "Ár bruttóban megadva", 0, INPUT_CHECKBOX,false, 100, 'n');
		addInput("InflationNeed", "", "Inflációkövetés", 0, INPUT_CHECKBOX,false, 100, 'n');
		addInput("InflationYM", "", "Inflációs érték", 0, INPUT_SELECTLIST,null, 100, 'p');
		addInput("InvoiceStart", "", "Számlázás kezdete", 0, INPUT_DATE,JDate.getToday(), 50, 'u');
		addInput("InvoiceFrequency", "", "Számlázás ütemezése", 0, INPUT_NR,0, 50, 'u');
		addInput("PerfUnit", "", "Ütemezés egysége", 0, INPUT_ID_COMBO,0, 100, 'n');
		addInput("InvoiceTimeMode", "", "Számlázás időzítése", 0, INPUT_ID_COMBO,0, 100, 'n');
		addInput("InvoiceTimerModeOffset", "", "Időzítés eltolás napokkal +-", 0, INPUT_NR,0, 100, 'n');
		addInput("CurrencyID", "", "Számla pénzneme", 0, INPUT_ID_COMBO,0, 100, 'n');
		addInput("PaymentModeID", "", "Fizetési módozat", 0, INPUT_SELECTLIST,null, 100, 'p');
		addInput("LanguageID", "", "Számla nyelve", 0, INPUT_ID_COMBO,0, 100, 'n');
		addInput("MultiLanguage", "", "Két nyelvű számla", 0, INPUT_CHECKBOX,false, 100, 'p');
		addInput("InvoiceDrawID", "", "Számlakép", 0, INPUT_ID_COMBO,1, 100, 'n');
		addSQL("PerfUnit","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=4 order by ID");
		addSQL("InvoiceTimeMode","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=7 order by ID");
		addSQL("CurrencyID","select ID, Name from "+FCommon.dbInfo+"Devizak order by ID");
		addSQL("LanguageID","select ID, Name from "+FCommon.dbInfo+"Lang order by ID");
		// These two lookups take the current value as their ? parameter, so each resolves a single
		// row for display; the inflation label shows Value-100, e.g. a stored 104.5 appears as
		// 4.5.
		addSQL("PaymentModeID","select ID, Name from "+FCommon.dbInfo+"PaymentMode where ID=?");
		addSQL("InflationYM","select IYearMonth as ID, Value-100 as Name from #db#Inflation where IYearMonth=?");
		addSQL("InvoiceDrawID","select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=8 order by ID");
		
		// Both linked fields have a handler in click.
		addLink("PaymentModeID");
		addLink("InflationYM");
		

		setMandatoryFields("Price","InvoiceStart","PaymentModeID");
		setReadOnlyFields("PerfUnit");
		super.create();
	}

	@Override
	protected boolean beforeSave() {
		if (!isMandatoryFieldsFilled()) return false;
		// Only when the item is its own main item and an inflation value is set must the user
		// confirm; an answer of 1 cancels the save.
		if (MainOrderItemID==PKValue&&!isNULL(getValue("InflationYM"))){
			int t=FCommon.showConfirmMessage("Nem megújult megrendelés tételben állít be inflációs szorzót!\nBiztosan folytatja",0);
			if (t==1) return false;
		}
		if (PerfMode!=3) {
			if (isNULL(getValue("InvoiceFrequency"))){
				FCommon.showErrorMessage("Ha a teljesítés módja szakaszos, vagy folyamatos, akkor a számlázás ütemezését meg kell adni!");
				return false;
			}
			
			if (isNULL(getValue("InvoiceTimerModeOffset"))){
				FCommon.showErrorMessage("Ha a teljesítés módja szakaszos, vagy folyamatos, akkor a számlázás\nidőzítésének eltolását meg kell adni (alapértelmezett értéke=0)!");
				return false;
			}
			
			Integer o=(Integer)getValue("InvoiceFrequency");
			// Zero is tested first so the modulo never divides by zero. The invoicing step must
			// divide the length and be a multiple of the performance step: AllUnit 12,
			// PerfFrequency 1, o 3 passes (12%3=0, 3%1=0), while o 5 fails.
			if (o==0||PerfFrequency==0||AllUnit%o!=0||o%PerfFrequency!=0){
		    	FCommon.showErrorMessage("A számlázás ütemezésének ("+o+") a szolgáltatás hosszát ("+AllUnit+") osztania kell maradék nélkül!\nA teljesítés ütemezésének ("
		    			+PerfFrequency+") a számlázás ütemezését ("+o+") osztania kell maradék nélkül!");
		    	return false;
			}
		}else{
			// Mode 3 needs both schedule fields left empty.
			if (!isNULL(getValue("InvoiceFrequency"))){
				FCommon.showErrorMessage("Ha a teljesítés módja egyszeri, akkor a számlázás ütemezését üresen kell hagyni!");
				return false;
			}
			if (!isNULL(getValue("InvoiceTimerModeOffset"))){
				FCommon.showErrorMessage("Ha a teljesítés módja egyszeri, akkor a számlázás\nidőzítésének eltolását üresen kell hagyni!");
				return false;
			}

		}

		return true;
	}

	/**
	 * Always returns true, with no extra work after saving.
	 */
	@Override
	protected boolean afterSave(int changedrowid) throws Exception {
		return true;
	}

	@Override
	public void click(Column column) {
		// In both branches the chosen value is copied only when the dialog class's static
		// ModalResult equals 1; otherwise the field keeps its value.
		if (column.ColumnName.equals("InflationYM")){
			FInflation bacc=new FInflation();
			FInflateDialog d=new FInflateDialog(bacc);
			d.setVisible(true);
			if (FInflateDialog.ModalResult==1) {
				setValue("InflationYM", bacc._IYearMonth);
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
