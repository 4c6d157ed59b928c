/*
 * Renders one invoice into an in-memory PDF with iText, embeds two attachment files, and can sign
 * and timestamp it. It then stores the PDF in a temp file, a local directory or Google Drive, and
 * can email it or copy it to the PIM directory. The constructor checks the storage settings and,
 * for an electronic invoice that is not yet printed, fetches the signing rights and the pfx.
 * export() starts a background thread and shows a progress window whose label that thread updates.
 * Static helpers build invoice numbers and subfolder paths and check the storage and signing
 * settings.
 */
package io;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FDeviza;

import com.itextpdf.awt.DefaultFontMapper;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfFileSpecification;
import com.itextpdf.text.pdf.PdfWriter;

import e_exp.ObjectFactory;

import forms.FBackupSettings;
import forms.FContoBrowser;
import forms.FContoPreview;
import forms.FEmailSettings;
import forms.FNewConto;
import forms.FPaper;
import forms.FPaperPath;
import forms.FSajatAdatForm;
import forms.Invoices.FInvoice;
import forms.PrintProgress;
import forms.deviza.FDevizaList;

import java.awt.Graphics2D;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;
import utils.print.F2Paper;
import utils.print.FPaperType;

public class PdfExport 
{

/**
 * Candidate font directories; getFontDir registers only those that exist, and its return value is
 * always the first entry.
 */
static String[] FontPaths=
	{
	FCommon.FontDir,
	"c:\\windows\\fonts",
	"c:\\winnt\\fonts",
	"/usr/X/lib/X11/fonts/TrueType/",
	"/usr/share/fonts/default/TrueType/",
	"/Library/Fonts/",
	"/System/Library/Fonts",
	"d:\\munka\\javadevelop\\jkonto2\\src\\images"
	};
/**
 * Shared by all instances and built once by registerFonts; null means the fonts are not registered
 * yet.
 */
static DefaultFontMapper mapper;
Document document;

PdfWriter writer;
private Vector sides=new Vector();
PdfContentByte cb;
Graphics2D g2;
PrintProgress pp;
FConto conto;
boolean manuallysend=false;
boolean send=false;
boolean signNeed=false;
boolean manually=false;

public static String GOOGLEDRIVE="GoOgLeDrIvE";
/**
 * The writer streams the whole PDF into this buffer, so nothing reaches disk until the export
 * thread copies the bytes out after the document is closed.
 */
ByteArrayOutputStream baos=new ByteArrayOutputStream();
/**
 * An explicit destination path; null means the configured e-invoice directory plus a computed
 * subfolder is used.
 */
private String whereTo="";
boolean localNoGd;
boolean local;
String dir_local;
/**
 * Set only for an electronic invoice that is not yet printed; every TSA and pfx getter below
 * dereferences it.
 */
private SignerDownloader sd;

public PdfExport(FConto e,String whereTo,boolean signNeed,boolean manually) throws Exception 
	{
	this.manually=manually;//controlledit-bol jon manuball kerestek a gd-t (helyi mentes fuggjon tole)
	this.whereTo=whereTo;
	this.signNeed=signNeed;
	localNoGd=FBackupSettings.isLocalSavingIfGDNoAvailable();
	boolean gd=!FBackupSettings.isEInvoiceSavingAtLocal();
	// An explicit destination forces local saving even in Drive mode: with Drive mode on and
	// whereTo set to "x.pdf", local is true.
	local=(!gd) || whereTo!=null;
	dir_local=FBackupSettings.getEInvoiceDir();
	// Both checks are skipped for manual runs and in PIM mode; a directory made only of spaces
	// counts as missing, and either failure aborts construction before any PDF work.
	if(!manually && local && ((dir_local==null) ||
			(dir_local!=null && dir_local.trim().length()==0)) && !FCommon.PIM)
		{
		//hiba, ezt az ugyfelnek kell beallitania
		throw new Exception("Az e-számla mentési útonalát be kell állítani!\n'Adatbázis/Automata biztonsági mentés beállításai' menüpontban.");
		}

	if(!manually && gd && localNoGd && ((dir_local==null) ||
			(dir_local!=null && dir_local.trim().length()==0)) && !FCommon.PIM)
		{
		//hiba, ezt az ugyfelnek kell beallitania
		throw new Exception("Az e-számla mentési útonalát be kell állítani!\n'Adatbázis/Automata biztonsági mentés beállításai' menüpontban.");
		}
	conto=e;
	//Ha elektronikus, akkor lekerem az osszes infot a signathez
	if(e.Electronic && !e.Printed)
		{
		// Signing data is fetched up front so the export thread can sign without further lookups;
		// already printed invoices skip this.
		sd=new SignerDownloader();
		sd.getPartnerRightsForSign(FEmailSettings.getTSAOwnerIsMe(),e);
		sd.downloadPfx(FEmailSettings.getSignOwnerIsMe());
		}

	// A4 with zero margins; getInstance binds the document to the in-memory buffer.
	document = new Document(com.itextpdf.text.PageSize.A4, 0, 0, 0, 0);
	writer=PdfWriter.getInstance(document,baos);
	String cID=FCommon.getContoNr(conto);
	//MetaData
	document.addTitle(cID+" számú számla");
	document.addAuthor(FCommon.SajatAdat._Name);
	document.addCreator("jKonto (invoicing.example)");
	document.addKeywords("jKonto: számlázó, pénztár- és útnyilvántartó egyben.\nHidat verünk az információnak!");
	}

public void setManuallySend()
	{
	manuallysend=true;
	}

/**
 * Builds a String from a field of the object held by sd; only valid when the constructor created
 * sd.
 */
private String getTSAPassword()
	{
	return new String(sd.getObject().p);
	}

private String getTSAUser()
	{
	return new String(sd.getObject().u);
	}

private String getTSAServer()
	{
	return new String(sd.getObject().s);
	}

private String getPfxPassword()
	{
	return new String(sd.getObject().ispw);
	}

private InputStream getPfx()
	{
	return sd.getObject().sd;
	}

/**
 * pp is created before the thread starts because the thread writes to its label and disposes it at
 * the end.
 */
public void export()
	{
	pp=new PrintProgress();
	ExportThread ExportSzal=new ExportThread();
	ExportSzal.start();
	pp.setVisible(true);
	}

/**
 * Adds every existing candidate directory, then always adds the application's own font folder.
 */
private String getFontDir(DefaultFontMapper mapper)
	{
	for(int i=0;i<FontPaths.length;i++)
		{
		File f=new File(FontPaths[i]);
		if(f.exists() && f.isDirectory())
			mapper.insertDirectory(FontPaths[i]);
		}
	mapper.insertDirectory(FCommon.ApplicationPath+"font");
	return FontPaths[0];
	}

private void registerFonts()
	{
	if(mapper!=null)
		return;

	mapper=new DefaultFontMapper();
	getFontDir(mapper);
	// Each alias gets Identity-H encoding so accented characters render; every alias name is also
	// printed to standard output.
	Iterator	<String> t=mapper.getAliases().keySet().iterator();
	while(t.hasNext())
		{
		String g=t.next();
		System.out.println(g);
		DefaultFontMapper.BaseFontParameters pp=mapper.getBaseFontParameters(g);
		if(pp!=null)
			pp.encoding="Identity-H";//unicode kodolas minden fonthoz
		}
	}

/**
 * Renders templates with ID 0. The static paper sizes are A4 points minus the preview offset on
 * both sides, so an offset of 20 gives 555 by 801. A first render with null graphics computes
 * sumside, then one PDF page is drawn per side.
 */
private void createPdf0()
	{
	FPaper.Width=595-FContoPreview.offset*2;
	FPaper.Height=841-FContoPreview.offset*2;
	FPaperPath.Width=595-FContoPreview.offset*2;
	FPaperPath.Height=841-FContoPreview.offset*2;
	FPaper paper=new FPaper(null,conto,true);

	// The exchange-rate note is added only when both the currency code and the VAT value are
	// nonzero; text 63 has #dev# replaced by the currency's short name.
	if(conto!=null && conto.Euro!=0 && conto.AfaValue!=0)
		{
		FDeviza d=FDevizaList.getDevizaValue2(conto);
		paper.Arfolyam=d.EuroPrice;
		String ii=FSajatAdatForm.getText(conto.Lang,63);
		ii=ii.replaceAll("#dev#",Devizak.getDevizak(conto.Euro).ShortName);
		paper.Note2=ii+" ("+d.Bank+", "+JDate.GetDate(conto.WriteDate,true)+"): "+d.EuroPrice+" "+FSajatAdatForm.getText(conto.Lang,49);
		}

	paper.RendererConto(null,0,false);
	//Ki kell szamolnom az aljat, hogy pontosan hova kerulnek

	document.open();//document writes
	cb = writer.getDirectContentUnder();
    // Each page gets fresh graphics shifted by the offset; exceptions from newPage are ignored.
    for(int i=1;i<=paper.sumside;i++)
    	{
    	pp.lblProgress.setText("Pdf készítés...("+i+"/"+paper.sumside+")");
    	g2 = cb.createGraphics(PageSize.A4.getWidth(),PageSize.A4.getHeight(),mapper);
    	g2.translate(FContoPreview.offset,FContoPreview.offset);
    	paper.RendererConto(g2,i,true);
    	g2.dispose();
    	try {
			document.newPage();
		} catch (Exception e) {}
    	}
	}

/**
 * Renders templates 1 and 2 through FInvoice on the default paper type, sizing the page from that
 * paper type's pixel dimensions.
 */
private void createPdf1()
	{
	F2Paper paper;
		paper=new FInvoice(FPaperType.getDefaultPaperType(), conto, true);
	paper.setPadding(6.0,6.0,6.0,10.0);
	document.setPageSize(new Rectangle
			((float)paper.paperType.pr_pxWidth,
			 (float)paper.paperType.pr_pxHeight));
	double DPI=paper.getDPI();
	try {
		document.open();
		cb=writer.getDirectContentUnder();
		// On a fresh instance g2 starts as null, so the first pass runs even when pageCount is 0;
		// after that only i<=pageCount applies.
		for(int i=1;g2==null || i<=paper.pageCount;i++)
			{
			pp.lblProgress.setText("Pdf exportálás...("+i+"/"+paper.pageCount+")");
			g2 = cb.createGraphics
				((float)paper.paperType.pr_pxWidth,(float)paper.paperType.pr_pxHeight,mapper);
			// Converts the renderer's DPI to PDF points: at 300 DPI the scale is 72/300 = 0.24.
			g2.scale(72.0/DPI,  72.0/DPI);//normal PDF 72dpi
			// On the first page the layout is reset and rendered once to page 0 without output, so
			// the page count is known before real drawing.
			if(i==1)
				{
				paper.setMarginDataCalculated(false);//kenyszeritem megint, hogy tudja az oldalszamot
				paper.reset();
				paper.Render(g2, 0, false);
				}
			paper.Render(g2, i, true);
			g2.dispose();
			try 
				{
				document.newPage();
				} catch (Exception e) {}
			}
		} catch (Exception e) 
			{
			// Wrapped as unchecked so CreateInvoicePDF needs no throws clause; the thread's
			// handler still catches it and shows the message.
			throw new RuntimeException("Nem sikerült a pdf fájl exprtja!",e);
			}

	}

/**
 * The template ID picks the renderer: 0 uses createPdf0, 1 or 2 uses createPdf1.
 */
private void CreateInvoicePDF()
	{
	pp.lblProgress.setText("Fontok előkészítése...");
	registerFonts();

	if(conto.getTemplateID()==0)
		createPdf0();
	if(conto.getTemplateID()==1 || conto.getTemplateID()==2)
		createPdf1();
	}

/**
 * Attachments must be added before close; closing the document is what completes the PDF bytes in
 * baos, so the thread reads baos only after this call.
 */
private void AddMetaDataToInvoicePDF() throws Exception
	{
 	ObjectFactory factory=new ObjectFactory();
 	PdfFileSpecification fileSpecification = PdfFileSpecification.fileEmbedded(writer,"számla xml leíró", "nav.xml", factory.getXML(conto));
 	writer.addFileAttachment("számla xml leíró",fileSpecification);
	fileSpecification=PdfFileSpecification.fileEmbedded(writer,"jkonto azonosító", "jkonto.dat", factory.getFerySign(conto));
 	writer.addFileAttachment("jkonto azonosító",fileSpecification);
	document.close();
	}

/**
 * Signs and timestamps the in-memory PDF straight into the destination file and returns the
 * SHA-256 of the written file, which the caller stores as the invoice hash.
 */
private String SignAndSaveInvoicePDF(ByteArrayInputStream PdfSourceStream,File PdfDestination) throws Exception
	{
	PDFSigner ps=new PDFSigner();
	
	// Setup and load the SignerFile information
	ps.setSignerFile(getPfx());
	ps.setSignerPassword(getPfxPassword());

	// Timestamp
	ps.setTsaServer(getTSAServer());
	ps.setTsaUserName(getTSAUser());
	ps.setTsaPassword(getTSAPassword());
	BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(PdfDestination),65535);
	ps.sign(PdfSourceStream, bos);
	bos.close();
	return FCommon.getSha256Hash(PdfDestination);
	}
