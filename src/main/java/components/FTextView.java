/*
 * Draws one row of a list for whichever of several record types it currently holds, choosing the
 * branch by the record's runtime class. setData stores the record, takes the row width from that
 * record class's static Width, and sets the row height. The height is measured only once:
 * resolveHeight replays the same word-wrapping on an off-screen image, stores the result on the
 * record, and sets the record's isRendered flag. getPreferredSize reports this size, and paint
 * fills the background and draws each column through paintPart. paintPart wraps text inside a
 * column width, aligns it, draws a vertical separator at the column's right edge and returns the y
 * it reached. setData must run before the row is laid out or painted, because until then Width and
 * Height are 0.
 */
package components;

import base.Devizak;
import base.FBeKiVetTetel;
import base.FCar;
import base.FCatalog;
import base.FCommon;
import base.FConto;
import base.FCorrType;
import base.FDeviza;
import base.FIPJData;
import base.FOilPrice;
import base.FOpeningBalanceData;
import base.FPartner;
import base.FPath;
import base.FSzolg;
import base.FTitel;
import base.FVetTetel;
import base.UI;

import forms.FPaper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import utils.JDate;

/**
 * Holds one record at a time, so one instance can be reused for many rows: setData replaces Data,
 * Height and Width together.
 */
public class FTextView extends JLabel {
	
