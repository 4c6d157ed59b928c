/*
 * Lays out and prints a multi-page Hungarian invoice or delivery note as an AWT Printable. The
 * constructor scales the optional logo and builds the title, copy label, note and footer text.
 * RendererConto is then called with draw=false to measure each block, assign every item a page
 * number and store cumulative per-page totals. Later draw=true calls paint a single page from that
 * shared state. Painting therefore requires a prior measuring pass: it reads side, the Height_*
 * fields and the Athozatok list. print() paints a page only on the second request for the same
 * index.
 */
package forms;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FTitel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;

import utils.FIntToStr;
import utils.JDate;

public class FPaper2 implements Printable{
 private static byte IMG_FORMAT_PNG=0;
 private static byte IMG_FORMAT_JPG=1;
 private static byte IMG_FORMAT_GIF=2;
 private static byte IMG_FORMAT_UNK=3;
     
 private static final String TEXT_PAYMODE="Fizet\u00E9s m\u00F3dja:";
 private static final String TEXT_READYDATE="Teljes\u00EDt\u00E9s napja:";
 private static final String TEXT_WRITEDATE="Sz\u00E1mla kelte:";
 private static final String TEXT_PAYUNTIL="Fizet\u00E9s hat\u00E1rideje:";
 private       String TEXT_CONTONR="Sz\u00E1mla sz\u00E1ma:";
 
 public static Font betutipus_8 = new Font("Tahoma", Font.PLAIN, 8);
 public static Font betutipus_9 = new Font("Tahoma", Font.PLAIN, 9);
 public static Font betutipus_10 = new Font("Tahoma", Font.PLAIN, 10);
 public static Font betutipus_11 = new Font("Tahoma", Font.PLAIN, 11);
 public static Font betutipus_12B = new Font("Tahoma", Font.BOLD, 12);
 public static Font betutipus_12BI = new Font("Tahoma", Font.BOLD+Font.ITALIC, 12);
 public static Font betutipus_9B = new Font("Tahoma", Font.BOLD, 9);
 public static Font betutipus_26I = new Font("Tahoma", Font.ITALIC, 26);
 public static Font betutipus_10B = new Font("Tahoma", Font.BOLD, 10);
 
 /**
  * Offscreen gray page buffer, created on the first getGraphics2D call without a Graphics2D and
  * reused after that.
  */
 public BufferedImage MemoryDC=null;
 public int ActSide = 0;
 public int side =0;
 public int sumside;
 /**
  * Index of the last page the print system requested; print() starts at -1, so the first request
  * for each page is skipped and only a repeated request paints.
  */
 private int ActSide_pr=-1;
 private FContoPreview Preview;
 /**
  * One FAthozatok per page, each holding running totals up to and including that page; index p-1
  * belongs to page p.
  */
 private Vector Athozatok = new Vector();
 private static final byte LEFT=0;
 private static final byte RIGHT=1;
 private static final byte CENTER=2;
 
 private BufferedImage bi = new BufferedImage(1,1,BufferedImage.TYPE_BYTE_INDEXED);
 
 
 /**
  * Block heights filled in by the measuring pass and reused when painting the last page.
  */
 private int Height_AfaBontas;
 private int Height_Fizetendo;
 private int Height_Alairasok;
 private int Height_VegInfo;
 private int Height_Begin;
 private int Height_Note;
 private String vegInfo;
 public  String tol;
 public String ig; 
 public String PartnerN="_";
 
 public JLabel lblProgress; // PRINTING állapot

