/*
 * Lays out and prints an invoice from an FConto, splitting each copy into pages and repeating
 * copies. The layout is built once, while drawn is false: footer, header, title, buyer and invoice
 * boxes, payment boxes, postal box, item table, VAT breakdown with an optional balance table, an
 * optional aggregate summary, notes and signatures go into obj in that order. Each is chained to
 * the objects above it with setPreObject, so getY finds its vertical position by adding the
 * heights of its predecessors on a page. Later Render calls with draw on position and draw every
 * object that belongs to the requested page. getDoubleData and getStringData answer the CList
 * tables' field keys, and print adapts Render to java.awt.print page by page.
 */
package forms.Invoices;

import base.Devizak;
import base.FAfaBontas;
import base.FBalance;
import base.FCatalog;
import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.FTitel;

import exp.ObjectFactory;

import forms.FNewConto;
import forms.FPaper;
import forms.FSajatAdatForm;
import forms.deviza.FBankCurrenciesList;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import sql.Drv;

import utils.FIntToStr;
import utils.JDate;
import utils.print.CBox;
import utils.print.CElement;
import utils.print.CField;
import utils.print.CHeader;
import utils.print.CList;
import utils.print.CListCalcField;
import utils.print.CObject;
import utils.print.CPostBox;
import utils.print.CSigns;
import utils.print.CTextBox;
import utils.print.CTitle;
import utils.print.F2Paper;
import utils.print.FPaperType;

/**
 * Lays out and prints an invoice.
 *
 */
public class FInvoice extends F2Paper implements CListCalcField {

	/**
	 * Source of every printed value; the class also writes back to it (BankCurrencyPrice in
	 * addNoteData, Printed in setPrinted).
	 */
	FConto conto;

	/**
	 * Layout objects in creation order; drawing walks this list, and myReset empties it.
	 */
	private Vector<CObject> obj = new Vector<CObject>();
	/**
	 * Copy count fixed at layout time; pageCount becomes side multiplied by this.
	 */
	private int copy;
	/**
	 * Page count of a single copy, known only after layout; Render uses it to split a global page
	 * number into copy and page within the copy.
	 */
	private int side;
	/**
	 * InvoiceSettings split on '|': entries 0 to 2 give the postal box x, y and width, and entry 3
	 * equal to "1" turns on the balance table.
	 */
	private String[] params=null;
	/**
	 * Only meaningful when egesz is false; it tells whether this partial print holds the main
	 * copy.
	 */
	private boolean foPeldany=false;
	/**
	 * True for a whole set (second constructor), false for a partial set whose copy handling
	 * depends on foPeldany.
	 */
	private boolean egesz=true;

	/**
	 * Partial-set print: when foPeldany is false Render counts copies from the second one, and a
	 * Remote invoice gets one fewer copy (see copy and getsumside).
	 */
	public FInvoice(FPaperType pt,FConto c,boolean foPeldany) {
		super(pt,"summary");
		conto = c;
		this.foPeldany=foPeldany;
		egesz=false;
	}

	/**
	 * Whole-set print; foPeldany keeps its default false, but egesz true stops Render from
	 * shifting the copy number.
	 */
	public FInvoice(FPaperType pt,FConto c) {
		super(pt,"summary");
		conto = c;
		egesz=true;
	}

