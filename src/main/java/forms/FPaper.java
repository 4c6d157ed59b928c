/*
 * Lays out and paints printable business documents with Java2D: invoices and delivery notes from
 * an FConto, cash vouchers from an FVetTetel, a periodic cash report from an FIPJData, and paged
 * lists of partners, invoices or cash vouchers from a Vector. The constructor keeps the source
 * object in the matching field and, for an FConto, prepares the title, copy label, note text,
 * closing info and logo scale. The invoice, list and cash report renderers run in two passes over
 * shared fields: with draw false they measure, give each item a page number (Side, oldalra) and
 * set side, sumside and running totals; with draw true they paint only the items of the requested
 * 1-based page. print runs the measuring pass once for the renderer recorded in mode and then
 * paints page pi+1. All text goes through paintPart, which wraps words to a column width and
 * returns the height used, so one routine serves both measuring and painting.
 */
package forms;

import base.Devizak;
import base.FAfaBontas;
import base.FBeKiVetTetel;
import base.FCatalog;
import base.FCommon;
import base.FConto;
import base.FIPJData;
import base.FPartner;
import base.FSzolg;
import base.FTitel;
import base.FVetTetel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import utils.FIntToStr;
import utils.JDate;

public class FPaper implements Printable {
	/**
	 * Text placed above the footer box of RendererContoList2; that renderer also measures it in
	 * its layout pass.
	 */
	public static String ELAINFO;
	/**
	 * True unless the constructor got exactly one foPeldany argument; with foPeldany it decides
	 * the copy numbering in RendererConto1 and the page total in getsumside.
	 */
	boolean egesz = true;
	/**
	 * For an FConto this is first set false and then replaced by the single optional constructor
	 * argument; when it and egesz are both false, copy numbering starts at 2 and a Remote invoice
	 * prints one page less.
	 */
	boolean foPeldany = true;
	/**
	 * Records which renderer ran last (1 invoice, 2 partners, 4 invoice list, 5 voucher list, 6
	 * cash voucher, 7 cash report) so print can repeat its layout pass; -1 with a Conto set still
	 * selects the invoice renderer.
	 */
	private int mode = -1;
	/**
	 * Day number read once at construction; invoice lists compare each PayDate with it to mark
	 * overdue items.
	 */
	private short Today = JDate.getToday();

	/**
	 * Format codes returned by getImgFormat and tested in getSize.
	 */
	private static byte IMG_FORMAT_PNG = 0,IMG_FORMAT_JPG=1,IMG_FORMAT_GIF=2,IMG_FORMAT_UNK=3;
	/**
	 * Set by the invoice layout pass when every item fits but the note does not fit after the last
	 * item; one extra page is then added that holds only the note, signatures and closing info.
	 */
	private boolean PlusOnePage = false;
	/**
	 * Identity transform with bilinear interpolation; scaleImage draws through biop, and the
	 * scaling itself comes from the Graphics2D transform.
	 */
	private static AffineTransform at = new AffineTransform();
	public static BufferedImageOp biop = new AffineTransformOp(at ,AffineTransformOp.TYPE_BILINEAR);
	private static String TEXT_PAYMODE = "Fizetés módja:";
	private static String TEXT_READYDATE = "Teljesítés napja:";
	private static String TEXT_WRITEDATE = "Számla kelte:";
	private static String TEXT_PAYUNTIL = "Fizetés határideje:";
	/**
	 * Caption of the document number column, used only in the delivery-note branch of
	 * drawOtherData, after the constructor has replaced it.
	 */
	private String TEXT_CONTONR = "Számla száma:";
	
	/**
	 * Fonts picked by name in every renderer; being static, they are shared by all instances.
	 */
	public static Font  betutipus_Nagy,
						 betutipus_Cim,
				         betutipus_Adatok,
				         betutipus_Altalanos,
				         betutipus_Vastag,
				         betutipus_BoxNev,
				         betutipus_Kicsi,
				         betutipus_Kicsi_a,
				         betutipus__9,
				         betutipus_Apro,
				         betutipus_Apro1,
				         betutipus_KicsiDolt,
				         betutipus_KicsiDolt_a,
				         betutipus_Alahuzott,
				         betutipus_Alahuzott_a,
				         betutipus_KicsiVastag;	
	
	/**
	 * Column widths of the partner list; DrawPartners and DrawPartner step x through them from x =
	 * 1, so headers, cells and separators stay aligned.
	 */
	private int[] PartnerWidth ={100,100,115,135,70};
	private int[] SZJWidth = {100,195,60,45,60,60};
	/**
	 * Ten columns of the invoice list; DrawContos steps x by these for the header, DrawConto for
	 * each row, and a dotted separator goes after every column but the last.
	 */
	private int[] ContoWidth = {30,58,114,47,47,47,45,40,45,47};	
	/**
	 * Nine columns of the incoming invoice list; the footer of RendererContoList2 also sums these
	 * widths to put its totals under the net, VAT and gross columns.
	 */
	private int[] Conto2Width = {45,42,42,42,176,50,28,45,50};	
	/**
	 * Seven columns of the voucher list, whose frame and lines stay 20 units short of Width to
	 * leave room for the rotated side text.
	 */
	private int[] BizWidth = {60,60,120,70,70,70,40};
	
	/**
	 * Static printable page size in drawing units; every page break test compares y with Height
	 * (minus any reserved footer), and getGraphics2D sizes the offscreen image from both.
	 */
	public static float Width;
	public static float Height;
	
	/**
	 * Offscreen grayscale canvas that getGraphics2D creates on first use when a renderer gets a
	 * null Graphics2D; later calls reuse it and clear it.
	 */
	public BufferedImage MemoryDC=null;
	/**
	 * Page number last passed to RendererConto1, RendererVetTetel or RendererIPJRecord.
	 */
	public int ActSide=0;		
	/**
	 * Pages in one copy or one list, set by the layout pass; the draw passes use it to tell the
	 * last page.
	 */
	public int side=0;
	/**
	 * Total number of pages to print, including extra copies; print returns NO_SUCH_PAGE when the
	 * page index reaches it or getsumside.
	 */
	public int sumside;
	/**
	 * Page index seen by the previous print call, -1 before the first; print paints only when the
	 * same index comes again.
	 */
	private int ActSide_pr=-1;		
	private FContoPreview Preview;
	/**
	 * One FAthozatok per page holding the net and VAT totals up to the end of that page; the
	 * invoice and voucher list layout passes fill it, and the draw passes read it for carry-over
	 * and subtotal rows.
	 */
	private Vector Athozatok = new Vector();
	
	/**
	 * Alignment codes understood by paintPart.
	 */
	private static final byte LEFT = 0;
	private static final byte RIGHT = 1;
	private static final byte CENTER = 2;
	
	/**
	 * 1x1 indexed image kept as a field.
	 */
	private BufferedImage bi = new BufferedImage(1,1,BufferedImage.TYPE_BYTE_INDEXED);
	
	/**
	 * Heights of the closing invoice blocks, measured in the layout pass; they reserve room on the
	 * last page, and Height_VegInfo also places the closing info at the page bottom.
	 */
	private int Height_AfaBontas;
	private int Height_Fizetendo;
	private int Height_Alairasok;
	private int Height_VegInfo;
	private int Height_Begin;
	private int Height_Note;
	
	/**
	 * Sums for the incoming invoice list, stored under a kind plus page number (such as "ln2") for
	 * page totals and under the kind alone for the whole list; see addValue.
	 */
	private Hashtable adatok = new Hashtable();
	/**
	 * Closing text of an invoice or delivery note, with #pld# and #pn# already replaced, printed
	 * at the foot of the last page.
	 */
	private String vegInfo;
		
	/**
	 * tol and ig frame the range in the voucher list heading, and PartnerN is the line printed
	 * under it.
	 */
	public String tol,ig,PartnerN="_";
	/**
	 * Optional label that receives the current page or copy while pages are rendered.
	 */
	public JLabel lblProgress;
	
	//szovegek
	private String peldany;
	private String cim;
	private String Note;
	public String Note2="";
	
		
	/**
	 * Exchange rate multiplied with the VAT total in the foreign-currency line of the VAT
	 * breakdown.
	 */
	public double Arfolyam = 1;
	
	/**
	 * Running totals of the list layouts; the layout pass resets and fills them, the draw pass
	 * only shows them, so every page shows whole-list totals.
	 */
	private double nsum,bsum,ensum,ebsum,asum;
	private double lnsum,lafasum,lsum;
	private double nynsum,nyafasum,nysum;
	
	/**
	 * Height kept free at the page bottom for a list footer; list page breaks subtract it from
	 * Height.
	 */
	private int hsum;
	/**
	 * Cumulative gross income and expense per page of the cash report: index o holds the totals
	 * through page o, so oldal-1 gives the carry-over and oldal the amount carried forward.
	 */
	private double[] bevet,kivet;
	private FConto Conto;
	private Vector PartnerVector;
	private Vector SZJVector;
	private Vector ContoVector;
	private Vector BizVector;
	private boolean Partner = false;
	/**
	 * True when the FConto has a pbNote, which makes it a delivery note: fixed Hungarian texts, a
	 * wider description column, and no VAT breakdown or totals rows.
	 */
	private boolean PBill = false;
	public BufferedImage logo = null;
	/**
	 * Box the logo must fit into; the scaled size and ratio below are static, so the last logo
	 * loaded sets them for every instance.
	 */
	private static int AllowedImgWidth = 100;
	private static int AllowedImgHeight = 50;
	private static int ImgWidth = 100, ImgHeight = 50;
	/**
	 * Left offset that paintPart adds to left and right aligned text; the constructor sets it to 0
	 * for the DesignVer 2 title, and being static it stays 0 for later painting.
	 */
	private static int Margo = 2;
	/**
	 * Scale factor applied in scaleImage when the logo is drawn; 1 when the logo already fits.
	 */
	private static float MinArany;
	/**
	 * Number of instances constructed and not yet finalized; the constructor raises it and
	 * finalize lowers it.
	 */
	public static int Alive=0;
	/**
	 * Heading of a single cash voucher, chosen in the constructor from the Bevet flag.
	 */
	private String Cim;
	private FVetTetel VetTetel;
	private FIPJData IPJRecord;
		
	/**
	 * The runtime type of c picks the document: FConto, FVetTetel, FIPJData, or a Vector whose
	 * first element decides the list type. With no foPeldany values egesz stays true; with exactly
	 * one value egesz becomes false and that value becomes foPeldany; more values are ignored.
	 */
	public FPaper(FContoPreview pp,Object c,boolean ...foPeldany) {		
	  Alive++;
	  if (c instanceof FConto) {
	        this.foPeldany = false;
		if (foPeldany.length == 1) {
			this.egesz = false;
			this.foPeldany = foPeldany[0];
		} else
			this.egesz = true;
		  Conto = (FConto)c;
		  // A failure while loading the logo is swallowed, so logo stays null and the layout
		  // carries on without an image.
		  if (Conto.LogoID > 0) {
                  try {
                        logo = FSajatAdatForm.loadImagesByID(Conto.LogoID);
                  } catch (Exception e) {
                  }
                  
                  if (logo != null) {
                        int w = logo.getWidth();
                        int h = logo.getHeight();
                        //ha a kep kisebb mint a maximum, akkor ne kinagyitsuk
                        if (w <= AllowedImgWidth && h <= AllowedImgHeight) {
                              MinArany = 1;
                              ImgWidth  = w;
                              ImgHeight = h;
                        }
                        // Only too wide: scale by width, for example 200x50 gives a ratio of 0.5
                        // and a drawn size of 100x25.
                        if (w > AllowedImgWidth && h <= AllowedImgHeight) {
                              MinArany = (float)AllowedImgWidth / (float)w;
                              ImgWidth  = (int)((float)w*MinArany);
                              ImgHeight = (int)((float)h*MinArany);
                        }
                        // Only too tall: scale by height, for example 80x100 gives 0.5 and 40x50.
                        if (w <= AllowedImgWidth && h > AllowedImgHeight) {
                              MinArany= (float)AllowedImgHeight / (float)h;
                              ImgWidth  = (int)((float)w*MinArany);
                              ImgHeight = (int)((float)h*MinArany);
                        }
                        // Too wide and too tall: the smaller ratio keeps both sides inside the
                        // box, for example 400x100 gives min(0.25, 0.5) = 0.25 and 100x25.
                        if (w > AllowedImgWidth && h > AllowedImgHeight) {
                              float aranyw = (float)AllowedImgWidth / (float)w;
                              float aranyh = (float)AllowedImgHeight / (float)h;
                              MinArany = Math.min(aranyw,aranyh);
                              ImgWidth  = (int)((float)w*MinArany);
                              ImgHeight = (int)((float)h*MinArany);
                        }
                  }
		  }
		  // A null pbNote marks an invoice. The note is built from Note, the conventional text,
		  // Zaradek, the product fee summary, the representative line and the account codes, and
		  // each part adds a newline only when text already precedes it.
		  if (Conto.pbNote == null) {			 
                  Note = Conto.Note;
				
                  String co = Conto.getConventional();
                  if (co != null && co.trim().length() != 0) {
                          if (Note != null && Note.length() != 0)
                                  Note += "\n";
                          else Note = "";				
                          Note += co;				
                  }
				
                  if (Conto.Zaradek != null && Conto.Zaradek.length() !=0) {
                          if (Note != null && Note.length() != 0)
                                  Note += "\n";
                          else Note ="";
                          Note += Conto.Zaradek;
                  }
			  
                  // The product fee summary is appended with no separator, and a still-null note
                  // becomes the empty string here, so the later checks never see null.
                  Note = (Note == null ? "" : Note) + Conto.getProductFeeSummary();
                  
				//kepviselot beleirjuk a megjegyzesbe
				if (Conto.kepviselo != null) {
					if (Conto.kepviselo.Name != null && Conto.kepviselo.Name.length() != 0) {
						if (Note != null && Note.length() != 0)
							Note += "\n";
						else Note = "";
						Note += getText(Conto.MultiLang, Conto.Lang,69)+": "+Conto.kepviselo.getPartnerWithTaxNr(", ");						
					}
				}
					         
				// Collects each title's _Vevokov code once; the duplicate test is a substring
				// search, so a code already contained in an earlier one is skipped too.
				String vevokod = "";
				for(int i=0;i<Conto.Titels.size();i++){
					FTitel tts = (FTitel)Conto.Titels.get(i);
					if(tts._Vevokov!=null && !tts._Vevokov.equals("")){
						String kod = tts._Vevokov;
						if(vevokod.indexOf(kod)<0){
							if(!vevokod.equals("")) vevokod += "\n";
							// On a storno invoice each "/"-separated element "a-b" becomes "b-a",
							// so "100-200/300-400" turns into "200-100/400-300"; every element
							// needs a "-" with text on both sides, otherwise nextToken throws
							// NoSuchElementException.
							if(Conto.Storno){
								String uj = "";
								StringTokenizer st = new StringTokenizer(kod,"/");
								while(st.hasMoreTokens()){
									String elem = st.nextToken();
									StringTokenizer st1 = new StringTokenizer(elem,"-");
									String e1 = st1.nextToken();
									String e2 = st1.nextToken();
									if(uj.length()!=0) uj += "/";
									uj += e2 + "-" + e1;
								}
								kod = uj;
							}
							vevokod += kod;
						}
					}
				}
				// The codes get a heading, and each "/" becomes a line break, so each element
				// stands on its own line of the note.
				if(vevokod.length()>0){
                                        vevokod = "Kontírozás:\n" + vevokod;
                                        vevokod = vevokod.replace('/','\n');						
				}
				// An empty note takes only the codes; otherwise a blank line separates them from
				// the rest.
				if(Note == null || Note.trim().equals(""))
					Note = vevokod;
				else Note += "\n\n" + vevokod;
				
			  // Each later test overrides the earlier title, so ID < 0 outranks the type bits, a
			  // collective invoice outranks ID < 0, and Electronic only adds a prefix to whichever
			  // title won.
			  String Szla = getText(Conto.MultiLang, Conto.Lang,1);
			  if ((Conto.Type & 0x10)==0x10) Szla = getText(Conto.MultiLang, Conto.Lang,7);
			  if ((Conto.Type & 0x20)==0x20) Szla = getText(Conto.MultiLang, Conto.Lang,8);
                          
                          if (Conto.ID < 0) Szla = getText(Conto.MultiLang, Conto.Lang,55);
                          if (Conto.isGyujto()) Szla = getText(Conto.MultiLang, Conto.Lang,66);
                          if (Conto.Electronic) Szla = getText(Conto.MultiLang, Conto.Lang,70)+" "+Szla;			  
                          
                          // The lower-case form is used where the title follows a prefix, as in
                          // the texts for a correcting or storno document.
                          String szla = Szla.toLowerCase();
                          
                          // Printed decides the copy label and whether the title gets the suffix
                          // with text ID 11.
                          if (Conto.Printed) {
                                  peldany = getText(Conto.MultiLang, Conto.Lang,9);
                                  if (Conto.helyesbit) {
                                          cim = getText(Conto.MultiLang, Conto.Lang,10)+" "+szla;
                                          cim += " - "+getText(Conto.MultiLang, Conto.Lang,11);					  
                                  }
                                  else {
                                          if (Conto.Storno) {
                                                  cim = getText(Conto.MultiLang, Conto.Lang,12)+" "+szla;
                                                  cim += " - "+getText(Conto.MultiLang, Conto.Lang,11);					  					  
                                          }
                                          else
                                                  cim = Szla+" - "+getText(Conto.MultiLang, Conto.Lang,11);					  
                                  }
                          }
                          else {
                                  peldany = getText(Conto.MultiLang, Conto.Lang,13);
                                  if (Conto.helyesbit)
                                          cim = getText(Conto.MultiLang, Conto.Lang,10)+" "+szla;					  
                                  else {				
                                          if (Conto.Storno)
                                                  cim = getText(Conto.MultiLang, Conto.Lang,12)+" "+szla;
                                          else {
                                                  cim = Szla;					  
                                                  // Design version 2 replaces the plain title with a
                                                  // fixed spaced one and sets the static Margo to 0.
                                                  if (FCommon.DesignVer==2) {
                                                          cim = "S z á m l a";
                                                          Margo = 0;
                                                  }
                                          }
                                  }				
                          }
                          // Unregistered installations get a demo suffix in the title as well as
                          // the watermark drawn by RendererConto1.
                          if (!FCommon.SajatAdat.SajatAdat.Registrated) cim += " DEMÓVERZIÓ";
		  } else {
                          // A delivery note uses fixed texts; PBillPrinted switches only the copy
                          // label.
                          TEXT_CONTONR = "Szállítólevél száma:";
                          peldany = "eredeti példány";
                          cim = "Szállítólevél";
                          if (Conto.PBillPrinted) {
                                  peldany = "másolati példány";
                                  cim = "Szállítólevél";
                          }
                          
                          PBill = true;
		  }
				
		  // Invoices pick the closing text by FCommon.Version and Electronic; delivery notes use
		  // FCommon.pbInfo.
		  if (!PBill) {
				  if (FCommon.Version >= 42)
						  if (!Conto.Electronic) {
								  vegInfo = getText(Conto.MultiLang, Conto.Lang,64);
						  } else
								  vegInfo = FCommon.getText(Conto.MultiLang, Conto.Lang,81);
				  else
						  vegInfo = getText(Conto.MultiLang, Conto.Lang,56);
		  } else vegInfo = FCommon.pbInfo;

		  // Placeholders are filled in: #pld# becomes PrCount (3 gives "3") and #pn# the name of
		  // the currency at index Conto.Euro.
		  vegInfo = vegInfo.replaceAll("#pld#",String.valueOf(Conto.PrCount));
		  String dev = Devizak.getDevizak(Conto.Euro).Name;
		  vegInfo = vegInfo.replaceAll("#pn#",dev);
		 }		 
		 // Cash voucher: Bevet selects the income heading instead of the expense heading.
		 if (c instanceof FVetTetel) {
			 VetTetel = (FVetTetel)c;
			 Cim = "KIADÁSI PÉNZTÁRBIZONYLAT";
			 if (VetTetel.Bevet) Cim = "BEVÉTELI PÉNZTÁRBIZONYLAT";			
		 }
		 if (c instanceof FIPJData) {
			 IPJRecord = (FIPJData)c;
		 }
		 // Only element 0 is checked, so the Vector must be non-empty and hold one element type;
		 // the field that gets set later decides which renderer print calls.
		 if (c instanceof Vector) {
			 if (((Vector)c).get(0) instanceof FPartner)
				 PartnerVector = (Vector)c;
			 if (((Vector)c).get(0) instanceof FSzolg)
				 SZJVector = (Vector)c;
			 if (((Vector)c).get(0) instanceof FConto)
				 ContoVector = (Vector)c;				 
			 if (((Vector)c).get(0) instanceof FVetTetel)
				 BizVector = (Vector)c;
		 }
		 Preview = pp;
		 side = 0;
	}
	