 private String peldany,cim;
 private String Note;
 
private  FConto Conto;
public static BufferedImage logo=null;
private static  ByteArrayInputStream logoStream=null;
/**
 * These sizes are static, so every instance shares them, and each constructor call can change them
 * for the others.
 */
private static  int AllowedImgWidth=100;
private static  int AllowedImgHeight=50;
private static  int ImgWidth=100;
private static  int ImgHeight=50;
private static  int Margo=2; 

/**
 * Scale factor applied to the logo; the constructor computes it so the logo fits the allowed box.
 */
private static float MinArany=0.0f;
public static int Alive=0;
/**
 * Thin stroke for grid lines; bsSign is the heavier stroke for signature lines, and drawAlairas
 * switches back to bsLine afterwards.
 */
BasicStroke bsLine=new BasicStroke((float)0.05);
BasicStroke bsSign=new BasicStroke((float)0.90);
 /**
  * Konstruktor
  * @param pp FContoPreview objektum
  * @param c FConto objektum
  */
 public FPaper2(FContoPreview pp,Object c){
  super();
  // Counts constructions; it is never decremented here.
  Alive++;
  if (FCommon.DesignVer==2){
  	 AllowedImgWidth=141;
  	 AllowedImgHeight=50;
  }
  logo=null;
  if (c instanceof FConto && ((FConto)c).LogoID>0){
   try {logo=FSajatAdatForm.loadImagesByID(((FConto)c).LogoID);} catch(Exception e){}
  }
  // Picks one factor so the logo fits inside AllowedImgWidth x AllowedImgHeight while keeping its
  // aspect ratio. Example with a 100x50 box: a 200x50 logo gives 0.5 and becomes 100x25. A 200x200
  // logo gives min(0.5, 0.25) = 0.25 and becomes 50x50.
  if (logo!=null){
  if (FCommon.SajatAdat.SajatAdat.LogoOnConto) {  
     if (logo!=null){
       int w=logo.getWidth();
       int h=logo.getHeight();
       if (w<=AllowedImgWidth&&h<=AllowedImgHeight){
      	 MinArany=1.0f;
      	 ImgWidth=w;ImgHeight=h;
       }
       if (w>AllowedImgWidth&&h<=AllowedImgHeight){
         MinArany=(float)AllowedImgWidth/w;
      	 ImgWidth=(int)(w*MinArany);
      	 ImgHeight=(int)(h*MinArany);
       }
       if (w<=AllowedImgWidth&&h>AllowedImgHeight){
         MinArany=(float)AllowedImgHeight/h;
      	 ImgWidth=(int)(w*MinArany);
      	 ImgHeight=(int)(h*MinArany);
       }
       if (w>AllowedImgWidth&&h>AllowedImgHeight){	 
          float aranyw=(float)AllowedImgWidth/w;
          float aranyh=(float)AllowedImgHeight/h;
          MinArany=(float)Math.min(aranyw, aranyh);
          ImgWidth=(int)(w*MinArany);
          ImgHeight=(int)(h*MinArany);
       }
      } 
    }
  }
  
  if (c instanceof FConto){
		   Conto=(FConto)c;
		   // A null pbNote means an invoice; otherwise the else branch sets the delivery-note
		   // texts.
		   if (Conto.pbNote==null){
			   Note=Conto.Note;
			   // Collects each item's distinct control code into one block appended to the note.
			   // Duplicates are skipped by substring test, so a code contained in an already
			   // collected one is also skipped.
			   String vevokov="";
			   for (int i=0;i<Conto.Titels.size();i++){
				   FTitel tts=Conto.Titels.get(i);
				   if (tts._Vevokov!=null && !tts._Vevokov.equals("")){
					   String kod=tts._Vevokov;
					   if (vevokov.indexOf(kod)<0){
						   if (!vevokov.equals(""))
							   vevokov+="\n";
						   // For storno invoices each slash-separated "a-b" pair is reversed, e.g.
						   // "1-2/3-4" becomes "2-1/4-3". Every element must have a token on both
						   // sides of '-', otherwise the second nextToken throws.
						   if(Conto.Storno){
							   String uj="";
							   StringTokenizer st=new StringTokenizer(kod,"/");
							   while (st.hasMoreTokens()){
								   String elem=st.nextToken();
								   StringTokenizer st1=new StringTokenizer(elem,"-");
								   String e1=(String)st1.nextToken();
								   String e2=(String)st1.nextToken();
								   if (uj.length()!=0)uj+="/";
								   uj+=e2+"-"+e1;
							   }
							   kod=uj;
						   }
						   vevokov+=kod;
					   }
				   }
			   }
			   if (vevokov.length()!=0){
				   vevokov="Kont\u00EDroz\u00E1s:\n"+vevokov;
				   // Slashes become line breaks, so each pair prints on its own line under the
				   // heading.
				   vevokov=vevokov.replace('/','\n');
			   }
			   if (Note==null||Note.trim().equals("")) 
				   Note=vevokov;
			   else
				   Note+="\n\n"+vevokov;
			   
		   {
		   String Szla="Sz\u00E1mla";
		   // Type bit 16 selects the advance-invoice title and bit 32 the final-invoice title;
		   // when both are set, the bit-32 title wins because it is checked last.
		   if ((Conto.Type&16)==16) Szla="El\u0151legsz\u00E1mla";
		   if ((Conto.Type&32)==32) Szla="V\u00E9gsz\u00E1mla";
		   String szla=Szla.toLowerCase();
		   if (Conto.Printed){
		    peldany="m\u00E1solati p\u00E9ld\u00E1ny";
		    // MASOLATOK
		    if (Conto.helyesbit){
		     cim="Helyesb\u00EDt\u0151 "+szla+" - m\u00E1solat";
		     if (FCommon.DesignVer==2) cim="Helyesb\u00EDt\u0151 "+szla+"\nm\u00E1solat";
		    } else 
		    if (Conto.Storno){
		     cim="Storn\u00F3 "+szla+" - m\u00E1solat";
		     if (FCommon.DesignVer==2) cim="Storn\u00F3 "+szla+"\nm\u00E1solat";
		    }
		    else cim=Szla+" - m\u00E1solat";		    
		   }
		   else{
		    // EREDETI
		    peldany="eredeti p\u00E9ld\u00E1ny";
		    if (Conto.helyesbit){
		     cim="Helyesb\u00EDt\u0151 "+szla;
		    } else 
		    if (Conto.Storno){
		     cim="Storn\u00F3 "+szla;
			}
		    else{ 
		     cim=Szla;
		     // Only a plain invoice (neither bit 16 nor 32) with design version 2 gets the
		     // letter-spaced title and zero margin.
		     if ((Conto.Type&48)==0){
			 if (FCommon.DesignVer==2) {
		    	 cim="S z \u00E1 m l a";
		    	 Margo=0;
			 }
				 
		     }
		    }
		   }
		   }
		   } else{
			   // Sz\u00E1ll\u00EDt\u00F3lev\u00E9l NYOMTAT\u00C1S!!
			       TEXT_CONTONR="Sz\u00E1ll\u00EDt\u00F3lev\u00E9l sz\u00E1ma:";
			       peldany="eredeti p\u00E9ld\u00E1ny";
			       cim="Sz\u00E1ll\u00EDt\u00F3lev\u00E9l";
		        if (Conto.PBillPrinted){
		 		   // M\u00E1solati p\u00E9ld\u00E1ny.
		 		   peldany="m\u00E1solati p\u00E9ld\u00E1ny";
		 		   cim="Sz\u00E1ll\u00EDt\u00F3lev\u00E9l - m\u00E1solat";
		 	    }
		    }
		  vegInfo=FCommon.Info;
		  // Fills the footer placeholders with the copy count and the currency name; replaceAll
		  // treats the patterns as regular expressions, which these literals satisfy.
		  vegInfo=vegInfo.replaceAll("#pld#",String.valueOf(Conto.PrCount));
		  String dev=Devizak.getDevizak(Conto.Euro).Name;
		  vegInfo=vegInfo.replaceAll("#pn#",dev);
		 
		 }
		 Preview=pp;  
  side=0;
 }
 /**
  * @param g2 Grafikus kontroll
  * @param oldal Oldal sz\u00E1ma
  * @param draw True: ha rajzolni kell, False ha nem
  * Elk\u00E9sz\u00EDti az oldalt
  */
 public void RendererConto(Graphics2D g2,int oldal,boolean draw){
  int pld=0; 
  int oldala=0; 
  if (draw) {
   pld=(int)Math.floor(oldal/side);
   oldala=oldal-pld*side; 
   pld++;
   if (oldala==0){oldala=side;pld--;}
  }
  ActSide=oldal;
  g2=getGraphics2D(true,g2);
  int y=21;
  int nn=y-2;
  // oldalsz\u00E1m
  g2.setFont(betutipus_11); 
  // The label shows the total page count first, then the current page.
  int m1=FPaper.paintPart(g2,0,nn,(int)FPaper.Width,String.valueOf(side)+"/"+String.valueOf(oldala)+". oldal",RIGHT,draw);
  g2.setFont(betutipus_9);
  int m2=FPaper.paintPart(g2,0,nn+m1,(int)FPaper.Width,"A sz\u00E1mla "+Conto.PrCount+" p\u00E9ld\u00E1nyban k\u00E9sz\u00FClt.",RIGHT,draw);
  int m3=0; 
  if (pld==1)
   m3=FPaper.paintPart(g2,0,nn+m1+m2,(int)FPaper.Width,"1. sz. "+peldany,RIGHT,draw);
  else //MASOLATOK
   m3=FPaper.paintPart(g2,0,nn+m1+m2,(int)FPaper.Width,String.valueOf(pld)+". p\u00E9ld\u00E1ny",RIGHT,draw);
  // C\u00CDM
  
  g2.setFont(betutipus_26I);
  y=y+FPaper.paintPart(g2,0,y,(int)FPaper.Width,cim,CENTER,draw);
  // The header area ends below whichever is lower, the centred title or the three right-aligned
  // info lines, plus 10.
  y=Math.max(y,nn+m1+m2+m3)+10;  
  if (lblProgress!=null){
   lblProgress.setText(String.valueOf(pld)+". p\u00E9ld\u00E1ny "+
   String.valueOf(side)+"/"+String.valueOf(oldala)+". oldal");
  }
  int w1=(int)(FPaper.Width/2f);
  int topY=y;
  int h1=paintMainData2(g2,Conto.I,0,y+5,w1,draw,"Ki\u00E1ll\u00EDt\u00F3 neve, c\u00EDme:");
  int h2=paintMainData2(g2,Conto.Partner,w1,y+5,w1,draw,"Vev\u0151 neve, c\u00EDme:");
  int boxHeight=Math.max(h1,h2)+1;
  g2.drawLine(0,topY,(int)FPaper.Width,topY);
  g2.drawLine(w1,topY,w1,topY+boxHeight);
  g2.drawLine(0,topY+boxHeight,(int)FPaper.Width,topY+boxHeight);
  
  if (draw){
   if (draw&&logo!=null&&(FCommon.SajatAdat.SajatAdat.LogoOnConto)){
   	// Vertically centres the logo in the space above the address box, below a 10-pixel top offset.
   	int helyy=(topY-5-10-ImgHeight)/2;
	FPaper.scaleImage(logo, g2, 5, 10+helyy,MinArany);
   }
  }
  y=y+boxHeight;
  topY=y;
  h1=drawOtherData2(g2,0,y+6,draw);
  
  if (draw){
  // These x positions match the column widths used in drawOtherData2 (109 each from 109 to 436).
  g2.drawLine(109,topY,109,topY+h1);
  g2.drawLine(218,topY,218,topY+h1);
  g2.drawLine(327,topY,327,topY+h1);
  g2.drawLine(436,topY,436,topY+h1);
  g2.drawLine(0,topY+h1,(int)FPaper.Width,topY+h1);
  }
  y+=h1+3;
  Height_Begin=y;
  // csak hogy kisz\u00E1m\u00EDtsam a hosszakat
  // 1. az \u00C1FA-bont\u00E1s magass\u00E1ga
  if (!draw)
   Height_AfaBontas=getAfaBontasMagassag2(g2,y,draw);
  // 2. a fizetend\u0151 \u00F6sszeg magass\u00E1ga
  if (!draw)
   Height_Fizetendo=drawOsszes2(g2,0,null,false,false,"");
    // Al\u00E1\u00EDr\u00F3k mezeje
    if (!draw)
     if (Conto.Sign!=3) Height_Alairasok=90;
  // 3. V\u00E9g inform\u00E1ci\u00F3 magass\u00E1ga
    if (!draw)
      Height_VegInfo=drawInformacio2(g2,y,vegInfo);
  // 4. Megjegyz\u00E9s, ha van
   if (!draw&&Note!=null&&!Note.equals("")) Height_Note=drawNote2(g2,y, Note);
   
   if (!draw){ 
   int fejlec_Height=drawTitelHeader2(g2, 0, draw);
   // Starting budget for a page that holds every fixed block plus the item header; items are added
   // to it until FPaper.Height would be exceeded.
   int sumHeight=Height_AfaBontas+Height_Fizetendo+Height_Alairasok+Height_VegInfo+Height_Begin+Height_Note+fejlec_Height;
   boolean csokkentett=false;
   int sHeight=sumHeight;
   int mag=0;
   int s=1;
   FAthozatok at=new FAthozatok(null);
   FTitel titel;
   Athozatok.add(at);
   for (int i=0;i<Conto.Titels.size();i++){
    titel=Conto.Titels.get(i);  
    mag=drawTitel2(g2,titel,0,draw);
    // An item stays on the current page if it fits, except that in the reduced state the last item
    // may not join; it must start a page that can hold the full closing blocks.
    if (sHeight+mag<=FPaper.Height&&((csokkentett&&(i<(Conto.Titels.size()-1)))||!csokkentett)){
     sHeight+=mag;
     titel.Side=s; 
    } else
    if (!csokkentett){
      // The first overflow marks this page as not the last one, so the closing-only blocks (VAT
      // breakdown, signatures, info, note) are released from the budget. If the overflowing item
      // is the last one, it moves to a new page with a new carry-over record.
      sHeight-=(Height_AfaBontas+Height_Alairasok+Height_VegInfo+Height_Note);
      sHeight=sHeight+mag;
      if (i==(Conto.Titels.size()-1)) {s++; 
      at=new FAthozatok(at);
      Athozatok.add(at);}
      titel.Side=s;
      csokkentett=true;   
    } else
    {
     at=new FAthozatok(at);
     Athozatok.add(at);
     s++;   
     titel.Side=s;   
     // A new page repeats the fixed blocks and also reserves one extra Height_Fizetendo for the
     // carry-over line at its top.
     sHeight=sumHeight+(1*Height_Fizetendo)+mag;
     csokkentett=false; 
    }
    // Accumulates this item's tax base and VAT into the record of its page. Rental items multiply
    // by Interval, and a rate above 100 counts as tax-exempt with zero VAT.
    double szorzo=1;
    if (titel.Renting) szorzo=titel.Interval;
    double temp=FCommon.getNormalizedNumber(titel.Netto*szorzo*titel.Darab); 
    at.adoalap +=temp;
    double temp2=0;
    if (titel._TaxValue<=100) temp2=FCommon.getNormalizedNumber(temp*titel._TaxValue/100.0);
    at.afaertek+=temp2;
   }
   side=s; 
   // An already printed invoice yields one copy; otherwise every copy in PrCount repeats all
   // pages.
   if (Conto.Printed) sumside=side*1; else sumside=side*Conto.PrCount;
   }
   
   if (draw){
    // Pages after the first start with the cumulative totals of the previous page (index
    // oldala-2).
    if (oldala!=1){
     FAthozatok at=(FAthozatok)Athozatok.get(oldala-1-1);
     h1=drawOsszes2(g2,y,at,true,draw,"\u00C1thozat:");
     y+=h1;
    }
    h1=drawTitels2(g2,oldala,y);
    y+=h1;
    String sub="\u00D6sszes\u00EDt\u00E9s"; if (side!=oldala) sub="R\u00E9sz\u00F6sszeg";
    FAthozatok at=(FAthozatok)Athozatok.get(oldala-1);
    h1=0;
    // lastsum is true only on the final page, which labels the line as the total; other pages
    // print the continuation text.
    h1=drawOsszes2(g2,y,at,(side==oldala),draw,"\u00D6sszesen:");
    y+=h1;
    // Most j\u00F6nnek az \u00C1FA, inform\u00E1ci\u00F3 valamint a k\u00E9t al\u00E1\u00EDr\u00E1s
    // a Megjegyz\u00E9st valamint al\u00E1\u00EDr\u00E1sokat az oldal k\u00F6zep\u00E9re kell elosztani
    if (oldala==side){
     h1=getAfaBontasMagassag2(g2,y,draw);
     y+=h1;
     int db=0;
     if (Conto.Sign!=3) db++; // van al\u00E1\u00EDr\u00E1s
     if (Height_Note!=0) db++;// valami megjegyz\u00E9s szerepel
     int y1=0; // ennyivel csuszunk el
     // The space left between the VAT table and the footer is split into db+1 equal gaps. Example:
     // height 800, footer 40, y 500, note 60, signatures 90, db=2 gives (800-40-500-60-90)/3 = 36.
     if (db!=0) y1=(int)(FPaper.Height-Height_VegInfo-y-Height_Note-Height_Alairasok)/(db+1);
     if (Conto.Sign!=3){
      y+=y1;
      h1=drawAlairas(g2,y);
      y+=h1;
     }
     if (Height_Note!=0){
      h1=drawNote2(g2,y+y1,Note);
     }
     // The footer is pinned near the page bottom instead of following the blocks above it.
     y=(int)FPaper.Height-Height_VegInfo-50;
     h1=drawInformacio2(g2,y,vegInfo);
    }
   }
 } 
 