private class ExportThread extends Thread
	{
	@Override
	public void run()
		{
		try 
			{
			CreateInvoicePDF();//ez egy adott template-RE mukodik, vagy a regi, vagy az uj
			AddMetaDataToInvoicePDF();
			// Reads the finished buffer; reset() on a ByteArrayInputStream returns to offset 0
			// unless a mark was set, which lets the bytes be written more than once.
			ByteArrayInputStream PdfSourceStream=new ByteArrayInputStream(baos.toByteArray());

			File wt;
			String id=FCommon.getContoNr(conto);
			// A manual export of a non-remote invoice is always kept locally, with the Drive
			// fallback disabled.
			if(manually && !conto.Remote)
				{
				//Gd-re tud probalni pakolni
				localNoGd=false;
				local=true;
				}
			wt=null;

			// Remote or manual runs first write a temp copy byte by byte; only a remote non-manual
			// run marks the file for sending here.
			if((conto.Remote || manually))//ha nem helyen biztositom eppen a faljt
				{
				//Elso lepcsoben ideiglenes mappaba menjen minden, ahonnan valahova tovabbmegy (email/hely/drive)
				wt=File.createTempFile("invoice", ".pdf");
				//Ideiglenes fajlba
				FileOutputStream fos=new FileOutputStream(wt);
				int u=-1;
		    	while((u=PdfSourceStream.read())!=-1)
		    		{
		    		fos.write(u);
		    		}
		    	fos.close();
		    	//a tovabbi mentesekhez ujra az elejerol kell olvasni
		    	PdfSourceStream.reset();
		    	if(!manually)
		    		send=true;
				}
			// With an explicit target the temp file is moved there, or copied when rename fails,
			// and wt then points at the target.
			if(local && whereTo!=null && wt!=null)
			{
			File dest=new File(whereTo);
			if(!wt.renameTo(dest))//ha az atnevezes nem sikerul, masolunk
				FCommon.copyFile(wt,dest);
			wt=dest;
			}

			//ez akkor toltodik kiegeszitesre, ha van itt a szamlanak elektronikus valtozata
			if(conto.Electronic) //ha ez az
				{
				// Inside this block the condition reduces to !signNeed, so unsigned electronic
				// invoices are written as they are.
				if(!conto.Electronic || !signNeed)//mehet a helyre alairas nelkul
					{
					//Elotte torolnem kell az elektronikus(auxbol formazott fajlt), csak akkor mentunk, ha hibataljes volt
					pp.lblProgress.setText("Pdf keresés, csatolás...");
					String subdir=getEInvoiceSubPathForLocal(conto);
					// A manual send without signing goes to a fresh temp file. Otherwise slashes
					// in the id become underscores under dir_local and the subfolder, so
					// "P-yyyy/15" becomes "P-yyyy_15.pdf".
					if(manuallysend && !signNeed)//Kuldes inditvanyozva, alairas nelkul
						{
						wt=File.createTempFile("invoice", ".pdf");
						}
					else if(whereTo==null)
						wt=new File(dir_local+subdir+File.separatorChar+id.replaceAll("/","_")+".pdf");
					else
						wt=new File(whereTo);
					File pf=wt.getParentFile();
					if(pf!=null && !pf.exists())
						pf.mkdirs();

					// Writes from the stream's current position, which is offset 0 either because
					// no temp copy was made or because it was reset afterwards.
					BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(wt),131071);
			    	int t=-1;
			    	while((t=PdfSourceStream.read())!=-1)
			    		{
			    		bos.write(t);
			    		}
			    	bos.close();
					}
				else if(!conto.Printed)
					{
					//Helyben mentes vagy emailezes
					pp.lblProgress.setText("Pdf aláírás...");
					//ezek utan alairom
					if(!local)//Ha Drive-ra probaljuk menteni, akkor elobb helyben letarolom alairassal
						wt=File.createTempFile("invoice", ".pdf");
					else
						{
						String subdir=getEInvoiceSubPathForLocal(conto);
						if(whereTo==null)
							wt=new File(dir_local+subdir+File.separatorChar+id.replaceAll("/","_")+".pdf");
						else
							wt=new File(whereTo);
						File f=new File(wt.getParent());
						if(!f.exists())
							f.mkdirs();
						}

					//itt mar biztos letezik a konyvtar, melybe ment(ettem)
					conto.Sha256Hash=SignAndSaveInvoicePDF(PdfSourceStream,wt);
					send=true;
					//Ha hiba nem volt, akkor jol fog megy2lni
					FNewConto.setPrinted(conto.InvoiceID,true,conto.Sha256Hash);
					if(local)
						Drv.placeInvoiceAt(conto,dir_local,false,(byte)0);
					sd.sendReceipt();
					conto.Printed=true;
					}
				else
					{
					// For an already printed invoice the first local PDF found is reused and
					// copied to any non-blank target. If none is found, answer 0 lets the user
					// pick a file, and cancelling that picker closes the progress window and
					// returns. Answer 1 aborts through the handler.
					pp.lblProgress.setText("Pdf keresése...");
					//Csak helyieseket dobalok le neki
					Vector<File> v=FContoBrowser.SearchPdf(conto,false,true);
					if(v.size()!=0)
						wt=v.get(0);
					if(wt!=null && whereTo!=null && whereTo.trim().length()>0)//harmadik hely, nem feltetlenul email, lehet GD is
						FCommon.copyFile(wt,new File(whereTo));
					if(wt==null)
						{
						int t=FCommon.showQuestionMessage("A jKontó nem találja sem helyben sem Google Drive-on az elektronikus fájlt!\n"+
								"Akarja megmutatni a programnak, hogy hol található az elektronikus számla (IGEN gomb),\n"+
								"vagy megszakítja a folyamatot (NEM gomb)?",0);
						if(t==0)
							{
							wt=FCommon.getFile("BIND_CONTO_PDF", "pdf", "PDF file","PDF e-számla kiválasztása");
							if(wt==null)
								{
								pp.dispose();
								return;
								}
							}
						if(t==1)
							throw new Exception("A folyamatot megszakítottuk!");
						}
					}
				}
			//még mindig az ideiglenes Wt-nél tartunk, vagy elmentettük illetve...
			//TODO Kiegeszitesi lehetoseg, ha van joga Drive/helyi importra, de nem tudott ra menteni
			//illetve Drive-al, helyi
			if(!local && !conto.Remote)//amig nem ment el minden irany
				{
				// The Drive upload runs only when not saving locally and not remote. On failure
				// with the local fallback on, the file is moved into the local tree and registered
				// with flag 1; otherwise the error reaches the outer handler.
				try 
					{
					pp.lblProgress.setText("Pdf másolás Google Drive-ra...");
					String subdir=getEInvoiceSubPathForGD(conto);
					GoogleDrive gd=new GoogleDrive();
					gd.uploadFileInvoicePDF(wt,subdir,id+".pdf");
					Drv.placeInvoiceAt(conto,null,true,(byte)0);
					} 
				catch (Exception e) 
					{
					if(localNoGd)
						{
						String subdir=getEInvoiceSubPathForLocal(conto);
						File wt_=new File(dir_local+subdir+File.separatorChar+id.replaceAll("/","_")+".pdf");
						File f=new File(wt_.getParent());
						//Ha nem letezik, akor keletkezniuk kell konyvtaraknak
						if(!f.exists())
							f.mkdirs();
						if(!wt.renameTo(wt_))//ha az atnevezes nem sikerul, masolunk
							FCommon.copyFile(wt,wt_);
						wt=wt_;//at kell adni
						Drv.placeInvoiceAt(conto,dir_local,false,(byte)1);
						}
					else
						throw e;
					}
				}
			//Itt mar be vagyok szallitva Drive-ra/helyre
			if(manuallysend || send)
				{
				// Outside PIM mode the file is emailed and the database row marked as mailed; in
				// PIM mode it is moved, or copied, into PIMDir instead.
				if(!FCommon.PIM)
					{
					pp.lblProgress.setText("Pdf küldése e-mail-ben...");
					FMail m=new FMail();
					m.setFile(wt);
					m.setConto(conto);
					m.send();
					setMailed();
					}
				else
					{
					//Exportalja a megfelelo konyvtarba
					pp.lblProgress.setText("Pdf exportálás...");
					File pim=new File(FCommon.PIMDir+id.replaceAll("/","_")+".pdf");
					if(!wt.renameTo(pim))
						FCommon.copyFile(wt,pim);
					}
				}
			} 
		catch (Exception e) 
			{
			e.printStackTrace();
			FCommon.showErrorMessage("Probléma lépett fel a számla kiállítása közben!\n"+e.getMessage());
			}
		// Reached after success and after a handled error alike; only the early return on a
		// cancelled file choice disposes the window itself.
		pp.dispose();
		}
	}

