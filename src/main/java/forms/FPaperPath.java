/*
 * Lays out and prints a vehicle trip log as a paged table, one row per FPath entry, under a header
 * built from the FCar that the constructor takes off the front of the passed Vector. Rendering
 * runs in two modes chosen by the draw flag. In the measuring pass (draw false) every entry is
 * walked, distance and costs are summed, each entry's Side page number is set, and the running
 * totals at each page break are stored in Athozatok. In the drawing pass (draw true) one page is
 * painted, reading those page numbers and totals without recomputing them, so a measuring pass has
 * to come first. print routes printer calls into the drawing pass, and paintPart handles all text
 * placement, wrapping and height measurement for both passes.
 */
package forms;

import base.FCar;
import base.FCommon;
import base.FPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import utils.JDate;

public class FPaperPath implements Printable
{
    /**
     * at is an identity transform, so biop applies bilinear interpolation without scaling or
     * moving an image.
     */
    private static AffineTransform at = new AffineTransform();
    public static BufferedImageOp biop = new AffineTransformOp(at,AffineTransformOp.TYPE_BILINEAR);


    /**
     * Pixel widths of the nine table columns, in order: date, from, to, distance, correction,
     * fuel, tax-free cost, taxable cost and total. They add up to 520, and every x position in the
     * table is a running sum of them starting at 1.
     */
    private int ContoWidth[] = {55,100,100,30,35,60,40,40,60};

    /**
     * Page drawing area size, shared by all instances. The footer sits at Height minus SideHeight,
     * and the off-screen image is sized from both values.
     */
    public static int Width = 0;
    public static int Height = 0;   
    /**
     * Grey off-screen image that getGraphics2D creates on first use when no Graphics2D is
     * supplied, then reuses.
     */
    public BufferedImage MemoryDC = null;    
    public int ActSide = 0;
    public int side = 0;
    public int sumside;
    /**
     * Page index from the previous print call. It starts at -1, so the first call for page 0 only
     * records the index.
     */
    private int ActSide_pr = -1;
    private FContoPreview Preview;

    /**
     * Running totals saved at each page break of the measuring pass: entry k holds the sums of
     * every row placed on pages 1 through k+1.
     */
    private Vector Athozatok = new Vector();

    /**
     * Alignment codes read by paintPart.
     */
    private static final byte LEFT   = 0;
    private static final byte RIGHT  = 1;
    private static final byte CENTER = 2;

    public JLabel lblProgress;


    


    /**
     * Totals of all rows, reset and summed only in the measuring pass; the last page prints them
     * as the grand total.
     */
    private double cost;
    private double normalcost;
    private double sumcost;
    private double costwithtax;
    private double km;

    private Vector ContoVector;

    /**
     * Count of constructed instances; the constructor increments it and nothing here decrements
     * it.
     */
    public static int Alive = 0;

    /**
     * Left inset in pixels that paintPart applies to left- and right-aligned text.
     */
    public static int Margo = 2;



    /**
     * Heights found by the measuring pass: HeaderHeight_Big is where the table starts,
     * SummaRowHeight is one totals box including its spacing, and SideHeight is the page-number
     * footer.
     */
    private int HeaderHeight_Big = 0;
    private int HeaderHeight_Little = 0;
    private int SummaRowHeight = 0;
    private int SideHeight = 0;
    

    private FCar Car;

    /**
     * Start and end of the reported period, printed in the header's right column.
     */
    public static String tol;
    public static String ig;