 /**
  * Paints the payment-mode, three date and document-number columns, plus an optional order number
  * line, and returns the block height including a 6-pixel pad.
  */
 private int drawOtherData2(Graphics2D g2,int x,int y,boolean draw){
  int w=(int)(FPaper.Width/5.0f);
  int h=y;
  g2.setFont(betutipus_9);
  int o=10;
  FPaper.paintPart(g2,7,y,102,"Fizet\u00E9s m\u00F3dja:",LEFT,draw);
  FPaper.paintPart(g2,109,y,109,"Teljes\u00EDt\u00E9s napja:",CENTER,draw);  
  FPaper.paintPart(g2,218,y,109,"Sz\u00E1mla kelte:",CENTER,draw);
  FPaper.paintPart(g2,327,y,109,"Fizet\u00E9s hat\u00E1rideje:",CENTER,draw);
  y=y+FPaper.paintPart(g2,436,y,113,TEXT_CONTONR,RIGHT,draw)+3;
  
  g2.setFont(betutipus_10);
  FPaper.paintPart(g2,7,y,102,Conto.PayModeName,LEFT,draw);
  FPaper.paintPart(g2,109,y,109,JDate.getStringDateFormat(Conto.ReadyDate),CENTER,draw);  
  FPaper.paintPart(g2,218,y,109,JDate.getStringDateFormat(Conto.WriteDate),CENTER,draw);
  int k=FPaper.paintPart(g2,327,y,109,JDate.getStringDateFormat(Conto.PayDate),CENTER,draw);
  
  g2.setFont(betutipus_10B);
  // Without a positive ID no number is printed, and the height of the pay-date cell is used
  // instead.
  if (Conto.ID>0){
  String pretag=FSajatAdatForm.getPreTag(Conto.Year);
  if (!pretag.equals("")) pretag=pretag+"-";
  y=y+FPaper.paintPart(g2,436,y,113,pretag+Conto.Year+"/"+FCommon.getSpecSzamlaSzam(Conto.ID),RIGHT,draw);
  }
  else y=y+k;
  y+=3;
  if (Conto.OrderNr!=null && !Conto.OrderNr.equals("")){
   int szor=0;
   // drawString places the order number's baseline at y and does not add to the returned height.
   g2.drawString("Megrendel\u00E9s sz\u00E1ma: "+Conto.OrderNr,x+o+w*szor,y);
  }
  
 return y-h+6;
 }
 /**
  * @param g2 Grafikus vez\u00E9rl\u0151
  * @param y Y koordin\u00E1ta
  * @param at FAthozatok objektum
  * @param lastsum True: utolso oldali \u00F6ssz. False ha nem
  * @param draw True: ha rajzolni kell, False ha nem
  * Kirajzolja az oldal\u00F6sszes\u00EDt\u00E9st
  */
 private int drawOsszes2(Graphics2D g2, int y,FAthozatok at,boolean lastsum,boolean draw,String g){
  int topY=y;
  g2.setFont(betutipus_9);
  double t=1; 
  if (at!=null) t=at.adoalap;   
  if (lastsum&&draw) FPaper.paintPart(g2,3,y,163,g,LEFT);
  if (!lastsum&&draw) FPaper.paintPart(g2,3,y,500,"A sz\u00E1mla a k\u00F6vetkez\u0151 oldalon folytat\u00F3dik. Oldal \u00F6sszes\u00EDt\u00E9s:",LEFT);
  // The returned height comes only from the tax-base cell.
  int h=FPaper.paintPart(g2,348,y,68,FCommon.getNumberPont(t),RIGHT);
  if (draw){
  FPaper.paintPart(g2,416,y,65,FCommon.getNumberPont(at.afaertek),RIGHT);
  FPaper.paintPart(g2,481,y,68,FCommon.getNumberPont(at.adoalap+at.afaertek),RIGHT);
  }
  y+=h;
  
  return (y-topY)+5;
 }
 /**
  * @param g2 Grafikus vez\u00E9rl\u0151
  * @param y Y koordin\u00E1ta
  * A konkr\u00E9t nyomtat\u00E1si magass\u00E1got \u00E9s az \u00C1FA-bont\u00E1st k\u00E9sz\u00EDti el.
  *
  */
 private int getAfaBontasMagassag2(Graphics2D g2,int y,boolean draw){
  // Collects the distinct tax rates with a "#rate#" marker string. The array holds ten rates, so
  // an eleventh distinct rate would throw.
  int topY=y;
  y+=8;
  int len=Conto.Titels.size();
  String g="";
  double[] afakulcs=new double[10];
  int db=0;
  for (int i=0;i<len;i++){
   String x=String.valueOf(Conto.Titels.get(i)._TaxValue);
   
   if (g.indexOf("#"+x+"#")<0)
   {
    g+="#"+x+"#";
    afakulcs[db]=Conto.Titels.get(i)._TaxValue;
    db++;   
   }
  }
  if (draw){
   double adoalap=0,adoalap_=0;
   double afaertek=0;
   double brutto=0;
   double afaertek_=0;
   double brutto_=0;
   g2.setFont(betutipus_9);
   FPaper.paintPart(g2,3,y+2,163,"\u00C1FA \u00F6sszes\u00EDt\u00E9s:",LEFT);
   
   for (int i=0;i<db;i++){
    adoalap=0;brutto=0;afaertek=0;
    for (int j=0;j<len;j++){
     FTitel titel=Conto.Titels.get(j);
     double szorzo=1;
     if (titel.Renting) szorzo=titel.Interval;
     // Each rate's tax base is the sum of its items' normalized net amounts, using the same rental
     // multiplier as pagination.
     if (titel._TaxValue.equals(afakulcs[i])) adoalap+=FCommon.getNormalizedNumber(titel.Netto*titel.Darab*szorzo);
    }
    double temp=FCommon.getNormalizedNumber((adoalap*afakulcs[i]/100.0));
    if (afakulcs[i]<=100)
     afaertek=temp; else afaertek=0;
    brutto=adoalap+afaertek;
    afaertek_+=FCommon.getNormalizedNumber(afaertek);
    adoalap_+=FCommon.getNormalizedNumber(adoalap);
    brutto_+=FCommon.getNormalizedNumber(brutto);
    if (afakulcs[i]<=100){
     FPaper.paintPart(g2,163,y,39,FCommon.getNumber(afakulcs[i])+"%",CENTER);
    }    
    else FPaper.paintPart(g2,163,y,39,"\u00E1famentes",LEFT);
    FPaper.paintPart(g2,348,y,68,FCommon.getNumberPont(adoalap),RIGHT);
    FPaper.paintPart(g2,416,y,65,FCommon.getNumberPont(afaertek),RIGHT);
    y+=FPaper.paintPart(g2,481,y,68,FCommon.getNumberPont(brutto),RIGHT);
   }
   // Fizetend\u0151
   y+=3;
   g2.drawLine(0,y,(int)FPaper.Width,y);
   y+=2;
   g2.setFont(betutipus_11);
   FPaper.paintPart(g2,3,y,163,"Fizetend\u0151:",LEFT);
   g2.setFont(betutipus_12BI);
   // The payable amount is the gross sum rounded to a whole number and is also spelled out in
   // words with the currency name.
   y+=FPaper.paintPart(g2,481,y,68,FCommon.getNumberPont(Math.round(brutto_)),RIGHT);
   FIntToStr i=new FIntToStr();   
   g2.setFont(betutipus_9B);
   y+=FPaper.paintPart(g2,0,y,(int)FPaper.Width,"azaz "+i.Exec(Math.round(brutto_))+Devizak.getDevizak(Conto.Euro).Name,RIGHT);
   
   
  } else{
   // Measuring branch: estimates the height from font metrics as one row per rate, one payable row
   // and one words row, plus 5.
   FontMetrics fm;
   g2.setFont(betutipus_9);
   fm=g2.getFontMetrics();
   y+=( (fm.getAscent() + fm.getDescent()) *db);// az \u00C1FA t\u00E1bl\u00E1zat
   fm=g2.getFontMetrics(betutipus_12BI);
   y+=(fm.getAscent() + fm.getDescent() );// a fizetend\u0151 sor
   fm=g2.getFontMetrics(betutipus_9B);
   y+=(fm.getAscent() + fm.getDescent() );// az "azaz" sor
   y+=5;
  }
  return y-topY;
 }
 
  
 /**
  * Sign 0 draws only the issuer line, 1 only the buyer line and 2 both; callers skip this for 3.
  * The fixed 90 matches Height_Alairasok.
  */
 private int drawAlairas(Graphics2D g2,int y){
  g2.setFont(betutipus_11);
  g2.setStroke(bsSign);
  if (Conto.Sign==0||Conto.Sign==2){
  FPaper.drawLine(g2,74,y+55,222,y+55);
  FPaper.paintPart(g2,74,y+57,148,"Ki\u00E1ll\u00EDt\u00F3",CENTER);
  }
  if (Conto.Sign==1||Conto.Sign==2){
  FPaper.drawLine(g2,296,y+55,444,y+55);
  FPaper.paintPart(g2,296,y+57,148,"Vev\u0151",CENTER);
  }
  g2.setStroke(bsLine);
  return 90;
 }
 
