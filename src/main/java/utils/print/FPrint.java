/*
 * Sends an F2Paper to a printer through a java.awt.print PrinterJob. print() first picks a print
 * service: it shows a dialog on the first print of the session when withDialog is set, and
 * otherwise uses the stored default. It then builds a one-entry Book whose page format follows the
 * paper type's pixel size and runs the job on a low-priority thread. With a progress dialog, that
 * dialog's modal setVisible blocks the caller until the worker disposes it; without one, the
 * caller joins the thread. The static FCommon.PrintCounter and forms.FPrintDialog.service carry
 * the chosen printer between calls, and succ reports whether the last job finished without an
 * exception.
 */
package utils.print;

import base.FCommon;

import java.awt.Window;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

public class FPrint {
  private F2Paper Paper;
  private PrinterJob pJob;
  private boolean withDialog=true;
  private boolean progressBarNeed=true;
  private Window owner;
  PrintRequestAttributeSet attributeForPrint;

  /**
   * Defaults to showing the printer dialog and the progress dialog, owned by FCommon.main.
   */
  public FPrint(F2Paper Paper) {
     this(Paper,true,true,FCommon.main);
  }
  public FPrint(F2Paper Paper,boolean withDialog,boolean progressBarNeed,Window owner){
      this.owner=owner;
      this.progressBarNeed=progressBarNeed;
      this.withDialog=withDialog;
      this.Paper = Paper;
      pJob = PrinterJob.getPrinterJob();
  }
  public void setAttributeForPrint(PrintRequestAttributeSet attributeForPrint){
      this.attributeForPrint=attributeForPrint;
}
    public void print() {
      PrintService ps=null;
      /*
       * ha withdialog==true (alapérételmezés) és ez az első nyomtatás,
       * akkor dialógus, különben az alapértelmezett nyomtató.
       */
      if (withDialog&&FCommon.PrintCounter==0) {
          FPrintDialog pd = new FPrintDialog(true,FCommon.DefaultPrinter);
        pd.setVisible(true);
        // Returning here skips the PrintCounter increment, so the next print shows the dialog
        // again.
        if (pd.ModalResult==FPrintDialog.MR_CANCEL) return;
      }else{
          // This looks up FCommon.DefaultPrinter only while PrintCounter is zero; later calls
          // reuse the service already stored.
          FPrintDialog.setDefaultPrintService();
      }
      ps=forms.FPrintDialog.service;
      if (ps==null){
          FCommon.showInfoMessage("A program nem találta meg az alapértelmezett nyomtatót.\nHa módosult a számítógép nyomtatási környezete,\n"+
          "a 'Saját adatok' ablakban állítsa be a használni kívánt nyomtatót!");
          return;
      }
      // Counted only once a service exists, so later calls skip both the dialog and the lookup.
      FCommon.PrintCounter++;
      FPaperType pt = Paper.paperType;
      Book bk = new Book();
      pJob.setPageable(bk);
      PageFormat pf = pJob.defaultPage();
      Paper p = new Paper();
      // A paper wider than tall is described in portrait and rotated by the PageFormat, e.g.
      // 842x595 becomes a 595x842 paper in LANDSCAPE.
      if (pt.pr_pxWidth>pt.pr_pxHeight){
          pf.setOrientation(PageFormat.LANDSCAPE);
          p.setSize(pt.pr_pxHeight,pt.pr_pxWidth);
          p.setImageableArea(0,0,pt.pr_pxHeight,pt.pr_pxWidth);
      }else { 
        p.setSize(pt.pr_pxWidth,pt.pr_pxHeight);
        p.setImageableArea(0,0,pt.pr_pxWidth,pt.pr_pxHeight);
      }
      pf.setPaper(p);
      if (Paper != null) {
        // The paper is appended as one Printable with a page count of 1000, and actPage is set to
        // -1 before the job starts.
        bk.append(Paper, pf, 1000);
        Paper.actPage=-1;
      }
      try{
        // A failure here is only printed, and printing goes on with whatever service the job
        // already has.
        pJob.setPrintService(ps);
      }catch (Exception e){
          e.printStackTrace();
      }
      pJob.setJobName(Paper.getDocumentName());
      FPrintProgress pp=null;
      if (progressBarNeed){
        pp = new FPrintProgress();
        // The paper writes its status text into the dialog's label; the worker clears this link
        // when it ends.
        if (Paper!=null) Paper.lblProgress=pp.lblProgress;
        pp.pp=this;
      }
      final FPrintProgress printprog=pp;
      // Reset before the worker starts, so any exception leaves it false.
      succ=false;
      Thread t = new Thread() {
          public void run(){
              boolean printok=true;
              if (!printok) return;
              FPrint.this.Paper.isRendered=false;
              try {
                  // Blocks this worker until the job is handed off; the attribute set is used only
                  // when one was given through setAttributeForPrint.
                  if (attributeForPrint==null) pJob.print();else pJob.print(attributeForPrint);
                  succ=true;
              }
              catch (Exception e) {

                  FCommon.showErrorMessage("A nyomtatót a jKontó nem éri el. Kérjük, hogy ellenőrizze, be van-e kapcsolva a nyomtató\n" +
                      "majd ismételje meg a nyomtatást még egyszer!\nKöszönjük!\n\nFigyelem! A számla megkapta a végleges sorszámát!");
              }
              if (Paper != null) Paper.lblProgress = null;
              // Disposing the modal progress dialog releases the caller blocked in setVisible
              // below.
              if (printprog!=null&&progressBarNeed) printprog.dispose();
          }
      };
      t.setPriority(Thread.MIN_PRIORITY+1);
      t.start();
      if (pp!=null&&progressBarNeed) pp.setVisible(true);else try {t.join();}catch (Exception e){}
      // Runs only after the worker is done, because the caller was held by the modal dialog or by
      // join.
      if (Paper!=null&&succ){
        Paper.setPrinted();
      }
    }
    public boolean succ=false;
    public int getsumSide()
    {
        return Paper.getPageCount();
    }
    /**
     * Called by the progress dialog's cancel button through its pp link.
     */
    public void StopPrint(){
      pJob.cancel();
    }
}
