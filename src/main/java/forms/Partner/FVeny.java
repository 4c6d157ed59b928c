/*
 * Draws a one-page postal dispatch receipt form onto a Graphics2D, using the F2Paper base for
 * margins, text placement and pen helpers. setFelado, setCimzett and the three setParams methods
 * only store values. Render then reads those fields to print the sender and recipient rows, cross
 * the ticked boxes and print the two optional amounts. Most positions are offsets from
 * getLeftMarginPos and getTopMarginPos passed through d, so the layout follows the margins. The
 * public static fonts are not set in this class and must be ready before Render runs.
 */
package forms.Partner;

import base.FCommon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import utils.print.F2Paper;
import utils.print.FPaperType;

public class FVeny extends F2Paper
{
    //
    //  Konstruktor
    //============================================================================
    public FVeny(FPaperType pt)
    {
        super(pt, "Feladóvevény");
        // Margo is assigned after super() returns, so it replaces whatever value the base
        // constructor left there.
        Margo = 2;
    }

    //
    //  Adat
    //============================================================================
    private float Height = (float) d(94);
    private float Width = (float) d(141);

    /**
     * Sender rows for name, city line and street line, drawn top to bottom in that order. They are
     * held as given until Render.
     */
    private String FA_Nev;
    private String FA_Cim;
    private String FA_Utca;

    private String CM_Nev;
    private String CM_Cim;
    private String CM_Utca;

    /**
     * Tick flags for the six middle boxes, set by setParams1. Each true flag draws a cross in its
     * box.
     */
    private boolean pA;
    private boolean pTV;
    private boolean pE;

    private boolean pHI;
    private boolean pCS;
    private boolean pSK1;

    /**
     * Tick flags for the four service boxes in the right column (SK, PRI, PL, E-ért), set by
     * setParams2.
     */
    private boolean pSK2;
    private boolean pPRI;
    private boolean pPL;
    private boolean pERT;

    /**
     * Amounts printed with a forint suffix. A null value leaves the space under its label blank.
     */
    private Double Ertek1;
    private Double Ertek2;

    //
    //  Render
    //============================================================================
    private static Color cBg = new Color(210,210,210);
    private static Color cX = new Color(150,150,150);
    private static Color cIBg = new Color(233,233,233);

    /**
     * Shared by every instance and never assigned here. Render switches between them for the
     * title, labels, box captions and amounts, so they must be set first.
     */
    public static Font fontNagy;
    public static Font fontNormal;
    public static Font fontBoldNormal;
    public static Font fontKicsi;
    public static Font fontKozepes;