 /**
  * The first line of cegadat is printed as the bold name. A later line containing ": " after its
  * first character is split into a 9pt label and an 11pt value. The value starts at offset 70, or
  * further right if the label is wider; e.g. at x=0 a 40-pixel label keeps 70.
  */
 public int paintMainData2(Graphics2D g2,String cegadat,int x,int y,int w1,boolean draw,String g){
  int topy=y;
  StringTokenizer st=new StringTokenizer(cegadat,"\n");  
  boolean cegnev=true;  
  String sz;
  int wid=0;
  
  g2.setFont(betutipus_9);
  y+=FPaper.paintPart(g2,x+7,y,w1,g,LEFT,draw)+3;
  while (st.hasMoreTokens()){
   sz=st.nextToken();
   if (cegnev) g2.setFont(betutipus_12B);
   else    g2.setFont(betutipus_11);
   cegnev=false;
   int pos=0;
   if (sz!=null&&(pos=sz.indexOf(": "))>0){
    g2.setFont(betutipus_9);
    FontMetrics fm=g2.getFontMetrics();
    wid=fm.stringWidth(sz.substring(0,pos+1))+5;
    FPaper.paintPart(g2,x+7,y+2,w1,sz.substring(0,pos+1),LEFT,draw);
    g2.setFont(betutipus_11);
    int offset=70;
    if (x+7+wid>x+offset) offset=x+7+wid;
    y+=FPaper.paintPart(g2,x+offset,y,w1-offset,sz.substring(pos+2),LEFT,draw);   
   }
   else y+=FPaper.paintPart(g2,x+20,y,w1-20,sz,LEFT,draw);
  }
  
  return y-topy+5;
 }
 