	/**
	 * Buyer box rows in a fixed order: name, postcode with city, street, then each identifier only
	 * when it is non-empty.
	 */
	private void addCustomerData(CBox box) {

		box.addRows(F2Paper.FONT_BOLD[11], (byte)0, conto.ckibocs.Name, null);
		box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, conto.ckibocs.PostCode+" "+conto.ckibocs.City, null);
		box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, conto.ckibocs.getStreet(), null);

		if (!FCommon.isEmpty(conto.ckibocs.TaxNr))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, FCommon.getText(conto.MultiLang,conto.Lang,46), conto.ckibocs.TaxNr);

		if (!FCommon.isEmpty(conto.ckibocs.GTaxNr))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, FCommon.getText(conto.MultiLang,conto.Lang,105), conto.ckibocs.GTaxNr);

		if (!FCommon.isEmpty(conto.ckibocs.Kozadoszam))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, FCommon.getText(conto.MultiLang,conto.Lang,68), conto.ckibocs.Kozadoszam);

		if (!FCommon.isEmpty(conto.ckibocs.TaxNr3rd))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, FCommon.getText(conto.MultiLang,conto.Lang,106), conto.ckibocs.TaxNr3rd);

		if (!FCommon.isEmpty(conto.ckibocs.Tel))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, FCommon.getText(conto.MultiLang,conto.Lang,48), conto.ckibocs.Tel);

		// Pads the ID to six digits: "42" formats as "    42" and becomes "000042"; longer IDs are
		// not cut.
		if (conto.ckibocs.PartnerID>0)
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, "Ügyfél azonosító", String.format("%6s",""+conto.ckibocs.PartnerID).replace(' ','0'));
		// An OrderID of zero is treated as no order.
		if (conto.OrderID!=null && !conto.OrderID.equals(0))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, "Megrendelés azonosító", String.format("%6s",""+conto.OrderID).replace(' ','0'));
		// Prints the second order number only when it differs from OrderID's text, so OrderID 123
		// with OrderNr "123" gives just the "000123" row above.
		if (conto.OrderNr!=null && conto.OrderNr.length()>0 && (conto.OrderID==null || (conto.OrderID!=null && !conto.OrderNr.equals(""+conto.OrderID))))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, "Megrendelés azonosító-2", conto.OrderNr);
		if (conto.HLMOrderID!=null && conto.HLMOrderID.length()>0)
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, "HLM azonosító", conto.HLMOrderID);


		// Only entries starting with '*' are printed, with the star removed; all other entries are
		// skipped.
		if (!FCommon.isEmpty(conto.ckibocs.OtherData3)) {
			String[] g=conto.ckibocs.getOtherData3();
			for (int i = 0; i < g.length; i++) {
				if (g[i].charAt(0)=='*') {
					box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, g[i].substring(1), null);
				}
			}
		}


		if (!FCommon.isEmpty(conto.Partner))
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)0, conto.Partner, null);

	}

	/**
	 * Seller header; a logo that fails to load is ignored so the header still prints without it.
	 */
	private void addHeaderData(CHeader box) {

		try {
			if (conto.LogoID > 0) {
				box.setLogo(FSajatAdatForm.loadImagesByID(conto.LogoID));
			}
		} catch (Exception ex) {

		}

		box.addRows(F2Paper.FONT_BOLD[12], conto.kibocs.Name, null);
		box.addRows(F2Paper.FONT_PLAIN[9], conto.kibocs.getAddress(), null);

		if (!FCommon.isEmpty(conto.kibocs.TaxNr))
			box.addRows(F2Paper.FONT_PLAIN[9], FCommon.getText(conto.MultiLang,conto.Lang,46), conto.kibocs.TaxNr);

		if (!FCommon.isEmpty(conto.kibocs.Kozadoszam))
			box.addRows(F2Paper.FONT_PLAIN[9], FCommon.getText(conto.MultiLang,conto.Lang,68), conto.kibocs.Kozadoszam);

		if (conto.kibocs.Kisadozo)
			box.addRows(F2Paper.FONT_PLAIN[9], "KISADÓZÓ", null);

		// The subject-exemption line depends on both the invoice format version (49 or later) and
		// the AAM flag.
		if (conto.Version>=49 && conto.AAM)
			box.addRows(F2Paper.FONT_PLAIN[9], "Alanyi ÁFA mentes", null);

		box.setLeftIndex();
		// From a fixed cutoff date on, the bank account is left out when the seller name starts
		// with the checked prefix and the invoice is in a foreign currency (Euro not 0); before
		// that date it shows whenever it is filled in.
		if (conto.WriteDate >= JDate.getShortDateFormat((short)2023,(byte)3,(byte)6)) {
			if ( (conto.kibocs.Name.startsWith("PIM ") && conto.Euro==0) ||
				!conto.kibocs.Name.startsWith("PIM ") )  {
				if (!FCommon.isEmpty(conto.kibocs.ContoNr))
					box.addRows(F2Paper.FONT_PLAIN[9], FPaper.getText(conto.MultiLang,conto.Lang,47), conto.kibocs.ContoNr);
			}
		} else {
			if (!FCommon.isEmpty(conto.kibocs.ContoNr))
				box.addRows(F2Paper.FONT_PLAIN[9], FPaper.getText(conto.MultiLang,conto.Lang,47), conto.kibocs.ContoNr);
		}
		if (!FCommon.isEmpty(conto.kibocs.Tel))
			box.addRows(F2Paper.FONT_PLAIN[9], FPaper.getText(conto.MultiLang,conto.Lang,48), conto.kibocs.Tel);

		if (!FCommon.isEmpty(conto.kibocs.EVNyilvTartSzam))
			box.addRows(F2Paper.FONT_PLAIN[9], "Egyéni vállalkozói nyilvántartási szám", conto.kibocs.EVNyilvTartSzam);

		// Free text becomes rows: CR and LF turn into ';', runs of ';' shrink to one, and each row
		// splits on '='. "Web=x\r\nNote" becomes "Web=x;Note", giving a label-value row "Web"/"x"
		// and a label-only row "Note"; a row with two or more '=' produces nothing.
		if (!FCommon.isEmpty(conto.kibocs.OtherData2)) {
			String msg = conto.kibocs.OtherData2.replaceAll("\n", ";").replaceAll("\r", ";");
			while (msg.indexOf(";;") >= 0) {
				msg = msg.replaceAll(";;", ";");
			}
			String[] rows=msg.split(";");
			for (int i=0; i<rows.length; i++) {
				String[] p=rows[i].split("=");
				if (p.length==2)
					box.addRows(F2Paper.FONT_PLAIN[9], p[0], p[1]);
				if (p.length==1)
					box.addRows(F2Paper.FONT_PLAIN[9], p[0], null);
			}
		}

		// Parsed exactly like OtherData2 above, adding this invoice's own extra header lines.
		if (!FCommon.isEmpty(conto.I)) {
			String msg = conto.I.replaceAll("\n", ";").replaceAll("\r", ";");
			while (msg.indexOf(";;") >= 0) {
				msg = msg.replaceAll(";;", ";");
			}
			String[] rows=msg.split(";");
			for (int i=0; i<rows.length; i++) {
				String[] p=rows[i].split("=");
				if (p.length==2)
					box.addRows(F2Paper.FONT_PLAIN[9], p[0], p[1]);
				if (p.length==1)
					box.addRows(F2Paper.FONT_PLAIN[9], p[0], null);
			}
		}

	}

	/**
	 * Invoice detail box; if getContoNr throws, the number row is simply left out.
	 */
	private void addInvoiceData(CBox box) {

		try {
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)3, FCommon.getText(conto.MultiLang,conto.Lang,6), FCommon.getContoNr(conto));
		} catch (Exception ex) {
		}
		box.addRows(F2Paper.FONT_PLAIN[11], (byte)3, FCommon.getText(conto.MultiLang,conto.Lang,4), JDate.GetDate(conto.WriteDate,true));
		// The performance-date row is dropped only for aggregate invoices of version 50 or later;
		// older versions always show it.
		if (conto.Version>=50 && !conto.isGyujto() || conto.Version<50)
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)3, FCommon.getText(conto.MultiLang,conto.Lang,3), JDate.GetDate(conto.ReadyDate,true));
		if (conto.Version>=50 && conto.PerfStart!=0)
			box.addRows(F2Paper.FONT_PLAIN[11], (byte)3, FCommon.getText(conto.MultiLang,conto.Lang,87), JDate.GetDate(conto.PerfStart,true)+" - "+JDate.GetDate(conto.PerfEnd,true));
		box.addRows(F2Paper.FONT_PLAIN[11],(byte)3, FCommon.getText(conto.MultiLang,conto.Lang,2), conto.PayModeName);
		// Euro holds a currency ID that Devizak maps to display names; the same lookup supplies
		// names and symbols across the document.
		box.addRows(F2Paper.FONT_PLAIN[11], (byte)3, FCommon.getText(conto.MultiLang,conto.Lang,72), Devizak.getDevizak(conto.Euro).ShortName);

	}

	/**
	 * Chooses the base title by precedence, with later checks overriding earlier ones: bit 0x20
	 * over bit 0x10, a negative ID over both, aggregate over all, then the electronic prefix goes
	 * in front. For example, Type 0x30 on an electronic, positive-ID, non-aggregate invoice gives
	 * text 70 + " " + text 8.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addTitleData(CTitle title) {

		String Szla = FCommon.getText(conto.MultiLang,conto.Lang,1);
		if ((conto.Type & 0x10)==0x10)
			Szla = FCommon.getText(conto.MultiLang,conto.Lang,7);
		if ((conto.Type & 0x20)==0x20)
			Szla = FCommon.getText(conto.MultiLang,conto.Lang,8);
		if (conto.ID<0)
			Szla = FCommon.getText(conto.MultiLang,conto.Lang,55);
		if (conto.isGyujto())
			Szla = FCommon.getText(conto.MultiLang,conto.Lang,66);
		if (conto.Electronic)
			Szla = FCommon.getText(conto.MultiLang,conto.Lang,70)+" "+Szla;

		// The lowercase form is used where the title follows a correcting or cancelling prefix.
		String szla = Szla.toLowerCase();

		String cim="";

		// A printed invoice gets text 11 appended after a dash; unprinted ones don't.
		if (conto.Printed) {
			if (conto.helyesbit) {
				cim = FCommon.getText(conto.MultiLang,conto.Lang,10)+ " "+szla+" - "+FCommon.getText(conto.MultiLang,conto.Lang,11);
			} else if (conto.Storno) {
				cim = FCommon.getText(conto.MultiLang,conto.Lang,12)+ " "+szla+" - "+FCommon.getText(conto.MultiLang,conto.Lang,11);
			} else {
				cim = Szla + " - "+FCommon.getText(conto.MultiLang,conto.Lang,11);
			}
		} else {
			if (conto.helyesbit) {
				cim = FCommon.getText(conto.MultiLang,conto.Lang,10)+ " "+szla;
			} else if (conto.Storno) {
				cim = FCommon.getText(conto.MultiLang,conto.Lang,12)+ " "+szla;
			} else {
				cim = Szla;
			}
		}

		title.addRows(F2Paper.FONT_PLAIN[20], cim);

		try {
			// The bracketed tokens are stored literally; Render passes each object the page, the
			// single-copy page count and the copy label through setPage before drawing. A failing
			// number lookup drops this row.
			title.addRows(F2Paper.FONT_PLAIN[10], FPaper.getText(conto.MultiLang,conto.Lang,15)+": [COPY] ("+FCommon.getContoNr(conto)+")");
		} catch(Exception ex) {
		}

		title.addRows(F2Paper.FONT_PLAIN[10], FPaper.getText(conto.MultiLang,conto.Lang,14)+": [ALLSIDE]/[ACTSIDE]");


	}

	/**
	 * Item table columns. From version 50 on, the description width m(getWidth())-110 plus the six
	 * fixed columns (20+20+20+10+20+20 = 110) fill the full width. Older versions narrow the
	 * description by 27 and add a 27-wide performance-period column, so (m-137)+27+110 still
	 * equals m.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addItemData(CList items,double spaceV1,double spaceV2) {

		Vector fields = new Vector();


		if (conto.Version>=50) {

			if (conto.Version<=55)
				fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,28), "ITEMS.TETEL.NEVE|ITEMS.TETEL.EXT", CField.TYPE_STRING, true, CField.ALIGN_LEFT, m(getWidth())-110, CField.FUNCTION_NOTHING));
			else
				fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,28), "ITEMS.TETEL.NEVE|ITEMS.TETEL.EXT", CField.TYPE_STRING, true, CField.ALIGN_LEFT, m(getWidth())-110, CField.FUNCTION_NOTHING));
		} else {
			fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,28), "ITEMS.TETEL.NEVE|ITEMS.TETEL.EXT", CField.TYPE_STRING, true, CField.ALIGN_LEFT, m(getWidth())-137, CField.FUNCTION_NOTHING));
			fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,73), "ITEMS.TELJ.TARTAM", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 27, CField.FUNCTION_NOTHING));
		}
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,29), "ITEMS.MENNYISEG", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 20, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,30), "ITEMS.NETTO", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_NOTHING));
		// FUNCTION_SUM columns add up into the sum row labelled with text 20.
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,31), "ITEMS.ADOALAP", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_SUM));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,32), "ITEMS.AFA", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 10, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,33), "ITEMS.AFAERTEK", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_SUM));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,34), "ITEMS.BRUTTO", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_SUM));

		Map<TextAttribute,Object> attributes = new HashMap<TextAttribute,Object>();

		// The item font is condensed to 95% width so long texts fit the narrow columns.
		attributes.put(TextAttribute.WIDTH, 0.95);

		Font fontItem = F2Paper.FONT_PLAIN[8];
		fontItem = fontItem.deriveFont(attributes);

		// Passing this as the CListCalcField makes the list ask getStringData and getDoubleData
		// for each field key.
		items.add(fields, conto.Titels, this, F2Paper.FONT_BOLD[8], fontItem, null,spaceV1,spaceV2);
		items.setSumLabel(FCommon.getText(conto.MultiLang,conto.Lang,20));

	}

	/**
	 * VAT breakdown: column widths 33+20+20+20 = 93, matching the 93-wide list Render creates for
	 * it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addAfaItemData(CList items,double spaceV1,double spaceV2) {

		Vector fields = new Vector();

		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,36), "TAX.NEVE", CField.TYPE_STRING, false, CField.ALIGN_LEFT, 33, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,37), "TAX.ADOALAP", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_SUM));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,38), "TAX.AFAERTEK", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_SUM));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,39), "TAX.BRUTTO", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 20, CField.FUNCTION_SUM));

		Map<TextAttribute,Object> attributes = new HashMap<TextAttribute,Object>();
		attributes.put(TextAttribute.WIDTH, 0.95);

		Font fontItem = F2Paper.FONT_PLAIN[8];
		fontItem = fontItem.deriveFont(attributes);

		Vector<FAfaBontas> afab=new Vector<FAfaBontas>();
		Vector<Short> afafajtak = new Vector<Short>();
		// Collects distinct tax IDs in order of first appearance; Vector.indexOf uses equals, so
		// boxed Short values compare by value.
		for (int i=0; i<conto.Titels.size(); i++)
			if (afafajtak.indexOf(conto.Titels.get(i)._TaxID)<0)
				afafajtak.add(conto.Titels.get(i)._TaxID);

		for (int i=0; i<afafajtak.size(); i++) {
			FAfaBontas e=getAfaBontas(afafajtak.get(i));
			afab.add(e);
		}

		// Without items the VAT rate cannot be collected from them, so the highest one is loaded
		if (conto.Titels.size()==0) {
			try {
				FConto.AFA afa = FConto.loadMaxAfaData(conto.InvoiceID);
				afafajtak.add(afa.ID);
				FAfaBontas ab = new FAfaBontas();
				ab.Afa = afa.Value;
				ab.Justify = afa.Justify;
				ab.Name = afa.Name;
				ab.TaxValue = 0.0;
				ab.Netto = 0.0;
				ab.Afaertek = 0.0;
				ab.Brutto = 0.0;
				afab.add(ab);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		items.add(fields, afab, this, F2Paper.FONT_BOLD[8], fontItem, null,spaceV1,spaceV2);
		items.setSumLabel(FCommon.getText(conto.MultiLang,conto.Lang,20));

	}

	/**
	 * Balance table: widths 36+20+22+22 = 100, matching the 100-wide list placed at the right edge
	 * in Render.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addBalanceItemData(CList items,double spaceV1,double spaceV2) {

		Vector fields = new Vector();

		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,75), "BALANCE.INFO", CField.TYPE_STRING, false, CField.ALIGN_LEFT, 36, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,77), "BALANCE.DATE", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 20, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,6), "BALANCE.CONTONR", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 22, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,78), "BALANCE.SUM", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 22, CField.FUNCTION_SUM));

		Map<TextAttribute,Object> attributes = new HashMap<TextAttribute,Object>();

		attributes.put(TextAttribute.WIDTH, 0.95);

		Font fontItem = F2Paper.FONT_PLAIN[8];
		fontItem = fontItem.deriveFont(attributes);

		// An italic font is passed here as well; getStringData answers BALANCE.ELTEROFONT with
		// "true" when a balance row's currency differs from the invoice's.
		items.add(fields, conto.openingBalance, this, F2Paper.FONT_BOLD[8], fontItem, F2Paper.FONT_ITALIC[8],spaceV1,spaceV2);
		items.setSumLabel(FCommon.getText(conto.MultiLang,conto.Lang,76)+" ("+Devizak.getDevizak(conto.Euro).Name+")");

	}

	/**
	 * Aggregate summary: widths 36+20+22+22+22+20+17 = 159, matching the 159-wide list created in
	 * Render; the amount headers carry the currency short name.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addAggregateSummary(CList items,double spaceV1,double spaceV2) {

		Vector fields = new Vector();

		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,88), "AGGREGATE.GROUP", CField.TYPE_STRING, false, CField.ALIGN_LEFT, 36, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,89), "AGGREGATE.DATE", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 20, CField.FUNCTION_NOTHING));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,90)+" ("+Devizak.getDevizak(conto.Euro).ShortName+")", "AGGREGATE.NET", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 22, CField.FUNCTION_SUM));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,91)+" ("+Devizak.getDevizak(conto.Euro).ShortName+")", "AGGREGATE.TAX", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 22, CField.FUNCTION_SUM));
		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,92)+" ("+Devizak.getDevizak(conto.Euro).ShortName+")", "AGGREGATE.GROSS", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 22, CField.FUNCTION_SUM));

		fields.add(new CField(FCommon.getText(conto.MultiLang,conto.Lang,93), "AGGREGATE.CURDATE", CField.TYPE_STRING, false, CField.ALIGN_CENTER, 20, CField.FUNCTION_NOTHING));
		fields.add(new CField("HUF/"+Devizak.getDevizak(conto.Euro).ShortName, "AGGREGATE.CURRATE", CField.TYPE_DOUBLE, false, CField.ALIGN_RIGHT, 17, CField.FUNCTION_NOTHING));
		Map<TextAttribute,Object> attributes = new HashMap<TextAttribute,Object>();

		attributes.put(TextAttribute.WIDTH, 0.95);

		Font fontItem = F2Paper.FONT_PLAIN[8];
		fontItem = fontItem.deriveFont(attributes);

		items.add(fields, conto.aggregateSum, this, F2Paper.FONT_BOLD[8], fontItem, F2Paper.FONT_ITALIC[8],spaceV1,spaceV2);
		items.setSumLabel(FCommon.getText(conto.MultiLang,conto.Lang,20));

	}


	/**
	 * Page footer text: text 64 for paper and 81 for electronic invoices, with #pld# replaced by
	 * the copy count and #pn# by the currency name.
	 */
	private void addFooterData(CTextBox footer) {

		String x="";
		if (!conto.Electronic)
			x = FCommon.getText(conto.MultiLang,conto.Lang,64);
		else x = FCommon.getText(conto.MultiLang,conto.Lang,81);
		x = x.replaceAll("#pld#", ""+conto.PrCount);
		x = x.replaceAll("#pn#", Devizak.getDevizak(conto.Euro).Name);
		footer.addRows(F2Paper.FONT_PLAIN[9], CField.ALIGN_LEFT,x);

	}

	/**
	 * Note block below the tables: an optional exchange-rate line, the total in figures and words,
	 * free notes, the representative and posting codes.
	 */
	private void addNoteData(CTextBox footer,double verticalSpace1,double verticalSpace2) {

		footer.setVSpace(verticalSpace1, verticalSpace2);

		//Bank data
		String Note2=null;
		// The exchange-rate part runs only for a foreign currency (Euro not 0).
		if (conto!=null && conto.Euro!=0) {
			FDeviza d;
			d = new FDeviza();

			// The rate date follows the performance date when DevizaDayOnPerf is set, otherwise
			// the issue date; the rows are newest first and only the first one is used.
			String str_dates = FBankCurrenciesList.getLastCurrencyDatesString(conto.DevizaDayOnPerf?conto.ReadyDate:conto.WriteDate);

			try {
				ResultSet rs = Drv.Exec( "select BankCurrencyID, PriceDate, Price from " + FCommon.dbInfo + "BankCurrencies "
									+ "where CurrencyID="+ conto.Euro + " and PriceDate in ("+str_dates+") " +
											"order by PriceDate desc");
				if (rs.next()) {
					d.Bank = "Magyar Nemzeti Bank";
					d.Date = rs.getShort("PriceDate");
					d.EuroPrice = rs.getDouble("Price");
				}
				rs.close();
			} catch (Exception ex) {
			}



			String dev = Devizak.getDevizak(conto.Euro).ShortName;
			// Copied onto conto even when no rate row was found; the converted VAT line below
			// multiplies by it.
			conto.BankCurrencyPrice=d.EuroPrice;
			if (d.Bank != null && d.Bank.length() > 0) {
				String ii = "";
				// FSajatAdatForm.getText takes the language index one lower than conto.Lang.
				if (!conto.DevizaDayOnPerf)
					ii = FSajatAdatForm.getText((byte)(conto.Lang-1), 63);
				else ii = FSajatAdatForm.getText((byte)(conto.Lang-1), 95);

				ii = ii.replaceAll("#dev#", dev);
				Note2 = ii + " ("+ d.Bank + ", " + JDate.GetDate(d.Date,true) + "): "+String.valueOf(d.EuroPrice)+" "+
				FSajatAdatForm.getText((byte)(conto.Lang-1), 49);
			} else {
				if (!conto.DevizaDayOnPerf)
					Note2 = "A számla kiállításkori "+dev+" árfolyam: (még nincs megadva az adat!)";
				else
					Note2 = "A számla teljesítéskori "+dev+" árfolyam: (még nincs megadva az adat!)";
			}
		}
		//Bank data end


		FIntToStr is = new FIntToStr();
		// The cast drops the fraction, so a gross of 1234.56 is spelled out as 1234.
		String sz = is.Exec((int)conto.Brutto);

		//NOTE
		String Note= conto.Note;
		// Note, conventional text and Zaradek are joined with newlines; the product fee summary is
		// appended with no separator.
		String co = conto.getConventional();
		if (co!=null && co.trim().length()!=0) {
			if (Note != null && Note.length() != 0) {
				Note += "\n";
			} else Note = "";
			Note += co;
		}
		if (conto.Zaradek!=null && conto.Zaradek.length()!=0) {
			if (Note != null && Note.length() != 0) {
				Note += "\n";
			} else Note = "";
			Note+=conto.Zaradek;
		}
		Note = (Note==null ? "" : Note) + conto.getProductFeeSummary();

		if (conto.kepviselo!=null && conto.kepviselo.Name!=null && conto.kepviselo.Name.length()!=0) {
			if (Note != null && Note.length() != 0) {
				Note += "\n";
			} else Note = "";
			Note+=FCommon.getText(conto.MultiLang,conto.Lang, 69)+ ": "+conto.kepviselo.getPartnerWithTaxNr(", ");
		}

		//Kontírozás
		String vevokov="";
		// Collects distinct posting codes from the items; the check is a substring test, so a code
		// already contained in the text is skipped.
		for (int i=0; i<conto.Titels.size() ; i++) {
			FTitel tts = conto.Titels.get(i);
			if (tts._Vevokov!=null && !tts._Vevokov.equals("")) {
				String kod = tts._Vevokov;
				if (vevokov.indexOf(kod)<0) {
					if (!vevokov.equals("")) {
						vevokov += "\n";
					}
					// For a cancellation every '-' pair in the '/'-separated code is reversed:
					// "A-B/C-D" becomes "B-A/D-C".
					if (conto.Storno) {
						String uj = "";
						StringTokenizer st = new StringTokenizer(kod,"/");
						while(st.hasMoreTokens()) {
							String elem = st.nextToken();
							StringTokenizer st1 = new StringTokenizer(elem,"-");
							String e1 = st1.nextToken();
							String e2 = st1.nextToken();
							if (uj.length()!=0) {
								uj+="/";
							}
							uj+=""+e2+"-"+e1;
						}
						kod=uj;
					}
					vevokov+=kod;
				}
			}
		}
		if (vevokov.length()!=0) {
			vevokov = "Kontírozás:\n"+vevokov;
			// Each '/' becomes a line break, putting every pair on its own line under the heading.
			vevokov = vevokov.replace('/', '\n');
		}
		//Kontírozás vége

		if (Note != null && !Note.trim().equals(""))
			Note += "\n\n"+vevokov;
		else Note=vevokov;


		// Invoices with a negative ID get a bold centred warning line first.
		if (conto.ID<0)
			footer.addRows(F2Paper.FONT_BOLD[12], CField.ALIGN_CENTER,"DÍJBEKÉRŐ - ÁFAVISSZAIGÉNYLÉSRE NEM JOGOSÍT!");
		// Total line: the formatted gross with the currency sign, then text 79 with the amount in
		// words and the lowercase currency name.
		footer.addRows(F2Paper.FONT_PLAIN[9], CField.ALIGN_LEFT,
				(FCommon.getText(conto.MultiLang,conto.Lang, 76) + ": " + FCommon.getNumberFormat(conto.Brutto) + " " + Devizak.getDevizak(conto.Euro).Jel) +
						", " + FCommon.getText(conto.MultiLang,conto.Lang, 79) + " " + sz + " " + Devizak.getDevizak(conto.Euro).Name.toLowerCase());

		if (conto.Sign == 3) {
			footer.addRows(F2Paper.FONT_PLAIN[9], CField.ALIGN_LEFT,
				FCommon.getText(conto.MultiLang,conto.Lang, 80));
		}

		// Adds the VAT converted at the stored rate: an AfaValue of 100 at a rate of 400.0 prints
		// 40000 formatted, then HUF.
		if (Note2 != null) {
			footer.addRows(F2Paper.FONT_BOLD[9], CField.ALIGN_LEFT,
					Note2+"\n" + FCommon.getText(conto.MultiLang,conto.Lang, 41)+": "+FCommon.getNumberFormat(conto.AfaValue*conto.BankCurrencyPrice)+" HUF");
		}

		if (Note != null && Note.trim().length() > 0) {
			footer.addRows(F2Paper.FONT_PLAIN[9], CField.ALIGN_LEFT, Note);
		}

	}

	/**
	 * Only empties obj; drawn stays set, so Render rebuilds nothing unless setDrawn(false) is also
	 * called.
	 */
	public void myReset() {
		obj.clear();
	}

	/**
	 * One set of rendering hints shared by all instances, created on first use.
	 */
	private static RenderingHints RH=null;

	/**
	 * oldal is 1-based and, when drawing, counts across all copies. t_side adds a blank page when
	 * duplex padding applies. With side 3 padded to 4, page 6 gives peldany ceil(6/4) = 2 and
	 * oldal (5 % 4) + 1 = 2. A partial non-main print adds one to peldany.
	 */
	public void Render(Graphics2D g2,int oldal,boolean draw) {

		// Drawing needs a finished layout, so startRender runs first with drawing off when nothing
		// has been rendered.
		if (!isRendered && draw) {
			startRender(g2,0,false);
		}

		int peldany=1;
		int t_side = side;

		if (draw) {
			if (hasBetoldas())
				t_side++;

			peldany=(int)Math.ceil((float)oldal/(float)t_side);

			if (!foPeldany && !egesz)
				peldany++;

			oldal=(oldal-1)%t_side+1;
		}

		if (RH==null) {
			RH = new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			RH.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		}
		g2.setRenderingHints(RH);

		final double w = getWidth();
		final double y = getTopMarginPos();
		float h = 0;

		// Layout pass: runs while drawn is false, builds obj, sets side and pageCount, then
		// returns without drawing.
		if (!drawn) {

			// The '|' is escaped because split takes a regex, and a bare '|' would split the
			// string between every character.
			params = conto.kibocs.InvoiceSettings.split("\\|");

			// A missing fourth setting throws here and is ignored; the balance table is then
			// skipped by the length check further down.
			try {
				if (params[3].equals("1")) {
					FConto.fillBalancedata(false,conto);
				}
			} catch(Exception ex) {
			}

			drawn=true;

			// The footer comes first because the later objects measure the room left above it
			// through getY(footer,0); its alignment 2 puts it at the bottom margin.
			CTextBox footer = new CTextBox(this, (byte)1);
			footer.setOnPage(Integer.MAX_VALUE);
			footer.setAlignment((byte)2);
			footer.setBounds(0,0,m(w));
			footer.hideBottomMargin();
			obj.add(footer);

			addFooterData(footer);
			footer.calcHeight(g2);

			CHeader header = new CHeader(this);
			header.setOnPage(Integer.MAX_VALUE);
			header.setBounds(0,0,m(w));
			obj.add(header);

			addHeaderData(header);
			header.calcHeight(g2);

			CTitle title = new CTitle(this);
			title.setOnPage(Integer.MAX_VALUE);
			title.setBounds(0,0,m(w));
			addTitleData(title);
			// The title stacks under the header; the following boxes chain from it.
			title.setPreObject(header);
			obj.add(title);
			title.calcHeight(g2);


			CBox box = new CBox(this, FPaper.getText(conto.MultiLang,conto.Lang, 17), F2Paper.FONT_BOLD[11]);
			box.setOnPage(0);
			// Template 1 puts the buyer box at the left and template 2 at the right, both 87 wide;
			// other template IDs set no bounds.
			if (conto.getTemplateID()==1)
				box.setBounds(0,0, 87);
			if (conto.getTemplateID()==2) {
				box.setBounds(m(w)-87, 0, 87);
			}
			obj.add(box);
			box.setPreObject(title);
			addCustomerData(box);
			box.calcHeight(g2);

			CBox box2 = new CBox(this, FPaper.getText(conto.MultiLang,conto.Lang, 18), F2Paper.FONT_BOLD[11]);
			box2.setOnPage(0);
			if (conto.getTemplateID()==1)
				box2.setBounds(0,0, 87);
			if (conto.getTemplateID()==2)
				box2.setBounds(m(w)-87, 0, 87);
			obj.add(box2);
			box2.setPreObject(box);
			addInvoiceData(box2);
			box2.calcHeight(g2);

			CBox boxFizHat = new CBox(this, FCommon.getText(conto.MultiLang,conto.Lang,5), F2Paper.FONT_BOLD[11]);
			boxFizHat.setOnPage(0);
			// The two 35-wide payment boxes sit side by side with a 5 gap: at m(w)-75 and m(w)-35
			// for template 1, at 0 and 40 for template 2. Both chain from box2, so they start at
			// the same height.
			if (conto.getTemplateID()==1)
				boxFizHat.setBounds(m(w)-70-5, 0, 35);
			if (conto.getTemplateID()==2)
				boxFizHat.setBounds(0, 0, 35);
			obj.add(boxFizHat);
			boxFizHat.setPreObject(box2);
			boxFizHat.addRows(F2Paper.FONT_BOLD[13], (byte)2, JDate.GetDate(conto.PayDate,true), null);
			boxFizHat.setAlignment((byte)1);
			boxFizHat.calcHeight(g2);

			CBox boxFizOssz = new CBox(this, FCommon.getText(conto.MultiLang,conto.Lang,40), F2Paper.FONT_BOLD[11]);
			boxFizOssz.setOnPage(0);
			if (conto.getTemplateID()==1)
				boxFizOssz.setBounds(m(w)-35, 0, 35);
			if (conto.getTemplateID()==2)
				boxFizOssz.setBounds(40, 0, 35);
			obj.add(boxFizOssz);
			boxFizOssz.setPreObject(box2);
			boxFizOssz.addRows(F2Paper.FONT_BOLD[13], (byte)2, FCommon.getNumberFormat(conto.Brutto)+" "+Devizak.getDevizak(conto.Euro).Jel, null);
			boxFizOssz.setAlignment((byte)1);
			boxFizOssz.calcHeight(g2);

			CPostBox pbox = new CPostBox(this);
			pbox.setOnPage(0);
			// Electronic invoices before version 56 show the e-mail address instead of a postal
			// address.
			if (conto.Electronic && conto.Version<56) {
				pbox.addRows(F2Paper.FONT_BOLD[13], conto.ckibocs.EEmail);
				if (!FCommon.isEmpty(conto.ckibocs.LContact))
					pbox.addRows(F2Paper.FONT_PLAIN[13], conto.ckibocs.LContact);
			} else {
				pbox.addRows(F2Paper.FONT_PLAIN[12], FCommon.isNULL(conto.ckibocs.LName,conto.ckibocs.Name));
				if (!FCommon.isEmpty(conto.ckibocs.LContact))
					pbox.addRows(F2Paper.FONT_PLAIN[10], conto.ckibocs.LContact);
				pbox.addRows(F2Paper.FONT_PLAIN[12], FCommon.isNULL(conto.ckibocs.LCity,conto.ckibocs.City));
				pbox.addRows(F2Paper.FONT_PLAIN[12], FCommon.isNULL(conto.ckibocs.LStreet,conto.ckibocs.getStreet()));
				pbox.addRows(F2Paper.FONT_PLAIN[12], FCommon.isNULL(conto.ckibocs.LPostCode,conto.ckibocs.PostCode));
			}
			obj.add(pbox);
			// Vertically it follows the title; its horizontal predecessor, the buyer box, is used
			// when Render places it so the two don't overlap. The position comes from settings
			// entries 0 to 2.
			pbox.setPreObject(title);
			pbox.setHPreObject(box);
			pbox.setX(Integer.parseInt(params[0]));
			pbox.setY(Integer.parseInt(params[1]));
			pbox.setW(Integer.parseInt(params[2]));

			boxFizOssz.calcHeight(g2);

			CList lbItems = new CList(this);
			lbItems.setVersion(conto.Version);
			lbItems.setOnPage(0);
			lbItems.setPreObject(box2);
			lbItems.setBounds(0,0,m(w));
			obj.add(lbItems);

			// Space values for the list, both measured against the footer: the first from where
			// the list starts on its first page, the second from below the title on later pages.
			double spaceV1 = d(getY(footer,0)-getY(lbItems,0));
			double spaceV2 = d(getY(footer,0)-(getY(title,0)+title.getBounds(0).getHeight()));

			addItemData(lbItems,spaceV1,spaceV2);
			lbItems.calcHeight(g2);
			// Keeps the largest last-page index plus one among all blocks.
			pageCount = Math.max(pageCount, lbItems.getPageCount()+1);

			// ELEMENT
			CElement elem = new CElement(this);
			// The element groups the VAT table (x 0, width 93) and the optional balance table
			// (right edge, width 100) side by side, on the items list's last page.
			elem.setPreObject(lbItems);
			elem.setBounds(0,0,0);

			CList lbAfaItems = new CList(this);
			lbAfaItems.setToBeBroken(false);
			lbAfaItems.setBounds(0,0,93);
			elem.addObject(lbAfaItems);

			spaceV1 = d(getY(footer,0)-getY(elem,lbItems.getPageCount()));
			spaceV2 = d(getY(footer,0)-(getY(title,0)+title.getBounds(0).getHeight()));

			addAfaItemData(lbAfaItems,spaceV1,spaceV2);

			CList lbBalance=null;
			// The balance table appears only when settings entry 3 is "1".
			if (params.length>3 && params[3].equals("1")) {
				lbBalance = new CList(this);
				lbBalance.setToBeBroken(false);
				lbBalance.setBounds(m(w)-100,0,100);
				elem.addObject(lbBalance);

				spaceV1 = d(getY(footer,0)-getY(elem,lbItems.getPageCount()));
				spaceV2 = d(getY(footer,0)-(getY(title,0)+title.getBounds(0).getHeight()));

				addBalanceItemData(lbBalance,spaceV1,spaceV2);
			}


			obj.add(elem);
			elem.setOnPage(lbItems.getPageCount());
			elem.calcHeight(g2);


			CElement elemAggreg=null;
			// The aggregate summary is added only for aggregate invoices that have summary rows;
			// it follows the VAT element on that element's last page.
			if (conto.isGyujto() && conto.aggregateSum!=null) {

				elemAggreg = new CElement(this);
				elemAggreg.setPreObject(elem);
				elemAggreg.setBounds(0,0,0);

				CList aggregateSum = new CList(this);
				aggregateSum.setToBeBroken(false);
				aggregateSum.setBounds(0,0,159);
				elemAggreg.addObject(aggregateSum);

				spaceV1 = d(getY(footer,0)-getY(elemAggreg,lbItems.getPageCount()));
				spaceV2 = d(getY(footer,0)-(getY(title,0)+title.getBounds(0).getHeight()));

				addAggregateSummary(aggregateSum,spaceV1,spaceV2);
				obj.add(elemAggreg);
				elemAggreg.setOnPage(elem.getPageCount());
				elemAggreg.calcHeight(g2);
			}

			// From here elem means the last table block, so notes and page counting follow it.
			if (elemAggreg!=null)
				elem=elemAggreg;

			pageCount = Math.max(pageCount, elem.getPageCount()+1);



			CTextBox note = new CTextBox(this, (byte)2);
			note.setOnPage(elem.getPageCount());
			note.setBounds(0,0,m(w));
			note.setPreObject(elem);
			obj.add(note);
			// The note is chained below the tables and given the footer as the object after it.
			note.setAfterObject(footer);

			spaceV1 = d(getY(footer,0)-getY(note,elem.getPageCount()));
			spaceV2 = d(getY(footer,0)-(getY(title,0)+title.getBounds(0).getHeight()));

			addNoteData(note,spaceV1,spaceV2);
			note.calcHeight(g2);
			pageCount = Math.max(pageCount, note.getPageCount()+1);

			CSigns signs = new CSigns(this,
					conto.Sign, FCommon.getText(conto.MultiLang,conto.Lang, 24), FCommon.getText(conto.MultiLang,conto.Lang, 25));
			signs.setOnPage(note.getPageCount());
			try {
				if (conto.SignID > 0) {
					signs.setLogo(FSajatAdatForm.loadImagesByID(conto.SignID));
				}
			} catch (Exception ex) {

			}
			signs.setPreObject(note);
			signs.setBounds(0,0,m(w));
			obj.add(signs);

			spaceV1 = d(getY(footer,0)-getY(signs,note.getPageCount()));
			spaceV2 = d(getY(footer,0)-(getY(title,0)+title.getBounds(0).getHeight()));

			signs.setVSpace(spaceV1,spaceV2);

			signs.calcHeight(g2);
			pageCount = Math.max(pageCount, signs.getPageCount()+1);

			// Copies are PrCount only for an unprinted paper invoice that is not Remote or, if
			// Remote, is a whole set or a non-main partial; a Remote non-main partial gets
			// PrCount-1, and everything else prints once. With PrCount 3: a Remote non-main
			// partial prints 2, a Remote main partial prints 1.
			copy=(!conto.Printed && !conto.Electronic)&&(!conto.Remote||(conto.Remote&&(egesz || !foPeldany)))?(conto.Remote&&!foPeldany?conto.PrCount-1:(int)conto.PrCount):1;

			side=pageCount;
			pageCount=side*copy;

			isRendered = true;

			return;
		}

		double Y=y;
		double marginx=getLeftMarginPos();

		// A measuring pass (draw off) resets every object and recomputes its height without
		// drawing.
		for (int i=0; !draw && i<obj.size(); i++) {
			obj.get(i).reset();
			obj.get(i).calcHeight(g2);
		}

		// The duplex padding page at the end of each copy stays blank.
		if (draw && hasBetoldas() && oldal==t_side)
			return;

		for (int i=0; draw && i<obj.size(); i++) {
			// Objects use 0-based page indexes.
			if (obj.get(i).isOnPage(oldal-1)) {
				double xx = marginx;
				Y = d(getY(obj.get(i),oldal-1))+getTopMarginPos();
				// The postal box never rises above its configured y. Template 1 pushes it right of
				// the buyer box, then pulls it back so it ends at the right margin. Template 2
				// moves it to d(20) when it would overlap the buyer box.
				if (obj.get(i) instanceof CPostBox) {
					CPostBox me = (CPostBox)obj.get(i);
					CObject hPre = obj.get(i).getHPreObject();
					if (Y < d(me.getY()))
						Y = d(me.getY());
					if (conto.getTemplateID()==1) {
						xx = d(me.getX());
						if (marginx+d(hPre.getBounds(oldal).x+hPre.getBounds(oldal).width)>d(me.getX()))
							xx = marginx+d(hPre.getBounds(oldal).x+hPre.getBounds(oldal).width);
						if (xx+d(me.getW())>getRightMarginPos())
							xx=getRightMarginPos()-d(me.getW());
					}
					if (conto.getTemplateID()==2) {
						xx = d(me.getX());
						if (marginx+d(me.getX()+me.getW())>d(hPre.getBounds(oldal).x))
							xx = d(20);
					}
				}
				// Bottom-aligned objects ignore the chain and end at the bottom margin.
				if (obj.get(i).getAlignment()==2) {
					double bh = obj.get(i).getBounds(oldal).getHeight();
					Y = getBottomMarginPos()-d(bh);
				}
				g2.translate(xx, Y);

				// The first copy of an unprinted invoice gets label text 13; later copies and
				// reprints get text 9.
				String pld = FCommon.getText(conto.MultiLang,conto.Lang, 13);
				if (peldany>1 || conto.Printed)
					pld = FCommon.getText(conto.MultiLang,conto.Lang, 9);

				obj.get(i).setPage(1, oldal-1,side, pld);
				obj.get(i).draw(g2);
				g2.translate(-xx,-Y);
			}
		}

	}

	/**
	 * Walks up the chain through the first predecessor, adding at each level the tallest
	 * predecessor shown on the page. Example: a header of 40 and a title of 30 put the box after
	 * the title at 70. Alignment 1 returns the top edge from the object's own height; alignment 2
	 * returns the bottom-anchored position.
	 */
	private double getY(CObject o,int oldal) {
		CObject t=o;
		double h=0;
		while(true) {
			CObject[] oo = o.getPreObject();
			if (oo==null || (oo!=null&&oo.length==0))
				break;
			double hh=0;
			for (int p=0; p<oo.length; p++) {
				if (oo[p].isOnPage(oldal))
					hh = Math.max(oo[p].getBounds(oldal).getHeight(),hh);
			}
			h+=hh;
			o=oo[0];
		}
		if (t.getAlignment()==1) {
			if (t.isOnPage(oldal)) {
				Rectangle2D.Double ob = t.getBounds(oldal);
				return h-ob.height;
			}
		}
		if (t.getAlignment()==2) {
			double bh = t.getBounds(oldal).getHeight();
			h = m(getBottomMarginPos()-d(bh)-getMargin());
		}
		return h;
	}

	class Rec extends Rectangle2D.Double {
		public Rec(double x, double y, double w, double h) {
			super(x,y,w,h);
		}
	}

	/**
	 * Totals the items of one tax ID. Name and TaxValue come from the last matching item; distinct
	 * justification texts are joined with " + ", so "A", "B", "A" gives "A + B".
	 */
	private FAfaBontas getAfaBontas(Short TaxID) {
		FAfaBontas ab=new FAfaBontas();
		ab.Afaertek=0.0;
		ab.Netto=0.0;
		ab.Brutto=0.0;
		ab.TaxID=TaxID;
		for (int i=0; i<conto.Titels.size(); i++) {
			FTitel t = conto.Titels.get(i);
			if (ab.TaxID==t._TaxID.shortValue()) {
				ab.Name=getStringData("ITEMS.TAXNAME",t);
				if (t.JustifyText!=null && t.JustifyText.trim().length()>0) {
					if (ab.JustifyText==null)
						ab.JustifyText="";
					if (ab.JustifyText.indexOf(t.JustifyText)<0) {
						if (ab.JustifyText!=null && ab.JustifyText.length()>0)
							ab.JustifyText += " + ";
						ab.JustifyText += t.JustifyText;
					}
				}
				ab.TaxValue = this.getDoubleData("ITEMS.TAXKEY", t);
				ab.Netto+=this.getDoubleData("ITEMS.ADOALAP", t);
				ab.Afaertek+=this.getDoubleData("ITEMS.AFAERTEK", t);
				ab.Brutto+=this.getDoubleData("ITEMS.BRUTTO", t);
			}
		}
		return ab;
	}

	/**
	 * TAX, BALANCE and AGGREGATE keys return their stored amounts directly; ITEMS keys are
	 * computed from FTitel; unknown keys give 0. An object of the wrong type for its key throws
	 * ClassCastException.
	 */
	public double getDoubleData(String name, Object o) {

		double val=0;
		if (name.equals("TAX.ADOALAP")) {
			FAfaBontas titel = (FAfaBontas)o;
			return titel.Netto;
		}
		if (name.equals("TAX.AFAERTEK")) {
			FAfaBontas titel = (FAfaBontas)o;
			return titel.Afaertek;
		}
		if (name.equals("TAX.BRUTTO")) {
			FAfaBontas titel = (FAfaBontas)o;
			return titel.Brutto;
		}

		if (name.equals("ITEMS.ADOALAP")) {
			FTitel titel = (FTitel)o;
			val = titel.getAdoAlap();
		}
		if (name.equals("ITEMS.AFAERTEK")) {
			FTitel titel = (FTitel)o;
			val = titel.getAfatart();
		}
		if (name.equals("ITEMS.BRUTTO")) {
			FTitel titel = (FTitel)o;
			val = titel.getBrutto();
		}
		if (name.equals("ITEMS.TAXKEY")) {
			FTitel titel = (FTitel)o;
			val = titel._TaxValue;
		}
		if (name.equals("BALANCE.SUM")) {
			FBalance titel = (FBalance)o;
			return titel.Amount;
		}
		if (name.equals("AGGREGATE.NET")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return titel.netto;
		}
		if (name.equals("AGGREGATE.TAX")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return titel.afa;
		}
		if (name.equals("AGGREGATE.GROSS")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return titel.brutto;
		}

		return val;

	}

	/**
	 * Unknown keys return an empty string; the optional version argument is used only by
	 * ITEMS.AFA.
	 */
	public String getStringData(String name, Object o, byte... version) {
		String n="";
		if (name.equals("ITEMS.TETEL.EXT")) {
			FTitel titel = (FTitel)o;
			n = titel.ExtNote;
		}
		if (name.equals("ITEMS.TAXNAME")) {
			FTitel titel = (FTitel)o;
			// Filled only for items with TaxJustif; for others it stays empty, and TAX.NEVE then
			// falls back to getAfaTextValue.
			if (titel.TaxJustif)
				if (conto.Version<56)
					n = "0 % ("+titel.TaxName+")";
				else n = titel.TaxName;
		}
		if (name.equals("ITEMS.TETEL.NEVE")) {
			FTitel titel = (FTitel)o;
			// Catalog references come first as "[type - id]" joined by ", "; if there are none,
			// the SZJ_Nr is used.
			if (titel.catalogs.size()!=0) {
				String cata="";
				for (int i=0; i<titel.catalogs.size(); i++) {
					String t=FCatalog.getTypeName(titel.catalogs.get(i)._TypeID);
					if (cata.length()>0)
						cata += ", ";
					cata += "["+t+" - "+titel.catalogs.get(i)._IID+"]";
				}
				n = cata+" "+titel._Name+" "+titel.Note;
			} else if (titel.SZJ_Nr!=null && !titel.SZJ_Nr.trim().equals("")) {
				n = titel.SZJ_Nr+" "+titel._Name+" "+titel.Note;
			} else n=titel._Name+" "+titel.Note;
			// After version 55, zero-rate items get a tax line: the item's own justification when
			// the rate requires one, otherwise the rate's own text. Older versions append a tax
			// icon instead.
			if (conto.Version>55) {
				if (titel._TaxValue==0) {
					FAfaBontas afab = FCommon.htTax.get(titel._TaxID);
					n+="\n"+"áfa: "+afab.Name;
					if (afab.Justify) {
						if (titel.JustifyText!=null && titel.JustifyText.trim().length()>0)
							n+=" ("+titel.JustifyText+")";
					} else if (afab.JustifyText!=null && afab.JustifyText.trim().length()>0)
						n+=" ("+afab.JustifyText+")";

				}
			} else n=n.trim()+FTitel.getTaxIcon(titel._TaxID.shortValue());
			// An index above 100 is shown as the excess: 104.5 prints as 4.5%.
			if (titel.OIInflationYM!=null && titel.InfValue>100) {
				n+="\n"+FCommon.getText(conto.MultiLang,conto.Lang,82)+": "+FCommon.getNumber(titel.InfValue-100)+"%";
			}
		}
		if (name.equals("ITEMS.TELJ.TARTAM")) {
			FTitel titel = (FTitel)o;
			// Period and performance date are appended one after the other with no separator when
			// both exist.
			if (titel.PerfStart!=null && titel.PerfTo!=null)
				n+=JDate.GetDate(titel.PerfStart.shortValue(),true)+"-"+JDate.GetDate(titel.PerfTo.shortValue(),true);
			if (titel.Teljesites!=null)
				n+=FCommon.getText(conto.MultiLang,conto.Lang, 67)+": "+JDate.GetDate(titel.Teljesites.shortValue(),true);
		}
		if (name.equals("ITEMS.MENNYISEG")) {
			FTitel titel = (FTitel)o;
			n= FCommon.getNumberDarab(titel.Darab.doubleValue())+" "+titel.ME;
			if (titel.Renting)
				n+="\n"+FCommon.getNumberDarab(titel.Interval.doubleValue())+" "+titel.TimeUnit;
		}
		if (name.equals("ITEMS.NETTO")) {
			FTitel titel = (FTitel)o;
			double Netto = titel.Netto;
			// With a discount, three lines are shown: Netto 1000 and Kedv 10 print 1000, "10% "
			// plus text 51, then 900.
			if (titel.Kedv==0) {
				return FCommon.getNumberFormat(titel.Netto);
			} else {
				Netto-=titel.Kedv*Netto/100;
				return FCommon.getNumberFormat(titel.Netto.doubleValue()) + "\n" +
					FCommon.getNumberFormat(titel.Kedv.doubleValue()) + "% "+FCommon.getText(conto.MultiLang, conto.Lang,51)+"\n" +
					FCommon.getNumberFormat(Netto);
			}
		}
		if (name.equals("ITEMS.ADOALAP"))
			return FCommon.getNumberFormat(this.getDoubleData("ITEMS.ADOALAP",o));
		if (name.equals("ITEMS.AFA")) {
			FTitel titel = (FTitel)o;
			if (version.length==1)
				return titel.getAfaValue(version[0]);
			else
				return titel.getAfaValue();
		}
		if (name.equals("ITEMS.AFAERTEK"))
			return FCommon.getNumberFormat(this.getDoubleData("ITEMS.AFAERTEK",o));
		if (name.equals("ITEMS.BRUTTO"))
			return FCommon.getNumberFormat(this.getDoubleData("ITEMS.BRUTTO",o));
		if (name.equals("TAX.NEVE")) {
			FAfaBontas titel = (FAfaBontas)o;
			if (titel.Name!=null && titel.Name.length()>0)
				return titel.Name;
			else
				return FTitel.getAfaTextValue(titel.TaxValue, titel.TaxID, (byte)(conto.Lang-1), true);
		}
		if (name.equals("TAX.ADOALAP")) {
			FAfaBontas titel = (FAfaBontas)o;
			return FCommon.getNumberFormat(titel.Netto);
		}
		if (name.equals("TAX.AFAERTEK")) {
			FAfaBontas titel = (FAfaBontas)o;
			return FCommon.getNumberFormat(titel.Afaertek);
		}
		if (name.equals("TAX.BRUTTO")) {
			FAfaBontas titel = (FAfaBontas)o;
			return FCommon.getNumberFormat(titel.Brutto);
		}
		if (name.equals("BALANCE.INFO")) {
			FBalance titel = (FBalance)o;
			return titel.Info;
		}
		if (name.equals("BALANCE.DATE")) {
			FBalance titel = (FBalance)o;
			return JDate.GetDate(titel.Date,true);
		}
		// Returns "true" or "false" depending on whether this balance row's currency differs from
		// the invoice's.
		if (name.equals("BALANCE.ELTEROFONT") && o instanceof FBalance) {
			return ""+(conto.Euro!=((FBalance)o).Euro);
		}
		if (name.equals("BALANCE.CONTONR")) {
			FBalance titel = (FBalance)o;
			return titel.ContoNr;
		}
		if (name.equals("BALANCE.SUM")) {
			FBalance titel = (FBalance)o;
			return FCommon.getNumberFormat(titel.Amount);
		}
		if (name.equals("AGGREGATE.GROUP")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return titel.gynev;
		}
		if (name.equals("AGGREGATE.DATE")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return JDate.GetDate(titel.PerfDate.shortValue(), true);
		}
		if (name.equals("AGGREGATE.NET")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return FCommon.getNumberFormat(titel.netto);
		}
		if (name.equals("AGGREGATE.TAX")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return FCommon.getNumberFormat(titel.afa);
		}
		if (name.equals("AGGREGATE.GROSS")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			return FCommon.getNumberFormat(titel.brutto);
		}
		if (name.equals("AGGREGATE.CURDATE")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			// A missing rate date or rate prints an empty cell.
			if (titel.currdate==null) {
				return "";
			}
			return JDate.GetDate(titel.currdate.shortValue(), true);
		}
		if (name.equals("AGGREGATE.CURRATE")) {
			ObjectFactory.gycs titel = (ObjectFactory.gycs)o;
			if (titel.currency==null) {
				return "";
			}
			return FCommon.getNumber(titel.currency.doubleValue());
		}
		return n;
	}

	/**
	 * Persists the printed flag with the hash, then sets it in memory; this changes the title,
	 * copy count and padding only once the layout is rebuilt.
	 */
	public void setPrinted() {
		FNewConto.setPrinted(conto.InvoiceID.intValue(), true, conto.Sha256Hash);
		conto.Printed = true;
	}

	/**
	 * setDrawn(false) forces a rebuild on the next Render; obj must also be emptied with myReset,
	 * because the layout pass appends to it.
	 */
	public void setDrawn(boolean drawn) {
		this.drawn = drawn;
	}

	public FConto getConto() {
		return conto;
	}

	/**
	 * A blank page is added per copy only for unprinted paper invoices with duplex on and an odd
	 * side count: 3/2.0 = 1.5 is not 1, so 3 pages get padding.
	 */
	private boolean hasBetoldas() {

		if (!conto.Printed && !conto.Electronic) {
			if (!FCommon.SajatAdat.SajatAdat.PrintDuplex)
				return false;
			else {
				boolean paros = false;
				double o = side;
				if (o/2.0==(int)(o/2.0))
					paros=true;
				return !paros;
			}
		} else
			return false;
	}

	public int getsumside() {
		if (hasBetoldas()) {
			// The blank page of the last copy is not printed: side 3 with PrCount 2 gives 4*2-1 =
			// 7 pages.
			return (side+1)*conto.PrCount-1;
		} else {
			// Without padding this uses the same copy rule as the copy field in Render.
			return !conto.Printed && !conto.Electronic && (!conto.Remote||(conto.Remote&&(egesz || !foPeldany)))?(conto.Remote&&!foPeldany?side*conto.PrCount-1:side*conto.PrCount):side;
		}
	}

	/**
	 * pi is 0-based and Render is 1-based, hence pi+1; printing stops when pi reaches the total
	 * from getsumside.
	 */
	public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {

		BasicStroke bs = new BasicStroke(0.5f);
		((Graphics2D)g).setStroke(bs);

		int t = getsumside();

		if (t==pi && t!=0)
			return Printable.NO_SUCH_PAGE;

		// Drawing happens only when actPage_4Print already equals pi; the first call for a new
		// index only records it and reports that the page exists.
		if (actPage_4Print==pi) {
			((Graphics2D)g).translate(pf.getImageableX(), pf.getImageableY());

			// Scales from 1/DPI inch units to 1/72 inch points: a DPI of 300 gives 0.24.
			double e=72.0/FPaperType.DPI;

			((Graphics2D)g).scale(e,e);

			Render((Graphics2D)g,pi+1,true);
		}

		actPage_4Print=pi;

		return Printable.PAGE_EXISTS;
	}

}