//a szamlaszamot adja vissza, es beallitja a conto.pretag-et is
public static String getInvoiceNumber(FConto conto,boolean gd)
	{
	// Also sets conto.pretag to the prefix plus a separator: "/" for Drive, the platform separator
	// locally. It stays empty when there is no prefix. With prefix "A" and ID 7 the result is
	// "A-", then the first four characters of Year, then "/7".
	String id=getInvoiceNumber(conto.Year,conto.ID,gd);
	String pretag_=FSajatAdatForm.getPreTag(conto.Year);
	String pretag=pretag_;
	if(!pretag.equals(""))
		{
		pretag=pretag+("-");
		// The cast lets the ternary mix a String and a Character; concatenation yields the same
		// text either way.
		pretag_=pretag_+(gd?"/":(Object)Character.valueOf(File.separatorChar));
		}
	id=pretag+(""+conto.Year).substring(0,4)+"/"+conto.ID;
	conto.pretag=pretag_;
	return id;
	}

public static String getInvoiceNumber(int y,int nr,boolean gd)
	{
	String id="";
	String pretag_=FSajatAdatForm.getPreTag(y);
	String pretag=pretag_;
	if(!pretag.equals(""))
		pretag=pretag+("-");//egyelore clouddal "/";
	// The year text must have at least four characters, or substring throws
	// StringIndexOutOfBoundsException.
	id=pretag+(""+y).substring(0,4)+"/"+nr;
	return id;
	}