    /**
     * Draws the whole form in one pass: frame, title, sender block, tick boxes, service boxes and
     * value, recipient block, bottom cells, then the stamp circle. Each block resets rx and ry
     * from the margins, and h holds a text height returned by paintPart, so field rows match the
     * label font in use.
     */
    @Override public void Render(Graphics2D g2, int oldal, boolean draw)
    {
        float rx, ry, h, y;

        //Keret multikeret
        g2.setStroke(new BasicStroke((float) d(0.5f)));
        g2.setColor(cBg);
        // The band runs from d(15) to d(57), the same range as the vertical divider at d(105). It
        // therefore sits behind the sender, tick and recipient blocks.
        g2.fill(new Rectangle2D.Double(getLeftMarginPos(), getTopMarginPos() + d(15), Width, d(42)));

        g2.setColor(Color.black);
        g2.draw(new Rectangle2D.Double(getLeftMarginPos(), getTopMarginPos(), Width, Height));

        //Text
        g2.setStroke(new BasicStroke((float) d(0.1f)));

        y = (float) getTopMarginPos();

        //Nagy cim
        y += 2f;

        g2.setFont(fontNagy);
        paintPart(g2, getLeftMarginPos(), y, Width, "KÖNYVELT KÜLDEMÉNY FELADÓVEVÉNYE", (byte) 2);

        g2.setFont(fontNormal);

        //Felső rész
        rx = (float) getLeftMarginPos();
        ry = (float) getTopMarginPos() + (float) d(15);

        g2.draw(new Line2D.Double(rx, ry, rx + Width, ry));

        // h is the height of one label line. The field area is 3 * h tall and ruled at h, 2h and
        // 3h, giving one row each for name, city and street.
        h = (float) paintPart(g2, rx + d(1), ry + d(1), d(30), "A feladó neve", (byte) 0);
        paintPart(g2, rx + d(1), ry + d(1) + h, d(30), "és címe", (byte) 0);

        //Mezok
        g2.setColor(cIBg);
        g2.fill(new Rectangle2D.Double(rx + d(30), ry + d(1), d(70), 3 * h));

        g2.setColor(Color.black);

        g2.draw(new Line2D.Double(rx + d(30), ry + d(1) + h, getLeftMarginPos() + d(100), ry + d(1) + h));
        g2.draw(new Line2D.Double(rx + d(30), ry + d(1) + 2 * h, getLeftMarginPos() + d(100), ry + d(1) + 2 * h));
        g2.draw(new Line2D.Double(rx + d(30), ry + d(1) + 3 * h, getLeftMarginPos() +d(100), ry + d(1) + 3 * h));

        // The name row uses paintPart2, and the other two rows use paintPart, with the same width
        // and offsets.
        paintPart2(g2, rx + d(30), ry + d(1), d(70), FA_Nev, (byte) 0);
        paintPart(g2, rx + d(30), ry + d(1) + h, d(70), FA_Cim, (byte) 0);
        paintPart(g2, rx + d(30), ry + d(1) + 2 * h, d(70), FA_Utca, (byte) 0);

        //Kozep resz
        g2.draw(new Line2D.Double(getLeftMarginPos(), getTopMarginPos() + d(30), getLeftMarginPos() + d(105), getTopMarginPos() + d(30)));

        ry = (float) getTopMarginPos() + (float) d(31);

        // Row spacing is one label height plus d(1.5), so the second row of labels and boxes sits
        // at ry + h.
        h = (float) (paintPart(g2, rx, ry, d(24), "Ajánlott", (byte) 1) + d(1.5f));
        paintPart(g2, rx, ry + h, d(24), "Hivatalos irat", (byte) 1);

        paintPart(g2, rx + d(30), ry, d(24), "Tértivevény", (byte) 1);
        paintPart(g2, rx + d(30), ry + h, d(24), "Csomag", (byte) 1);
        
        paintPart(g2, rx + d(60), ry, d(34), "Értéknyilvántartás", (byte) 1);
        paintPart(g2, rx + d(60), ry + h, d(34), "Címzett kezébe", (byte) 1);

        g2.setColor(cIBg);
        //1
        g2.fill(new Rectangle2D.Double(rx + d(26), ry, d(4), d(4)));
        g2.fill(new Rectangle2D.Double(rx + d(26), ry + h, d(4), d(4)));
        //2
        g2.fill(new Rectangle2D.Double(rx + d(32) + d(24), ry, d(4), d(4)));
        g2.fill(new Rectangle2D.Double(rx + d(32) + d(24), ry + h, d(4), d(4)));
        //3
        g2.fill(new Rectangle2D.Double(rx + d(62) + d(34), ry, d(4), d(4)));
        g2.fill(new Rectangle2D.Double(rx + d(62) + d(34), ry + h, d(4), d(4)));

        g2.setColor(Color.black);

        //1
        g2.draw(new Rectangle2D.Double(rx + d(26), ry, d(4), d(4)));
        g2.draw(new Rectangle2D.Double(rx + d(26), ry + h, d(4), d(4)));
        //2
        g2.draw(new Rectangle2D.Double(rx + d(32) + d(24), ry, d(4), d(4)));
        g2.draw(new Rectangle2D.Double(rx + d(32) + d(24), ry + h, d(4), d(4)));
        //3
        g2.draw(new Rectangle2D.Double(rx + d(62) + d(34), ry, d(4), d(4)));
        g2.draw(new Rectangle2D.Double(rx + d(62) + d(34), ry + h, d(4), d(4)));

        //X
        g2.setColor(cX);
        // Each cross starts d(1) inside its box and is d(2) wide, leaving d(1) clear on each side
        // of the d(4) box. For example, the Tértivevény box starts at d(56) and its cross at
        // d(57). pA, pTV and pE mark the top row, and pHI, pCS and pSK1 mark the bottom row.
        setPenWidth(g2, d(0.75));
        if (pA) drawX(g2, rx + dx(27), ry + dx(1), dx(2), dx(2));
        if (pHI) drawX(g2, rx + d(27), ry + h + d(1), d(2), d(2));
        if (pTV) drawX(g2, rx + d(33) + d(24), ry + d(1), d(2), d(2));
        if (pCS) drawX(g2, rx + d(33) + d(24), ry + h + d(1), d(2), d(2));
        if (pE) drawX(g2, rx + d(63) + d(34), ry + d(1), d(2), d(2));
        if (pSK1) drawX(g2, rx + d(63) + d(34), ry + h + d(1), d(2), d(2));
        resetPenWidth(g2);

        //Kozep resz' resz vertikalis
        g2.setColor(Color.black);

        g2.draw(new Line2D.Double(getLeftMarginPos() + d(105), getTopMarginPos() + d(15), getLeftMarginPos() + d(105), getTopMarginPos() + d(15) + d(42)));

        rx = (float) getLeftMarginPos() + (float) d(105);
        ry = (float) getTopMarginPos() + (float) d(15) + (float) d(0.5f);

        // Here h is the header height plus d(1), and the four service boxes sit directly below it.
        h = (float) paintPart2(g2, rx, ry, d(36), "Küldeményfaj vagy többletszolgáltatás:", (byte) 2) + (float) d(1);
        
        //Mezok
        g2.setColor(cIBg);
        //1
        g2.fill(new Rectangle2D.Double(rx + d(2), ry + h, d(5), d(5)));
        g2.fill(new Rectangle2D.Double(rx + d(2) + d(7), ry + h, d(5), d(5)));
        g2.fill(new Rectangle2D.Double(rx + d(2) + 2 * d(7), ry + h, d(5), d(5)));
        g2.fill(new Rectangle2D.Double(rx + d(2) + 3 * d(7), ry + h, d(5), d(5)));
        g2.setColor(Color.black);
        // fontKicsi is chosen here so the box captions below use it. fontNormal returns before the
        // value label.
        g2.setFont(fontKicsi);
        
        //X-ek
        g2.setColor(cX);
        setPenWidth(g2, d(0.75));
        // Each cross is two diagonals from d(3) to d(6) across and from h + d(1) to h + d(4) down,
        // one unit inside a box spanning d(2) to d(7). They are drawn before the outlines and
        // captions so those stay on top.
        if (pSK2) g2.draw(new Line2D.Double(rx + d(3), ry + h + d(1), rx + d(3) + d(3), ry + h + d(1) + d(3)));
        if (pSK2) g2.draw(new Line2D.Double(rx + d(3), ry + h + d(4), rx + d(3) + d(3), ry + h + d(1)));

        if (pPRI) g2.draw(new Line2D.Double(rx + d(3) + d(7), ry + h + d(1), rx + d(3) + d(3) + d(7), ry + h + d(1) + d(3)));
        if (pPRI) g2.draw(new Line2D.Double(rx + d(3) + d(7), ry + h + d(4), rx + d(3) + d(3) + d(7), ry + h + d(1)));

        if (pPL) g2.draw(new Line2D.Double(rx + d(3) + 2 * d(7), ry + h + d(1), rx + d(3) + d(3) + 2 * d(7), ry + h + d(1) + d(3)));
        if (pPL) g2.draw(new Line2D.Double(rx + d(3) + 2 * d(7), ry + h + d(4), rx + d(3) + d(3) + 2 * d(7), ry + h + d(1)));

        if (pERT) g2.draw(new Line2D.Double(rx + d(3) + 3 * d(7), ry + h + d(1), rx + d(3) + d(3) + 3 * d(7), ry + h + d(1) + d(3)));
        if (pERT) g2.draw(new Line2D.Double(rx + d(3) + 3 * d(7), ry + h + d(4), rx + d(3) + d(3) + 3 * d(7), ry + h + d(1)));

        g2.setColor(Color.black);
        resetPenWidth(g2);

        //1
        g2.draw(new Rectangle2D.Double(rx + d(2), ry + h, d(5), d(5)));
        paintPart(g2, rx + d(2), ry + h + d(1), d(5), "SK", (byte) 2);
        g2.draw(new Rectangle2D.Double(rx + d(2) + d(7), ry + h, d(5), d(5)));
        paintPart(g2, rx + d(2) + d(7), ry + h + d(1), d(5), "PRI", (byte) 2);
        g2.draw(new Rectangle2D.Double(rx + d(2) + 2 * d(7), ry + h, d(5), d(5)));
        paintPart(g2, rx + d(2) + 2 * d(7), ry + h + d(1), d(5), "PL", (byte) 2);
        g2.draw(new Rectangle2D.Double(rx + d(2) + 3 * d(7), ry + h, d(5), d(5)));
        paintPart2(g2, rx + d(2) + 3 * d(7), ry + h + d(1), d(5), "E-ért", (byte) 2);

        //Ertek
        g2.draw(new Line2D.Double(rx, ry + h + d(5) + d(2), rx + d(36), ry + h + d(5) + d(2)));

        rx = (float) getLeftMarginPos() + (float) d(105);
        ry = ry + h + (float) d(5) + (float) d(2);

        g2.setFont(fontNormal);
        h = (float) paintPart(g2, rx + d(1), ry + d(1), d(34), "Érték: (értéklevél esetén)", (byte) 0);

        g2.setFont(fontNagy);
        // Ertek1 is printed only when set, formatted by FCommon.getNumberFormat with " Ft"
        // appended.
        if (Ertek1 != null) paintPart2(g2, rx + d(2), ry + d(1) + h, d(30), FCommon.getNumberFormat(Ertek1) + " Ft", (byte) 2);

        //Cimzett resz
        g2.setFont(fontNormal);

        rx = (float) getLeftMarginPos();
        // The recipient block starts at d(42), inside the shaded band, and repeats the sender
        // layout: three rows of height h in a d(70) field.
        ry = (float) getTopMarginPos() + (float) d(42);
        //Cimzett neve
        g2.draw(new Line2D.Double(rx, ry, rx + Width, ry));

        h = (float) paintPart(g2, rx + d(1), ry + d(1), d(30), "A címzett neve", (byte) 0);

        paintPart(g2, rx + d(1), ry + d(1) + h, d(30), "és címe", (byte) 0);

        //Mezok
        g2.setColor(cIBg);
        g2.fill(new Rectangle2D.Double(rx + d(30), ry + d(1), d(70), 3 * h));

        g2.setColor(Color.black);

        g2.draw(new Line2D.Double(rx + d(30), ry + d(1) + h, getLeftMarginPos() + d(100), ry + d(1) + h));
        g2.draw(new Line2D.Double(rx + d(30), ry + d(1) + 2 * h, getLeftMarginPos() + d(100), ry + d(1) + 2 * h));
        g2.draw(new Line2D.Double(rx + d(30), ry + d(1) + 3 * h, getLeftMarginPos() + d(100), ry + d(1) + 3 * h));

        paintPart2(g2, rx + d(30), ry + d(1), d(70), CM_Nev, (byte) 0);
        paintPart(g2, rx + d(30), ry + d(1) + h, d(70), CM_Cim, (byte) 0);
        paintPart(g2, rx + d(30), ry + d(1) + 2 * h, d(70), CM_Utca, (byte) 0);

        //Utnav postahivatal res
        rx = (float) getLeftMarginPos() + (float) d(105);
        g2.setFont(fontKozepes);
        h = (float) paintPart(g2, rx + d(1), ry + d(1), d(34), "Utánvétel/Fizetést követő kézbesítés/Árufizetés:", (byte) 0);

        g2.setFont(fontNagy);
        // As with Ertek1, nothing is printed when Ertek2 is null.
        if (Ertek2 != null) paintPart2(g2, rx + d(2), ry + d(1) + h, d(30), FCommon.getNumberFormat(Ertek2) + " Ft", (byte) 2);

        g2.setFont(fontNormal);

        //Also resz
        rx = (float) getLeftMarginPos();

        //Also vizszintes
        g2.draw(new Line2D.Double(rx, getTopMarginPos() + d(15) + d(42), rx + Width, getTopMarginPos() + d(15) + d(42)));

        // The rule at d(57) closes the band. A divider at d(55) runs to the bottom of the frame,
        // and the three captions start at d(1), d(56) and d(106).
        ry = (float) getTopMarginPos() + (float) d(57);

        //Also fuggoleges
        g2.draw(new Line2D.Double(rx + d(55), ry, rx + d(55), Height + getTopMarginPos()));

        g2.setFont(fontNormal);
        paintPart(g2, rx + d(1), ry + d(1), d(50), "Tömeg:", (byte) 0);
        paintPart(g2, rx + d(55) + d(1), ry + d(1), d(50), "Feladási díj:", (byte) 0);
        paintPart(g2, rx + d(105) + d(1), ry + d(1), d(50), "Felvételi idő:", (byte) 0);

        //Also vizszintes 2
        ry = (float) getTopMarginPos() + (float) d(73);

        paintPart(g2, rx + d(1), ry + d(1), d(50), "Küldeményatonosító:", (byte) 0);
        paintPart(g2, rx + d(55) + d(1), ry + d(1), d(50), "Felvevő aláírása/Felvevő kódja:", (byte) 0);

        g2.draw(new Line2D.Double(rx, ry, rx + d(105), ry));

        //Also vert jobb
        g2.draw(new Line2D.Double(rx + d(105), ry, rx + d(105), getTopMarginPos() + d(15) + d(42)));

        //Bélyeg hely
        g2.draw(new Ellipse2D.Double(getLeftMarginPos() + d(123) - d(7.5), d(83) + getTopMarginPos() - d(7.5), d(7.5)*2, d(7.5)*2));

        // pageCount is set to 1 unconditionally, so Render always reports exactly one page.
        pageCount = 1;
    }