 /**
  * Column starts 163, 202, 241, 280, 348, 416 and 481 match the cells in drawTitel2 and the totals
  * rows. The two left labels are painted even when draw is false.
  */
 private int drawTitelHeader2(Graphics2D g2, int y,boolean draw){
  int x=1;
  int h1,h2;
  g2.setFont(betutipus_9);
  h2=FPaper.paintPart(g2,3,y,186,"VTSZ/SZJ",LEFT,true);
  h1=FPaper.paintPart(g2,3,y+h2,186,"Megnevez\u00E9s",LEFT,true);
  if (draw){
  y+=h2/2;
  x+=162;
  FPaper.paintPart(g2,x,y,39,"\u00C1FA%",CENTER,true);
  x+=39;
  FPaper.paintPart(g2,x,y,39,"Menny.",CENTER,true);
  x+=39;
  FPaper.paintPart(g2,x,y,39,"Egys\u00E9g",CENTER,true);
  x+=39;
  FPaper.paintPart(g2,x,y,68,"Egys\u00E9g\u00E1r",RIGHT,true);
  x+=68;
  FPaper.paintPart(g2,x,y,68,"Ad\u00F3alap",RIGHT,true);
  x+=68;
  FPaper.paintPart(g2,x,y,65,"\u00C1FA",CENTER,true);
  x+=65;
  FPaper.paintPart(g2,x,y,68,"Brutt\u00F3 \u00E9rt\u00E9k",RIGHT,true);
  }
  return h1+h2+3;
 }

/**
 * The description cell stacks the SZJ number (when present), name, note and an optional [start -
 * end] period shown only when both dates are positive. Its height plus 4 is the row height.
 */
private int drawTitel2(Graphics2D g2,FTitel titel,int y,boolean draw){
 int x=0;
 int h=0;
 String n="";
 if (titel.SZJ_Nr!=null && !titel.SZJ_Nr.trim().equals("")){
  	 n=titel.SZJ_Nr;
	  if (titel._Name!=null && !titel._Name.trim().equals("")) n+="\n"+titel._Name;
	  if (titel.Note!=null  && !titel.Note.trim().equals("")) n+="\n"+titel.Note;
 } 
 else {
  n=titel._Name;
  if (titel.Note!=null && !titel.Note.trim().equals(""))
   n+="\n"+titel.Note;
 }
 if (titel.PerfStart.shortValue()>0&&titel.PerfTo.shortValue()>0)
   n+="\n["+JDate.getStringDateFormat(titel.PerfStart.shortValue())+" - "+JDate.getStringDateFormat(titel.PerfTo.shortValue())+"]";
 x=8;
 g2.setFont(betutipus_10);
 h=FPaper.paintPart(g2,x,y,163,n,LEFT,draw);
 if (draw){
 g2.setFont(betutipus_9);
 x=163;
 FPaper.paintPart(g2,x,y,39,titel.getAfaValue(),CENTER,draw);
 x+=39 ;
 FPaper.paintPart(g2,x,y,39,FCommon.getNumberDarab(titel.Darab.doubleValue()),CENTER,draw);
 x+=39;
 FPaper.paintPart(g2,x,y,39,titel.ME,CENTER,draw);
 x+=39;
 FPaper.paintPart(g2,x,y,68,FCommon.getNumberPont(titel.Netto.doubleValue()),RIGHT,draw);
 x+=68;
 double szorzo=1;
 if (titel.Renting) szorzo=titel.Interval;
 double x1=FCommon.getNormalizedNumber(titel.Netto*szorzo*(double)titel.Darab);
 FPaper.paintPart(g2,x,y,68,FCommon.getNumberPont(x1),RIGHT,draw);
 x+=68;
 double x2=0;
 // Rates above 100 show zero VAT, consistent with the breakdown and the page totals.
 if (titel._TaxValue<=100) x2=(x1*(double)titel._TaxValue)/100;
 FPaper.paintPart(g2,x,y,65,FCommon.getNumberPont(x2),RIGHT,draw);
 x+=65;
 FPaper.paintPart(g2,x,y,68,FCommon.getNumberPont(x1+x2),RIGHT,draw);
 }
 return h+4;
}

/**
 * Paints the header and then only the items whose Side was set to this page by the measuring pass.
 */
private int drawTitels2(Graphics2D g2, int oldal, int y) {
 int topY=y;
 int h1=drawTitelHeader2(g2,y,true);
 y+=h1;
 for (int i=0;i<Conto.Titels.size();i++){
  FTitel titel=Conto.Titels.get(i);
  if (titel.Side.intValue()==oldal){
   int h=drawTitel2(g2,titel,y,true);
   y+=h;
  }
 }
 return y-topY;
}

/**
 * Footer text in 8pt, wrapped to the page width minus 10, with a 7-pixel gap above it.
 */
private int drawInformacio2(Graphics2D g2,int y,String txt){
 int topY=y;
 y+=7;
 g2.setFont(betutipus_8);
 int h=FPaper.paintPart(g2,5,y,(int)FPaper.Width-10,txt,LEFT);
 y+=h;
 return y-topY;
}