	/**
	 * LangID is 1-based, so it is lowered by one before lookup; with multilang the text in that
	 * language is followed by " / " and the language 0 text, so LangID 2 yields text of languages
	 * 1 and 0.
	 */
	public static String getText(boolean multilang,byte LangID,int TextID) {
		LangID--;
		if (multilang) return FSajatAdatForm.getText(LangID,TextID)+" / "+FSajatAdatForm.getText((byte)0,TextID);
		return FSajatAdatForm.getText(LangID,TextID);
	}
	
	/**
	 * Invoice list page. With draw false it resets the sums, measures the two footer lines into
	 * hsum and paginates through DrawContos; with draw true it paints page oldal. When FCommon.ELA
	 * is set, the incoming invoice layout is used instead.
	 */
	public void RendererContoList(Graphics2D g2,int oldal,boolean draw) {
		mode = 4;
		if (FCommon.ELA){
			RendererContoList2(g2,oldal,draw);
			return;
		}
		if (!draw) {
			nsum = 0;
			bsum = 0;
			ensum = 0;
			ebsum = 0;			
			asum = 0;
		}
		if (lblProgress != null) lblProgress.setText(side+"/"+oldal+". oldal");
		g2 = getGraphics2D(true,g2);
		g2.setFont(betutipus_Kicsi);
		//szum
		if (!draw) {
                    // hsum is the height of both footer lines plus 5 each, measured here so
                    // DrawContos can stop rows above them.
                    hsum = paintPart((Graphics2D)g2,0,0,(int)Width,"szumma: nettó: "+FCommon.getNumber(nsum)+" - áfa: "+FCommon.getNumber(asum)+" - bruttó: "+FCommon.getNumber(bsum),RIGHT,draw)+5;
                    hsum += paintPart((Graphics2D)g2,0,0,(int)Width,"Dőlt számlaszám: érvénytelenített, vastag számlaszám: módosított",RIGHT,draw)+5;
                }
		int y = 10;		
		//oldalszam
		g2.setFont(betutipus_Altalanos);
		int h = paintPart((Graphics2D)g2,0,10,(int)Width,side+"/"+oldal+". oldal",RIGHT,draw);
		//datum+idő
		paintPart((Graphics2D)g2,0,h+10,(int)Width,JDate.getNow(true),RIGHT,draw);
		//nev
		g2.setFont(betutipus_Nagy);
		y += paintPart((Graphics2D)g2,0,y,(int)Width,"Bevételi nyilvántartás",CENTER,draw);
		//adathalmaz	
		int ky = y+=20;
		// DrawContos returns the height of the table, not its bottom, so the frame below uses it
		// directly as the rectangle height.
		y = DrawContos((Graphics2D)g2,y,oldal,draw);		
		g2.drawRect(1,ky-2,(int)Width-2,y+2);
		g2.setFont(betutipus_Kicsi);
		// Footer lines are placed at Height-hsum and show the totals collected in the layout pass,
		// so they are the same on every page.
		int h1 = paintPart((Graphics2D)g2,0,(int)(Height-hsum),(int)Width,"szumma: nettó: "+FCommon.getNumber(nsum)+" - áfa: "+FCommon.getNumber(asum)+" - bruttó: "+FCommon.getNumber(bsum),RIGHT,draw)+5;
		paintPart((Graphics2D)g2,0,(int)(Height-hsum)+h1,(int)Width,"Dőlt számlaszám: érvénytelenített, vastag számlaszám: módosított",RIGHT,draw);
	}