    /**
     * Colour for a settled payment date and for a debt that is zero or negative in the invoice
     * row.
     */
    private static Color green = new Color(46, 124, 33);
    /**
     * Read once when the class loads, so every due-date colouring compares against that day rather
     * than the current one.
     */
    private static short Today = JDate.getToday();
	/**
	 * Used only as a scratch surface: resolveHeight takes its Graphics to get font metrics, and
	 * whatever is drawn on the 1x1 image is never shown.
	 */
	private BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED);
	private static Font betutipus = FPaper.betutipus_Adatok;
    /**
     * Both are set by setData and returned by getPreferredSize; Width bounds the background fill
     * and Height sets how far each column separator runs.
     */
    private int Height = 0;
    private int Width = 0;
    /**
     * The record being shown; a record of any class without a branch in paint shows only the
     * background colour.
     */
    private Object Data;

    /**
     * Alignment codes that paintPart compares against; LEFT is also the default used by the
     * shorter overloads.
     */
    private static final byte LEFT = 0;
    private static final byte RIGHT = 1;
    private static final byte CENTER = 2;

    @Override
    public void paint(Graphics g) {

        Graphics2D g2 = (Graphics2D) g; 
        // resolveHeight sets the same UI.listafont, so the wrapping measured there matches what is
        // drawn here.
        g2.setFont(UI.listafont);

        // The previous anti-aliasing hint is saved and put back at the end, so the shared Graphics
        // is not left changed for other painting.
        Object oldAAValue = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        Color c = getBackground();
        g.setColor(c);
        g.fillRect(0, 0, Width, Height);

        // Text in the background colour would be invisible, so black is used instead; fc is also
        // the colour each branch returns to after a highlighted cell.
        Color fc = getForeground().equals(getBackground()) ? Color.black : getForeground();
        g.setColor(fc);
        
		// Line item: the first column joins the product codes or the SZJ_Nr, the name, the note,
		// an advance or final marker, and optional date lines.
		if(Data instanceof FTitel) {
			FTitel titel = (FTitel) Data;
            String col1 = "";
            String eloleg = "";
            // No marker when Eloleg is null; a value equal to 1 adds " (E)" and any other value
            // adds " (V)".
            if(titel.Eloleg != null) {
                if(titel.Eloleg.equals(1)) 
                    eloleg = " (E)";
                else
                    eloleg = " (V)";
            }
            // When the item has any catalog entries, their codes replace the SZJ_Nr; an SZJ_Nr
            // that is blank after trimming is left out.
            if(titel.catalogs.size() != 0) {
                col1 = getCatalogText(titel) + " " + titel._Name+ " " + titel.Note;
            } else {
                if(titel.SZJ_Nr==null ||titel.SZJ_Nr.trim().equals(""))
                    col1 = titel._Name+ " " + titel.Note;
                else
                    col1=titel.SZJ_Nr + " " + titel._Name+ " " + titel.Note;
            }
            // Trimming first removes the trailing space left by an empty Note, so the marker sits
            // right after the text.
            col1 = col1.trim() + eloleg;
            // The "\n" makes paintPart start a new line; the period line is added only when both
            // dates are present.
            if(titel.PerfStart != null && titel.PerfTo != null) {
                col1 = col1.trim();
                col1 = col1 + "\n" + "["+ JDate.GetDate(titel.PerfStart, true) + " - " + JDate.GetDate(titel.PerfTo, true) + "]";
            }
            if(titel.Teljesites != null) {
                col1 = col1.trim();
                col1 = col1 + "\n" + "[Teljesítve ekkor: " + JDate.GetDate(titel.Teljesites, true) + "]";
            }

            // The x offsets in this branch (0, 148, 187, 255, 345, 370, 440) are fixed pixel
            // positions, separate from the widths in FTitel.Widths.
            paintPart(g2, 0, 0, FTitel.Widths[0], col1, LEFT);
            
            // For a rented item, the quantity cell also shows the rental interval and its time
            // unit.
            if(! titel.Renting)
                paintPart(g2, 148, 0, FTitel.Widths[1], FCommon.getNumberDarab(titel.Darab)+ " " + titel.ME);
            else
                paintPart(g2, 148, 0, FTitel.Widths[1], FCommon.getNumberDarab(titel.Darab)+ " " + titel.ME + ", " + FCommon.getNumberDarab(titel.Interval) + " " + titel.TimeUnit);
                
            // Netto becomes the discounted unit price, and every total below uses it; for example,
            // Netto 1000 with Kedv 10 gives 1000 - 1000*10/100 = 900.
            double Netto = titel.Netto;
            
            if(titel.Kedv == 0)
                paintPart(g2, 187, 0, FTitel.Widths[2], FCommon.getNumber(titel.Netto), RIGHT);
            else {
                Netto = titel.Netto - titel.Netto * titel.Kedv / 100;
                // With a discount the price cell has three lines: the list price, the discount
                // percent, and the discounted price.
                paintPart(g2, 187, 0, FTitel.Widths[2], FCommon.getNumber(titel.Netto) + "\n" + FCommon.getNumber(titel.Kedv) + "% kedv.\n" + FCommon.getNumber(titel.Netto - titel.Netto * titel.Kedv / 100), RIGHT);
            }
            // The multiplier is the rental interval for rentals and 1 otherwise; for example, 900
            // net × Darab 2 × Interval 3 gives a net total of 5400.
            double szorzo = 1;
            if(titel.Renting){
                szorzo = titel.Interval;
            }
            paintPart(g2, 255, 0, FTitel.Widths[3], FCommon.getNumber(szorzo * Netto * titel.Darab), RIGHT);
            paintPart(g2, 345, 0, FTitel.Widths[4], (titel.getAfaValue()), RIGHT);
            // Tax amount = net total × _TaxValue / 100, with a null rate counted as 0; for
            // example, 5400 at 27 gives 1458, and the last column shows 1458 + 5400 = 6858.
            double x = Netto * szorzo * titel.Darab * (titel._TaxValue == null ? 0 : titel._TaxValue) / 100;
            paintPart(g2, 370, 0, FTitel.Widths[5], FCommon.getNumber(x), RIGHT);
            paintPart(g2, 440, 0, FTitel.Widths[6], FCommon.getNumber(x + (szorzo * Netto * titel.Darab)), RIGHT);
        }
        // Partner: five plain left-aligned columns at fixed x offsets, each with a separator line.
        if(Data instanceof FPartner) {
            FPartner partner = (FPartner) Data;
            paintPart(g2, 0, 0, FPartner.Widths[0], partner._Name);
            paintPart(g2, 170, 0, FPartner.Widths[1], partner._City);
            paintPart(g2, 300, 0, FPartner.Widths[2], partner._Street);
            paintPart(g2, 460, 0, FPartner.Widths[3], partner._Tel);
            paintPart(g2, 570, 0, FPartner.Widths[4], partner._Mail);
        }
        // Vehicle row: after the text and number columns, two one-letter centred flags follow.
        if(Data instanceof FCar) {
            FCar partner = (FCar) Data;
            paintPart(g2, 0, 0, FCar.Widths[0], partner.RendSzam, CENTER);
            paintPart(g2, FCar.getWidthSumma(1), 0, FCar.Widths[1], partner.Type);
            paintPart(g2, FCar.getWidthSumma(2), 0, FCar.Widths[2], partner.OilName);
            paintPart(g2, FCar.getWidthSumma(3), 0, FCar.Widths[3], FCommon.getNumber(partner.Fogy) + " l/100km", RIGHT);
            paintPart(g2, FCar.getWidthSumma(4), 0, FCar.Widths[4], FCommon.getNumber(partner.Cost)+" ft/km", RIGHT);
            paintPart(g2, FCar.getWidthSumma(5), 0, FCar.Widths[5], FCommon.getNumber(partner.TaxOfCost)+" ft/km", RIGHT);
            paintPart(g2, FCar.getWidthSumma(6), 0, FCar.Widths[6], FCommon.getNumber(partner.WinterCorr)+" %",RIGHT);
            paintPart(g2, FCar.getWidthSumma(7), 0, FCar.Widths[7], partner.Owner);
            // WithCorr is shown as "K" or "Á", and Valid as "I" or "N".
            if(partner.WithCorr)
                paintPart(g2, FCar.getWidthSumma(8), 0, FCar.Widths[8], "K",CENTER);
            else
                paintPart(g2, FCar.getWidthSumma(8), 0, FCar.Widths[8], "Á",CENTER);
            if(partner.Valid)
                paintPart(g2, FCar.getWidthSumma(9), 0, FCar.Widths[9], "I",CENTER);
            else
                paintPart(g2, FCar.getWidthSumma(9), 0, FCar.Widths[9], "N",CENTER);
        }
        // Route row: when FPath.showPartner is set, the partner name is drawn under the two
        // address cells and spans both of them.
        if(Data instanceof FPath) {
            FPath partner = (FPath) Data;
            paintPart(g2, 0, 0, FPath.Widths[0], JDate.GetDate(partner.Date, true), CENTER);
            // The sixth argument "" switches off the separator for the from-address cell, so the
            // partner line below can span both address columns; null keeps the normal separator.
            int h1 = paintPart(g2, FPath.getWidthSumma(1), 0, FPath.Widths[1], partner.FromCity + " " + partner.FromStreet,FPath.showPartner?"":null);
            int h2 = paintPart(g2, FPath.getWidthSumma(2), 0, FPath.Widths[2], partner.DestCity + " " + partner.DestStreet);
            // h3 is the lower bottom of the two address cells; the partner line is placed from
            // there.
            int h3 = Math.max(h1, h2);
            if(FPath.showPartner) {
                // The row is pulled up 3 pixels, then a black vertical line is drawn between the
                // two address cells and a horizontal line under both. The colour is then restored
                // for the remaining cells.
                h3 = h3 - 3 ;
                Color t = g2.getColor();
                g2.setColor(Color.black);
                g2.drawLine(FPath.getWidthSumma(2), 0, FPath.getWidthSumma(2), h3 - 1 );
                g2.drawLine(FPath.getWidthSumma(1), h3 - 1, FPath.getWidthSumma(3), h3- 1);
                g2.setColor(t);
                paintPart(g2, FPath.getWidthSumma(1), h3 +1, FPath.Widths[1]+FPath.Widths[2], partner.PartnerName );
            }
            paintPart(g2, FPath.getWidthSumma(3), 0, FPath.Widths[3], FCommon.getNumber(partner.Distance),RIGHT);
            paintPart(g2, FPath.getWidthSumma(4), 0, FPath.Widths[4], FCommon.getNumber(partner.Correction),RIGHT);
            paintPart(g2, FPath.getWidthSumma(5), 0, FPath.Widths[5], partner.Note);
            paintPart(g2, FPath.getWidthSumma(6), 0, FPath.Widths[6], FCommon.getNumber(partner.NormalCost),RIGHT);
            paintPart(g2, FPath.getWidthSumma(7), 0, FPath.Widths[7], FCommon.getNumber(partner.TaxAndCost),RIGHT);
            paintPart(g2, FPath.getWidthSumma(8), 0, FPath.Widths[8], FCommon.getNumber(partner.Cost),RIGHT);
            paintPart(g2, FPath.getWidthSumma(9), 0, FPath.Widths[9], FCommon.getNumber(partner.SumCost),RIGHT);
            // The printed icon is drawn only for printed routes, in the column after the last text
            // column.
            if(partner.Printed)
                paintIcon(g2, FPath.getWidthSumma(10), 0,FCommon.printedIcon);
        }
        if(Data instanceof FCorrType) {
            FCorrType partner = (FCorrType) Data;
            paintPart(g2, 0, 0, FCorrType.Widths[0], partner.Name);
            // The second column starts right after the first, at x = Widths[0].
            paintPart(g2, FCorrType.Widths[0], 0, FCorrType.Widths[1], FCommon.getNumber(partner.Value),RIGHT);
        }
        if(Data instanceof FOilPrice) {
            FOilPrice partner = (FOilPrice) Data;
            paintPart(g2, 0, 0, FOilPrice.Widths[0], JDate.GetDate(partner.FromDate, true), CENTER);
            paintPart(g2, 80, 0, FOilPrice.Widths[1], partner.OilName, LEFT);
            paintPart(g2, 280, 0, FOilPrice.Widths[2], FCommon.getNumber(partner.OilPrice), RIGHT);
        }
        if(Data instanceof FDeviza) {
            FDeviza partner = (FDeviza) Data;
            paintPart(g2, 0, 0, FDeviza.Widths[0], JDate.GetDate(partner.Date, true), CENTER);
            // The currency name comes from a lookup by DevID.
            paintPart(g2, 80, 0, FDeviza.Widths[1], Devizak.getDevizak(partner.DevID).Name, LEFT);
            paintPart(g2, 180, 0, FDeviza.Widths[2], partner.Bank, LEFT);
            // An exchange rate with a non-zero EditCount is drawn in red; the colour is reset to
            // fc right after, so later rows and cells are unaffected.
            if(partner.EditCount != 0)
                g2.setColor(Color.red);
            paintPart(g2, 380, 0, FDeviza.Widths[3], FCommon.getNumber(partner.EuroPrice), RIGHT);            
            if(partner.EditCount != 0)
                g2.setColor(fc);
        }
        if(Data instanceof Devizak) {
            Devizak partner = (Devizak) Data;
            
            paintPart(g2, 0, 0, Devizak.Widths[0], partner.Name, LEFT);
            paintPart(g2, 150, 0, Devizak.Widths[1], partner.ShortName, LEFT);
            paintPart(g2, 250, 0, Devizak.Widths[2], partner.Jel, CENTER);
        }
        // Invoice row: number, partner, dates, a stacked money column, and status icons in the
        // FConto.XPos columns.
        if(Data instanceof FConto) {
           FConto conto = (FConto) Data;
           String col1 = FCommon.getContoNr(conto);
           byte al = LEFT;
            // A negative ID is shown as the ID followed by "-", centred, instead of the formatted
            // invoice number.
            if(conto.ID < 0) {
                col1 = String.valueOf(conto.ID) +"-";
                al = CENTER;
            }
            
           // The text colour for the invoice number: red when Stornozott, green when Helyesbitett,
           // and green when both are set, because it is set last.
           if(conto.Stornozott){
                g2.setColor(Color.RED);
           }
           if(conto.Helyesbitett){
                g2.setColor(UI.MTColor_Green);
           }
            
            // h is the bottom of the invoice-number cell, so the NY-L line goes directly under it.
            int h =paintPart(g2, FConto.XPos[0], 0, FConto.Widths[0], col1, al); //Számlaszám

              // A positive NYL adds a dark grey "NY-L-<n>" line under the invoice number, with the
              // same alignment.
              if(conto.NYL > 0){
                  g2.setColor(Color.DARK_GRAY);
                 paintPart(g2, FConto.XPos[0], h, FConto.Widths[0], "NY-L-"+conto.NYL, al);
            }
            g.setColor(fc);

            
            // The partner text has placeholders that are replaced with Hungarian labels. When
            // ckibocs has a non-empty Name, its text is used instead of Partner_.
            String x = conto.Partner_.replaceAll("#TAXNR#", "Adószám");
            if(conto.ckibocs.Name != null && conto.ckibocs.Name.length() > 0)
                x = conto.ckibocs.getPartnerWithTaxNr().replaceAll("#TAXNR#", "Adószám");
            
            x = x.replaceAll("#SZLASZ#", "Számlaszám");
            x = x.replaceAll("#TEL#", "Telefonszám");
            // With FConto.Enter true, only the first "\n" line of the partner text is drawn. h
            // becomes the partner cell's bottom and is used again for the item block at the end.
            h = paintPart(g2, FConto.XPos[1], 0, FConto.Widths[1], x, FConto.Enter); //Partner

            paintPart(g2, FConto.XPos[2], 0, FConto.Widths[2], JDate.GetDate(conto.ReadyDate, true), CENTER);
            paintPart(g2, FConto.XPos[3], 0, FConto.Widths[3], JDate.GetDate(conto.WriteDate, true), CENTER); //Kiírás
                                                      
            // The due date is red when it is not after Today and the invoice is not settled.
            // Settled means Brutto and PayedAmount differ by at most 3; for example, 10000 against
            // 9998 counts as settled.
            if(!(conto.PayDate > Today || Math.abs(conto.Brutto - conto.PayedAmount)<=3))
                g2.setColor(Color.RED);
            // A settled invoice whose PayedDate is after Today gets a pink due date.
            if(Math.abs(conto.Brutto - conto.PayedAmount)<=3 && conto.PayedDate > Today)
                g2.setColor(Color.pink);

            // h1 is the bottom of the due-date cell; when a payment date exists, it is drawn in
            // green directly below.
            int h1 =paintPart(g2, FConto.XPos[4], 0, FConto.Widths[4], JDate.GetDate( conto.PayDate, true), CENTER); //Fatázidő
            if(conto.PayedDate!=0){
                g2.setColor(green);
                paintPart(g2, FConto.XPos[4], h1,  FConto.Widths[4], JDate.GetDate( conto.PayedDate, true), CENTER); //Fatázidő Mikor lett rendezve 
            }
            g2.setColor(fc);
            paintPart(g2, FConto.XPos[5], 0, FConto.Widths[5], FCommon.getNumber(conto.Netto), RIGHT);

            // The money column stacks Brutto, ModPrice, the negated PayedAmount and Tartozas at y
            // 0, 10, 20 and 30. The step is a fixed 10 pixels, because h1 is overwritten with 10
            // instead of the measured height.
            int penzY = 0;
            h1 = paintPart(g2, FConto.XPos[6], penzY, FConto.Widths[6], FCommon.getNumber(conto.Brutto), RIGHT);
            h1 = 10;
            penzY += h1;
            paintPart(g2, FConto.XPos[6], penzY, FConto.Widths[6], FCommon.getNumber(conto.ModPrice), RIGHT); //Módosítási ár
            penzY += h1;
            paintPart(g2, FConto.XPos[6], penzY, FConto.Widths[6], FCommon.getNumber(-1 * conto.PayedAmount), RIGHT); //fizetett
            penzY += h1;

            // A positive debt is red; zero or negative is green.
            if(conto.Tartozas > 0)
                g2.setColor(Color.red);
            else
                g2.setColor(green);
            paintPart(g2, FConto.XPos[6], penzY, FConto.Widths[6], FCommon.getNumber(conto.Tartozas), RIGHT); //tartozás

            if(conto.Printed)
                paintIcon(g2, FConto.XPos[7], 0, (FCommon.printedIcon));

            // For currency id 0 the invoice counts as paid when the debt is within 100, and for
            // other currencies within 3. A partly paid invoice gets the icon with its top 16x8
            // pixels covered by the background. For example, with id 0, a debt of 50 shows the
            // full icon, and a debt of 500 with 200 paid shows the covered icon.
            if(conto.Euro == 0){
                if(Math.abs(conto.Tartozas) <= 100){
                    paintIcon(g2, FConto.XPos[8], 0, (FCommon.payedIcon));
                }else if(conto.PayedAmount > 0)
                    {
                    paintIcon(g2, FConto.XPos[8], 0, (FCommon.payedIcon));
                    Color c1 = g.getColor();
                    g.setColor(c);
                    g.fillRect(FConto.XPos[8], 0, 16, 8);
                    g.setColor(c1);
                }
            }else{
                if(Math.abs(conto.Tartozas) <= 3){
                    paintIcon(g2, FConto.XPos[8], 0, (FCommon.payedIcon));
                }else if(conto.PayedAmount > 0)
                {
                    paintIcon(g2, FConto.XPos[8], 0, (FCommon.payedIcon));
                    Color c1 = g.getColor();
                    g.setColor(c);
                    g.fillRect(FConto.XPos[8], 0, 16, 8);
                    g.setColor(c1);
                }
            }
            // Storno and correction icons share column 9; when both flags are set, the correction
            // icon is drawn over the storno icon.
            if(conto.Storno)
                paintIcon(g2, FConto.XPos[9], 0, (FCommon.stornoIcon));

            if(conto.helyesbit)
                paintIcon(g2, FConto.XPos[9], 0, (FCommon.helyesbitoIcon));

            // Type bit 16 puts a centred "E" in column 10, red unless Vegszamlazott; bit 32 puts a
            // "V" in the same place. Both calls pass drawLine false, so column 10 gets no
            // separator.
            if((conto.Type & 16) == 16){
            	g2.setColor(conto.Vegszamlazott?fc:Color.RED);
                paintPart(g2, FConto.XPos[10], 0, FConto.Widths[10], "E", CENTER ,false,false);
                g2.setColor(fc);
            }
            if((conto.Type & 32) == 32){
                paintPart(g2, FConto.XPos[10], 0, FConto.Widths[10], "V", CENTER,false,false);
            }

            
            // No icon when NavStateID is null. Values 0 to 6 and 50 each select an icon, with 2, 3
            // and 6 sharing one; any other value draws nothing.
            if(conto.NavStateID != null){
                if(conto.NavStateID == 0) paintIcon(g2, FConto.XPos[14], 0, (FCommon.donotgoIcon));
                if(conto.NavStateID == 1) paintIcon(g2, FConto.XPos[14], 0, (FCommon.warningIcon));
                if(conto.NavStateID == 2) paintIcon(g2, FConto.XPos[14], 0, (FCommon.uploadedIcon));
                if(conto.NavStateID == 3) paintIcon(g2, FConto.XPos[14], 0, (FCommon.uploadedIcon));
                if(conto.NavStateID == 4) paintIcon(g2, FConto.XPos[14], 0, (FCommon.okeIcon));
                if(conto.NavStateID == 5) paintIcon(g2, FConto.XPos[14], 0, (FCommon.errorIcon));
                if(conto.NavStateID == 6) paintIcon(g2, FConto.XPos[14], 0, (FCommon.uploadedIcon));
                if(conto.NavStateID == 50) paintIcon(g2, FConto.XPos[14], 0, (FCommon.needleIcon));
            }
            // The currency symbol is found by the Euro field and centred at XPos[13] with width
            // Widths[12].
            String ii = Devizak.getDevizak(conto.Euro).Jel;

            if(conto.Mailed)
                paintIcon(g2, FConto.XPos[11], 0, (FCommon.mailIcon));
            if(conto.Electronic)
                paintIcon(g2, FConto.XPos[12], 0, (FCommon.einvoiceIcon));
            
            paintPart(g2, FConto.XPos[13], 0, FConto.Widths[12], ii, CENTER ,false,false);
            
            // In item mode, everything from 3 pixels above the partner cell's bottom is cleared
            // across the row. The blue item summary Ossz is drawn there, under a dividing line.
            // Ossz is built in resolveHeight, so it holds what it held when this record's height
            // was last measured.
            if(FCommon.PIM && FConto.Tetelekkel) {
                g.setColor(getBackground());
                g.fillRect(0, h-3, FConto.Width - 11, Height-h+3);
                g.setColor(Color.BLUE);
                paintPart(g2, 10, h , FConto.Width - 10, conto.Ossz);
                g.setColor(fc);
                g.drawLine(0, h-3, FConto.Width, h-3);
            }
        }
		if(Data instanceof FBeKiVetTetel) {
			FBeKiVetTetel t = (FBeKiVetTetel) Data;
            paintPart(g2, 0, 0, FBeKiVetTetel.Widths[0], t.Descript);
            // The amount column shows the net sum plus its VAT.
            paintPart(g2, FBeKiVetTetel.Widths[0], 0, FBeKiVetTetel.Widths[1], FCommon.getNumber(t.Osszeg + t.AfaErtek), RIGHT);
        }

		if(Data instanceof FVetTetel) {
			FVetTetel t = (FVetTetel) Data;
            // The serial is prefixed "B-" for Bevet entries and "K-" otherwise, followed by the
            // formatted Sorsz.
            String s = "K-";
            if(t.Bevet) s = "B-";
            s = s + FCommon.getNr(t.Sorsz);
            paintPart(g2, FVetTetel.XPos[0], 0, FVetTetel.Widths[0], s);
            paintPart(g2, FVetTetel.XPos[1], 0, FVetTetel.Widths[1], JDate.GetDate(t.Datum, true), CENTER);
            paintPart(g2, FVetTetel.XPos[2], 0, FVetTetel.Widths[2], t.Name, LEFT);
            paintPart(g2, FVetTetel.XPos[3], 0, FVetTetel.Widths[3], FCommon.getNumber(t.Osszeg), RIGHT);
            paintPart(g2, FVetTetel.XPos[4], 0, FVetTetel.Widths[4], FCommon.getNumber(t.AfaVal), RIGHT);
            // The gross column is VAT plus net; the two columns before it show these parts
            // separately.
            double a = t.AfaVal + t.Osszeg;
            paintPart(g2, FVetTetel.XPos[5], 0, FVetTetel.Widths[5], FCommon.getNumber(a), RIGHT);
            // The printed and closed icons have their own columns at XPos[6] and XPos[7].
            if(t.Printed)
                paintIcon(g2, FVetTetel.XPos[6], 0, FCommon.printedIcon);
            if(t.Closed)
                paintIcon(g2, FVetTetel.XPos[7], 0, FCommon.stornoIcon);
        }
        if(Data instanceof FIPJData) {
            FIPJData t = (FIPJData) Data;
            // The ID and number range are drawn as plain decimal strings, right-aligned, not
            // through FCommon.getNumber.
            paintPart(g2, FIPJData.XPos[0], 0, FIPJData.Widths[0], String.valueOf(t.ID), RIGHT);
            paintPart(g2, FIPJData.XPos[1], 0, FIPJData.Widths[1], String.valueOf(t.FromNr), RIGHT);
            paintPart(g2, FIPJData.XPos[2], 0, FIPJData.Widths[2], String.valueOf(t.ToNr), RIGHT);
            paintPart(g2, FIPJData.XPos[3], 0, FIPJData.Widths[3], FCommon.getNumber(t.InMoney), RIGHT);
            paintPart(g2, FIPJData.XPos[4], 0, FIPJData.Widths[4], FCommon.getNumber(t.OutMoney), RIGHT);
            paintPart(g2, FIPJData.XPos[5], 0, FIPJData.Widths[5], JDate.GetDate(t.FromDate, true), CENTER);
            paintPart(g2, FIPJData.XPos[6], 0, FIPJData.Widths[6], JDate.GetDate(t.ToDate, true), CENTER);
            if(t.Printed)
                paintIcon(g2, FIPJData.XPos[7], 0, FCommon.printedIcon);
        }
        if(Data instanceof FOpeningBalanceData) {
            FOpeningBalanceData t = (FOpeningBalanceData) Data;
            // Opening balance: partner name and amount, two columns.
            paintPart(g2, FOpeningBalanceData.XPos[0], 0, FOpeningBalanceData.Widths[0], t.Partner);
            paintPart(g2, FOpeningBalanceData.XPos[1], 0, FOpeningBalanceData.Widths[1], FCommon.getNumber(t.Osszeg), RIGHT);
        }

        // The saved anti-aliasing hint is restored only at the end of every branch, so all text
        // above is drawn anti-aliased.
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAAValue);
    }

    /**
     * Draws the icon at its natural size with its top-left corner at (x, y); no ImageObserver is
     * passed.
     */
    private void paintIcon(Graphics2D g2, int x, int y, ImageIcon icon) {

        g2.drawImage(icon.getImage(), x, y, null);

    }
 
    /**
     * A plain text cell: left-aligned, all lines, with a separator.
     */
    private int paintPart(Graphics2D g2, int x, int y, int w, String txt) {
        return paintPart(g2, x, y, w, txt, LEFT, false, true);
    }

    /**
     * drawLine is true only when dl is null; any non-null string, even "", suppresses the
     * separator.
     */
    private int paintPart(Graphics2D g2, int x, int y, int w, String txt,String dl) {
        return paintPart(g2, x, y, w, txt, LEFT, false, dl == null);
    }

    /**
     * With enter true, only the first "\n"-separated line is drawn.
     */
    private int paintPart(Graphics2D g2, int x, int y, int w, String txt, boolean enter) {
        return paintPart(g2, x, y, w, txt, LEFT, enter, true);
    }

    private int paintPartEnter(Graphics2D g2, int x, int y, int w, String txt, byte align) {
        return 0;
    }

    /**
     * An aligned cell that draws all lines and a separator.
     */
    private int paintPart(Graphics2D g2, int x, int y, int w, String txt, byte align) {
        return paintPart(g2, x, y, w, txt, align, false, true);
    }

    /**
     * Draws txt word by word inside width w and returns the bottom y of the last line plus
     * FCommon.RowDistanceInList. Each "\n" starts a new paragraph, and each space separates words.
     * charpos1 and charpos2 are indexes into the original txt, and each drawn line is
     * txt.substring(charpos1, charpos2). These indexes assume that every word and paragraph is
     * separated from the next by exactly one character.
     */
    private int paintPart(Graphics2D g2, int x, int y, int w, String txt, byte align, boolean enter, boolean drawLine) {
        FontMetrics fm = g2.getFontMetrics();

        // A null or empty text draws nothing, leaves h at 0, and still draws the separator and
        // returns RowDistanceInList.
        if(txt == null) txt = "";

        int sumw = 0;
        int h=0 , charpos2;
        int charpos1 = 0;
        charpos2 = 0;
        int sp_width =  fm.stringWidth(" ");
        int Ascent = fm.getAscent();
        int Descent  = fm.getDescent();
        int pw =0 ,length = 0;
        
        // Example with w = 50, a space 5 wide, and the words "ab cd ef" each 20 wide. "ab" and
        // "cd" fit (sumw 45). "ef" needs 25 more and overflows, so "ab cd" is drawn, and "ef" is
        // drawn on the next line by itself.
        StringTokenizer stnt = new StringTokenizer(txt,"\n");
        while (stnt.hasMoreTokens()) {  
        		String p ="";
        		StringTokenizer st = new StringTokenizer(stnt.nextToken()," ");
                boolean kimarad = false;
                boolean x1;
                // kimarad marks a word that did not fit on the line just drawn; the next pass
                // reuses p as the first word of the new line instead of reading another token.
                while (st.hasMoreTokens() || kimarad) {
                	if(!kimarad)
                		p = st.nextToken();
                	else
                		kimarad = false;
                	boolean hasMoreTokens = st.hasMoreTokens();
                	length = p.length();
                	pw = fm.stringWidth(p);
	                // Every word except the first on a line also needs room for the space before
	                // it.
	                if ( sumw != 0) pw += sp_width;
	                // A line is drawn when the current word would overflow the width, or when it
	                // is the paragraph's last word.
	                if (!(sumw + pw <= w ) || !hasMoreTokens){
	                	// x1: the current word did not fit and is carried over to the next row
	                	x1 = true;
	                	// The last word fits, so it is counted into this line (plus its leading
	                	// space when the line is not empty) and drawn with it.
	                	if(!hasMoreTokens && sumw + pw <= w)
	                	{
	                		if(sumw==0)
	                			charpos2 += length;
	                		else
	                			charpos2 += length + 1;
                			x1 = false;
	                	}
	                	// A last word that does not fit is drawn alone, even though it is too
	                	// wide, when the line is empty. Otherwise it is carried to the next line.
	                	if(!hasMoreTokens && (sumw + pw > w)){
	                		if(sumw==0)
	                		{
	                			charpos2 += length;
	                			x1 = false;
	                		}
	                		else
	                			x1 = true;	                			
	                	} 
		                	
	                	// A word wider than the whole column, met on an empty line, is drawn alone
	                	// and overflows rather than being split.
	                	if(hasMoreTokens && sumw + pw > w && sumw == 0) {
	                		charpos2 += length;
	                		x1 = false;
	                	}
	                    // y moves down to the baseline before drawing, and by Descent after, so h
	                    // ends at the bottom of the line.
	                    y += Ascent;
                        int x_print = x + 2;
                        // Right alignment ends the text 2 pixels inside the column's right edge,
                        // using the width sumw + pw. When that width is more than w - 4, the start
                        // moves 2 pixels right.
                        if( align == RIGHT ){
                            x_print = x + 2 + w - 4 - (sumw + pw);
                            if(sumw + pw > w - 4)
                                x_print += 2;
                        }
                        if(align == LEFT && sumw > w - 4)
                                x_print -= 2;
                        
                        // Centring uses only sumw when the current word was carried over, because
                        // that word is not in the line being drawn.
                        if(align == CENTER) {
                        	if(x1)
                        		x_print = x + (w-sumw)/2;
                        	else
                        		x_print = x + (w-(sumw+pw))/2;
                        }

	                    g2.drawString(txt.substring(charpos1 , charpos2), x_print, y);
	                    y += Descent;
	                    h=y;
	                    // The next line starts one character past the end of the drawn text,
	                    // skipping the separating space.
	                    charpos1 =charpos2 +1;
	                    charpos2 =charpos1;
	                    sumw =0;
	                    if(x1)
	                    	kimarad = true;
	                } else {
	                	if(sumw == 0)
	                		charpos2 += length;
	                	else
	                		charpos2 += length + 1;	                    
	                    sumw += pw;
	                }		  
            }       	        	   
        	// In enter mode the outer loop stops after the first paragraph.
        	if(enter)
        		break;// with enter set only the first line of the text is printed
        }	        
		
        // The separator is always black and runs the full row Height at the column's right edge x
        // + w; the caller's colour is then restored.
        Color r = g2.getColor();
        g2.setColor(Color.BLACK);
        if(drawLine)
            g2.drawLine(x + w, 0, x + w, Height);
        g2.setColor(r);
        return h + FCommon.RowDistanceInList;
    }
    
    // the item's product codes as painted before its name: [type - code], ...
    private static String getCatalogText(FTitel titel) {
        // With no catalog entries the result is "", and entries are joined with ", ".
        String cata = "";
        for (int i = 0; i < titel.catalogs.size(); i++) {
            String t = FCatalog.getTypeName(titel.catalogs.get(i)._TypeID);
            if(cata.length()>0) cata = cata + ", ";
            cata = cata + "[" + t + " - " + titel.catalogs.get(i)._IID + "]";
        }
        return cata;
    }

    /**
     * Measures the row height by laying out, on the scratch image, only the cells whose text can
     * wrap. The result is the largest bottom among them, which includes RowDistanceInList. x
     * positions do not change the height, so several branches pass 0. Each branch also sets the
     * record's isRendered, so setData does not measure it again.
     */
    private int resolveHeight(Object d){
        int h = 0;
        Graphics2D g2 = bi.createGraphics();
        g2.setFont(UI.listafont);
    
		if(Data instanceof FTitel) {
            FTitel titel = (FTitel) d;
            String col1 = titel.SZJ_Nr + " " + titel._Name+ " " + titel.Note;
            if (titel.catalogs.size() != 0) {
                col1 = getCatalogText(titel) + " " + titel._Name+ " " + titel.Note;
            }
            if(titel.PerfStart != null && titel.PerfTo != null) {
                col1 = col1.trim();
                col1 = col1 + "\n" + "["+ JDate.GetDate(titel.PerfStart, true) + " - " + JDate.GetDate(titel.PerfTo, true) + "]";
            }
            if(titel.Teljesites != null) {
                col1 = col1.trim();
                col1 = col1 + "\n" + "[Teljesítve ekkor: " + JDate.GetDate(titel.Teljesites, true)+"]";
            }

            // This first-column text omits the advance marker and the blank-SZJ_Nr check used in
            // paint.
            h = paintPart(g2, 0, 0, FTitel.Widths[0], col1);
            
            double szorzo = 1;
            if(titel.Renting){
                szorzo = titel.Interval;
            }
            if(!titel.Renting)
                h = Math.max(paintPart(g2, FTitel.Widths[0], 0, FTitel.Widths[1], FCommon.getNumber(titel.Darab)+ " " + titel.ME), h);
            else
                h = Math.max(paintPart(g2, FTitel.Widths[0], 0, FTitel.Widths[1], FCommon.getNumberDarab(titel.Darab)+ " " + titel.ME + ", " + FCommon.getNumberDarab(titel.Interval) + " " + titel.TimeUnit), h);
            if(titel.Kedv == 0)
                h = Math.max(paintPart(g2, FTitel.Widths[1], 0, FTitel.Widths[2], FCommon.getNumber(titel.Netto)), h);
            else
                h = Math.max(paintPart(g2, FTitel.Widths[1], 0, FTitel.Widths[2], "1\n1\n1"), h);

            h = Math.max(paintPart(g2, FTitel.Widths[2], 0, FTitel.Widths[3], FCommon.getNumber(szorzo * titel.Netto * titel.Darab)), h);
            h = Math.max(paintPart(g2, FTitel.Widths[3], 0, FTitel.Widths[4], (titel.getAfaValue())), h);
            h = Math.max(paintPart(g2, FTitel.Widths[4], 0, FTitel.Widths[5], FCommon.getNumber(szorzo * titel.Netto * titel.Darab * (titel._TaxValue == null ? 0 : titel._TaxValue) / 100)), h);
            
            h = Math.max(paintPart(g2, FTitel.Widths[5], 0, FTitel.Widths[6], FCommon.getNumber( szorzo*titel.Netto * titel.Darab * (titel._TaxValue == null ? 0 : titel._TaxValue)/100 + (titel.Netto * titel.Darab))), h);
            titel.isRendered = true;
        }
        if(d instanceof FPartner) {
            FPartner  partner= (FPartner) d;
            h = paintPart(g2, 0, 0, FPartner.Widths[0], partner._Name);
            h = Math.max(paintPart(g2, 0, 0, FPartner.Widths[1], partner._City),h);
            h = Math.max(paintPart(g2, 0, 0, FPartner.Widths[2], partner._Street),h);
            h = Math.max(paintPart(g2, 0, 0, FPartner.Widths[3], partner._Tel),h);
            h = Math.max(paintPart(g2, 0, 0, FPartner.Widths[4], partner._Mail),h);
            partner.isRendered = true;
        }
        if(d instanceof FCorrType) {
            FCorrType  partner= (FCorrType) d;
            h = paintPart(g2, 0, 0, FCorrType.Widths[0], partner.Name);
            h = Math.max(paintPart(g2, 0, 0, FCorrType.Widths[1], FCommon.getNumber(partner.Value)),h);
            partner.isRendered = true;
        }
        if(Data instanceof FPath) {
            FPath partner = (FPath) Data;
            h = paintPart(g2, 0, 0, FPath.Widths[0], JDate.GetDate(partner.Date, true));
            int h1 = paintPart(g2, FPath.getWidthSumma(1), 0, FPath.Widths[1], partner.FromCity + " " + partner.FromStreet);
            int h2 = paintPart(g2, FPath.getWidthSumma(2), 0, FPath.Widths[2], partner.DestCity + " " + partner.DestStreet);
            h1 = Math.max(h1, h2);
            // Matches the layout in paint: the address height less 3, plus the partner line's own
            // height.
            if(FPath.showPartner){
                h1 = h1 - 3 ;
                int h4 = paintPart(g2, FPath.getWidthSumma(1), 0, FPath.Widths[1]+FPath.Widths[2],partner.PartnerName);
                h1=h1+h4;
                h = Math.max(h, h1);
            }
            else
                h=Math.max(h1, h);

            h = Math.max(paintPart(g2, FPath.getWidthSumma(5), 0, FPath.Widths[5], partner.Note),h);
            partner.isRendered = true;
        }
        if(d instanceof FCar) {
            FCar partner = (FCar) d;
            h = paintPart(g2, 0, 0, FCar.Widths[0], partner.RendSzam);
            h = Math.max(paintPart(g2, 0, 0, FCar.Widths[1], partner.Type),h);
            h = Math.max(paintPart(g2, 0, 0, FCar.Widths[2], partner.OilName),h);
            h = Math.max(paintPart(g2, 0, 0, FCar.Widths[7], partner.Owner),h);
            partner.isRendered = true;
        }
        if(d instanceof FOilPrice) {
            FOilPrice partner = (FOilPrice) d;
            h = paintPart(g2, 0, 0, FOilPrice.Widths[1], partner.OilName);
            h = Math.max(paintPart(g2, 0, 0, FOilPrice.Widths[2], FCommon.getNumber(partner.OilPrice)),h);
            partner.isRendered = true;
        }
        if(d instanceof FDeviza) {
            FDeviza partner= (FDeviza) d;
            h = paintPart(g2, 0, 0, FDeviza.Widths[1], partner.Bank);
            h = Math.max(paintPart(g2, 0, 0, FDeviza.Widths[2], FCommon.getNumber(partner.EuroPrice)),h);
            partner.isRendered = true;
        }
        if(Data instanceof Devizak) {
            Devizak partner = (Devizak) Data;
            h = paintPart(g2, 0, 0, Devizak.Widths[0], partner.Name, LEFT);
            h = Math.max(paintPart(g2, 80, 0, Devizak.Widths[1], partner.ShortName, LEFT),h);
            h = Math.max(paintPart(g2, 180, 0, Devizak.Widths[2], partner.Jel, CENTER),h);
        }
        if(Data instanceof FConto) {
            FConto conto = (FConto) Data;
        	String ContoNr = FCommon.SajatAdat.SajatAdat.ContoIndex + "-" + FCommon.S_Year  + "/" + conto.ID;
        	
            String x = conto.Partner_.replaceAll("#TAXNR#", "Adószám");
            if(conto.ckibocs.Name != null && conto.ckibocs.Name.length() > 0)
                x = conto.ckibocs.getPartnerWithTaxNr().replaceAll("#TAXNR#", "Adószám");
            x = x.replaceAll("#SZLASZ#", "Számlaszám");
            x = x.replaceAll("#TEL#", "Telefonszám");
        	// Uses the same FConto.Enter rule as paint, so a partner text cut to one line is
        	// measured as one line.
        	h = Math.max(paintPart(g2, 80, 0, FConto.Widths[1], x, FConto.Enter), h); //Partner
            // In item mode Ossz is rebuilt here as one line per item ("Darab ME name"), joined by
            // "\n" with no trailing newline. paint draws it, and its height is added to the
            // partner height.
            if(FCommon.PIM && FConto.Tetelekkel)
            {
                conto.Ossz = "";
                for (int i = 0; i < conto.Titels.size(); i++) {
                    FTitel t = conto.Titels.get(i);
                    conto.Ossz = conto.Ossz + t.Darab + " " + t.ME + " " + t._Name;
                    if(i != (conto.Titels.size() - 1))
                        conto.Ossz = conto.Ossz + "\n";
                }
                h = h + paintPart(g2, 80, 0, FConto.Width, conto.Ossz);
            }

            // When a payment date exists, the date cell's height is doubled to leave room for the
            // second date drawn under the due date.
            if( conto.PayedDate != 0)
            	h = Math.max(paintPart(g2, 250, 0, FConto.Widths[2], JDate.GetDate(conto.ReadyDate, true))*2, h);//hozzáadunk egy sort
            conto.isRendered = true;
        }
		if(Data instanceof FBeKiVetTetel) {
			FBeKiVetTetel t = (FBeKiVetTetel) Data;
            h = Math.max(paintPart(g2, 0, 0, FBeKiVetTetel.Widths[0] , t.Descript),h);
            h = Math.max(paintPart(g2, FBeKiVetTetel.Widths[0], 0, FBeKiVetTetel.Widths[1], FCommon.getNumber(t.Osszeg), RIGHT),h);
            t.isRendered = true;
        }
		if(Data instanceof FVetTetel) {
			FVetTetel t = (FVetTetel) Data;
            // "1" measures a one-line cell the height of the serial number.
            h = Math.max(paintPart(g2, 0, 0, FVetTetel.Widths[0], "1"),h);
            h = Math.max(paintPart(g2, FVetTetel.Widths[0], 0, FVetTetel.Widths[1], JDate.GetDate(t.Datum, true), CENTER),h);
            h = Math.max(paintPart(g2, FVetTetel.Widths[1], 0, FVetTetel.Widths[2], t.Name, LEFT),h);
            h = Math.max(paintPart(g2, FVetTetel.Widths[2], 0, FVetTetel.Widths[3], FCommon.getNumber(t.Osszeg), RIGHT),h);
            t.isRendered = true;
        }
        if(Data instanceof FIPJData) {
            FIPJData t = (FIPJData) Data;	
            h = paintPart(g2, FIPJData.XPos[0], 0, FIPJData.Widths[0], String.valueOf(t.ID));
            t.isRendered = true;
        }
        if(Data instanceof FOpeningBalanceData) {
            FOpeningBalanceData t = (FOpeningBalanceData) Data;	
            h = paintPart(g2, FOpeningBalanceData.XPos[0], 0, FOpeningBalanceData.Widths[0], t.Partner);
            t.isRendered = true;
        }
        return h;
    }

    /**
     * For every class it handles, computes the row height on first use and then reads it from the
     * record. Changed record text keeps the old height unless isRendered is cleared. An object of
     * none of these classes leaves Height and Width as the previous record set them, and paint
     * draws no columns for it.
     */
    public void setData(Object d){
        Data = d;
        if(Data instanceof FPartner) {
            FPartner  partner= (FPartner) Data;
            if(!partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = FPartner.Width;
        }
        if(Data instanceof FCorrType) {
            FCorrType  partner= (FCorrType) Data;
            if(!partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = FCorrType.Width;
        }
        if(Data instanceof FOilPrice) {
            FOilPrice  partner= (FOilPrice) Data;
            if(!partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = FOilPrice.Width;
        }
        if(Data instanceof FDeviza) {
            FDeviza partner= (FDeviza) Data;
            if(!partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = FDeviza.Width;
        }
        if(Data instanceof Devizak) {
            Devizak  partner= (Devizak) Data;
            if(!partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = Devizak.Width;
        }
        if(Data instanceof FPath) {
            FPath partner= (FPath) Data;
            if(!partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = FPath.Width;
        }
        if(Data instanceof FCar) {
            FCar partner= (FCar) Data;
            if(! partner.isRendered)
                partner.Height = resolveHeight(Data);
            Height = partner.Height;
            Width = FCar.Width;
        }
		if(Data instanceof FTitel) {
			FTitel titel = (FTitel) Data;
            if(! titel.isRendered)
                titel.Height = resolveHeight(Data);
            Height = titel.Height;
			Width = FTitel.Width;
		}
		if(Data instanceof FSzolg) {
			FSzolg szolg = (FSzolg) Data;
            if(! szolg.isRendered)
                szolg.Height = resolveHeight(Data);
            Height = szolg.Height;
			Width = FSzolg.Width;
		}
		if(Data instanceof FConto) {
			FConto conto = (FConto) Data;
            if(! conto.isRendered)
                conto.Height = resolveHeight(Data);
            Height = conto.Height;
			Width = FConto.Width;
		}
		if(Data instanceof FBeKiVetTetel) {
			FBeKiVetTetel t = (FBeKiVetTetel) Data;
            if(! t.isRendered)
                t.Height = resolveHeight(Data);
            Height = t.Height;
			Width = FBeKiVetTetel.Width;
		}
		if(Data instanceof FVetTetel) {
			FVetTetel t = (FVetTetel) Data;
            if(! t.isRendered)
                t.Height = resolveHeight(Data);
            Height = t.Height;
			Width = FVetTetel.Width;
		}
        if(Data instanceof FIPJData) {
            FIPJData t = (FIPJData) Data;
            if(! t.isRendered)
                t.Height = resolveHeight(Data);
            
            Height = t.Height;
            Width = FIPJData.Width;
        }
        if(Data instanceof FOpeningBalanceData) {
            FOpeningBalanceData t = (FOpeningBalanceData) Data;
            if(! t.isRendered)
                t.Height = resolveHeight(Data);
            
            Height = t.Height;
            Width = FOpeningBalanceData.Width;
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(Width, Height);
    }

}
