/*
 * Runs on its own thread to reconcile the PDF copies of invoices flagged Electronic and Printed
 * between a local directory and Google Drive. For each such invoice it downloads the Drive copy,
 * builds the local path from the invoice, and validates each copy with checkPdfAndConto, which
 * looks for an embedded jkonto.dat attachment that ObjectFactory.checkConto accepts. Mode 1
 * repairs the local side from Drive, and Mode 2 pushes a valid local copy to Drive. Problems are
 * collected as text and shown in one dialog at the end, while the FPrintProgress label shows
 * progress and its Interrupt flag stops the loop.
 */
package utils;

import base.FCommon;
import base.FConto;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import e_exp.ObjectFactory;

import forms.FBackupSettings;
import forms.FSajatAdatForm;

import io.GoogleDrive;
import io.PdfExport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.print.FPrintProgress;

public class EContoSynch extends Thread {
	/**
	 * 1 pulls missing or broken local copies from Drive and 2 pushes valid local copies to Drive;
	 * any other value only validates and reports.
	 */
	private int Mode;
	private String dir_local;
	public FPrintProgress pp;
	public EContoSynch(int Mode, FPrintProgress pp) {
		this.Mode=Mode;
		this.pp=pp;
		dir_local=FBackupSettings.getEInvoiceDir();
	}