public static String getEInvoiceSubPathForLocal(FConto conto)
	{
	// Called only to set conto.pretag with the local separator.
	getInvoiceNumber(conto,false);//gd
	// Invoices are grouped by hundreds: ID 157 gives r 1.57, floor 1, so the folder is "100_200";
	// ID 200 gives "200_300".
	float r=(float)conto.ID/100;
	//conto.Year/EV_xxxx_yyyy/sorszama
	return "EV_"+conto.Year+File.separator+conto.pretag+(((int)Math.floor(r)*100))+"_"+((int)(Math.floor(r)+1)*100);
	}

public static String getEInvoiceSubPathForGD(FConto conto)
	{
	// Same bucketing as the local variant, but with "/" separators and a Drive-style pretag.
	getInvoiceNumber(conto,true);//gd
	float r=(float)conto.ID/100;
	//conto.Year/EV_xxxx_yyyy/sorszama
	return "EV_"+conto.Year+"/"+conto.pretag+(((int)Math.floor(r)*100))+"_"+((int)(Math.floor(r)+1)*100);
	}

/**
 * Hibat kiirja
 * ha false visszateres-> ilyenkor nem tud mentese lenni
 * @return false, ha a tarolasi beallitas hibas
 */
public static boolean isEInvoiceStoreSettingOK(boolean showmsg)
	{
	// Unlike the constructor, local here is the raw setting. A directory is required whenever
	// local saving or the local fallback is on, and Drive mode is validated by constructing a
	// GoogleDrive client.
	boolean localNoGd=FBackupSettings.isLocalSavingIfGDNoAvailable();
	boolean local=FBackupSettings.isEInvoiceSavingAtLocal();
	String dir_local=FBackupSettings.getEInvoiceDir();

	if(local || localNoGd)
		{
		if(dir_local==null)
			dir_local="";
		File f=new File(dir_local);
		if(!f.exists() || dir_local.equals(""))
			{
			if(showmsg)
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Nem létező könyvtár az e-számla tárolási helye!\n"+
							"Állítsa be itt: 'Adatbázis/Automata biztonsági mentés beállítása'");
			return false;//amig ezt nem allitotta be
			}
		}
	
	if(!local)
		{
		try {
			new GoogleDrive();//ez throwolja a hibat neki
			} catch (Exception e) 
				{
				if(showmsg)
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Nem sikerült a kapcsolódás a Google Drive-hoz!\n"+
							"Lehetséges problémák: a) nincsen internetelérés b) rossz/hiányzó Google Drive jogosultságfájl\n"+
								"Állítsa be itt: 'Adatbázis/Automata biztonsági mentés beállítása'");
				return false;
				}
		
		}
	return true;
	}