	/**
	 * Incoming invoice list page. The layout pass clears adatok and sums per page; the draw pass
	 * paints the company address, the table of page oldal and a two-part footer box of page and
	 * whole-list totals.
	 */
	public void RendererContoList2(Graphics2D g2,int oldal,boolean draw) {
		if (!draw) {
			nsum = 0;
			bsum = 0;
			ensum = 0;
			ebsum = 0;			
			adatok.clear();
			}
		if (lblProgress != null) lblProgress.setText(side+"/"+oldal+". oldal");
		g2 = getGraphics2D(true,g2);
		g2.setFont(betutipus_Apro);
		//szum
		if (!draw) {
			paintPart((Graphics2D)g2,0,0,(int)Width,ELAINFO,RIGHT,draw);
                    hsum = paintPart((Graphics2D)g2,0,0,(int)Width,"N",RIGHT,draw);
		    // Room for three footer lines plus 5 is reserved, measured with the height of a
		    // one-letter line.
		    hsum = hsum *3+5;
                }
		int y = 10;		
		//oldalszam
		g2.setFont(betutipus__9);
		int h = paintPart((Graphics2D)g2,0,10,(int)Width,side+"/"+oldal+". oldal",RIGHT,draw);
		//datum+idő
		paintPart((Graphics2D)g2,0,h+10,(int)Width,JDate.getNow(true),RIGHT,draw);
		//nev
		g2.setFont(betutipus_Cim);
		y+= 3;
		y += paintPart((Graphics2D)g2,0,y,(int)Width,"BEJÖVŐ SZÁMLÁK LISTÁJA",CENTER,draw);
		int ky = y+=5;
		//cím
                g2.setFont(betutipus_Apro);
		
		// The company name, postcode, city and street are drawn at fixed offsets in the top left
		// corner, and only when drawing.
		if (draw) {
                String g = FCommon.SajatAdat._Name;
		g2.drawString(g,1, 15);
		g = FCommon.SajatAdat._PostCode+" "+FCommon.SajatAdat._City;
		g2.drawString(g,1,23);
		g = FCommon.SajatAdat._Street;
		g2.drawString(g,1,31);		
                }
		
		y = DrawContos2((Graphics2D)g2,y,oldal,draw);
		g2.drawRect(1,ky,(int)Width-2,y);
		g2.setFont(betutipus_Apro);
		if (draw) {
                // Footer box at Height-hsum; a vertical line at half width splits it, the
                // "Lejárt:" rows use the overdue keys (ln, la, lb) and the "Nyitott:" rows the
                // open keys (nyn, nya, nyb).
                y = (int)(Height-hsum);
                paintPart((Graphics2D)g2,0,y-14,(int)Width,ELAINFO,LEFT,draw);
                g2.drawRect(1,y-2,(int)Width-1,hsum);
                g2.drawLine((int)Width/2+4, y-2, (int)Width/2+4,y-2+hsum);
                // tx is where the fifth column starts; this block shows the totals of page oldal
                // under the net, VAT and gross columns.
                int x = 1;
                for(int i=0;i<4;i++)
                    x += Conto2Width[i];
                int tx = x;
                g2.setColor(Color.gray);
                paintPart((Graphics2D)g2,x+100,y,Conto2Width[4]-30,"Lejárt:",LEFT,draw);
		x += Conto2Width[4];
                h = paintPart((Graphics2D)g2,x+3,y,Conto2Width[5],FCommon.getNumber(getValue(oldal,"ln")),RIGHT,draw);
		x += Conto2Width[5];
		x += Conto2Width[6];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[7],FCommon.getNumber(getValue(oldal,"la")),RIGHT,draw);
		x += Conto2Width[7];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[8],FCommon.getNumber(getValue(oldal,"lb")),RIGHT,draw);
                g2.setColor(Color.black);
                y += h;
                x = tx;
                paintPart((Graphics2D)g2,x+100,y,Conto2Width[4]-30,"Nyitott:",LEFT,draw);
		x += Conto2Width[4];
                paintPart((Graphics2D)g2,x+3,y,Conto2Width[5],FCommon.getNumber(getValue(oldal,"nyn")),RIGHT,draw);
		x += Conto2Width[5];
		x += Conto2Width[6];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[7],FCommon.getNumber(getValue(oldal,"nya")),RIGHT,draw);
		x += Conto2Width[7];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[8],FCommon.getNumber(getValue(oldal,"nyb")),RIGHT,draw);
                y += h;
                x = tx;
                paintPart((Graphics2D)g2,x+100,y,Conto2Width[4]-30,"Aktuális lap szummája",LEFT,draw);
                // Back at the top of the box, shifted left by half of the fifth column, the same
                // rows are repeated with whole-list totals from the page-less keys.
                y = (int) (Height-hsum);
                x = -1*(Conto2Width[4]/2);
                g2.setColor(Color.gray);
                paintPart((Graphics2D)g2,x+96,y,Conto2Width[4]-30,"Lejárt:",LEFT,draw);
		x += Conto2Width[4];
                h = paintPart((Graphics2D)g2,x+3,y,Conto2Width[5],FCommon.getNumber(getValue("ln")),RIGHT,draw);
		x += Conto2Width[5];
		x += Conto2Width[6];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[7],FCommon.getNumber(getValue("la")),RIGHT,draw);
		x += Conto2Width[7];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[8],FCommon.getNumber(getValue("lb")),RIGHT,draw);
                y += h;
                x = -1*(Conto2Width[4]/2);
                g2.setColor(Color.BLACK);
                paintPart((Graphics2D)g2,x+96,y,Conto2Width[4]-30,"Nyitott:",LEFT,draw);
		x += Conto2Width[4];
                paintPart((Graphics2D)g2,x+3,y,Conto2Width[5],FCommon.getNumber(getValue("nyn")),RIGHT,draw);
		x += Conto2Width[5];
		x += Conto2Width[6];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[7],FCommon.getNumber(getValue("nya")),RIGHT,draw);
		x += Conto2Width[7];
		paintPart((Graphics2D)g2,x+3,y,Conto2Width[8],FCommon.getNumber(getValue("nyb")),RIGHT,draw);
                y += h;
                x = -1*(Conto2Width[4]/2);
                paintPart((Graphics2D)g2,x+96,y,Conto2Width[4]-30,"Teljes lista szummája",LEFT,draw);
                }
       }
	
	/**
	 * Draws the header and the rows of the incoming invoice list and returns the table height. In
	 * the layout pass it walks every invoice and sets p.Side; in the draw pass it paints only the
	 * invoices whose Side equals oldal.
	 */
	private int DrawContos2(Graphics2D g2,int y,int oldal,boolean draw) {
		int h = y,h1=0;
		int len = ContoVector.size();
		g2.setFont(betutipus_Kicsi);
		int x = 1;
		h1 = paintPart((Graphics2D)g2,x+3,y,Conto2Width[0],"Szám",CENTER,draw);
		x += Conto2Width[0];
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[1],"Kelt",CENTER,draw),h1);
		x += Conto2Width[1];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[2],"Lejárat",CENTER,draw),h1);
		x += Conto2Width[2];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[3],"Kifizetés",CENTER,draw),h1);
		x += Conto2Width[3];
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[4],"Szállító / számla szám",CENTER,draw),h1);
		x += Conto2Width[4];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[5],"Nettó",CENTER,draw),h1);
		x += Conto2Width[5];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[6],"Áfa%",CENTER,draw),h1);
		x += Conto2Width[6];
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[7],"Áfa",CENTER,draw),h1);
		x += Conto2Width[7];
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[8],"Bruttó",CENTER,draw),h1);
		
		y += h1;
		drawLine((Graphics2D)g2,1,y+1,(int)Width-1,y+1);
		g2.setFont(betutipus_Apro);
		int s = 1,ky = y;		
		// last hides the separator under the final row of a page: it is true for the final invoice
		// or when the next one belongs to a different page.
		for(int i=0;i<len;i++) {
                    FConto p = (FConto) ContoVector.get(i);                    
                    if (!draw || p.Side == oldal) {
                        boolean last = (i == len-1);
                        if (!last) {
                            if (((FConto) ContoVector.get(i+1)).Side != oldal) last = true;
                        }
                        int bh = DrawConto2((Graphics2D)g2,p,y,last,draw);
                        // A row that would pass Height-hsum-10 starts a new page: s grows, i is
                        // decremented so the same invoice is tried again, and y goes back to just
                        // below the header.
                        if (!draw && (y+bh > (Height-hsum-10))) {
                                s++;
                                i--;
                                y = ky;
                        } else {
                                if (!draw) {
                                    p.Side = s;
                                    // Only unpaid invoices go into the footer sums: PayDate on or
                                    // before Today counts as overdue (ln, la, lb), later dates as
                                    // open (nyn, nya, nyb).
                                    if (!p.Payed )
                                    {
                                        if (p.PayDate <= Today){
                                            addValue(s,"ln",p.Netto);
                                            addValue(s,"la",p.AfaValue);
                                            addValue(s,"lb",p.Brutto);                                            
                                        } else {
                                            addValue(s,"nyn",p.Netto);
                                            addValue(s,"nya",p.AfaValue);
                                            addValue(s,"nyb",p.Brutto);                                            
                                        }
                                        
                                    }
                                    nsum += p.Netto;
                                    bsum += p.Brutto;
                                }
                                y += bh;
                        }
                    }
		}
		// After the layout pass the page count is the last page number used, and the list prints
		// each page once.
		if (!draw) {side = s;sumside = side*1;}
		x = 1;
		for(int i=0;i<Conto2Width.length-1;i++) {
			x += Conto2Width[i];
			drawLine((Graphics2D)g2,x,h,x,y);
		}		
		return y-h;
	}
	
	/**
	 * Paints one incoming invoice row and returns its height plus 2 for padding; the tallest cell
	 * sets the height.
	 */
	private int DrawConto2(Graphics2D g2,FConto p,int y,boolean last,boolean draw) {
		int h=0,x=1;
		int ky = y;
		y+=2;						
		//ssz
		String id;
                id = FCommon.getContoNr(p);
		
			h = paintPart((Graphics2D)g2,x+1,y,Conto2Width[0]-1,id,LEFT,draw);
			if (p.Stornozott || p.Helyesbitett) g2.setFont(betutipus_Kicsi);			
			x += Conto2Width[0];
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[1]-1,JDate.GetDate(p.WriteDate,true),LEFT,FConto.Enter,draw),h);
		
			x += Conto2Width[1];
			// An overdue, unpaid invoice with no PayedDate gets its due date in gray; the colour
			// goes back to black straight after.
			if (p.PayDate <= Today && p.PayedDate == 0 && !p.Payed) g2.setColor(Color.gray);
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[2]-1,JDate.GetDate(p.PayDate,true),LEFT,draw),h);			
			g2.setColor(Color.black);
			x += Conto2Width[2];
			if (p.PayedDate != 0 && p.Payed) h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[3]-1,JDate.GetDate(p.PayedDate,true),LEFT,draw),h);
			x += Conto2Width[3];
			// Only the first line of the partner text is shown, followed by the order number.
			String pa = p.Partner;
			int x1 = pa.indexOf("\n");
			if (x1 >=0) {
				pa = pa.substring(0,x1).trim();
			}
			pa = pa + " - "+ p.OrderNr;
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[4]-2,pa,LEFT,draw),h);
			x += Conto2Width[4];
			double ne = p.Netto;
			// When Euro is 0 the net and gross amounts are rounded to whole units before
			// formatting.
			if (p.Euro == 0) ne = Math.round(ne);
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[5]-1,FCommon.getNumber(ne),RIGHT,draw),h);
			x += Conto2Width[5];
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[6]-1,FCommon.getNumber(p.AfaValue),RIGHT,draw),h);
			x += Conto2Width[6];
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[7]-1,FCommon.getNumber(p.AfaValue),RIGHT,draw),h);
			x += Conto2Width[7];
			ne = p.Brutto;
			if (p.Euro ==0) ne = Math.round(ne);
			h = Math.max(paintPart((Graphics2D)g2,x+1,y,Conto2Width[8]-1,FCommon.getNumber(ne),RIGHT,draw),h);
			x += Conto2Width[8];
			y+=h+2;
			if (!last) drawLine((Graphics2D)g2,1,y,(int)Width-1,y);
		return y-ky;
	}
	
	/**
	 * Draws the header and rows of the invoice list and returns the table height. The layout pass
	 * assigns p.Side and adds net, VAT and gross to the sums; the draw pass paints only invoices
	 * of page oldal.
	 */
	private int DrawContos(Graphics2D g2,int y,int oldal,boolean draw) {
		int h = y,h1=0;
		int len = ContoVector.size();
		g2.setFont(betutipus_Kicsi_a);
		int x = 1;
		h1 = paintPart((Graphics2D)g2,x+1,y,ContoWidth[0],"Ssz",CENTER,draw);
		x += ContoWidth[0];
		h1 = paintPart((Graphics2D)g2,x+1,y,ContoWidth[1],"Szla",CENTER,draw);
		x += ContoWidth[1];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[2],"Partner",CENTER,draw),h1);
		x += ContoWidth[2];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[3],"Teljesítés",CENTER,draw),h1);
		x += ContoWidth[3];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[4],"Szla kelte",CENTER,draw),h1);
		x += ContoWidth[4];
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[5],"Fiz. h. idő",CENTER,draw),h1);
		x += ContoWidth[5];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[6],"Nettó érték",CENTER,draw),h1);
		x += ContoWidth[6];
		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[7],"Áfa érték",CENTER,draw),h1);
		x += ContoWidth[7];
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[8],"Bruttó",CENTER,draw),h1);
		x += ContoWidth[8];		
		h1 = Math.max(paintPart((Graphics2D)g2,x+1,y,ContoWidth[9],"Összeg bérk.",CENTER,draw),h1);
		
		y += h1;
		drawLine((Graphics2D)g2,1,y+1,(int)Width-1,y+1);
		g2.setFont(betutipus_Kicsi_a);
		int s = 1,ky = y;		
		for(int i=0;i<len;i++) {
			FConto p = (FConto) ContoVector.get(i);
			if (!draw || p.Side == oldal) {
				boolean last = (i == len-1);
				if (!last) {
					if (((FConto) ContoVector.get(i+1)).Side != oldal) last = true;
				}
                                int bh = DrawConto((Graphics2D)g2,p,y,last,draw);
                                // The page break here uses Height-hsum with no extra margin; on
                                // overflow the same invoice is retried on the next page.
                                if (!draw && (y+bh > (Height-hsum))) {
                                        s++;
                                        i--;
                                        y = ky;
                                } else {
                                        if (!draw) {
                                            p.Side = s;
                                            nsum += p.Netto;
                                            asum += p.AfaValue;
                                            bsum += p.Brutto;
                                        }
                                        y += bh;
                                }
			}
			}
		if (!draw) {side = s;sumside = side*1;}
		x = 1;
		for(int i=0;i<ContoWidth.length-1;i++) {
			x += ContoWidth[i];
			drawLine((Graphics2D)g2,x,h,x,y);
		}		
		return y-h;
	}
	
	/**
	 * Returns the stored sum for a kind on one page, or 0 when nothing was added for it.
	 */
	private double getValue(int side,String adatfajta) {
		Double d = (Double)adatok.get(adatfajta+String.valueOf(side));
		double sval=0;		
		if (d != null)
		 sval = d.doubleValue();
		return sval;
	}
	/**
	 * Returns the whole-list sum for a kind, or 0 when nothing was added.
	 */
	private double getValue(String adatfajta) {
		Double d = (Double)adatok.get(adatfajta);
		double sval=0;		
		if (d != null)
		 sval = d.doubleValue();
		return sval;
	}
	
	/**
	 * Adds val both to the per-page key and to the whole-list key; with "ln2" = 50 and "ln" = 300,
	 * addValue(2, "ln", 100) leaves 150 and 400.
	 */
	private void addValue(int side,String adatfajta,double val) {
		Double d = (Double)adatok.remove(adatfajta+String.valueOf(side));
		double sval=0;
		if (d != null)
		 sval = d.doubleValue();		
		sval+=val;
		adatok.put(adatfajta+String.valueOf(side),new Double(sval));
		
		d = (Double)adatok.remove(adatfajta);
		sval=0;
		if (d != null)
		 sval = d.doubleValue();		
		sval+=val;
		adatok.put(adatfajta,new Double(sval));
	}
	
	/**
	 * Paints one invoice list row and returns its height. The second column shows the number with
	 * extra lines for the type bits and a storno or correcting note below; FConto.Enter decides
	 * whether paintPart lays out only the text before the first newline.
	 */
	private int DrawConto(Graphics2D g2,FConto p,int y,boolean last,boolean draw) {
		String msg = "";
		if (p.Storno) msg = "storno";
		if (p.helyesbit) msg = "helyesbítő";
		int h=0,x=1;
		int ky = y;
		y+=2;
		//ssz						
		String id;
                id = FCommon.getContoNr(p);
		
		if ((p.Type & 0x10)==0x10) id += "\nElőlegszámla";
		if ((p.Type & 0x20)==0x20) id += "\nVégszámla";
                
		// The running number counts from StartIndex, so ID 105 with StartIndex 101 shows 5.
		h = paintPart((Graphics2D)g2,x+3,y,ContoWidth[0]-6,String.valueOf(p.ID - FCommon.SajatAdat.SajatAdat.StartIndex + 1),RIGHT,draw);
		// Cancelled invoices show their number in italics and corrected ones underlined; the font
		// goes back to normal before the next cell.
		if (p.Stornozott) g2.setFont(betutipus_KicsiDolt_a);
		if (p.Helyesbitett) g2.setFont(betutipus_Alahuzott_a);
		//szla
		x += ContoWidth[0];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[1]-6,id,LEFT,FConto.Enter,draw),h);
		if (p.Stornozott || p.Helyesbitett) g2.setFont(betutipus_Kicsi_a);			
		// The storno or correcting note goes below the number, at the height the number used.
		h = Math.max(paintPart((Graphics2D)g2,x+3,y+h,ContoWidth[1]-6,msg,LEFT,FConto.Enter,draw),h);
		//partner
		x += ContoWidth[1];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[2]-6,p.Partner_,LEFT,FConto.Enter,draw),h);
		//teljesítés
		x += ContoWidth[2];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[3]-6,JDate.GetDate(p.ReadyDate,true)+"x",LEFT,draw),h);
		//kelt
		x += ContoWidth[3];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[4]-6,JDate.GetDate(p.WriteDate,true),LEFT,draw),h);
		//fizetési határidő
		x += ContoWidth[4];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[5]-6,JDate.GetDate(p.PayDate,true),LEFT,draw),h);			
		//értékek
		x += ContoWidth[5];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[6]-3,FCommon.getNumber(p.Netto),RIGHT,draw),h);
		x += ContoWidth[6];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[7]-3,FCommon.getNumber(p.AfaValue),RIGHT,draw),h);
		x += ContoWidth[7];
		int l=0;
		h = Math.max(l = paintPart((Graphics2D)g2,x+3,y,ContoWidth[8]-3,FCommon.getNumber(p.Brutto),RIGHT,draw),h);
		// The currency sign goes under the gross amount, one line lower.
		paintPart((Graphics2D)g2,x+3,y+l,ContoWidth[8]-3,Devizak.getDevizak(p.Euro).Jel,RIGHT,draw);
		x += ContoWidth[8];
		if (p.PayedDate !=0) h = Math.max(paintPart((Graphics2D)g2,x+3,y,ContoWidth[9]-3,JDate.GetDate(p.PayedDate,true),LEFT,draw),h);
		y+=h+2;
		if (!last) drawLine((Graphics2D)g2,1,y,(int)Width-1,y);
		return y-ky;
	}
	
	/**
	 * Draws an icon at the given point and returns its height for stacking.
	 */
	private int paintIcon(Graphics2D g2,int x,int y,ImageIcon icon) {
		g2.drawImage(icon.getImage(),x,y,null);
		return icon.getIconHeight();
	}
		
	/**
	 * Cash voucher list page. The layout pass resets the sums, reserves two header-line heights in
	 * hsum and paginates through DrawBizs; the draw pass adds the heading, the company line and
	 * the rotated side text.
	 */
	public void RendererBizList(Graphics2D g2,int oldal,boolean draw) {
		mode = 5;
		if (!draw) {
			nsum = 0;
			bsum = 0;
			hsum = 0;
		}
		if (lblProgress != null) lblProgress.setText(side+"/"+oldal+". oldal");
		g2 = getGraphics2D(true,g2);
		//szum
		if (!draw) hsum = paintPart((Graphics2D)g2,0,0,200,"Száma",CENTER,draw)*2;
		int y = 10;		
		//fejlec
		//oldalszam
		g2.setFont(betutipus_Altalanos);
		int h = paintPart((Graphics2D)g2,0,10,(int)Width-20,side+"/"+oldal+". oldal",RIGHT,draw);
		g2.setFont(betutipus_Apro);
		paintPart((Graphics2D)g2,0,h+10,(int)Width-20,JDate.getNow(true),RIGHT,draw);
		//nev
		g2.setFont(betutipus_Cim);
		y += paintPart((Graphics2D)g2,0,y,(int)Width-20,"Pénztár bizonylat lista ["+tol+"-"+ig+"]",CENTER,draw);
		//cegszam
		g2.setFont(betutipus_Adatok);
		y += paintPart((Graphics2D)g2,0,y,(int)Width-20,PartnerN,CENTER,draw);
		y+=10;
		if (draw) {
		//cim
		g2.setFont(betutipus_Apro1);
		// A 90-degree rotation makes x run down the page and y point left, so drawing at (y,
		// -Width+17) writes along the right edge; the reverse rotation restores the transform.
		g2.rotate(Math.toRadians(90));
		g2.drawString("program: j-Kontó (e-mail: "+FCommon.MailAddress+")", y, -Width+17f);
		if (!FCommon.SzamlaMode)
		 g2.drawString("Könyvelés: "+FCommon.SajatAdat._Name+" "+FCommon.SajatAdat._PostCode+" "+FCommon.SajatAdat._City+" "+FCommon.SajatAdat._Street, y, -Width+9f);
		g2.rotate(Math.toRadians(-90));
		}
		int ky = y;				
		y = DrawBizs((Graphics2D)g2,y,oldal,draw);
		g2.drawRect(1,ky,(int)Width-2-20,y);
		g2.setFont(betutipus_Kicsi);
	}
	
	/**
	 * Draws the header, a carry-over row, the vouchers of the page and, when drawing, a total row,
	 * and returns the table height. The layout pass assigns oldalra and records in Athozatok the
	 * running balance at the end of each page.
	 */
	private int DrawBizs(Graphics2D g2,int y,int oldal,boolean draw) {
		int h = y,h1=0;
		int len = BizVector.size();
		g2.setFont(betutipus_Kicsi);
		int x = 1;
		h1 = paintPart((Graphics2D)g2,x+3,y,BizWidth[0],"Száma",CENTER,draw);
		x += BizWidth[0];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[1],"Dátum",CENTER,draw),h1);
		x += BizWidth[1];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[2],"Személy",CENTER,draw),h1);
		x += BizWidth[2];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[3],"Nettó",CENTER,draw),h1);
		x += BizWidth[3];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[4],"Áfa",CENTER,draw),h1);
		x += BizWidth[4];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[5],"Bruttó",CENTER,draw),h1);
		x += BizWidth[5];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[6],"Lezárt",CENTER,draw),h1);
		y += h1;
		drawLine((Graphics2D)g2,1,y+1,(int)Width-1-20,y+1);
		g2.setFont(betutipus_Kicsi);
		int s = 1;		
		// Page 1, and every row in the layout pass, starts with a zero carry-over; later pages
		// show the balance stored for the previous page.
		FVetTetel pp = new FVetTetel();
		if (oldal != 1 && draw) {
		pp.AfaVal = (long)((FAthozatok)Athozatok.get(oldal-2)).afaertek;
		pp.Osszeg = (long)((FAthozatok)Athozatok.get(oldal-2)).adoalap;		
		} else {
		pp.AfaVal = 0;
		pp.Osszeg = 0;
		}
		pp.Name = "Áthozat:";
		pp.Datum = -9999;
		y += DrawBiz((Graphics2D)g2,pp,y,false,draw);
		int ky = y;
		for(int i=0;i<len;i++) {
			FVetTetel p = (FVetTetel) BizVector.get(i);			
			if (!draw || p.oldalra == oldal) {
				boolean last = (i == len-1);
				if (!last) {
					if (((FVetTetel) BizVector.get(i+1)).oldalra != oldal) last = true;
				}
				int bh = DrawBiz((Graphics2D)g2,p,y,last,draw);
				// A voucher that would pass Height-hsum starts a new page and is tried again
				// there.
				if (!draw && (y+bh > (Height-hsum))) {
					s++;
					i--;
					y = ky;
				} else {
					if (!draw) {
						p.oldalra = s;						
						// Athozatok gets a new entry when page s has none yet; otherwise the entry
						// of page s is updated, so each entry ends as the balance after its last
						// voucher.
						int len_a = Athozatok.size();
						FAthozatok ah = null;
						if (len_a != s) {
						 Athozatok.add(ah = new FAthozatok(null));
						} else {
						 ah = (FAthozatok)Athozatok.get(s-1);
						}
						// Income adds and expense subtracts, so a page with +1000 and -300 stores
						// 700, which page 2 then shows as carry-over.
						if (p.Bevet) {
						 nsum += p.Osszeg;
						 asum += p.AfaVal;
						} else {
						 nsum -= p.Osszeg;
						 asum -= p.AfaVal;
						}
						ah.adoalap = nsum;
						ah.afaertek = asum;
					}
					y += bh;
				}
			}
		}
		// The total row shows the balance through page oldal from that page's entry.
		if (draw) {
		pp = new FVetTetel();
		pp.AfaVal = (long)((FAthozatok)Athozatok.get(oldal-1)).afaertek;
		pp.Osszeg = (long)((FAthozatok)Athozatok.get(oldal-1)).adoalap;
		pp.Name = "Összesen:";
		pp.Datum = -9999;
		y += DrawBiz((Graphics2D)g2,pp,y,false,draw);
		}			
		if (!draw) {side = s;sumside = side*1;}
		x = 1;
		for(int i=0;i<BizWidth.length-1;i++) {
			x += BizWidth[i];
			drawLine((Graphics2D)g2,x,h,x,y);
		}		
		return y-h;
	}
	
	/**
	 * Paints one voucher row and returns its height. A Datum of -9999 marks the synthetic
	 * carry-over and total rows: no number or date, a bold name and no closed flag.
	 */
	private int DrawBiz(Graphics2D g2,FVetTetel p,int y,boolean last,boolean draw) {
		int h=0,x=1;
		int ky = y;
		y+=2;
		String id = "";
		// The number is "B-" for income and "K-" for expense, followed by FCommon.getNr of the
		// serial.
		if (p.Datum != -9999) {
		 if (p.Bevet) id = "B-"+FCommon.getNr(p.Sorsz);
		 else id = "K-"+FCommon.getNr(p.Sorsz);
		 h = paintPart((Graphics2D)g2,x+3,y,BizWidth[0]-6,id,CENTER,draw);
		 x += BizWidth[0];
		 h = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[1]-6,JDate.GetDate(p.Datum,true),CENTER,draw),h);		
		} else x += BizWidth[0];
		x += BizWidth[1];
		if (p.Datum == -9999) g2.setFont(betutipus_KicsiVastag);
		//partner
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[2]-6,p.Name,LEFT,draw),h);
		if (p.Datum == -9999) g2.setFont(betutipus_Kicsi);
		//értékek
		x += BizWidth[2];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[3]-6,FCommon.getNumber(p.Osszeg),RIGHT,draw),h);
		x += BizWidth[3];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[4]-6,FCommon.getNumber(p.AfaVal),RIGHT,draw),h);
		x += BizWidth[4];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[5]-3,FCommon.getNumber(p.AfaVal+p.Osszeg),RIGHT,draw),h);
		x += BizWidth[5];
		if (p.Closed && p.Datum != -9999) h = Math.max(paintPart((Graphics2D)g2,x+3,y,BizWidth[6]-3,"ZÁRT",RIGHT,draw),h);
		
		y+=h+2;
		drawLine((Graphics2D)g2,1,y,(int)Width-1-20,y);
		return y-ky;
	}		
	
	/**
	 * Partner list page: the layout pass paginates through DrawPartners, and the draw pass paints
	 * the heading and the partners of page oldal.
	 */
	public void RendererPartner(Graphics2D g2,int oldal,boolean draw) { //!<Szállítói, Vevö lista Renderelő
		mode = 2;
		if (lblProgress != null) lblProgress.setText(side+"/"+oldal+". oldal");
		g2 = getGraphics2D(true,g2);
		int y = 10;		
		//oldalszam
		g2.setFont(betutipus_Altalanos);
		paintPart((Graphics2D)g2,0,10,(int)Width,side+"/"+oldal+". oldal",RIGHT,draw);		
		//nev
		g2.setFont(betutipus_Nagy);
		y += paintPart((Graphics2D)g2,0,y,(int)Width,"Partnerek listája",CENTER,draw);
		y += 20;
		int ky = y;
		y = DrawPartners((Graphics2D)g2,y,oldal,draw);		
		g2.drawRect(1,ky,(int)Width-2,y);
	}
	
	
	
	/**
	 * Draws the partner table and returns its height; the layout pass sets p.Side and reserves no
	 * footer, so rows run down to Height.
	 */
	private int DrawPartners(Graphics2D g2,int y,int oldal,boolean draw) {
		int h = y,h1=0,titelheight=0;
		int len = PartnerVector.size();
		g2.setFont(betutipus_Kicsi);
		int x = 1;
		h1 = paintPart((Graphics2D)g2,x+3,y,PartnerWidth[0],"Név",CENTER,draw);
		x += PartnerWidth[0];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[1],"Székhely",CENTER,draw),h1);
		x += PartnerWidth[1];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[2],"Telefon/E-mail",CENTER,draw),h1);
		x += PartnerWidth[2];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[3],"Számlaszám",CENTER,draw),h1);
		x += PartnerWidth[3];
		h1 = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[4],"Adószám",CENTER,draw),h1);
		y+=h1;		
		drawLine((Graphics2D)g2,1,y+1,(int)Width-1,y+1);
		g2.setFont(betutipus_Kicsi);
		int s = 1,ky = y;		
		for(int i=0;i<len;i++) {
			FPartner p = (FPartner) PartnerVector.get(i);
			if (!draw || p.Side == oldal) {
				boolean last = (i == len-1);
				if (!last) {
					if (((FPartner) PartnerVector.get(i+1)).Side != oldal) last = true;
				}
				int bh = DrawPartner((Graphics2D)g2,p,y,last,draw);
				// Overflowing the page moves the partner to the next page and retries it there.
				if (!draw && (y+bh > Height)) {
					s++;
					i--;
					y = ky;
				} else {
					if (!draw) p.Side = s;
					y+=bh;
				}
			}
		}
		if (!draw) {side = s;sumside = side*1;}
		// Separators go after the first four columns only; the outer frame comes from the caller.
		x = 1;
		x += PartnerWidth[0];
		drawLine((Graphics2D)g2,x,h,x,y);
		x += PartnerWidth[1];
		drawLine((Graphics2D)g2,x,h,x,y);
		x += PartnerWidth[2];
		drawLine((Graphics2D)g2,x,h,x,y);
		x += PartnerWidth[3];
		drawLine((Graphics2D)g2,x,h,x,y);
		return y-h;
	}
	
	
	/**
	 * Paints one partner row (name, address, phone and e-mail on two lines, account number, tax
	 * number) and returns its height plus padding.
	 */
	private int DrawPartner(Graphics2D g2,FPartner p,int y,boolean last,boolean draw) {
		int h=0,x=1;
		int ky = y;
		y+=2;
		h = paintPart((Graphics2D)g2,x+3,y,PartnerWidth[0]-6,p._Name,LEFT,draw);
		x += PartnerWidth[0];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[1]-6,p._PostCode+" "+p._City+" "+p._Street,LEFT,draw),h);
		x += PartnerWidth[1];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[2]-6,p._Tel+"\n"+p._Mail,LEFT,draw),h);
		x += PartnerWidth[2];		
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[3]-6,p._ContoNr,LEFT,draw),h);
		x += PartnerWidth[3];
		h = Math.max(paintPart((Graphics2D)g2,x+3,y,PartnerWidth[4]-6,p._TaxNr,LEFT,draw),h);
		y+=h+2;
		if (!last) drawLine((Graphics2D)g2,1,y,(int)Width-1,y);
		return y-ky;
	}
		
	/**
	 * Records invoice mode so print repeats this layout, then delegates.
	 */
	public void RendererConto(Graphics2D g2,int oldal,boolean draw) { //!<Számla Renderelő	
		mode = 1;				
		RendererConto1(g2,oldal,draw);
	}
	
	/**
	 * Invoice or delivery note page. The layout pass measures the header and closing blocks,
	 * assigns each title to a page, builds per-page running totals in Athozatok and sets side and
	 * sumside. The draw pass maps oldal to a copy and a page within the copy, then paints header,
	 * carry-over, titles, subtotal and, on the last page, VAT breakdown, note, signatures and
	 * closing info.
	 */
	public void RendererConto1(Graphics2D g2,int oldal,boolean draw) { //!<Számla Renderelő
		int pld=0,oldala=0,y,h1,holdal,topY,boxHeight,kepY=0,h2;
		int t_side = side;
		int x,w1;
		
		// Copies are printed back to back, so oldal is split into copy pld and page oldala; with
		// side 2, oldal 3 gives copy 2 page 1, and oldal 4 gives remainder 0, corrected to copy 2
		// page 2.
		if (draw) {
			if (hasBetoldas()) t_side++;
			pld = (int)Math.floor(oldal / t_side);
			oldala = oldal - pld*t_side;		
			pld = pld+1;
			if (oldala == 0) {
			oldala = t_side;
			pld--;					
			}
			// When only the non-primary copies are printed, copy numbering starts at 2.
			if (!foPeldany && !egesz) pld++;
		}
	  ActSide = oldal;		
          g2 = getGraphics2D(true,g2);
		
		//ha a kétoldalas nyomtatásnál páros oldalra tolodna a következő oldal példányszáma, akkor a page-et nem rajzoljuk ki
		if (draw && hasBetoldas() && oldala == t_side) return;
		
		g2.setFont(betutipus_Nagy);
		y = 10;
		y += paintPart((Graphics2D)g2,0,y,(int)Width,cim,CENTER,draw);
		g2.setFont(betutipus_BoxNev);
		//oldalszam
		holdal = paintPart((Graphics2D)g2,0,10,(int)Width,side+"/"+oldala+". "+getText(Conto.MultiLang, Conto.Lang,14),RIGHT,draw);
		// Copy 1 shows the copy label chosen in the constructor; later copies show their number
		// followed by text 15.
		if (pld == 1) paintPart((Graphics2D)g2,0,10+holdal,(int)Width,peldany,RIGHT,draw);
		else
		 paintPart((Graphics2D)g2,0,10+holdal,(int)Width,pld+". "+getText(Conto.MultiLang, Conto.Lang,15),RIGHT,draw);
		if (lblProgress != null) lblProgress.setText(pld+". példány "+side+"/"+oldala+". oldal");
		g2.setFont(betutipus_Altalanos);
		//szallito/vevo				
		x = 0;
		w1 = (int)(Width/2f)-5;
		y+=10;
		topY = y;
		y+=5;
                // Seller and buyer boxes share a row: the seller uses I_P when set, else I, and
                // leaves room for the logo; the box height is the taller of the two texts.
                h1 = paintMainData((Graphics2D)g2,Conto.I_P == null?Conto.I:Conto.I_P,x,y,w1,logo!=null,draw,Conto,false)+5;
		h2 = paintMainData((Graphics2D)g2,Conto.Partner_P == null?Conto.Partner:Conto.Partner_P,w1+10,y,w1,false,draw,Conto,PBill)+5;
		boxHeight = Math.max(h1,h2);		
		g2.setFont(betutipus_Altalanos);
                
                // Frames and the logo are painted only in the draw pass; the logo sits at the top
                // right of the seller box.
                if (draw) {
                drawTitleRect((Graphics2D)g2,1,topY,w1,boxHeight,getText(Conto.MultiLang, Conto.Lang,16)+":");
                drawTitleRect((Graphics2D)g2,w1+10,topY,w1,boxHeight,getText(Conto.MultiLang, Conto.Lang,17)+":");
                if (draw) {
                if (logo != null) {
                    kepY  = topY;
                    scaleImage(logo,(Graphics2D)g2,1+w1-ImgWidth-5,kepY+5,MinArany);
                }
                }
                }
		y+=boxHeight;
		y+=5;
		topY = y;
		y+=5;
		// The box with payment mode, dates and document number comes next, framed with caption
		// text 18.
		h1 = drawOtherData((Graphics2D)g2,x,y,draw)+8;
		if (draw) drawTitleRect((Graphics2D)g2,1,topY,(int)Width-2,h1,getText(Conto.MultiLang, Conto.Lang,18)+":");
		y+=h1;y-=2;
                
                // The extra page added by PlusOnePage carries only the note, the signatures
                // (unless Sign is 3) and the closing info at the page bottom.
                if (PlusOnePage && draw && side == oldala) {
                    String n = "";
                    if (!PBill) n = Note;
                    else n = Conto.pbNote;
                    if (n==null) n="";
                    n += Note2;
                    y += drawInformacio((Graphics2D)g2,y,n,getText(Conto.MultiLang, Conto.Lang,22),draw,false);
                    if (Conto.Sign != 3) {
                            h1 = drawAlairas((Graphics2D)g2,y,draw);
                            y += h1;
                    }
                    y = (int)Height-Height_VegInfo;
                    h1 = drawInformacio((Graphics2D)g2,y,vegInfo,getText(Conto.MultiLang, Conto.Lang,23),draw,true);                    
                }
		
		// Height_Begin is the height of everything above the title table, which every page
		// repeats.
		Height_Begin = y;
		// Each closing block is measured once here so the pagination below knows how much the last
		// page must keep free.
		if (!draw && !PBill) Height_AfaBontas = getAfaBontasMagassag((Graphics2D)g2,y,draw);
		if (!draw) {
                    g2.setFont(betutipus_Kicsi);                    
                    if (!PBill) {
                        // drawOsszes with no totals measures the height of one subtotal row.
                        int mag = drawOsszes((Graphics2D)g2,0,null,false,false,"");
                        Height_Fizetendo = mag;                    
                    }
		}
		if (!draw && Conto.Sign != 3) Height_Alairasok = drawAlairas((Graphics2D)g2,y,draw);
		if (!draw) Height_VegInfo = drawInformacio((Graphics2D)g2,y,vegInfo,null,draw,true);
		if (!draw) {		    		    
                    // Note height is measured from the invoice note plus Note2, or from pbNote for
                    // a delivery note; with neither, it stays 0.
                    if (!PBill && (Note != null && !Note.equals("") || Note2 != null && !Note2.equals(""))) {
                            String n = Note;
                            if (n==null) n="";
                            n +=Note2;
                            Height_Note = drawInformacio((Graphics2D)g2,y,n,null,draw,true);
                    }
                    if (PBill)
                    if (Conto.pbNote != null && !Conto.pbNote.equals(""))
                            Height_Note = drawInformacio((Graphics2D)g2,y,Conto.pbNote,null,draw,true);
                }
		if (!draw) {
			// sumHeight is what a last page needs besides titles; the constant adds the fixed
			// margins between the blocks.
			int sumHeight = Height_Alairasok+Height_VegInfo+Height_Begin+Height_Note;
			if (!PBill) sumHeight += Height_AfaBontas+Height_Fizetendo;
			boolean csokkentett = false;
			int sHeight = sumHeight+(10+5+5-2); //margók
			g2.setFont(betutipus_Kicsi);
			int tetelfejlecH = drawTitelHeader((Graphics2D)g2,0,draw);
			sHeight+=tetelfejlecH;
			g2.setFont(betutipus_Kicsi);
			int mag = 0;
			FTitel titel;
			int s=1;						
			// The first Athozatok entry belongs to page 1; each later page gets a copy of the
			// previous entry, so totals keep running.
			FAthozatok at = new FAthozatok(null);
			Athozatok.add(at);
                                            
			for(int i=0;i<Conto.Titels.size();i++) {				
				titel = (FTitel)Conto.Titels.get(i);
				mag =  drawTitel((Graphics2D)g2,titel,0,draw);
                                
                                // A title stays on page s if it fits; once the page has been
                                // reduced, the last title never stays, because the reduced page no
                                // longer has room for the closing blocks.
                                if ((sHeight+mag <= Height) &&
                                    ((csokkentett && i<Conto.Titels.size()-1) ||
                                     !csokkentett
                                    )) {
					sHeight += mag;
					titel.Side=s;
                                        if (i == Conto.Titels.size()-1) {
                                            // If the last title fits but the note would not,
                                            // PlusOnePage is set and one more page is counted for
                                            // the closing blocks.
                                            if (sHeight + Height_Note > Height) {
                                                PlusOnePage = true;
                                                s++;
                                            }                                            
                                        }
				}
				else {
                                        // On the first overflow the page becomes an ordinary page:
                                        // the closing block heights are given back, so the title
                                        // stays on page s; if it is the last title, it moves to a
                                        // new page that will carry the closing blocks.
                                        if (!csokkentett) { //ezen az oldalon eredetileg nem lesz hely, de csokkentjuk a tartalmat
                                                sHeight += mag;
                                                if (PBill) sHeight -= (Height_Alairasok+Height_VegInfo+Height_Note);
                                                else
                                                sHeight -= (Height_AfaBontas+Height_Alairasok+Height_VegInfo+Height_Note);
                                                if (i == Conto.Titels.size()-1) {
                                                    s++;
                                                    at = new FAthozatok(at);
                                                    Athozatok.add(at);
                                                }
                                                titel.Side=s;
                                                csokkentett = true;
                                        } else {
                                                // A second overflow opens a new page that starts
                                                // from the fixed height plus the title, plus room
                                                // for a carry-over and a subtotal row on invoices.
                                                at = new FAthozatok(at);
                                                Athozatok.add(at);
						s++;
						titel.Side = s;
						sHeight = sumHeight+(10+5+5-2)+tetelfejlecH+mag;
                                                if (!PBill) sHeight += 2*Height_Fizetendo;
						csokkentett = false;
					}					
				}
						
				// Renting titles multiply by their Interval; the discount Kedv is taken as a
				// percentage off the unit price.
				double szorzo = 1;
				if (titel.Renting)
					szorzo = titel.Interval;
								
				double Netto = titel.Netto;
				if (titel.Kedv.doubleValue() != 0) {
					Netto = Netto - Netto*titel.Kedv/ 100;
				}				
				// For example Netto 1000, Kedv 10 and Darab 3 give 900 x 3 = 2700, added to the
				// current page's running net.
				double temp = FCommon.getNormalizedNumber(szorzo * Netto * titel.Darab);				
				at.adoalap += temp;
				double temp2=0;
				// With Euro 0 the item VAT is normalized by FCommon.getNormalizedNumber; otherwise
				// it stays unrounded, so 2700 at 27 percent adds 729.
				if (Conto.Euro == 0)
					temp2 = FCommon.getNormalizedNumber(temp*titel._TaxValue / 100);
				else temp2 = (temp)*titel._TaxValue / 100;
				
				at.afaertek += temp2;
				}
			side = s;
			if (!PBill) {
                            // Unprinted paper invoices print PrCount copies, one less for a Remote
                            // invoice when foPeldany is false; printed or electronic invoices
                            // print once. Delivery notes use ParcellCount when positive instead of
                            // PrCount.
                            if (!Conto.Printed && !Conto.Electronic && (!Conto.Remote || egesz || !foPeldany)) {
                              if (Conto.Remote && !foPeldany) sumside = side*Conto.PrCount-1;
                              else sumside = side*Conto.PrCount;
                            }
                            else
                               sumside = side*1;
                        } else {
                            if (Conto.PBillPrinted) sumside = side*1;
                            else  {
                                int prcount = Conto.PrCount;
                                if (Conto.ParcellCount > 0) prcount = Conto.ParcellCount;
                                    sumside = side*prcount;
                            }
                        }
		}
		if (draw)
                if (PlusOnePage && side != oldala || !PlusOnePage) {                    
			// Invoice pages after the first open with a carry-over row from the previous page's
			// running totals.
			if (oldala != 1 && !PBill) { //áthozat
				FAthozatok at = (FAthozatok)Athozatok.get(oldala-2);
				h1 = drawOsszes((Graphics2D)g2,y,at,true,draw,getText(Conto.MultiLang, Conto.Lang,19)+":");
                                y += h1;
			}
			h1 = drawTitels((Graphics2D)g2,oldala,y)+5;
			y += h1;
			String sub = getText(Conto.MultiLang, Conto.Lang,20);
			// Text 20 labels the subtotal on the last title page and text 21 on the others; with
			// PlusOnePage the last title page is side-1.
			if (side != oldala && !PlusOnePage || PlusOnePage && side < oldala-1)
			 sub = getText(Conto.MultiLang, Conto.Lang,21);
			FAthozatok at = (FAthozatok)Athozatok.get(oldala-1);
			h1 = 0;
			// The lastsum flag is true on the last title page, so only earlier pages get the
			// continued-on-next-page line.
			if (!PBill)
			h1 = drawOsszes((Graphics2D)g2,y,at,(side == oldala && !PlusOnePage || PlusOnePage && side-1 == oldala),draw,sub);
                        y+=h1;
			// Only the last title page gets the VAT breakdown, the note (moved to the extra page
			// under PlusOnePage) and the signatures; the closing info always goes at
			// Height-Height_VegInfo.
			if ((oldala == side && !PlusOnePage) ||
                            (oldala == (side-1) && PlusOnePage) ) {
                            //utolso oldal
                            h1 = 0;
                            if (!PBill) h1 = getAfaBontasMagassag((Graphics2D)g2,y,draw);
                            y+=h1;
                            if (Height_Note != 0 && !PlusOnePage) {
                                    if (!PBill) {
                                            String n = Note;
                                            if (n==null) n="";
                                            n +=Note2;
                                            y += drawInformacio((Graphics2D)g2,y,n,getText(Conto.MultiLang, Conto.Lang,22),draw,false);
                                    } else
                                    y += drawInformacio((Graphics2D)g2,y,Conto.pbNote,getText(Conto.MultiLang, Conto.Lang,22),draw,false);
                            }
                            if (!PlusOnePage && Conto.Sign != 3) {
                                    h1 = drawAlairas((Graphics2D)g2,y,draw);
                                    y += h1;
                            }
                            y = (int)Height-Height_VegInfo;
                            h1 = drawInformacio((Graphics2D)g2,y,vegInfo,getText(Conto.MultiLang, Conto.Lang,23),draw,true);                    
                        }
		}
		// Unregistered installations get a translucent watermark rotated 45 degrees; the rotation
		// is not undone here.
		if (!FCommon.SajatAdat.SajatAdat.Registrated) {
			g2.rotate(Math.toRadians(45));
			g2.setFont(new Font("Verdana",Font.BOLD,100));
			g2.setColor(new Color(122,122,122,90));			
			g2.drawString("DEMO!",125,0);
		}
	}
	
	/**
	 * Paints a framed text box and returns its height plus 8. When veginfo is set, a horizontally
	 * condensed line with the invoice CRC code follows the text.
	 */
	private int drawInformacio(Graphics2D g2,int y,String txt,String inf,boolean draw,boolean veginfo) {		
		int topY = y,h;
		y+=15;
		g2.setFont(betutipus_Kicsi);
		// This paintPart call always paints, even when draw is false; only the frame depends on
		// draw.
		h = paintPart(g2,5,y,(int)Width-10,txt,LEFT);
		y+=h;
		if (veginfo) {
                    g2.setFont(betutipus_Apro1);		
                    // Horizontal scale 0.8 condenses the code line, and the scale 1/0.8 after it
                    // restores the transform.
                    g2.scale(0.8,1);
                    h = paintPart(g2,5,y,(int)Width-10,"c-id: "+FCommon.getCRCKod(Conto),LEFT);
                    y+=h;
                    g2.scale((1/0.8),1);		
		}
		if (draw) {drawTitleRect((Graphics2D)g2,1,topY+10,(int)Width-2,y-topY-5,inf);}
		return y-topY+8;
	}
	/**
	 * Paints the signature lines and returns a fixed 68 plus the height of the label under them.
	 * Sign 1 shows the left line, Sign 0 the right one, Sign 2 and delivery notes both; callers
	 * skip this when Sign is 3.
	 */
	private int drawAlairas(Graphics2D g2,int y,boolean draw) {
		
		int topY = y,h=0;
		g2.setFont(betutipus_BoxNev);
		y+=15;		
		if (Conto.Sign==1 || Conto.Sign==2 || PBill) {
                drawLine((Graphics2D)g2,74,y+35,222,y+35);
		h = Math.max(h,paintPart((Graphics2D)g2,74,y+37,148,getText(Conto.MultiLang, Conto.Lang,24),CENTER,draw));
		}
		if (Conto.Sign==0 || Conto.Sign==2 || PBill) {
		drawLine((Graphics2D)g2,296,y+35,444,y+35);
		h = Math.max(paintPart((Graphics2D)g2,296,y+37,148,getText(Conto.MultiLang, Conto.Lang,25),CENTER,draw),h);
		}
		y+=37+h;
		// The frame is drawn even when draw is false.
		drawTitleRect((Graphics2D)g2,1,topY+10,(int)Width-2,58+h-13,getText(Conto.MultiLang, Conto.Lang,26));
		return 68+h;
	}
	
	/**
	 * Draws the title table for page oldal and returns its height. Each title's Side must already
	 * be set by the layout pass; titles of other pages are skipped.
	 */
	private int drawTitels(Graphics2D g2,int oldal,int y) {
		int topY = y,h=y,h1=0,ky=y+15,titelheight=0;
		int x=5;
		y+=15;
		g2.setFont(betutipus_Kicsi);
		h1 = drawTitelHeader(g2,y,true);
		y += h1;
		drawLine((Graphics2D)g2,1,y-2,(int)Width-2,y-2);
		for(int i=0;i<Conto.Titels.size();i++) {
			FTitel titel = (FTitel)Conto.Titels.get(i);			
			if (titel.Side.intValue() == oldal) {				
				h = drawTitel(g2,titel,y,true);
				y += h;
				// The row separator is left out only after the very last title of the invoice, not
				// after the last title of each page.
				if (i != Conto.Titels.size()-1)
					drawLine((Graphics2D)g2,1,y-2,(int)Width-1,y-2);
				titelheight += h;
			}
		}
		if (!PBill) {
                    // Fixed x positions match the header widths: 5 plus 186 gives 191, then 60,
                    // 62, 62, 24 and 62; a delivery note has one separator at 463 = 5 + 458.
                    if (Conto.needVerticalSeparatorOnTitels)
                    {                        
                            drawLine(g2,191,ky,191,ky+titelheight+h1-2);
                            drawLine(g2,191+60,ky,191+60,ky+titelheight+h1-2);
                            drawLine(g2,191+60+62,ky,191+60+62,ky+titelheight+h1-2);
                            drawLine(g2,191+60+62+62,ky,191+60+62+62,ky+titelheight+h1-2);
                            drawLine(g2,191+60+62+62+24,ky,191+60+62+62+24,ky+titelheight+h1-2);
                            drawLine(g2,191+60+62+62+24+62,ky,191+60+62+62+24+62,ky+titelheight+h1-2);
                    }
                }
                else {
                    drawLine(g2,463,ky,463,ky+titelheight+h1-2);
                }
		drawTitleRect((Graphics2D)g2,1,topY+10,(int)Width-2,y-topY-10,getText(Conto.MultiLang, Conto.Lang,27));		
		return y-topY-2;
	}
	
	/**
	 * Paints the title header and returns its height plus 5. The first caption is passed draw true
	 * even in a measuring call; the other captions appear only when draw is set.
	 */
	private int drawTitelHeader(Graphics2D g2,int y,boolean draw) {
		int x=5;
		int h1 = paintPart((Graphics2D)g2,x,y,(!Conto.needVerticalSeparatorOnTitels)?186:186,getText(Conto.MultiLang, Conto.Lang,28),LEFT,true);
		if (draw) {
		if (!PBill)
		 x += ((!Conto.needVerticalSeparatorOnTitels)?186:186);
		else
		 x += ((!Conto.needVerticalSeparatorOnTitels)?458:458);
		h1 = Math.max(paintPart((Graphics2D)g2,x,y,60,getText(Conto.MultiLang, Conto.Lang,29),CENTER,true),h1);
		if (!PBill) {
		x += 60;
		h1 = Math.max(paintPart((Graphics2D)g2,x,y,62,getText(Conto.MultiLang, Conto.Lang,30),CENTER,true),h1);
		x += 62;
		h1 = Math.max(paintPart((Graphics2D)g2,x,y,62,getText(Conto.MultiLang, Conto.Lang,31),CENTER,true),h1);
		x += 62;
		h1 = Math.max(paintPart((Graphics2D)g2,x,y,24,getText(Conto.MultiLang, Conto.Lang,32),CENTER,true),h1);
		x += 24;
		h1 = Math.max(paintPart((Graphics2D)g2,x,y,62,getText(Conto.MultiLang, Conto.Lang,33),CENTER,true),h1);
		x += 62;
		h1 = Math.max(paintPart((Graphics2D)g2,x,y,62,getText(Conto.MultiLang, Conto.Lang,34),CENTER,true),h1);
		}
		}
		return h1+5;
	}

	/**
	 * Paints or measures one title row and returns its height plus 3. The description gets catalog
	 * or SZJ prefixes, performance period, completion date, inflation rate and the tax reason, and
	 * the price columns show on invoices only.
	 */
	private int drawTitel(Graphics2D g2,FTitel titel,int y,boolean draw) {
		g2.setFont(betutipus_Kicsi);		
		int x;
		String n = "";
		// Catalog entries take the place of the SZJ number; each is shown as "[type - IID]",
		// joined by commas.
		if (titel.catalogs.size()!=0){
			String cata = "";
			for(int i = 0;i<titel.catalogs.size();i++){
				String t = FCatalog.getTypeName(titel.catalogs.get(i)._TypeID);
				if(cata.length()>0) cata += ", ";
				cata += "["+t+" - "+titel.catalogs.get(i)._IID+"]";
			}		
			n = cata +" "+ titel._Name+" "+titel.Note;
		}
		else
		if (titel.SZJ_Nr !=null && !titel.SZJ_Nr.trim().equals(""))
		 n = titel.SZJ_Nr+" "+titel._Name+" "+titel.Note;
		else 
			 n = titel._Name+" "+titel.Note;
                if (titel.PerfStart != null && titel.PerfTo != null)
                  n += "\n["+getText(Conto.MultiLang, Conto.Lang,62)+": "+JDate.GetDate(titel.PerfStart.shortValue(), true)+" - "+JDate.GetDate(titel.PerfTo.shortValue(), true)+"]";
		if (titel.Teljesites != null)
                  n += "\n["+getText(Conto.MultiLang, Conto.Lang,67)+": "+JDate.GetDate(titel.Teljesites.shortValue(), true)+"]";		
                // An inflation rate shows only above 100 and as the excess, so InfValue 104.5
                // prints 4.5%.
                if (titel.OIInflationYM != null && titel.InfValue > 100.0)
		{                  
                  n += "\n"+getText(Conto.MultiLang, Conto.Lang,82)+": "+FCommon.getNumber(titel.InfValue-100.0)+"%";
		}                
                // Before Version 56 a tax icon ends the text; from Version 56, zero-rate titles
                // get the tax name and a reason, taken from the title when the tax needs
                // justification and from the tax otherwise.
                if (Conto.Version < 56)
                 n = n.trim()+FTitel.getTaxIcon(titel._TaxID);
		else
                 if (titel._TaxValue == 0) {
                     
                     FAfaBontas afab = FCommon.htTax.get(titel._TaxID);
                     n += "\náfa: "+afab.Name;
                     if (afab.Justify) {
                         if (titel.JustifyText != null && titel.JustifyText.trim().length()>0)
                          n += " ("+titel.JustifyText+")";
                     } else
                     if (afab.JustifyText != null && afab.JustifyText.trim().length()>0)
                     n += " ("+afab.JustifyText+")";
                 }
		x = 5;
		int w = 456;
		// The description column is 186 wide on invoices and 456 on delivery notes, which have no
		// price columns.
		if (!PBill) w = 186;
		int h = paintPart((Graphics2D)g2,x,y,w,n,LEFT,draw);
				
		double szorzo = 1;
		if (titel.Renting) szorzo = titel.Interval;
		n = FCommon.getNumberDarab(titel.Darab.doubleValue())+" "+titel.ME;
		if (titel.Renting) n+="\n"+FCommon.getNumberDarab(titel.Interval.doubleValue())+" "+titel.TimeUnit;
		if (!PBill)
		x += 186;
		else x += 458;
		g2.setFont(betutipus__9);

		h = Math.max(paintPart((Graphics2D)g2,x,y,60,n,CENTER,draw),h);
		// A discounted title shows three lines in its price column, so the measuring pass reserves
		// three lines of height.
		if (titel.Kedv.doubleValue() != 0 && !draw) {
		 h = Math.max(paintPart((Graphics2D)g2,x,y,60,"1\n1\n1",CENTER,draw),h);
		}
		if (draw && !PBill) {
		x += 60;
		double Netto = titel.Netto;
		if (titel.Kedv.doubleValue() == 0) {
			paintPart((Graphics2D)g2,x,y,61,FCommon.getNumber(titel.Netto.doubleValue()),RIGHT,draw);
		}
		else {
			// The discounted unit price is shown under the list price and the discount percent,
			// and it drives the net, VAT and gross cells.
			Netto -= titel.Kedv*Netto/ 100;
                        h = Math.max(paintPart((Graphics2D)g2,x,y,61,FCommon.getNumber(titel.Netto.doubleValue())+"\n"+FCommon.getNumber(titel.Kedv.doubleValue())+"% "+getText(Conto.MultiLang, Conto.Lang,51)+"\n"+FCommon.getNumber(Netto),RIGHT,draw),h);
		}
		x += 62;
		paintPart((Graphics2D)g2,x,y,61,FCommon.getNumber(szorzo * Netto * titel.Darab.doubleValue()),RIGHT,draw);
		x += 62;
		paintPart((Graphics2D)g2,x,y,24,titel.getAfaValue(Conto.Version),CENTER,draw);
		x += 24;
		// The cell VAT is net times rate over 100 without further normalizing, and gross is their
		// sum.
		double x1 = FCommon.getNormalizedNumber(szorzo * Netto * titel.Darab);
		double x2 = x1*titel._TaxValue / 100;
		paintPart((Graphics2D)g2,x,y,61,FCommon.getNumber(x2),RIGHT,draw);
		x += 62;
		paintPart((Graphics2D)g2,x,y,61,FCommon.getNumber(x1+x2),RIGHT,draw);
		}
		// ExtNote goes below the row, across the full width unless vertical separators are on.
		if (titel.ExtNote != null && titel.ExtNote.trim().length()>0) {
		g2.setFont(betutipus_Kicsi);
		x = 5;
		w = 186;
		if (!Conto.needVerticalSeparatorOnTitels) w = (int)Width-10;
		h += paintPart((Graphics2D)g2,x,y+h,w,titel.ExtNote,LEFT,draw);
		}
		
		return h +3; //margo
	}

	/**
	 * Paints a framed totals row and returns its height plus 8. Called with null at it only
	 * measures; 1 then stands in as the amount, since only its height counts.
	 */
	private int drawOsszes(Graphics2D g2,int y,FAthozatok at,boolean lastsum,boolean draw,String sub) {
		int topY = y,h;
		y+=15;
		g2.setFont(betutipus__9);
		double t = 1;
		if (at != null) t = at.adoalap;
		h = paintPart((Graphics2D)g2,313,y,61,FCommon.getNumber(t),RIGHT);
		if (draw) {paintPart((Graphics2D)g2,399,y,61,FCommon.getNumber(at.afaertek),RIGHT);
		paintPart((Graphics2D)g2,461,y,61,FCommon.getNumber(at.adoalap+at.afaertek),RIGHT);}
		// Non-final pages add a line saying the document goes on over the page.
		if (!lastsum && draw) {
			g2.setFont(betutipus_KicsiDolt);
			if (!PBill)
			 paintPart((Graphics2D)g2,50,y,300,getText(Conto.MultiLang, Conto.Lang,35),LEFT);
			else paintPart((Graphics2D)g2,50,y,300,"A szállító levél a következő oldalon folytatódik.",LEFT);
		}
		y+=h;
		if (draw) {drawTitleRect((Graphics2D)g2,1,topY+10,(int)Width-2,y-topY-5,sub);}
		return y-topY+8;
	}
	
	/**
	 * Tax ID and reason loaded once, for an invoice without titles that has an InvoiceID.
	 */
	short afab_taxid = 0; //egyetlen áfaba
	String taxindoklas = "";
	
	/**
	 * Paints or measures the VAT breakdown: one row per distinct tax ID with net, VAT and gross, a
	 * total row, and optional exchange-rate and rounding rows. Returns the height plus 8.
	 */
	private int getAfaBontasMagassag(Graphics2D g2,int y,boolean draw) {
		int topY = y,h;
		y+=15;
		int len = Conto.Titels.size();
		int w = (int)Width/4;
		g2.setFont(betutipus_Kicsi);
		FontMetrics fm = g2.getFontMetrics();
		//cim
		int height = 0;
		if (draw) {
		height = Math.max(height,paintPart((Graphics2D)g2,0,y,w,getText(Conto.MultiLang, Conto.Lang,36),RIGHT));
		height = Math.max(height,paintPart((Graphics2D)g2,0+w,y,w,getText(Conto.MultiLang, Conto.Lang,37),RIGHT));
		height = Math.max(height,paintPart((Graphics2D)g2,0+2*w,y,w,getText(Conto.MultiLang, Conto.Lang,38),RIGHT));
		height = Math.max(height,paintPart((Graphics2D)g2,0+3*w,y,w,getText(Conto.MultiLang, Conto.Lang,39),RIGHT));		
		}
		y+=height;
		String g = "";
		double[] afakulcs = new double[50];
		short[] TaxID = new short[50];
		String[] JustifyText = new String[50];
		int db=0;
		// Distinct tax IDs are found with a "#id#" marker string, so IDs 3, 5, 3 give "#3##5#" and
		// two rows, in first-seen order.
		for(int i=0;i<len;i++) {
			String x = String.valueOf(Conto.Titels.get(i)._TaxID);
			if (g.indexOf("#"+x+"#") < 0) {
				g += "#"+x+"#";
				afakulcs[db] = Conto.Titels.get(i)._TaxValue;
				TaxID[db] = Conto.Titels.get(i)._TaxID;
                                JustifyText[db] = Conto.Titels.get(i).JustifyText;
				db++;
			}			
		}
		// An invoice without titles but with an InvoiceID shows one zero-rate row, with the tax
		// data loaded once and kept in the fields above.
		if (len==0 && Conto.InvoiceID != null) {
			if (afab_taxid == 0) {
                            try {
                                    FConto.AFA afa =    FConto.loadMaxAfaData(Conto.InvoiceID);
                                    afab_taxid = afa.ID;
                                    if (afa.Justify) taxindoklas = "("+afa.Name+") ";
                            } catch (Exception e) {
			      e.printStackTrace();
			    }			       
			 }			 
			afakulcs[0]=0;
			TaxID[0] = afab_taxid;
			db=1;
		}
		// With draw false no rows are painted; the height is estimated below as one line per rate
		// plus one total line.
		if (draw) {
		double adoalap=0,adoalap_=0,afaertek=0,brutto=0,afaertek_=0,brutto_=0;
		for(int i=0;i<db;i++) {
			adoalap = 0;brutto=0;afaertek = 0;
                        String UNKNOWNREASON = "";
			for(int j=0;j<len;j++) {
				FTitel titel = (FTitel)Conto.Titels.get(j);
				double szorzo = 1;
				if (titel.Renting) szorzo = titel.Interval;
				if (titel._TaxID.equals(TaxID[i])) {
                                FAfaBontas afab = (FAfaBontas)FCommon.htTax.get(TaxID[i]);
                                // As the code runs, the row label prefix ends empty for a tax
                                // whose Afa is positive, and otherwise as the tax name followed by
                                // ", "; before Version 56 it is cleared.
                                String indoklas = titel.JustifyText;                                
                                if (!afab.Justify) indoklas = afab.Name;
                                indoklas = afab.Name;
                                if (afab.Afa > 0) indoklas ="";
                                double Netto = titel.Netto;
				if (titel.Kedv.doubleValue() != 0)
				Netto = Netto - Netto*titel.Kedv/ 100;
				adoalap += FCommon.getNormalizedNumber(szorzo * Netto * titel.Darab);
                                boolean van = false;
                                	                                
                                if (UNKNOWNREASON.endsWith(", "+indoklas)) van = true;
                                if (UNKNOWNREASON.equals(indoklas)) van = true;
                                if (UNKNOWNREASON.startsWith(indoklas+", ")) van = true;
                                if (UNKNOWNREASON.indexOf(", "+indoklas+", ")>0) van = true;
                                
                                if (!van) {
                                 if (UNKNOWNREASON.length()!=0) UNKNOWNREASON += ", ";
                                 UNKNOWNREASON += indoklas;
                                }
                                if (indoklas.length()>0) UNKNOWNREASON = indoklas+", ";
				}
			}
			
			if (Conto.Version<56) UNKNOWNREASON = "";
			
			// VAT is computed once per rate from the summed net, so it can differ by rounding from
			// the sum of the per-title VAT cells.
			afaertek = FCommon.getNormalizedNumber(adoalap * afakulcs[i] / 100);			
			brutto = adoalap + afaertek;
			
			afaertek_ +=  FCommon.getNormalizedNumber(afaertek);
			adoalap_ +=  FCommon.getNormalizedNumber(adoalap);
			brutto_ += FCommon.getNormalizedNumber(brutto);
			h = paintPart((Graphics2D)g2,0,y,w,UNKNOWNREASON+taxindoklas+FTitel.getAfaTextValue(afakulcs[i],TaxID[i],(byte)(Conto.Lang-1),false),RIGHT);
			paintPart((Graphics2D)g2,0+w,y,w,FCommon.getNumber(adoalap,Conto.Euro),RIGHT);
			paintPart((Graphics2D)g2,0+2*w,y,w,FCommon.getNumber(afaertek,Conto.Euro),RIGHT);
			paintPart((Graphics2D)g2,0+3*w,y,w,FCommon.getNumber(brutto,Conto.Euro),RIGHT);
			y+=h;
		}
		height = 0;
		height = paintPart((Graphics2D)g2,0,y,w,getText(Conto.MultiLang, Conto.Lang,40)+":",RIGHT);
		// The totals are drawn on the last line of the label even when the label wraps: with two
		// 12-unit lines, tempY is y + 12.
		int tempY = y+height-fm.getAscent()-fm.getDescent();
		paintPart((Graphics2D)g2,0+w,tempY,w,FCommon.getNumber(adoalap_,Conto.Euro),RIGHT);
		paintPart((Graphics2D)g2,0+2*w,tempY,w,FCommon.getNumber(afaertek_,Conto.Euro),RIGHT);
		
		g2.setFont(betutipus_KicsiVastag);
		// With Euro 0 the gross total is passed through FCommon.Kerek before formatting.
		if (Conto.Euro == 0)
			paintPart((Graphics2D)g2,0+3*w,tempY,w,FCommon.getNumber(FCommon.Kerek(brutto_),Conto.Euro),RIGHT);
		else paintPart((Graphics2D)g2,0+3*w,tempY,w,FCommon.getNumber(brutto_,Conto.Euro),RIGHT);		
		y += height;
		//euro arfolyam		
			if (Conto.Euro != 0 && JDate.getYear(Conto.WriteDate)+1940 >= 2008) {				
				// Foreign-currency invoices whose write year (JDate.getYear plus 1940) is 2008 or
				// later get a line with the VAT total times Arfolyam, rounded to a whole number.
				g2.setFont(betutipus_KicsiDolt);
				float h5 = 0;
				h5 = paintPart((Graphics2D)g2,0,y,w,getText(Conto.MultiLang, Conto.Lang,41)+":",RIGHT);
				float tempY5 = y+h5-fm.getAscent()-fm.getDescent();
				paintPart((Graphics2D)g2,0+2*w,(int)tempY5,w,FCommon.getNumber(Math.round(Arfolyam*afaertek_),(byte)0),RIGHT);
				y+= h5;
			}
			
			// With Euro 0 and Rounding set, another line shows the FCommon.Kerek5 gross and its
			// difference from FCommon.Kerek.
			if (Conto.Euro == 0 && Conto.Rounding) {
				int dif = FCommon.Kerek5(brutto_) - FCommon.Kerek(brutto_);
				g2.setFont(betutipus_KicsiDolt);
				paintPart((Graphics2D)g2,0,y,w,"Fizetendő összeg kerekítve:",RIGHT);
				paintPart((Graphics2D)g2,0+2*w,y,w,"(különbözet: "+dif+" ft)",RIGHT);
				paintPart((Graphics2D)g2,0+3*w,y,w,FCommon.getNumber(FCommon.Kerek5(brutto_),(byte)0),RIGHT);
				y+=fm.getAscent()+fm.getDescent();
			}
		}
		else y+=(fm.getAscent()+fm.getDescent())*(db+1);			
		if (draw) {drawTitleRect((Graphics2D)g2,1,topY+10,(int)Width-2,(y-topY-5),getText(Conto.MultiLang, Conto.Lang,44)+":");}
		return y-topY+8;
	}
	
	/**
	 * Dotted line: one pixel every 2 units from the start up to, not including, the end. Only
	 * horizontal or vertical lines draw anything, and only when the start is below the end.
	 */
	public static void drawLine(Graphics2D g2,int x,int y,int tox,int toy) {
		int i;			
		if (x == tox) { for(i=y;i<toy;i+=2)	g2.drawLine(x,i,x,i); }
		if (y == toy) { for(i=x;i<tox;i+=2) g2.drawLine(i,y,i,y); }
	}
	
	/**
	 * Paints the other-data box and returns its height: a row of captions, a row of values on one
	 * baseline, and optionally an order number line. Its column width is Width divided by 5, or by
	 * 7 when a performance period needs a double-wide column.
	 */
	private int drawOtherData(Graphics2D g2,int x,int y,boolean draw) {
		int t=5;
		if (Conto.Version >=49 && Conto.PerfStart != 0 && !PBill) t = 7;
		int w = (int)(Width/t);
		int h = y,h1;
		
		g2.setFont(betutipus_Kicsi);
		FontMetrics fm = g2.getFontMetrics();
		int o=10;h1=0;
		if (!PBill) {
			int of=0;
			h1 = Math.max(paintPart((Graphics2D)g2,x+o+w*of,y,w,getText(Conto.MultiLang, Conto.Lang,2),LEFT,draw),h1);of++;
			// From Version 50 a collective invoice leaves out the completion date caption but
			// keeps its slot, so later columns stay in place.
			if (Conto.Version >=50 && !Conto.isGyujto() || Conto.Version < 50)
			   {h1 = Math.max(paintPart((Graphics2D)g2,x+o+w*of,y,w,getText(Conto.MultiLang, Conto.Lang,3),LEFT,draw),h1);of++;}
			else {of++;}
			h1 = Math.max(paintPart((Graphics2D)g2,x+o+of*w,y,w,getText(Conto.MultiLang, Conto.Lang,4),LEFT,draw),h1);of++;
			h1 = Math.max(paintPart((Graphics2D)g2,x+o+of*w,y,w,getText(Conto.MultiLang, Conto.Lang,5),LEFT,draw),h1);of++;
			if (Conto.Version>=49 && Conto.PerfStart != 0) {
                          h1 = Math.max(paintPart((Graphics2D)g2,x+o+of*w,y,w*2,getText(Conto.MultiLang, Conto.Lang,87),LEFT,draw),h1);of++;of++;
                        }
			h1 = Math.max(paintPart((Graphics2D)g2,x+o+of*w,y,w,getText(Conto.MultiLang, Conto.Lang,6),LEFT,draw),h1);of++;
			
		} else {
			h1 = Math.max(paintPart((Graphics2D)g2,x+o+0*w,y,w,getText(Conto.MultiLang, Conto.Lang,3),LEFT,draw),h1);
			h1 = Math.max(paintPart((Graphics2D)g2,x+o+2*w,y,w,TEXT_CONTONR,LEFT,draw),h1);
		}
		
		y+=h1;
		g2.setFont(betutipus_Altalanos);
		fm = g2.getFontMetrics();
		// Values are drawn with drawString, so y moves to the baseline first and the descent is
		// added afterwards.
		y += fm.getAscent();
		
		if (draw) {
			int of=0;
			if (!PBill) {
			g2.drawString(Conto.PayModeName,x+o+w*of,y);
			of++;
			if (Conto.Version >=50 && !Conto.isGyujto() || Conto.Version < 50)
			 {g2.drawString(JDate.GetDate(Conto.ReadyDate,true),x+o+w*of,y);of++;}
			else of++;
			g2.drawString(JDate.GetDate(Conto.WriteDate,true),x+o+w*of,y);
			of++;
			g2.drawString(JDate.GetDate(Conto.PayDate,true),x+o+w*of,y);
                        of++;
			if (Conto.Version>=49 && Conto.PerfStart != 0) {                          
                          g2.drawString(JDate.GetDate(Conto.PerfStart, true)+"-"+JDate.GetDate(Conto.PerfEnd, true),x+o+w*of,y);
                          of++;of++;
                        }
		} else {
			g2.drawString(JDate.GetDate(Conto.ReadyDate,true),x+o+0*w,y);
		}
			// The document number goes in the first free column, column 2 on delivery notes, and
			// is right-aligned at Width-2 when it would run past the page.
			int szor = of;
			if (PBill) szor = 2;
		 
			if (Conto.ID>0) {
                            if (Conto.Version>=49) g2.setFont(betutipus_Vastag);
                            float wi = fm.stringWidth(FCommon.getContoNr(Conto));
                            if (x+o+w*szor+wi> Width)
                             g2.drawString(FCommon.getContoNr(Conto),Width-wi-2,y);
                            else g2.drawString(FCommon.getContoNr(Conto),x+o+w*szor,y);
                            if (Conto.Version>=49) g2.setFont(betutipus_Altalanos);
                        }
			
		}
		y += fm.getDescent();
		// Invoices with an order number get one more line for it; delivery notes show theirs in
		// the buyer box instead.
		if (!PBill && Conto.OrderNr != null && !Conto.OrderNr.equals("")) {
                    y += fm.getAscent();
                    int szor = 0;if (PBill) szor = 1;            
                    if (PBill) 
		     g2.drawString("Megrendelés száma: "+Conto.OrderNr, x+o+w*szor,y);
                    else g2.drawString(getText(Conto.MultiLang, Conto.Lang,45)+": "+Conto.OrderNr, x+o+w*szor,y);
                    y+=fm.getDescent();
		}
		return y-h;
	}	
	
	/**
	 * Draws a rectangle whose top edge is broken by a caption: the line runs 15 units, breaks for
	 * the caption width plus 10, and goes on to the corner. The caption baseline is y plus the
	 * descent, so the text sits across the line.
	 */
	public static void drawTitleRect(Graphics2D g2,int x,int y,int w,int h,String g) {
		int space=5,begin = 15;
		g2.setFont(betutipus_BoxNev);
		g2.drawLine(x,y,x+begin,y);
		int width = g2.getFontMetrics().stringWidth(g)+2*space;
		g2.drawString(g,x+begin+space,y+g2.getFontMetrics().getDescent());
		g2.drawLine(x+begin+width,y, x+w,y);
		g2.drawLine(x,y,x,y+h);
		g2.drawLine(x+w,y,x+w,y+h);
		g2.drawLine(x,y+h,x+w,y+h);
	}
	
	//ha a sorkozcsokkento tav 0, akkor az eredetit hasznalja:	
	public static int paintMainData(Graphics2D g2,String adat,int x,int y,int w1,boolean vanlogo,boolean draw,FConto c,boolean PBill) {
		// Same as the full overload with no line spacing reduction.
		return paintMainData(g2,adat,x,y,w1,vanlogo,draw,0,c,PBill);
	}
	
	//adat a sztring melybe behelyettesiti a szamokat
	public static int paintMainData(Graphics2D g2,String adat,int x,int y,int w1,boolean vanlogo,boolean draw,int sorkozcsokkento,FConto c,boolean PBill) {
		 // Fills the #...# placeholders with texts in the document's language, then paints each
		 // line of adat. sorkozcsokkento is subtracted from every line height. The result is at
		 // least ImgHeight + 3, the static logo height, even when no logo is shown.
		 StringTokenizer st;
		int height = y;
		if (c !=null) {
		 adat = adat.replaceAll("#TAXNR#",getText(c.MultiLang, c.Lang,46));
		 adat = adat.replaceAll("#GTAXNR#",getText(c.MultiLang, c.Lang,105));
		 adat = adat.replaceAll("#EUTAXNR#",getText(c.MultiLang, c.Lang,68));
		 adat = adat.replaceAll("#TAXNR3RD#",getText(c.MultiLang, c.Lang,106));
		 adat = adat.replaceAll("#SZLASZ#",getText(c.MultiLang, c.Lang,47));
		 adat = adat.replaceAll("#TEL#",getText(c.MultiLang, c.Lang,48));
		}		
		if (PBill && c.OrderNr != null && c.OrderNr.trim().length() != 0)
		 adat += "\nMegrendelés száma: "+c.OrderNr;
		 
		// Lines start narrower while a logo is present, until y passes imgLimit, 5 plus the logo
		// box height below the start.
		int imgLimit = y+5+AllowedImgHeight;
		int width = w1;
		st = new StringTokenizer(adat,"\n");
		while(st.hasMoreTokens()) {            
			if (!vanlogo) width = w1;
			// Beside the logo, each line loses the logo box width plus 10; with w1 250 it wraps at
			// 140 until the text passes the logo's bottom.
			if (vanlogo) 
                        {				
                                if (y >= imgLimit) width = w1; //A szoveg elerte a kep also szelet, igy folytathatja logo mellett
                                else width = w1-AllowedImgWidth-5-5; //A szoveg nem ertte el a logo also szeleig, igy azt elkeriti
			}
			y+=paintPart((Graphics2D)g2,x+5,y,width,st.nextToken(),LEFT,draw)-sorkozcsokkento;

		}
		return Math.max(y-height,ImgHeight)+3;
	}
	
	
	
	//para belso szöveg kezelese
	public static int paintPart(Graphics2D g2,int x,int y,int w,String txt,byte align) {
		return paintPart(g2,x,y,w,txt,align,true);
	}
	
	//para belso szöveg kezelese
	public static int paintPart(Graphics2D g2,int x,int y,int w,String txt,byte align,boolean draw) {
		return paintPart(g2,x,y,w,txt,align,false,draw);
	}
		
	//para belso szöveg kezelese
	public static int paintPart(Graphics2D g2,int x,int y,int w,String txt,byte align,boolean enter,boolean draw) {
		// Word-wrapping painter: it splits the trimmed text on newlines and spaces, builds lines
		// no wider than w and returns the total height; with draw false it only measures. charpos1
		// and charpos2 track each line's span in txt, so the drawn substring keeps the original
		// characters.
		txt = txt.trim();
		int height = 0;
		FontMetrics fm = g2.getFontMetrics();
		int Ascent = fm.getAscent();
		int Descent = fm.getDescent();
		int sp_width = fm.stringWidth(" ");
		String p;
		int length;
		int charpos1=0,charpos2=0;
		StringTokenizer stnt;
		// Newlines come back as tokens so runs of blank lines can be counted.
		stnt = new StringTokenizer(txt,"\n",true);
		boolean entervolt = false;
		int enterszama = 0;
		while(stnt.hasMoreTokens()) {	
		 p="";
		 String tkn = stnt.nextToken();
		 if (tkn.equals("\n")) {
			enterszama++;
			entervolt = true;
		 }
		 else {
		   // Each newline beyond the first in a run adds 5 units of height, and both offsets skip
		   // one character for it; "a\n\n\nb" adds 10.
		   if (entervolt) {
			entervolt = false;
			for(int i=0;i<enterszama-1;i++) {
                                y+=5;
				height+=5;
				charpos2++;
				charpos1++;
			}
			enterszama = 0;
		   }
		StringTokenizer st = new StringTokenizer(tkn," ");
		boolean kimarad = false;
		int sumw = 0;
		boolean x1;
		int pw;
		// kimarad carries a word that did not fit into the next line without reading a new token.
		while(st.hasMoreTokens() || kimarad) {
			if (!kimarad)
			p = st.nextToken();
			else kimarad = false;
			boolean hasMoreTokens = st.hasMoreTokens();
			length = p.length();
			pw = fm.stringWidth(p);
			if (sumw != 0) pw += sp_width;
			// A line is emitted when the next word would pass w or when the segment has no more
			// words. x1 true means the current word goes to the next line; false means it ends
			// this line.
			if (sumw+pw > w || !hasMoreTokens) {
				x1 = true;				
				// For w 100, words "ab" and "cd" each 30 wide and a space of 5: "ab" is held, then
				// "cd" adds 35 for a total of 65, so the segment "ab cd" is drawn as one line.
				if (!hasMoreTokens && sumw+pw <= w) {    
					if (sumw==0)
						 charpos2+=length;
					else charpos2+=length+1;
					x1 = false;
				}
				
				//ha tulhosszu az egy db. szo
				if (!hasMoreTokens && sumw+pw>w) {
					if (sumw==0) {
						charpos2+=length;
						x1 = false;
					}  else {
                                         x1 = true;
                                        }
				}
								
				// A single word wider than w is emitted on a line of its own at full width.
				if (hasMoreTokens && (sumw+pw > w) && sumw==0) { //tulhosszu, kivagas a tokenbol!
                                 charpos2 += length;
				 x1 = false;
				}
				
				y+=Ascent;
				// LEFT starts at x + Margo; RIGHT puts the line's right end at x + Margo + w - 4;
				// CENTER centres it in w without Margo.
				int x_print = x+Margo;
				if (align == RIGHT)
					if (x1) x_print = x+Margo+w-4-sumw;
					else x_print = x+Margo+w-4-(sumw+pw);
				if (align == CENTER)
					if (x1) x_print = x+(w-sumw)/2;
					else  x_print = x+(w-(sumw+pw))/2;
				if (draw) {
				  // When a one-line segment had extra spaces around it, charpos2 is moved past
				  // them so the next segment's start stays in step with txt.
				  int len = txt.substring(charpos1,charpos2).length();
				  int len2 = tkn.trim().length();
				  int len3 = tkn.length();
				  if (!x1 && !hasMoreTokens &&
				      len < len3 && len == len2) {
					int dif = len3 - len;
					charpos2 += dif; //kozre maradt
				    }
				  g2.drawString(txt.substring(charpos1,charpos2),x_print,y);
				}
				y+=Descent;
				height += Ascent+Descent;
				// The next line starts one character after the end, skipping the space or newline
				// between them.
				charpos1 = charpos2 + 1;
				charpos2 = charpos1;
				sumw = 0;
				if (x1) kimarad = true;
			} else  {
				if (sumw == 0) 
				 charpos2+=length;
				else charpos2+=length+1;
				sumw += pw;				
			}
		}		
		}		
		// With enter set, only the first newline-separated segment is laid out and its height
		// returned.
		if (enter) return height;
		}
		return height;
	}
	
	/**
	 * Set after print has run the layout pass once, so later calls only paint.
	 */
	boolean printerRendering = false;
	
	/**
	 * Printable callback with 0-based pi, returning 0 for a page that exists and 1 for none.
	 * Painting happens only when the same pi comes a second time in a row, and the renderers get
	 * pi+1 as a 1-based page.
	 */
	@Override
	public int print(Graphics g,PageFormat pf,int pi) throws PrinterException {
            // The layout pass runs once, on the graphics of the first call, for the renderer that
            // mode names.
            if (!printerRendering){
                if (mode == 1 || (Conto != null && mode == -1)) RendererConto((Graphics2D)g,0,false);
                if (mode == 2) RendererPartner((Graphics2D)g,0,false);
                if (mode == 4) RendererContoList((Graphics2D)g,0,false);
                if (mode == 5) RendererBizList((Graphics2D)g,0,false);
                if (mode == 6) RendererVetTetel((Graphics2D)g,0,false);
                if (mode == 7) RendererIPJRecord((Graphics2D)g, 0, false);
                printerRendering = true;
            }            
		BasicStroke bs = new BasicStroke(0.5f);
		((Graphics2D)g).setStroke(bs);	
		// Invoices use getsumside, which counts duplex blank pages; with 3 pages, pi 3 returns 1,
		// while a total of 0 never ends the job here.
		int t = sumside;
		if (Conto!=null) t = getsumside();                
                if (t == pi && t != 0) return 1;
                // The printable area's origin is moved to the page origin the renderers draw from.
                if (ActSide_pr == pi){
                    ((Graphics2D)g).translate(pf.getImageableX(),pf.getImageableY());
                    if (Conto != null) RendererConto((Graphics2D)g,pi+1,true);			
                    if (PartnerVector != null) RendererPartner((Graphics2D)g,pi+1,true);
                    if (ContoVector != null) RendererContoList((Graphics2D)g,pi+1,true);
                    if (BizVector != null) RendererBizList((Graphics2D)g,pi+1,true);
                    if (VetTetel != null) RendererVetTetel((Graphics2D)g,pi+1,true);
                    if (IPJRecord != null) RendererIPJRecord((Graphics2D) g, pi+1, true);
                }
		ActSide_pr = pi;
		return 0;
	}
	
	/**
	 * Prepares a graphics context with a 0.5 stroke, white background and black ink, clearing
	 * Width+1 by Height+20 when del is set. A null g2 falls back to the offscreen MemoryDC.
	 */
	private Graphics2D getGraphics2D(boolean del,Graphics2D g2) {
		if (g2 != null) {
		BasicStroke bs = new BasicStroke(0.5f);
		g2.setStroke(bs);
		g2.setBackground(Color.white);
		g2.setColor(Color.black);
		if (del) g2.clearRect(0,0,(int)Width+1,(int)Height+20);
		return g2;
		}
		if (MemoryDC==null)
		 MemoryDC = new BufferedImage((int)Width+1,(int)Height+20,BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D bi_g2 = (Graphics2D)MemoryDC.createGraphics();
		BasicStroke bs = new BasicStroke(0.5f);
		bi_g2.setStroke(bs);
		bi_g2.setBackground(Color.white);
		bi_g2.setColor(Color.black);
		if (del) bi_g2.clearRect(0,0,(int)Width+1,(int)Height+20);
                
		return bi_g2;
	}
	
	/**
	 * Draws e with its top left at (x, y) at MinArany scale: the transform is scaled, the position
	 * divided by the same factor, and the scale undone. Drawing exceptions are ignored.
	 */
	public static void scaleImage(BufferedImage e,Graphics2D g2,int x , int y,float MinArany) {
			g2.scale(MinArany,MinArany);		
			try {
				g2.drawImage(e,(int)(x/MinArany),(int)(y/MinArany),null);				
			} catch (Exception e1) {
			}
                        g2.scale(1/MinArany,1/MinArany);
	}
	
		
	/**
	 * Returns a one-bit copy of e scaled so its width (V false) or height (V true) equals w2;
	 * 400x200 with w2 100 and V false gives 100x50.
	 */
	public static BufferedImage scaleImage(float w2,BufferedImage e,boolean V) {
		float m = e.getHeight();
		float w = e.getWidth();
		float sc;
		BufferedImage bi;
		if(!V) {
		 sc = w2/(float)e.getWidth();
		 int y = (int)(e.getHeight()*sc);			
		 bi = new BufferedImage((int)w2,y,BufferedImage.TYPE_BYTE_BINARY);
		} else {
			sc = w2/(float)e.getHeight();
			int y = (int)(e.getWidth()*sc);
			bi = new BufferedImage(y,(int)w2,BufferedImage.TYPE_BYTE_BINARY);
		}
		Graphics2D g = bi.createGraphics();
		g.scale(sc,sc);
		g.drawImage(e,biop,0,0);
		return bi;
	}
	
	/**
	 * Reads pixel dimensions straight from image bytes; img must be a ByteArrayInputStream,
	 * rewound with reset before and after detection. An unknown format, or a JPEG without the
	 * marker, gives 0 by 0.
	 */
	private ImgSize getSize(Object img) {			
			ByteArrayInputStream imgstr = (ByteArrayInputStream)img;
			imgstr.reset();
			byte format = getImgFormat(imgstr);
			imgstr.reset();			
			int w=0,h=0;
			// GIF: after the 6-byte header come width and height as little-endian 16-bit values.
			if (format == IMG_FORMAT_GIF) {
				imgstr.skip(6);
				int x1=imgstr.read(),x2=imgstr.read(),x3=imgstr.read(),x4=imgstr.read();
				w = x1+x2*256;
				h = x3+x4*256;
			}
			// JPEG: the whole stream is scanned for a 255 byte followed by 192, remembering the
			// position three bytes later; at the end of the stream height and width are read
			// big-endian from the last such position.
			if (format == IMG_FORMAT_JPG) {
				boolean found = false;
				boolean volt255 = false;
				int p = 0;
				int tmpp = 0;
				while(true) {
					int t = imgstr.read();p++;
					if (t == -1) {
						if (found) {
							imgstr.reset();
							imgstr.skip(tmpp);
							int x1=imgstr.read(),x2=imgstr.read(),x3=imgstr.read(),x4=imgstr.read();
							h = x1*256+x2;
							w = x3*256+x4;
						}
						break;
					}
					if (t == 255) volt255=true;
					if (t == 192 && volt255) {
						tmpp = p+3;
						found = true;
					}
					if (t != 255) volt255=false;
				}
			}
                        // PNG: width comes big-endian from the two bytes at offsets 18 and 19,
                        // height from the four bytes at 20 to 23.
                        if (format == IMG_FORMAT_PNG) {                         
                         imgstr.skip(18);
                         w = (imgstr.read()<<8) + imgstr.read();
                         h = (imgstr.read()<<24)+(imgstr.read()<<16)+(imgstr.read()<<8)+(imgstr.read());
                        }
			return new ImgSize(w,h);	
	}
	
	/**
	 * Compares the first eight bytes with the PNG, GIF and JPEG signatures and returns the
	 * matching format code, or IMG_FORMAT_UNK.
	 */
	private static byte getImgFormat(ByteArrayInputStream bais) {		
		byte[] x = new byte[8];
		try {bais.read(x);
		} catch (IOException e) {}
		// Java bytes above 127 are negative, so 256 is added before they are compared with
		// unsigned values.
		if (x[0]+256 == 137 && x[1] == 80 && x[2] == 78 && x[3] == 71 && x[4] == 13 && x[5] == 10 && x[6] == 26 && x[7] == 10)
		 return IMG_FORMAT_PNG;
		else
		if (x[0] == 71 && x[1] == 73 && x[2] == 70 && x[3] == 56 && x[5] == 97)
		 return IMG_FORMAT_GIF;
		else
		if (x[0]+256 == 255 && x[1]+256 == 216)
		 return IMG_FORMAT_JPG;
		return IMG_FORMAT_UNK;
	}
	
	//Vetteli renderer
	public void RendererVetTetel(Graphics2D g2,int oldal,boolean draw) {
		// Cash voucher form, always one page. Income vouchers print three copies, the third headed
		// as a receipt; expense vouchers print two copies that are 40 units taller. Each copy
		// repeats the frame, captions, partner block, amount in figures and words, and up to the
		// item rows.
		mode = 6;				
		ActSide = oldal;		
		if (!draw) sumside = 1;	
		if (lblProgress != null) lblProgress.setText(sumside+"/"+oldal+". oldal");
		g2 = getGraphics2D(true,g2);
		
		int plussz =0;
		int pld = 3;
		if (!VetTetel.Bevet) {
                    plussz=40;
                    pld = 2;
                }
		for(int i=0;i<pld;i++) {
                    if (i !=0) {
                        g2.translate(0,260+plussz); 
                        drawLine(g2,0,-25,595,-25);
                    }
                    else g2.translate(0,20);
                    
                g2.setFont(betutipus_Apro1);
                // Rotating by 90 degrees writes the program line along the right edge; rotating by
                // -90 writes the bookkeeping line up the left edge, and each rotation is undone
                // after.
                g2.rotate(Math.toRadians(90));
                g2.drawString("program: j-Kontó (e-mail: "+FCommon.MailAddress+")", 17, -492);
                g2.rotate(Math.toRadians(-90));
                if (!FCommon.SzamlaMode) {
                g2.rotate(Math.toRadians(-90));
		g2.drawString("Könyvelés: "+FCommon.SajatAdat._Name+" "+FCommon.SajatAdat._PostCode+" "+FCommon.SajatAdat._City+" "+FCommon.SajatAdat._Street, -224-plussz, 21);
		g2.rotate(Math.toRadians(90));
                }
		//fejlec
		drawLine(g2,25,5,100,5);
		g2.drawRect(25,17,463,207+plussz);
		drawLine(g2,323,37,470,37);
		if (!VetTetel.Bevet)
                    drawLine(g2,155,54,457,54);
                else drawLine(g2,30,54,380,54);

		
		g2.setColor(new Color(204,204,204));
		g2.fillRoundRect(30,60,90,14,5,5);
		g2.fillRoundRect(152,60,280,14,5,5);
		
		g2.setColor(Color.BLACK);
		g2.drawLine(25,80,488,80);
		g2.drawLine(25,108,488,108);
		drawLine(g2,25,128,488,128);
		drawLine(g2,25,148,488,148);
                if (!VetTetel.Bevet) {
                    drawLine(g2,25,168,488,168);
                    drawLine(g2,25,188,488,188);                    
                }
		
		g2.drawLine(25,168+plussz,488,168+plussz);
		g2.drawLine(87,196+plussz,488,196+plussz);
				
		g2.drawLine(68,80,68,168+plussz);
		drawLine(g2,150,108,150,168+plussz);
		g2.drawLine(184,80,184,168+plussz);
		g2.drawLine(386,80,386,196+plussz);
		
		g2.drawLine(87,168+plussz,87,224+plussz);
		g2.drawLine(144,168+plussz,144,196+plussz);
		g2.drawLine(200,168+plussz,200,196+plussz);
		g2.drawLine(256,168+plussz,256,196+plussz);
		g2.drawLine(335,168+plussz,335,196+plussz);
		
		g2.drawLine(166,196+plussz,166,224+plussz);
		
		g2.setFont(betutipus_Cim);
		FontMetrics fm = g2.getFontMetrics();
		String n;
		int w=0;
		// The third copy of an income voucher is headed "NYUGTA"; both branches centre the heading
		// in the 463-wide frame starting at 25.
		if (i == 2 && VetTetel.Bevet) n = "NYUGTA";
		else n = Cim;
		if (i == 2 && VetTetel.Bevet) w = fm.stringWidth("NYUGTA");
		else w = fm.stringWidth(n);
		int h = fm.getAscent();
		if (i == 2 && VetTetel.Bevet) g2.drawString(n,(463-w)/2+25,0);
		else g2.drawString(n,(463-w)/2+25,0);
		
		g2.setFont(betutipus_Apro);
		g2.drawString("gazdálkodó neve, címe",25,12);
		
		g2.drawString("Sorszám:",399,11);
		g2.drawString("Kelet:",296,37);
                if (!VetTetel.Bevet)
                    g2.drawString("Pénztár fizessen az alábbiak szerint:",30,54);
                else g2.drawString("által (megbízásából) fizetett",385,54);
		g2.drawString("Ft, azaz",122,73);
		if (!VetTetel.Bevet) {
		 g2.drawString("forintot",437,73);
		 g2.drawString("-nak",457,54);
		}
		 else g2.drawString("bevételezése:",437,73);
		
		paintPart((Graphics2D)g2,25,84,43,"Könyvelés módja",CENTER,draw);
		paintPart((Graphics2D)g2,68,88,116,"Könyvelési számlaszám",CENTER,draw);
		paintPart((Graphics2D)g2,184,88,202,"Szöveg",CENTER,draw);
		paintPart((Graphics2D)g2,386,83,102,"Összeg",CENTER,draw);
		paintPart((Graphics2D)g2,386,93,102,"(Forintban)",CENTER,draw);
		paintPart((Graphics2D)g2,25,168+plussz,62,"Könyvelés időpontja:",LEFT,draw);
		paintPart((Graphics2D)g2,25,196+plussz,62,"Könyvelő aláírása",LEFT,draw);
		paintPart((Graphics2D)g2,87,168+plussz,100,"Kiállító:",LEFT,draw);
		paintPart((Graphics2D)g2,144,168+plussz,100,"Ellenőr:",LEFT,draw);
		paintPart((Graphics2D)g2,200,168+plussz,100,"Utalványozó:",LEFT,draw);		
		paintPart((Graphics2D)g2,256,168+plussz,100,"Melléklet:",LEFT,draw);
		paintPart((Graphics2D)g2,335,168+plussz,100,"Összesen:",LEFT,draw);
		paintPart((Graphics2D)g2,87,196+plussz,100,"Pénztáros:",LEFT,draw);
                if (!VetTetel.Bevet)
                 paintPart((Graphics2D)g2,166,196+plussz,200,"Az összeg átvevőjének aláírása:",LEFT,draw);
                else paintPart((Graphics2D)g2,166,196+plussz,200,"Az összeg befizetőjének aláírása:",LEFT,draw);
		paintPart((Graphics2D)g2,325,196+plussz,160,"adóazonosító jele vagy személyi ig. száma:",RIGHT,draw);
		
		// Partner data goes top left, 3 units tighter per line and with no placeholder
		// replacement.
		paintMainData((Graphics2D)g2,VetTetel.Partner,20,-20,150,false,draw,3,null,PBill);
		g2.setFont(betutipus_Cim);
		if (VetTetel.Bevet)
		 paintPart((Graphics2D)g2,388,-2,100,"B-"+FCommon.getNr(VetTetel.Sorsz),RIGHT,draw);
		else paintPart((Graphics2D)g2,388,-2,100,"K-"+FCommon.getNr(VetTetel.Sorsz),RIGHT,draw);
		g2.setFont(betutipus_Adatok);
		g2.drawString(JDate.GetDate(VetTetel.Datum),330,34);
		paintPart((Graphics2D)g2,256,175+plussz,79,VetTetel.Melleklet+" db",RIGHT,draw);
		if (!VetTetel.Bevet)
                 g2.drawString(VetTetel.Name,167,51);
                else g2.drawString(VetTetel.Name,40,51);
		paintPart((Graphics2D)g2,40,60,75,FCommon.getNumber(VetTetel.Osszeg+VetTetel.AfaVal),RIGHT,draw);
		
		
		// The amount in words covers Osszeg + AfaVal cast to int.
		FIntToStr i2s = new FIntToStr();
		String po = i2s.Exec((int)(VetTetel.Osszeg+VetTetel.AfaVal));
		int s=13;
		
		// a betumeretet addig csokkentjuk, amig a szoveg el nem fer
		while(true) {
		 // The current font is tried first, then Times New Roman at 12, 11 and smaller, until the
		 // words fit in 275; at size 0 a 5-point font is used and the text is not drawn.
		 fm = g2.getFontMetrics();
		 w = fm.stringWidth(po);
		 if (w<=275) {
		  paintPart((Graphics2D)g2,160,58,280,po,LEFT,draw);
		  break;
		 } else {
		  s--;
		  g2.setFont(new Font("Times New Roman",0,s));
		  if (s==0) {
		   g2.setFont(new Font("Times New Roman",0,5));
		   break;
		  }
		 }
		}
		
		g2.setFont(betutipus_Adatok);
		paintPart((Graphics2D)g2,390,168+plussz+8,94,FCommon.getNumber(VetTetel.Osszeg+VetTetel.AfaVal),RIGHT,draw);
		
		// Item rows are 20 units apart from 108, inside the ruled area of the form.
		int len = VetTetel.Titels.size();
		for(int e=0;e<len;e++) {
		 FBeKiVetTetel x = (FBeKiVetTetel)VetTetel.Titels.get(e); 
		 kiir((Graphics2D)g2,x,108+e*20,draw);
		}
	    }
	}
	
	/**
	 * Writes one voucher item row at y: the description is drawn directly if it fits in 196, tried
	 * again in the smaller font centred in the 20-unit row, and otherwise wrapped. The amount
	 * shows Osszeg + AfaErtek right-aligned.
	 */
	private void kiir(Graphics2D g2,FBeKiVetTetel tetel,int y,boolean draw) {
		FontMetrics fm = g2.getFontMetrics();
		int w = fm.stringWidth(tetel.Descript);
		if (w < 196) {
			g2.drawString(tetel.Descript,187,fm.getAscent()+y+3);
		} else {
			g2.setFont(betutipus_Apro);
			fm = g2.getFontMetrics();
			w = fm.stringWidth(tetel.Descript);
			int h = fm.getAscent()+fm.getDescent();
			h = (20-h)/2;
			if (w < 196) {
				g2.drawString(tetel.Descript,187,fm.getAscent()+y+h);
			} else {
				paintPart((Graphics2D)g2,184,y-1,202,tetel.Descript,LEFT,draw);
			}
		}
		g2.setFont(betutipus_Adatok);
		paintPart((Graphics2D)g2,390,y+3,94,FCommon.getNumber(tetel.Osszeg+tetel.AfaErtek),RIGHT,draw);
	}
        
        /**
         * Periodic cash report. The layout pass numbers the vouchers, assigns them to pages and
         * builds the per-page running totals; item pages then show carry-over rows, and the last
         * item page gets the cash count and closing block. When FCommon.kellAfaKimutatas is set, a
         * final extra page shows VAT tables for income, expense and their balance.
         */
        public void RendererIPJRecord(Graphics2D g2,int oldal,boolean draw) {
            mode = 7;
            
            ActSide = oldal;
            if (!draw) sumside = 1;
            if (lblProgress != null) lblProgress.setText(sumside+"/"+oldal+". oldal");
            g2 = getGraphics2D(true, g2);
            g2.setFont(betutipus_Nagy);
            int y = 0;            
            // The VAT suffix in the title appears only on the extra summary page.
            String cim = "Időszaki pénztárjelentés";
            if (oldal == sumside && FCommon.kellAfaKimutatas)                 
             cim +=" - áfakimutatás";
            y += paintPart(g2,0,0,(int) Width, cim, LEFT,draw);
            g2.setFont(betutipus_Cim);
            paintPart(g2,0,10,(int) Width, "Sorszám: "+FCommon.getNr(IPJRecord.ID), RIGHT,draw);
            g2.setFont(betutipus_Altalanos);
            paintPart(g2,0,35,(int) Width, sumside+"/"+oldal+".oldal", RIGHT,draw);
            g2.setFont(betutipus_Kicsi);
            y += paintPart(g2,0,y,(int) Width, "Cég: "+IPJRecord.Partner,LEFT,draw);
            y += paintPart(g2,0,y,(int) Width, "Időszak: "+JDate.GetDate(IPJRecord.FromDate,true)+" - "+JDate.GetDate(IPJRecord.ToDate,true),LEFT,draw);
            // The column header is drawn on item pages only, never on the VAT summary page.
            y+=5;
            if (sumside > oldal || sumside==oldal && !FCommon.kellAfaKimutatas)
             y+=drawColumn(g2,y);
            g2.setFont(betutipus_Adatok);
            // Layout pass: zh is the closing block height. Each page first fits rows next to the
            // closing block; once that fails, rows fill the page down to 20 units above the bottom
            // before a new page opens.
            if (!draw) {
                int zh = drawZaras(g2, 0, draw);
                int len = IPJRecord.Bizonylatok.size();
                // The running total arrays are sized len/10 + 10 and indexed by page number o.
                bevet = new double[len/10+10];
                kivet = new double[len/10+10];
                int o=1,db = 1;sumside = 1;
                boolean attol = false;
                int plusz=0;
                for(int i=0;i<len;i++) {
                    FVetTetel t = (FVetTetel) IPJRecord.Bizonylatok.get(i);
                    // Serial numbers continue from FromNr in list order.
                    t.sorsz = i+IPJRecord.FromNr;
                        // With Height 800, y 100 and zh 300, rows 1 to 19 fit beside the closing
                        // block; row 20 turns attol on and raises sumside to 2, rows up to 33
                        // still go on page 1, and row 34 opens page 2.
                        if (!attol) {
                          if (db*20+y+zh+plusz < (int)Height)
                           t.oldalra = o;
                          else { attol=true;sumside++; }
			}                          
                          // After the closing-block test failed, rows only need 20 units of room
                          // for the carried-forward row; the last voucher is moved to a new page
                          // so the closing block gets one.
                          if (attol) {
                           if (db*20+y+20+plusz < (int)Height) {
                            if (i!=len-1) t.oldalra = o;
			    else {
                                o++;bevet[o] = bevet[o-1];kivet[o] = kivet[o-1];
                                t.oldalra = o;
                            }
                           }
                           else {db=1;o++;bevet[o] = bevet[o-1];kivet[o] = kivet[o-1];attol=false;plusz=20;t.oldalra = o;}
                          }
                          // Gross amounts go into the current page's income or expense total; new
                          // pages start from the previous page's totals, so each index is
                          // cumulative.
                          if (t.Bevet) bevet[o] += (t.Osszeg + t.AfaVal);
                           else kivet[o] += (t.Osszeg + t.AfaVal);
                          db++;
                    }
                }
            else if (sumside > oldal || sumside==oldal && !FCommon.kellAfaKimutatas) { //tetelek
                    // Draw pass of an item page: carry-over row, the vouchers marked for page
                    // oldal, a carried-forward row when more pages follow, then column lines and
                    // frame.
                    int len = IPJRecord.Bizonylatok.size();
                    boolean first = true;
                    // top is where the table begins; the vertical lines of the first columns skip
                    // the carry-over and carried-forward rows by 20 at each end.
                    int top = y;
                    //Áthozat
                    if (sumside != 1 && oldal != 1) {
                        paintPart(g2, 0, y+3, (int) Width-160, "Áthozat:", RIGHT);
                        paintPart(g2,(int) Width-160,y+3,80, FCommon.getNumber(bevet[oldal-1]),RIGHT);
                        paintPart(g2,(int) Width-80,y+3,80, FCommon.getNumber(kivet[oldal-1]),RIGHT);
                        first = false;
                        y+=20;
                    }                    
                    for(int i=0;i<len;i++) {
                        FVetTetel t = (FVetTetel) IPJRecord.Bizonylatok.get(i);
                        if (oldal == t.oldalra) {
                            if (!first) drawLine(g2, 0, y, (int) Width, y);
                            y += drawVetTetel(g2,t,y);
                            if (oldal == t.oldalra && !first)drawLine(g2, 0, y, (int) Width, y);
                            first = false;
                         }
                    }
                    //Átvitel
                    if (sumside != 1 && oldal != sumside) {
                        // The carried-forward row shows totals through this page, which the next
                        // page repeats as its carry-over.
                        paintPart(g2, 0, y+3, (int) Width-160, "Átvitel:", RIGHT);
                        paintPart(g2,(int) Width-160,y+3,80, FCommon.getNumber(bevet[oldal]),RIGHT);
                        paintPart(g2,(int) Width-80,y+3,80, FCommon.getNumber(kivet[oldal]),RIGHT);                        
                        y+=20;
                    }
                    int diftop = 0,difbottom = 0;
                    if (sumside != 1 && oldal != 1) diftop = 20;
                    if (sumside != 1 && oldal != sumside) difbottom = 20;
                    drawLine(g2, 40, top+diftop, 40, y-difbottom);
                    drawLine(g2, 105, top+diftop, 105, y-difbottom);
                    drawLine(g2, 145, top+diftop, 145, y-difbottom);
                    drawLine(g2, 185, top+diftop, 185, y-difbottom);
                    drawLine(g2, (int) Width-160, top, (int) Width-160, y);
                    drawLine(g2, (int) Width-80, top, (int) Width-80, y);
                    g2.drawRect(0, top, (int)Width, y-top);
                }
            else {
                    // VAT summary page: income rows, expense rows, then per-rate balances, each
                    // with its own total row.
                    g2.setFont(betutipus_Cim);
                    y += paintPart(g2,0,y+3,(int)Width,"Bevét",CENTER)+3;
                    //bevet
                    y += drawAfabontas(g2,IPJRecord.Afabontas,y,1)+20;
                    //kivet
                    g2.setFont(betutipus_Cim);
                    y += paintPart(g2,0,y+3,(int)Width,"Kivét",CENTER)+3;
                    y += drawAfabontas(g2,IPJRecord.Afabontas,y,2)+20;
                    //osszesen
                    g2.setFont(betutipus_Cim);
                    y += paintPart(g2,0,y+3,(int)Width,"Összesítés",CENTER)+3;
                    y += drawAfabontas(g2,IPJRecord.Afabontas,y,3)+20;
                    g2.setFont(betutipus_Cim);
            }
            // The closing block goes on the last item page: the page before the summary page when
            // the VAT summary is shown, otherwise the last page.
            if (sumside == oldal+1 && FCommon.kellAfaKimutatas || sumside == oldal &&!FCommon.kellAfaKimutatas) //az utolso oldalon vagyok
            drawZaras(g2,y,true);
            // The VAT summary adds one page after the item pages.
            if (!draw && FCommon.kellAfaKimutatas) sumside++;
            if (!draw) side = sumside;
        }
        
        /**
         * Returns the distinct VAT rates of v in ascending order; the list is re-sorted after each
         * new rate.
         */
        private Vector<Double> Afafajtak(Vector<FAfaBontas> v) {
            Vector<Double> ret = new Vector<Double>();
            for(int i=0;i<v.size();i++) {
                FAfaBontas ab = (FAfaBontas)v.get(i);                
                if (ret.indexOf(new Double(ab.Afa))<0) {
                    ret.add(new Double(ab.Afa));
                    Collections.sort(ret);
                }
            }
            return ret;
        }
        
        /**
         * Sums net and VAT for one rate, income minus expense: 27% income 1000 and 270 with
         * expense 400 and 108 gives 600 and 162. Entries are read from IPJRecord.Afabontas at each
         * index of v, so callers pass that same vector.
         */
        private FAfaBontas getAfabontas(Vector<FAfaBontas> v,Double afa) {
            FAfaBontas f = new FAfaBontas();
            f.Afa = afa;
            for(int i=0;i<v.size();i++) {
                FAfaBontas ab = (FAfaBontas)IPJRecord.Afabontas.get(i);
                if (ab.Afa == afa.doubleValue()) {
                    if (ab.Bevet) {
                        f.Afaertek += ab.Afaertek;
                        f.Netto += ab.Netto;
                    } else {
                        f.Afaertek -= ab.Afaertek;
                        f.Netto -= ab.Netto;
                    }
                }
            }            
            return f;
        }
        
        /**
         * Draws a 320-wide table centred on the page: mode 1 lists income entries, 2 expense
         * entries, 3 the per-rate balances, each followed by a total row. Returns the table height
         * plus 3.
         */
        private int drawAfabontas(Graphics2D g2,Vector<FAfaBontas> v,int y,int bevet) {
            int ky = y;
            int xp = (int)((Width-320)/2);
            g2.setFont(betutipus_Adatok);            
            paintPart(g2,xp,y+3,80,"Áfakulcs",CENTER);
            paintPart(g2,xp+80,y+3,80,"Nettó",CENTER);
            paintPart(g2,xp+160,y+3,80,"Áfatartalom",CENTER);
            y += paintPart(g2,xp+240,y+3,80,"Bruttó",CENTER)+3;
            double netto = 0,afae=0,br=0;
            if (bevet<3) {
                for(int i=0;i<v.size();i++) {
                    FAfaBontas ab = (FAfaBontas)IPJRecord.Afabontas.get(i);
                    if (ab.Bevet && bevet==1 || !ab.Bevet && bevet==2 /*kivet*/) {
                        netto += ab.Netto;
                        afae += ab.Afaertek;
                        br += ab.Netto + ab.Afaertek;
                        y += drawAfaBontasSor(g2,y,xp,ab);                        
                        y += 3;                        
                    }
                }
            } else {
                Vector<Double> v1 = Afafajtak(v);
                for(int i=0;i<v1.size();i++) {
                    Double i1 = v1.get(i);
                    FAfaBontas ab = getAfabontas(v, i1);
                    netto += ab.Netto;
                    afae += ab.Afaertek;
                    br += ab.Netto + ab.Afaertek;
                    y += drawAfaBontasSor(g2,y,xp,ab);                        
                    y += 3;                        
                }
            }
            drawLine(g2,xp,y, (int)Width-xp,y);
            paintPart(g2,xp,y+3,80,"Összesen:",CENTER);
            paintPart(g2,xp+80,y+3,80,FCommon.getNumber(netto),RIGHT);
            paintPart(g2,xp+160,y+3,80,FCommon.getNumber(afae),RIGHT);
            y += paintPart(g2,xp+240,y+3,80,FCommon.getNumber(br),RIGHT);
            y+=3;
            g2.drawRect(xp,ky,(int)Width-2*xp,y-ky);
            drawLine(g2,xp+80,ky,xp+80,y);
            drawLine(g2,xp+160,ky,xp+160,y);
            drawLine(g2,xp+240,ky,xp+240,y);            
            return y-ky+3;
        }
        
        /**
         * Draws one VAT row under a dotted line and returns the height of its last cell.
         */
        private int drawAfaBontasSor(Graphics2D g2,int y,int xp,FAfaBontas ab) {
            int m = 0;
            drawLine(g2,xp,y,(int)Width-xp,y);
            paintPart(g2,xp,y+3,80,FCommon.getNumber(ab.Afa),CENTER);
            paintPart(g2,xp+80,y+3,80,FCommon.getNumber(ab.Netto),RIGHT);
            paintPart(g2,xp+160,y+3,80,FCommon.getNumber(ab.Afaertek),RIGHT);
            m = paintPart(g2,xp+240,y+3,80,FCommon.getNumber(ab.Netto+ab.Afaertek),RIGHT);
            return m;
        }
        
        /**
         * Draws one voucher row of the report at a fixed height of 20; the voucher number and the
         * amount go into the income or the expense column by Bevet.
         */
        private int drawVetTetel(Graphics2D g2,FVetTetel vt,int y) {
            paintPart(g2,0,y+3,40,String.valueOf(vt.sorsz),RIGHT);
            paintPart(g2,40,y+3,65,JDate.GetDate(vt.Datum, true),CENTER);
            if (vt.Bevet)
                paintPart(g2,105,y+3,40,FCommon.getNr(vt.Sorsz),RIGHT);
            else paintPart(g2,145,y+3,40,FCommon.getNr(vt.Sorsz),RIGHT);
            paintPart(g2,185,y+3,(int)Width-40-65-80-160,vt.Name,LEFT);
            if (vt.Bevet)
                paintPart(g2,(int)Width-160,y+3,80,FCommon.getNumber(vt.Osszeg+vt.AfaVal),RIGHT);
            else paintPart(g2,(int)Width-80,y+3,80,FCommon.getNumber(vt.Osszeg+vt.AfaVal),RIGHT);            
            return 20;
        }
        
        /**
         * Closing block of the report: a 255-high frame with a cash count grid on the left (notes
         * and coins), turnover, opening, closing and difference rows on the right, and the company
         * or program line under it. With draw false nothing but the footer line is painted, and
         * the total height is returned.
         */
        private int drawZaras(Graphics2D g2,int y,boolean draw) {
            int h = 255;
            String txt = "program: j-Kontó (e-mail: "+FCommon.MailAddress+")";
            if (!FCommon.SzamlaMode) {
                txt = "Könyvelés: "+FCommon.SajatAdat._Name+" "+FCommon.SajatAdat._PostCode+" "+FCommon.SajatAdat._City+" "+FCommon.SajatAdat._Street+", "+txt;
            }
            if (!draw) {                
                int t = paintPart(g2,10,y+h,(int) Width,txt, RIGHT);
                return h+t;
            }
            int x1 =220;
            g2.drawRect(0,y,(int) Width, h);
            g2.drawLine(x1,y,x1,y+h);            
            //v vonalak
            for (int i=1;i<=7;i++)
                drawLine(g2,x1,y+30*i,(int)Width,y+30*i);
            g2.drawLine(0,y+15,x1,y+15);
            g2.drawLine(0,y+30,x1,y+30);
            g2.drawLine(45,y+ 15,45,y+240);
            g2.drawLine(90,y+ 30, 90, y+240);
            g2.drawLine(110,y+ 15, 110, y+255);
            //suru vonalak
            for(int i=1;i<=6;i++)  {
                drawLine(g2,0,y+(2+i)*15,90,y+(2+i)*15);
                drawLine(g2,110,y+(2+i)*15,220,y+(2+i)*15);
            }
            g2.drawLine(0,y+135, 220,y+135);//kozepen
            for(int i=1;i<=6;i++)  {
                drawLine(g2,0,y+(9+i)*15,90,y+(9+i)*15);
                drawLine(g2,110,y+(9+i)*15,220,y+(9+i)*15);
            }
            g2.drawLine(0,y+240, 220,y+240);
            g2.setFont(betutipus_Kicsi);
            paintPart(g2,0, y+1, 220, "Pénztárellenőrzés", CENTER);
            paintPart(g2,0, y+16, 45, "db", CENTER);
            paintPart(g2,45, y+16, 65, "pénznem", CENTER);
            paintPart(g2,110, y+16, 110, "Ft", CENTER);
            g2.rotate(Math.toRadians(90));
            paintPart(g2,y+30,-107,105,"forintos bankjegyek",CENTER);
            paintPart(g2,y+136,-107,105,"forintos érmék",CENTER);
            g2.rotate(Math.toRadians(-90));
            // Denomination labels fill the grid from the third 15-unit row, notes in rows 2 to 8
            // and coins in rows 9 to 15.
            String pf[] = {"20000","10000","5000","2000","1000","500","200"};
            String cpf[] = {"100","50","20","10","5","2","1"};
            for (int i = 0;i<pf.length;i++) paintPart(g2,45, y+(i+2)*15+1, 45, pf[i], RIGHT);
            for (int i = 0;i<pf.length;i++) paintPart(g2,45, y+(i+9)*15+1, 45, cpf[i], RIGHT);
                        
            drawLine(g2,185+(int)Width-40-65-80-160,y,185+(int)Width-40-65-80-160,y+120);
            drawLine(g2,265+(int)Width-40-65-80-160,y,265+(int)Width-40-65-80-160,y+210);
            
            paintPart(g2,x1+5,y+3,(int)Width-160-220,"Forgalom / Átvitel",LEFT);
            paintPart(g2,x1+5,y+30+3,(int)Width-160-220,"Kezdő pénzkészlet",LEFT);
            paintPart(g2,x1+5,y+60+3,(int)Width-160-220,"Záró pénzkészlet",LEFT);
            paintPart(g2,x1+5,y+90+3,(int)Width-160-220,"Összesen",LEFT);            
            paintPart(g2,x1+5,y+120+3,(int)Width-80-220,"Pénztárellenőrzés szerinti záró pénzkészlet",LEFT);
            paintPart(g2,x1+5,y+150+3,(int)Width-80-220,"Többlet",LEFT);
            paintPart(g2,x1+5,y+180+3,(int)Width-80-220,"Hiány",LEFT);            
            paintPart(g2,0,y+255-15+3,110,"Összesen:",LEFT);
             // Three diagonal lines fill value cells that take no amount.
             g2.drawLine((int)Width-160,y+60,(int)Width-80,y+90);
             g2.drawLine((int)Width-80,y+30,(int)Width,y+60);
             g2.drawLine((int)Width-160,y+90,(int)Width,y+30);
            g2.setFont(betutipus_Kicsi);
            paintPart(g2, x1+5, y+210+3, (int)Width-220, "Mellékletek: "+IPJRecord.dbBe+" db bevételi bizonylat és "+IPJRecord.dbKi+" db kiadási bizonylat.", LEFT);
            g2.setFont(betutipus_Adatok);
            paintPart(g2,(int)Width-160,y+30+8,80,FCommon.getNumber(IPJRecord.InMoney),RIGHT);
            paintPart(g2,(int)Width-80,y+60+8,80,FCommon.getNumber(IPJRecord.OutMoney),RIGHT);
            paintPart(g2,(int)Width-160,y+8,80,FCommon.getNumber(IPJRecord.Bevet),RIGHT);
            paintPart(g2,(int)Width-80,y+8,80,FCommon.getNumber(IPJRecord.Kivet),RIGHT);
            paintPart(g2,(int)Width-160,y+90+8,80,FCommon.getNumber(IPJRecord.Bevet+IPJRecord.InMoney),RIGHT);
            paintPart(g2,(int)Width-80,y+90+8,80,FCommon.getNumber(IPJRecord.Kivet+IPJRecord.OutMoney),RIGHT);
            g2.setFont(betutipus_Kicsi);
            paintPart(g2,x1+5,y+255-15+3,(int)Width-220,"P\u00e9nzt\u00e1ros:...................................., ellen\u0151r:....................................",LEFT);
            g2.setFont(betutipus_Apro1);
            int g1 = paintPart(g2,0,y+255, (int) Width, txt, RIGHT);
            return h+g1;
        }
        
        /**
         * Draws the 40-high column header of the report's item table; the text column gets
         * whatever width is left after the fixed ones, matching the offsets in drawVetTetel.
         */
        private int drawColumn(Graphics2D g2,int y) {
            g2.setFont(betutipus_Apro);
            int[] W = {40,65,40,40,(int)Width-40-65-80-160,80,80};
            int x = W[0];
            int h = 40;
            g2.drawRect(0,y,(int) Width,h);
            for (int i=1;i<W.length;i++) {
                g2.drawLine(x, y, x, y+h);
                x+=W[i];
            }
            paintPart(g2,0,y+15,W[0],"Sorszám", CENTER);
            paintPart(g2,40,y+10,W[1],"Be-, és kifizetés napja", CENTER);
            paintPart(g2,105,y+4,W[2],"Bevételi bizonylat sorszáma", CENTER);
            paintPart(g2,145,y+4,W[3],"Kiadási bizonylat sorszáma", CENTER);
            paintPart(g2,185,y+15,W[4],"Szöveg", CENTER);
            paintPart(g2,185+(int)Width-40-65-80-160,y+15,W[5],"Bevételi", CENTER);
            paintPart(g2,265+(int)Width-40-65-80-160,y+15,W[6],"Kiadási", CENTER);
            return h;
        }
	/**
	 * Lowers the instance counter raised in the constructor.
	 */
	@Override
	protected void finalize() throws java.lang.Throwable {
	  Alive--;
	}
	
	/**
	 * Width and height pair returned by getSize; the constructor takes width first.
	 */
	class ImgSize {
		public float Height,Width;
		public ImgSize(float w,float h) {
			Height = h;
			Width = w;
		}
	}
	
	/**
	 * Running net and VAT totals through the end of one page; building it from the previous page's
	 * entry carries the totals forward, and null starts at zero.
	 */
	private class FAthozatok {
		public double adoalap,afaertek;	 
		public FAthozatok(FAthozatok f) {	
			if (f!=null) {
			 adoalap = f.adoalap;
			 afaertek = f.afaertek;
			}
		}
	}
	
	/**
	 * True when an unprinted paper invoice goes to a duplex printer with an odd number of pages
	 * per copy; a blank page is then added so that, with side 3, each copy starts on a new sheet.
	 */
	private boolean hasBetoldas() {
            if (Conto==null) return false;
            	if (!Conto.Printed && !Conto.Electronic) {
                     if (!FCommon.SajatAdat.SajatAdat.PrintDuplex) return false;
                     boolean paros = false;
                         double o = side;
                         if (o/2 == ((int)(o/2))) paros = true;
                         return !paros;
            	}
                return false;
	}
	
	/**
	 * Total pages to print for invoices: with duplex padding, (side + 1) x PrCount - 1, because
	 * the last copy needs no blank page (side 3 and PrCount 2 give 7). Otherwise it matches the
	 * sumside rules of RendererConto1, and lists return side.
	 */
	public int getsumside() { //visszaadja a valodi sumsidet, kulonbozot a sima sumsidetõl amikor a kettõs nyomtatás miatt üres oldalt kell hozzáfûzni
            if (Conto==null) return side;
            if (hasBetoldas()) return (side+1)*Conto.PrCount-1;
                int prcount = Conto.PrCount;
                if (Conto.ParcellCount > 0 && PBill)
                    prcount = Conto.ParcellCount;
                if (!Conto.Printed && !Conto.Electronic && (!Conto.Remote ||  egesz || !foPeldany)) {
                  if (Conto.Remote && !foPeldany) return side*prcount-1;
                  return side*prcount;
                }
            return side;
	}
	
}