	public void run(){
		try {
			run1();
		} catch (Exception e) {
			// Any exception from run1, including an unreadable PDF, ends the whole run and is
			// shown as a single message.
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), e.toString());
		}
	}
	
	public void run1() throws Exception{
		StringBuffer sb=new StringBuffer();
		String sql1="select count(*) c from "+FConto.getTableName("Invoices")+" where Electronic=1 and Printed=1";
		ResultSet rs=Drv.Exec(sql1);
		int count=0;
		if(rs.next()){
			count=rs.getInt("c");
		}
		rs.close();
		// count starts at the total and drops by one per invoice, so the label reads
		// total/processed: 40/0 at the start and 40/3 after three invoices.
		int all=count;
		pp.lblProgress.setText(all+"/"+(all-count));
		
		// The left join keeps invoices that have no ECStore row.
		sql1="select c.InvoiceID, s.DestLocal, s.DestRemote from "+FConto.getTableName("Invoices")+" c left join ECStore s on c.InvoiceID=s.InvoiceID where c.Electronic=1 and c.Printed=1";
		rs=Drv.Exec(sql1);
		
		// Interrupt is checked only between invoices, so a cancel takes effect after the current
		// invoice finishes.
		while(rs.next() && !pp.Interrupt){
			FConto c=new FConto();
			c.InvoiceID=rs.getInt("InvoiceID");
			FConto.getConto(c.InvoiceID, c);
			String id="";
			String pretag_=FSajatAdatForm.getPreTag(c.Year);
			String pretag=pretag_;
			if(!pretag.equals("")){
				pretag=pretag+"-";
				pretag_=pretag_+"/";
			}
			
			// The invoice's string form is the Drive file name, and with every '/' replaced by '_'
			// it is also the local file name: A/12 becomes A_12.pdf locally.
			id = c.toString();
			
		    String subdir=PdfExport.getEInvoiceSubPathForGD(c);
		    GoogleDrive gd=new GoogleDrive();
		    
		    // wt is null when Drive has no copy; otherwise it is a downloaded file that Mode 1 may
		    // later move into the local place.
		    File wt=gd.download(subdir,id,"application/pdf");
		    
		    String localsubdir=PdfExport.getEInvoiceSubPathForLocal(c);
		    File loc_wt=new File(dir_local+localsubdir+File.separatorChar+id.replaceAll("/", "_")+".pdf");
		    
		    if(wt!=null &&loc_wt.exists()){
		    	boolean localOK=checkPdfAndConto(c,loc_wt.getAbsolutePath());
		    	boolean gdOK=checkPdfAndConto(c,wt.getAbsolutePath());
		    	if(localOK && gdOK)
		    		System.out.print("OK");
		    	else{
			    	// In Mode 2, clearing wt makes the upload block below treat the Drive copy as
			    	// absent and replace it with the valid local one.
			    	if(localOK && Mode==2)
			    		wt=null; // force gd sync
			    	// In Mode 1 the rejected local file is renamed to the first free _bakN name,
			    	// so loc_wt no longer exists and the download block below moves the valid
			    	// Drive copy into its place.
			    	if(gdOK && Mode==1){
			    		// do backup
			    		int bak=0;
			    		File f;
			    		do{
				    		String path=loc_wt.getParent();
				    		if(path.charAt(path.length()-1)!=File.separatorChar) path=path+File.separatorChar;
				    		String file=loc_wt.getName();
				    		// The suffix goes before the last four characters, the .pdf extension:
				    		// A_12.pdf becomes A_12_bak0.pdf, then A_12_bak1.pdf if that name is
				    		// taken.
				    		file=file.substring(0,file.length()-4)+"_bak"+(bak++)+file.substring(file.length()-4);
				    		f=new File(path+file);
			    		}while(f.exists());
			    		loc_wt.renameTo(f);
			    	}
			    	
			    	if(!localOK && !gdOK){
			    		sb.append(FCommon.getContoNr(c));
			    		sb.append(" helytelen lokális és GD pdf file\n");
			    	}
		    	}
			    	
		    }
		    
		    
		    
		    // Reached when Drive had no copy or Mode 2 cleared wt; the local file is checked again
		    // and only uploaded, with its remote placement recorded, if it is valid.
		    if(Mode==2 && wt==null && loc_wt.exists()){
		    	boolean localOK=checkPdfAndConto(c,loc_wt.getAbsolutePath());
		    	if(localOK){
				    gd.uploadFileInvoicePDF(loc_wt, subdir, id+".pdf");
				    Drv.updatePlaceInvoiceAtRemote(c,true);
		    	}else{
		    		sb.append(FCommon.getContoNr(c));
		    		sb.append(" helytelen lokális pdf file\n");
		    	}
		    		
		    }
		    
		    // Reached when no local file existed or it was just renamed aside; the placement is
		    // recorded only if the move succeeds.
		    if(Mode==1 && wt!=null && !loc_wt.exists()){
		    	boolean gdOK=checkPdfAndConto(c,wt.getAbsolutePath());
		    	if(gdOK){
			    	loc_wt.getParentFile().mkdirs();
			    	if(wt.renameTo(loc_wt))
			    		Drv.updatePlaceInvoiceAtLocal(c,dir_local);
			    	else{
			    		sb.append(FCommon.getContoNr(c));
			    		sb.append(" pdf file helyi mentése sikertelen\n");
			    	}
		    	}else{
		    		sb.append(FCommon.getContoNr(c));
		    		sb.append(" helytelen pdf file Google Drive-on\n");			    		
		    	}
		    }
		    
		    // After a Mode 2 upload wt is still null but the local file exists, so this report
		    // fires only when neither copy is present.
		    if(wt==null && !loc_wt.exists()){
	    		sb.append(FCommon.getContoNr(c));
	    		sb.append(" sem helyben, sem Google Drive-on nem található pdf\n");			    		
		    }
	
		    count--;
		    pp.lblProgress.setText(all+"/"+(all-count));
		}
		rs.close();
		
		// The progress window is closed before the summary appears.
		pp.dispose();
		if(sb.length()>0)
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), sb.toString());
	}
	
	/**
	 * Returns true as soon as an embedded attachment named jkonto.dat passes
	 * ObjectFactory.checkConto for c. A PDF without a Names dictionary, EmbeddedFiles or their
	 * Names array returns false. Only the top-level Names array is read, not Kids.
	 */
	public static boolean checkPdfAndConto(FConto c,String filen) throws Exception{

		PdfReader reader = new PdfReader(filen);
		PdfDictionary catalog = reader.getCatalog();
		
		PdfDictionary file = null;
		PdfDictionary embeddedFiles =  null;
		PdfDictionary fileArray = null;
		PRStream stream = null;

		PdfDictionary documentNames = (PdfDictionary) PdfReader.getPdfObject(catalog.get(PdfName.NAMES));
		if(documentNames!=null)
			embeddedFiles = (PdfDictionary)PdfReader.getPdfObject(documentNames.get(PdfName.EMBEDDEDFILES));

		PdfArray filespecs = embeddedFiles==null?null:embeddedFiles.getAsArray(PdfName.NAMES);
		if(filespecs==null){
			reader.close();
			return false;
		}
		// entries alternate between name and file specification
		for(int i=0;i<filespecs.size();i++){
			// The extra increment moves i from each name to its file specification, so the pairs
			// (0,1) and (2,3) are read at 1 and 3.
			i++;
			fileArray = filespecs.getAsDict(i);
			file = fileArray.getAsDict(PdfName.EF);
		
			Set<PdfName> keys = file.getKeys();
			Iterator<PdfName> it = keys.iterator();
		
			// Each EF key, such as F or UF, selects both the embedded stream and the matching file
			// name string in the file specification.
			while(it.hasNext()){
				PdfName key = (PdfName)it.next();
				stream =  (PRStream)PdfReader.getPdfObject(file.getAsIndirectObject(key));
				String attachedFileName =  fileArray.getAsString(key).toString();
				if(attachedFileName.equals("jkonto.dat")){
					byte[] attachedFileBytes = PdfReader.getStreamBytes(stream);
						
					boolean ret=ObjectFactory.checkConto(c,attachedFileBytes);
					if(ret){
						reader.close();
						return true;
					}
				}

			}
		}
		
		reader.close();	
		return false;
	}	
	
	/**
	 * Compares the sizes first, then reads both files byte by byte through 64 KB buffers; a
	 * missing file yields false rather than an exception.
	 */
	private static boolean equalFiles(File f1, File f2) throws Exception {
		if(f1.length()!=f2.length()) return false;
		
	    int data;
	    InputStream fis1  = null;
	    InputStream fis2  = null;
	    try {
	        fis1 = new BufferedInputStream(new FileInputStream(f1), 65536);
	        fis2 = new BufferedInputStream(new FileInputStream(f2), 65536);
	        while((data = fis1.read()) != -1) {
	            if(data != fis2.read()) {
	                fis1.close();
	                fis2.close();
	                return false;
	            }
	        }
	    } catch(FileNotFoundException ex) {
	        return false;
	    }
	    fis1.close();
	    fis2.close();
	    return true;
	}	

}