    /**
     * c must be a Vector whose first element is the FCar and whose remaining elements are FPath
     * entries. The car is removed, so the caller's Vector changes.
     */
    public FPaperPath(FContoPreview pp,Object c)
    {
        FPaperPath.Alive++;        
        ContoVector = (Vector)c;        
        Car = (FCar)ContoVector.remove(0);
        Preview = pp;
        side = 0;
    }

   
    /**
     * Paints the title and the car details down the left column. Only when drawing, it also paints
     * the user's own data and the period down the right column, starting at the same height ph.
     * HeaderHeight_Big is taken from the left column plus a 10-pixel gap, so the measuring pass
     * gets the same value without painting the right side.
     */
    private void drawHeader(Graphics2D g2,boolean draw)
    {
        int h = 10;

        g2.setFont(FPaper.betutipus_Cim);
        h += paintPart(g2,0,h,Width,"Útnyilvántartás",(byte)CENTER,draw);

        int ph = h;

        g2.setFont(FPaper.betutipus_Kicsi);
        h += paintPart(g2,0,h,Width,"Gépjármű rendszáma: "+Car.RendSzam+", tulajdonos: "+Car.Owner,(byte)LEFT,draw);
        h += paintPart(g2,0,h,Width,"Gépjármű típusa: "+Car.Type,(byte)LEFT,draw);
        h += paintPart(g2,0,h,Width,"Fogyasztási norma: "+Car.Fogy,(byte)LEFT,draw);
        h += paintPart(g2,0,h,Width,"Üzemanyag fajtája: "+Car.OilName,(byte)LEFT,draw);
        if (Car.WithCorr)
            h += paintPart(g2,0,h,Width,"Elszámolás módja: Átalány korrekcióval",(byte)LEFT,draw);
        else
            h += paintPart(g2,0,h,Width,"Elszámolás módja: Átalány",(byte)LEFT,draw);



        if(draw)
        {
            int p = ph;
            p += paintPart(g2,0,p,Width,"Elszámoló:",(byte)RIGHT,draw);
            p += paintPart(g2,0,p,Width,FCommon.SajatAdat._Name,(byte)RIGHT,draw);
            p += paintPart(g2,0,p,Width,FCommon.SajatAdat._PostCode+" "+FCommon.SajatAdat._City,(byte)RIGHT,draw);
            p += paintPart(g2,0,p,Width,FCommon.SajatAdat.getStreet(),(byte)RIGHT,draw);
            p += paintPart(g2,0,p,Width,"Időszak: "+tol+"-"+ig,(byte)RIGHT,draw);
        }
        HeaderHeight_Big = h + 10;
    }
    
    /**
     * Measures one line of footer text in the current font; the sample string only supplies a line
     * height.
     */
    private void calcSideHeight(Graphics2D g2)
    {
        SideHeight = paintPart(g2,0,0,Width+0,"1/1. oldal",(byte)CENTER,false);
    }
    
    /**
     * oldal is the 1-based page to paint. Drawing mode relies on SummaRowHeight and SideHeight,
     * which only the measuring pass sets.
     */
    public void RendererContoList(Graphics2D g2,int oldal,boolean draw)
    {
        if (!draw)
        {
            cost = 0;
            normalcost = 0;
            sumcost = 0;
            costwithtax=0;
            km = 0;            
        }

        if(lblProgress!=null)
            lblProgress.setText(String.valueOf(side)+"/"+String.valueOf(oldal)+". oldal");
        
        // With g2 null this draws into MemoryDC; either way the page area is cleared to white
        // first.
        g2 = getGraphics2D(true,g2);
        drawHeader(g2,draw);
        if (!draw)
            SummaRowHeight = drawAthozatok(g2,null,0,"Részösszeg",draw);
        if (!draw)
            calcSideHeight(g2);
        int y = HeaderHeight_Big;
        DrawContos(g2,y,oldal,draw);
        paintPart(g2,0,Height - SideHeight,Width+0,String.valueOf(side)+"/"+String.valueOf(oldal)+". oldal",(byte)CENTER,draw);
    }   
    