    /**
     * Draws the two diagonals of the w by h box at (x, y).
     */
    private void drawX(Graphics2D g2, double x, double y, double w, double h)
    {
    	g2.draw(new Line2D.Double(x, y, x + w, y + h));
    	g2.draw(new Line2D.Double(x, y + h, x + w, y));
    }
    
    //
    //  Beallitasok
    //============================================================================
    public void setFelado(String FA_Nev, String FA_Cim, String FA_Utca)
    {
       this.FA_Cim = FA_Cim;
       this.FA_Nev = FA_Nev;
       this.FA_Utca = FA_Utca;
    }

    public void setCimzett(String CM_Nev, String CM_Cim, String CM_Utca)
    {
       this.CM_Cim = CM_Cim;
       this.CM_Nev = CM_Nev;
       this.CM_Utca = CM_Utca;
    }

    /**
     * The argument order does not follow the box layout. pA, pTV and pE fill the top row, and pHI,
     * pCS and pSK1 fill the bottom row.
     */
    public void setParams1(boolean pA, boolean pTV, boolean pE, boolean pHI, boolean pCS, boolean pSK1)
    {
    	this.pA = pA;
        this.pTV = pTV;
        this.pE = pE;
        this.pHI = pHI;
        this.pCS = pCS;
        this.pSK1 = pSK1;
   }

    public void setParams2(boolean pSK2, boolean pPRI, boolean pPL, boolean pERT)
    {
        this.pSK2 = pSK2;
        this.pPRI = pPRI;
        this.pPL = pPL;
        this.pERT = pERT;
    }

    /**
     * Either amount may be null to leave its space empty.
     */
    public void setParams3(Double Ertek1, Double Ertek2)
    {
        this.Ertek1 = Ertek1;
        this.Ertek2 = Ertek2;
    }
}