/**
 * Hibat kiirja
 * ha false visszateres-> ilyenkor nem tud mentese lenni
 * @return false, ha az alairasi beallitas hibas
 */
public static boolean isEInvoiceSSettingOK(boolean showmsg,String pretag) throws Exception
	{
	// Every failing check is reported rather than stopping at the first. A TSA server is required
	// only without an own timestamp right; with one, rights are fetched for the given prefix,
	// where o[0] is a message and o[1] a Boolean.
	boolean pfxexists=FEmailSettings.existsPfx();
	boolean tsaexists=!FCommon.isEmpty(FEmailSettings.getTSAServer());
	boolean hasRights=true;
	boolean error=false;
	String msg="";
	boolean TSAOwnerIsMe=FEmailSettings.getTSAOwnerIsMe();
	if(TSAOwnerIsMe)//van idobelyegzo jogosultsaga
		{
		//akkor lekerem a jogosultsagait
		Object[] o=SignerDownloader.getRightsForSign(pretag);
		msg=(String)o[0];
		hasRights=(Boolean)o[1];
		}
	
	if(!pfxexists)
		{
		FCommon.showErrorMessage("Aláírás fájl hiányzik!",showmsg);//erre mindig kell, hogy alairjon
		error=true;
		}
	if(!tsaexists && !TSAOwnerIsMe)
		{
		FCommon.showErrorMessage("Időbélyegző szerver hiányzik! Töltse ki a 'Számla/E-számla emailezés beállításai' menüpontot!",showmsg);
		error=true;
		}
	if(!hasRights && TSAOwnerIsMe)
		{
		FCommon.showErrorMessage("Időbélyeg nem elérhető!\n"+msg,showmsg);
		error=true;
		}
	if(error)
		return false;
	return true;
	}

private void setMailed() throws Exception
	{
	// Only a row already marked printed is updated; conto.Mailed is set once the update runs,
	// whatever the affected row count.
	String sql1="update "+FCommon.dbInfo+"Invoices set Emailed=true where InvoiceID=? and Printed=1";
	PreparedStatement params=Drv.getParamSet(sql1);
	params.setInt(1,conto.InvoiceID);
	params.executeUpdate();
	params.close();
	conto.Mailed=true;
	}
}