    /**
     * Paginates all rows in measuring mode, or paints one page's table in drawing mode. A row fits
     * if its bottom plus 10 pixels stays above Height minus SideHeight minus room for totals
     * boxes: one box on page 1 (subtotal) and two on later pages (carried-over plus subtotal). For
     * example, with Height 800, SideHeight 12 and SummaRowHeight 30, a row on page 2 must end by
     * 800-12-60-10 = 718.
     */
    private void DrawContos(Graphics2D g2,int y,int oldal,boolean draw)
    {
        int h = y;
        int h1 = 0;
        
        int len = ContoVector.size();


        g2.setFont(FPaper.betutipus_Kicsi);

        
        int x = 1;
        // Pages after the first open with a box carrying over the totals through the previous
        // page, which is Athozatok entry oldal-2. The table frame then starts just below that box.
        if (draw && Athozatok.size() >= (oldal-1) && oldal!=1)
        {
            FAthozatok ahoz = (FAthozatok)Athozatok.get(oldal-2);
            y += drawAthozatok(g2,ahoz,y,"Áthozat",draw);                        
            h = y-1;            
        }
        // Column headings, each wrapped within its column; h1 ends up as the tallest heading.
        h1 = paintPart(g2,x,y,ContoWidth[0],"Dátum",(byte)CENTER,draw);
        x += ContoWidth[0];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[1],"Honnan",(byte)CENTER,draw),h1);
        x += ContoWidth[1];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[2],"Hova",(byte)CENTER,draw),h1);
        x += ContoWidth[2];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[3],"Tá- vol- ság",(byte)CENTER,draw),h1);
        x += ContoWidth[3];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[4],"Korrek- ció",(byte)CENTER,draw),h1);
        x += ContoWidth[4];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[5],"Üzemanyag fogyasztás",(byte)CENTER,draw),h1);
        x += ContoWidth[5];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[6],"Adó- mentes költség",(byte)CENTER,draw),h1);
        x += ContoWidth[6];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[7],"Adó- köteles költség",(byte)CENTER,draw),h1);
        x += ContoWidth[7];
        h1 = Math.max(paintPart(g2,x,y,ContoWidth[8],"Össz. költség",(byte)CENTER,draw),h1);
        // The from/to divider is drawn here only for the heading row. The loop below skips that
        // position so that rows can span both columns with the partner name.
        if (draw)
            drawLine(g2,ContoWidth[0]+ContoWidth[1],y,ContoWidth[0]+ContoWidth[1],y+h1);
        y += h1;
        drawLine(g2,1,y+1,Width-1,y+1);
        int s = 1;
        // y of the first row slot; in the measuring pass, a new page's rows restart here.
        int ky = y;
        g2.setFont(FPaper.betutipus_Kicsi);
        FPath p;



        for(int i=0;i<len;i++)
        {
            p = (FPath)ContoVector.get(i);

            // Measuring mode visits every entry, while drawing mode visits only the entries
            // assigned to this page.
            if (!draw || p.Side == oldal)
            {

                // The last row on a page gets no dashed separator, because the table frame closes
                // it.
                boolean last = false;
                if (i == (len-1))
                    last = true;
                else
                {
                  if(((FPath)ContoVector.get(i+1)).Side != oldal)
                    last = true;
                }
                int bh = DrawConto(g2,p,y,last,draw);
                int db = 1;

                if (draw)
                {                    
                    if (oldal != 1)
                        db=2;
                }
                else
                {
                    if (s!=1)
                        db=2;
                }

                if ((draw || (!draw && (y+bh+10) <= Height-SideHeight-SummaRowHeight*db) ))                    
                {                
                    // In measuring mode a fitting row is added to the totals and stamped with its
                    // page number s.
                    if(!draw)
                    {
                        cost += p.Cost;
                        normalcost += p.NormalCost;
                        km += p.Distance;
                        costwithtax += p.TaxAndCost;
                        sumcost += p.SumCost;
                        p.Side = s;                        
                    }
                    y += bh;
                }
                else
                {                    
                    // The row does not fit. The totals so far become this page's break entry, s
                    // moves to the next page, y returns to ky, and i-- makes the loop try the same
                    // row again at the top of the new page.
                    FAthozatok ah = new FAthozatok();
                    ah.cost = cost;
                    ah.normalcost = normalcost;
                    ah.taxandcost = costwithtax;
                    ah.sumcost = sumcost;
                    ah.km = km;
                    Athozatok.add(ah);
                    s++;                    
                    y = ky;
                    i--;
                }
            }
        }
        // After measuring, side and sumside both hold the page count.
        if (!draw)
        {
            side = s;
            sumside = side*1;
        }
        x=1;
        // Dashed vertical dividers between columns, except after the from column; DrawConto draws
        // that one per row, beside the address lines only.
        for(int i=0;i<ContoWidth.length-1;i++)
        {
            x += ContoWidth[i];
            if (i != 1)
                drawLine(g2,x,h,x,y);
        }
        // Solid frame around the headings and rows, from the table top h to the last row's bottom.
        g2.drawRect(1,h,Width-2,y-h);
        y += 10;        

        if (draw)
        {
            // Non-final pages end with a subtotal box for the totals through this page, Athozatok
            // entry oldal-1. The final page, where oldal equals sumside, shows the grand totals
            // from the measuring pass instead.
            if (Athozatok.size() >= oldal && oldal!=sumside)
            {
                FAthozatok ahoz = (FAthozatok)Athozatok.get(oldal-1);
                y += drawAthozatok(g2,ahoz,y,"Részösszeg",draw);
            }
            if (oldal==sumside)
            {
                FAthozatok ahoz = new FAthozatok();
                ahoz.cost = cost;
                ahoz.km = km;
                ahoz.normalcost = normalcost;
                ahoz.taxandcost = costwithtax;
                ahoz.sumcost = sumcost;
                y += drawAthozatok(g2,ahoz,y,"Összesen",draw);
            }
            g2.setFont(FPaper.betutipus_Apro1);
            // A 180-degree rotation about the origin maps (-Width, 6-y) to (Width, y-6). The
            // credit line is therefore drawn upside down, running leftward from the right edge
            // just above y. The second rotate restores the transform.
            g2.rotate( Math.toRadians( 180 ) );
            g2.drawString("program: j-Kontó (e-mail: "+FCommon.MailAddress+")",-Width,-y+6);
            g2.rotate( Math.toRadians( -180 ) );
            
            g2.setFont(FPaper.betutipus_Kicsi);

        }
    }

    

    /**
     * Paints a totals box: the label on the left and, when drawing, the km and four cost sums
     * right-aligned under their columns, leaving the correction column blank, plus dashed dividers
     * and a frame. It returns the box height plus 10 even when not drawing, which is how
     * SummaRowHeight is measured. ahoz may be null only when draw is false.
     */
    private int drawAthozatok(Graphics2D g2,FAthozatok ahoz,int y,String info,boolean draw)
    {
        int h=0;
        int boxteteje = y;

        
        // Box height is the label height plus 10, with the label 5 pixels below the box top.
        y += 5;
        g2.setFont(FPaper.betutipus_Kicsi);
        h = paintPart(g2,20,y,Width-20,info,LEFT,draw);
        h += 10;
        int x = 1;
        if (draw)
        {
            for(int i=0;i<3;i++)
                x += ContoWidth[i];

            paintPart(g2,x,y,ContoWidth[3],FCommon.getNumber(ahoz.km)  ,RIGHT,draw);
            x += ContoWidth[3]+ContoWidth[4];
            paintPart(g2,x,y,ContoWidth[5],FCommon.getNumber(ahoz.cost),RIGHT,draw);
            x += ContoWidth[5];
            paintPart(g2,x,y,ContoWidth[6],FCommon.getNumber(ahoz.normalcost),RIGHT,draw);
            x += ContoWidth[6];
            paintPart(g2,x,y,ContoWidth[7],FCommon.getNumber(ahoz.taxandcost),RIGHT,draw);
            x += ContoWidth[7];
            paintPart(g2,x,y,ContoWidth[8],FCommon.getNumber(ahoz.sumcost),RIGHT,draw);

            x=1;
            for(int i=0;i<3;i++)
                x += ContoWidth[i];
            for(int i=3;i<ContoWidth.length-1;i++)
            {
                x += ContoWidth[i];
                drawLine(g2,x,boxteteje,x,boxteteje+h);
            }
            g2.drawRect(1,boxteteje,Width-2,h);
        }
        return h + 10;
    }
    
    /**
     * Paints one entry's row and returns its height: 2 pixels of top padding plus the tallest
     * cell. The from and to addresses are measured together; when FPath.showPartner is set, the
     * partner name goes under both addresses across the two columns with a thin separator, and 2
     * more pixels are added at the bottom.
     */
    private int DrawConto(Graphics2D g2,FPath p,int y,boolean last,boolean draw)
    {
        int x = 1;
        int ky = y;
        y += 2;

        //Datum
        int h = paintPart(g2,x,y,ContoWidth[0],JDate.GetDate(p.Date,true),(byte)CENTER,draw);                

        x += ContoWidth[0];
        //honnan
        int tx = x;

        int h1 = 0;
        int h2 = 0;


        h1 = paintPart(g2,x,y,ContoWidth[1],p.FromPostCode+" "+p.FromCity+" "+p.FromStreet,(byte)0,false,draw);
        x += ContoWidth[1];
        //hova
        h2 = paintPart(g2,x,y,ContoWidth[2],p.DestPostCode+" "+p.DestCity+" "+p.DestStreet,(byte)0,false,draw);


        int h3 = Math.max(h1,h2);

        if (FPath.showPartner)
            h3+=2;

        if (draw)
        {
             // The stroke is saved and restored so that the 0.5 width applies only to the partner
             // separator.
             Stroke fff = g2.getStroke();

             BasicStroke bs = new BasicStroke(0.5F);

             g2.setStroke(bs);
             if (FPath.showPartner)
                drawLine(g2,tx,y+h3,tx+ContoWidth[1]+ContoWidth[2],y+h3);
             
             g2.setStroke(fff);
             // The divider between the address columns covers only the address lines, leaving the
             // partner name free to span both.
             drawLine(g2,tx+ContoWidth[1]-1,y,tx+ContoWidth[1]-1,y+h3);
        }

        if (FPath.showPartner)
        {
            int th = paintPart(g2,tx,y+h3+2,ContoWidth[1]+ContoWidth[2],p.PartnerName,(byte)CENTER,false,draw);
            h = Math.max(h,h3+th+2);
        }
        else        
            h = Math.max(h,h3);

        x += ContoWidth[2];
        //tavolsag
        h = Math.max(paintPart(g2,x,y,ContoWidth[3],FCommon.getNumber(p.Distance),(byte)RIGHT,draw),h);
        x += ContoWidth[3];
        //korrekció
        h = Math.max(paintPart(g2,x,y,ContoWidth[4],FCommon.getNumber(p.Correction),(byte)RIGHT,draw),h);
        x += ContoWidth[4];        
        //költség
        h = Math.max(paintPart(g2,x,y,ContoWidth[5],FCommon.getNumber(p.Cost),(byte)RIGHT,draw),h);
        x += ContoWidth[5];
        //adómentes
        h = Math.max(paintPart(g2,x,y,ContoWidth[6],FCommon.getNumber(p.NormalCost)  ,RIGHT,draw),h);
        x += ContoWidth[6];
        //adóköteles
        h = Math.max(paintPart(g2,x,y,ContoWidth[7],FCommon.getNumber(p.TaxAndCost),RIGHT,draw),h);
        x += ContoWidth[7];
        //összköltség
        h = Math.max(paintPart(g2,x,y,ContoWidth[8],FCommon.getNumber(p.SumCost),RIGHT,draw),h);
        x += ContoWidth[8];        
        y += h;

        if (FPath.showPartner)
            y += 2;


        if (!last)
            drawLine(g2,1,y,Width-1,y);        
        return y-ky;
    }




    /**
     * Draws the icon with its top-left corner at x,y and returns its height so callers can advance
     * y.
     */
    private int paintIcon(Graphics2D g2,int x,int y,ImageIcon icon)
    {
        g2.drawImage(icon.getImage(),x,y,null);
        return icon.getIconHeight();
    }
    
    /**
     * Draws a dotted line as single pixels every 2 pixels. Only vertical (x equal to tox) or
     * horizontal (y equal to toy) lines are drawn, and only toward increasing coordinates;
     * otherwise nothing appears. For y=10 and toy=15, pixels go at 10, 12 and 14.
     */
    public static void drawLine(Graphics2D g2,int x,int y,int tox,int toy)
    {
        if (x==tox)
            for(int i=y;i<toy;i+=2)
                g2.drawLine(x,i,x,i);
        if (y==toy)
            for(int i=x;i<tox;i+=2)
                g2.drawLine(i,y,i,y);
    }

    /**
     * Draws a w by h box whose top border breaks for a caption. The border runs 15 pixels, leaves
     * a gap of the caption width plus 5 pixels on each side, then continues to the right corner.
     * The caption baseline sits one descent below the border, so the text straddles the line.
     */
    public static void drawTitleRect(Graphics2D g2,int x,int y,int w,int h,String g)
    {
        int space = 5;
        int begin = 15;

        g2.setFont(FPaper.betutipus_BoxNev);

        g2.drawLine(x,y,x+begin,y);

        int width = g2.getFontMetrics().stringWidth(g) + 2*space;
        g2.drawString(g,x+begin+space,y+g2.getFontMetrics().getDescent() );

        g2.drawLine(x+begin+width,y,x+w,y);

        g2.drawLine(x,y,x,y+h);
        g2.drawLine(x+w,y,x+w,y+h);
        g2.drawLine(x,y+h,x+w,y+h);
    }

    /**
     * Always draws, with no limit to the first newline-separated block.
     */
    public static int paintPart(Graphics2D g2,int x,int y,int w,String txt,byte align)
    {
        return paintPart(g2,x,y,w,txt,align,true);
    }



    public static int paintPart(Graphics2D g2,int x,int y,int w,String txt,byte align,boolean draw)
    {
        return paintPart(g2,x,y,w,txt,align,false,draw);
    }

    /**
     * Wraps txt into lines no wider than w and returns the total height of Ascent+Descent per
     * line. Newlines split the text into blocks, and each consecutive newline beyond the first
     * adds 5 pixels of blank space. Within a block, space-separated words join a line while they
     * fit. A word that overflows is held back (kimarad) and starts the next line, while a lone
     * word wider than w prints by itself. charpos1 and charpos2 index the printed span in txt, so
     * they assume a single space between words.
     */
    public static int paintPart(Graphics2D g2,int x,int y,int w,String txt,byte align,boolean enter,boolean draw)
    {

        int height = 0;

        FontMetrics fm = g2.getFontMetrics();
        int Ascent = fm.getAscent();
        int Descent = fm.getDescent();        
        int sp_width = fm.stringWidth(" ");

        int length = 0;
        int charpos1 = 0;
        int charpos2 = 0;


        StringTokenizer stnt = new StringTokenizer(txt,"\n",true);


        boolean entervolt = false;

        int enterszama = 0;

        while(stnt.hasMoreTokens())
        {
            String p = "";

             String tkn = stnt.nextToken();
             if(tkn.equals("\n"))
             {
                 enterszama++;
                 entervolt = true;
                 continue;
             }

             if(entervolt)
             {
                 for(int i=0;i<enterszama-1;i++)
                 {
                     y += 5;
                     height += 5;
                     charpos2++;
                     charpos1++;
                 }
                 entervolt = false;
                 enterszama = 0;
             }

             StringTokenizer st = new StringTokenizer(tkn, " ");
             boolean kimarad = false;

             int sumw = 0;


             // Runs once more when kimarad is set, so a held word is printed even after the
             // tokenizer is exhausted.
             while (st.hasMoreTokens() || kimarad)
             {

                if (!kimarad)
                    p = st.nextToken();
                else
                    kimarad=false;

                boolean hasMoreTokens = st.hasMoreTokens();

                length = p.length();

                int pw = fm.stringWidth(p);

                if (sumw != 0)
                    pw += sp_width;
                // Example with w 100, each word 30 wide and a space 5 wide: sumw becomes 30 after
                // the first word and 65 after the second. The third word needs 35 and ends at
                // exactly 100, so all three print on one line. With w 60 the second word would
                // reach 65, so only the first prints and the second is held.
                if ( (sumw+pw <= w) && hasMoreTokens )
                {
                        if (sumw==0)
                            charpos2 += length;
                        else
                            charpos2 += length+1;
                        sumw+=pw;
                        continue;
                }

                // x1 true means the current word is not on this line and will print next; false
                // means it ends this line.
                boolean x1 = true;


                if ( !hasMoreTokens && sumw+pw <= w )
                {
                    if (sumw == 0)
                        charpos2 += length;
                    else
                        charpos2 += length+1;
                    x1 = false;
                }




                if ( !hasMoreTokens && sumw+pw > w )
                {
                    if (sumw == 0)
                    {
                        charpos2 += length;
                        x1=false;
                    }
                    else
                        x1 =true;
                }

                if ( hasMoreTokens && sumw+pw > w )
                {
                    if (sumw == 0)
                    {
                        charpos2 += length;
                        x1 = false;
                    }
                }

                y += Ascent;
                int x_print = x+Margo;

                if(align==RIGHT)
                    x_print = x+Margo+w-4-(sumw+pw);
                // Centering uses only sumw when the current word is held back, and sumw+pw when
                // the word belongs to this line.
                if(align==CENTER)
                {
                    if (x1)
                        x_print = x+(w-sumw)/2;
                    else
                        x_print = x+(w-(sumw+pw))/2;
                }
                if(draw)
                {
                    int len = txt.substring(charpos1,charpos2).length();

                    int len2 = tkn.trim().length();
                    int len3 = tkn.length();
                    
                    
                    // On a block's final line, when the span is shorter than the raw token but
                    // equals its trimmed length, the end index is extended by the difference
                    // between the two lengths.
                    if (!x1)
                    {
                        if(!hasMoreTokens && (len<len3) && len==len2)
                        {
                            int dif = len3-len;                            
                            charpos2 += dif;
                        }                        
                    }
                                        
                    g2.drawString(txt.substring(charpos1,charpos2),x_print,y);
                }
                y += Descent;
                height += Ascent + Descent;

                // The next line starts after the one-character separator that ended this one.
                charpos1 = charpos2+1;
                charpos2 = charpos1;

                sumw=0;
                if (x1)
                    kimarad=true;
                
            }
            // with enter set, only the first line block is measured
            if (enter)
                return height;
        }
        return height;
    }

   /**
    * Paints page pi+1 only on the second consecutive call with the same pi; the first call just
    * records pi. The origin is moved to the imageable area before painting, and the result is
    * PAGE_EXISTS for any pi.
    */
   public int print(Graphics g,PageFormat pf,int pi) throws PrinterException
    {


        BasicStroke bs = new BasicStroke(0.5F);

        ((Graphics2D)g).setStroke(bs);

        if (ActSide_pr == pi)
        {
            ((Graphics2D)g).translate(pf.getImageableX(),pf.getImageableY());            
            if (ContoVector!=null)
                RendererContoList(((Graphics2D)g),pi+1,true);
        }
        ActSide_pr = pi;
        return PAGE_EXISTS;
    }

    /**
     * Returns g2 set up with a 0.5 stroke, black ink and a white background; when g2 is null, it
     * returns a new Graphics2D on MemoryDC instead. With del set, the page area plus 20 extra rows
     * is cleared first.
     */
    private Graphics2D getGraphics2D(boolean del,Graphics2D g2)
    {

        if(g2!=null)
        {

            BasicStroke bs = new BasicStroke(0.5F);

            g2.setStroke(bs);
            g2.setBackground(Color.white);
            g2.setColor(Color.black);

            if (del)
                g2.clearRect(0,0,Width+1,Height+20);

            return g2;
        }

        if (MemoryDC == null)
            MemoryDC = new BufferedImage(Width+1,Height+20,BufferedImage.TYPE_BYTE_GRAY);

        Graphics2D bi_g2 = MemoryDC.createGraphics();

        BasicStroke bs = new BasicStroke(0.5F);

        bi_g2.setStroke(bs);
        bi_g2.setBackground(Color.white);
        bi_g2.setColor(Color.black);

        if (del)
            bi_g2.clearRect(0,0,Width+1,Height+20);

        return bi_g2;
    }


    
    
    /**
     * Snapshot of running totals at one page break, used for the carried-over, subtotal and
     * grand-total boxes.
     */
    private class FAthozatok
    {
        public double cost;
        public double taxandcost;
        public double normalcost;
        public double sumcost;
        public double km;

    }

}