 /**
  * Note block framed by rules 2 pixels above and below; the returned height includes 7 pixels of
  * padding.
  */
 private int drawNote2(Graphics2D g2,int y,String txt){
  int topY=y;
  g2.setFont(betutipus_9);
  g2.drawLine(0,y-2,(int)FPaper.Width,y-2);
  y+=FPaper.paintPart(g2,3,y,(int)FPaper.Width-10,"Megjegyz\u00E9s",LEFT);
  g2.setFont(betutipus_11);
  int h=FPaper.paintPart(g2,7,y,(int)FPaper.Width-10,txt,LEFT);
  y+=h;
  g2.drawLine(0,y+2,(int)FPaper.Width,y+2);
  return y-topY+7;
 }
 
 /**
  * With a given Graphics2D only its colours and stroke are reset. Otherwise drawing goes to the
  * shared MemoryDC buffer, which is 1 wider and 20 taller than the page. del clears that area
  * white first.
  */
 private Graphics2D getGraphics2D(boolean del,Graphics2D g2){
  if (g2!=null){
   g2.setBackground(Color.white);
   g2.setColor(Color.black);
   g2.setStroke(bsLine);
   if (del) g2.clearRect(0,0,(int)FPaper.Width+1, (int)FPaper.Height+20);
   return g2;
  }
  else{
	   if (MemoryDC==null)
	   MemoryDC=new BufferedImage((int)FPaper.Width+1, (int)FPaper.Height+20,BufferedImage.TYPE_BYTE_GRAY);
   Graphics2D bi_g2 = MemoryDC.createGraphics(); 
   bi_g2.setStroke(bsLine);
   bi_g2.setBackground(Color.white);
   bi_g2.setColor(Color.black);
   if (del) bi_g2.clearRect(0,0,(int)FPaper.Width+1, (int)FPaper.Height+20);
   
  return bi_g2;
  }
 }
 
 // Nyomtat\u00E1s
 @Override
 public int print(Graphics g,PageFormat pf,int pi)throws PrinterException{
  if (ActSide_pr==pi){  
   ((Graphics2D)g).translate(pf.getImageableX(),pf.getImageableY());
   if (Conto!=null) RendererConto((Graphics2D)g,pi+1,true);
  }
  ActSide_pr=pi;
  return Printable.PAGE_EXISTS;
}

/**
 * Running totals of tax base and VAT; the constructor copies the previous page's values, so each
 * record is cumulative.
 */
private class FAthozatok{
 public double adoalap, afaertek;
 public FAthozatok(FAthozatok f){
  if (f!=null){
   this.adoalap=f.adoalap;
   this.afaertek=f.afaertek;
  }
 }
}

}
