/*
 * Shows a modal print preview for one of several record kinds and prints it. The constructor looks
 * at the type of the object it receives and picks one of three paper objects (FPaper2 for an
 * FConto when DesignVer is 2, FPaperPath for a vector of FCar, FPaper for everything else), each
 * of which draws a page into its MemoryDC image. TextPanel paints that image shifted up by the
 * scroll bar value, and the navigation buttons move ActPageIndex and call info(), which asks the
 * paper object for a new page only when its ActSide differs. Print() picks a print service,
 * appends the paper object to a Book on an A4 page format and runs the job on a worker thread
 * behind a progress dialog, then records the printed state of the shown records.
 * setPrinterParams() must run before jbInit(), because the layout sizes come from the static page
 * sizes it sets.
 */
package forms;

import base.Devizak;
import base.FCar;
import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.FIPJData;
import base.FPartner;
import base.FPath;
import base.FSzolg;
import base.FVetTetel;
import base.center;

import components.MyButton;

import forms.deviza.FBankCurrenciesList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImageOp;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.sql.ResultSet;
import java.util.Vector;

import javax.print.PrintService;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FContoPreview extends JDialog{
  /**
   * Never changed in the shown code, so biop applies an identity transform and images are drawn at
   * their own size.
   */
  private static AffineTransform at = new AffineTransform();
  public static BufferedImageOp biop;
  public static RenderingHints RH;
  public PrinterJob pJob;

  static{
    // Bilinear interpolation is used whenever resize() draws a MemoryDC image through this op.
    biop = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);

    RH=new RenderingHints(
      RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_SPEED);
  }


    FPaper Paper = null;
    FPaper2 Paper2 = null;
    FPaperPath PaperPath = null;

    /**
     * Zero-based index of the shown page; the paper objects' ActSide and render calls use 1-based
     * numbers, so page index 0 is page 1.
     */
    private int ActPageIndex = 0;
    public boolean NeedRefresh=false;

    public TextPanel PaperPanel = new TextPanel();
    JPanel pnlInfo = new JPanel();
    MyButton btnPrior = new MyButton();
    MyButton btnNext = new MyButton();
    MyButton btnFirst = new MyButton();
    MyButton btnLast = new MyButton();
    public MyButton btnPrint = new MyButton();
    MyButton btnExit = new MyButton();
    JToolBar PrToolBar = new JToolBar();
    JScrollBar ScrollBar = new JScrollBar();
    public static boolean PrintSelectedText=false;
    /**
     * Margin in points on every side of the A4 page; static, so when the constructor switches it
     * to 23 for DesignVer 2, later instances also see 23.
     */
    public static int offset = 36;
    private JLabel lblSide = new JLabel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border1;
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 0,0);
    private JPanel pnlRightMargin = new JPanel();
    private JPanel pnlMain = new JPanel();
    private JPanel pnlScrollBar = new JPanel();
    private JPanel SubPanel = new JPanel();
    private JPanel pnlLeftMargin = new JPanel();
    private Dimension A4_Size=new Dimension();

    private FConto Conto;
    private FVetTetel VetTetel;
    private FIPJData IPJRecord;
    private Vector PartnerVector,SZJVector,ContoVector,BizVector,PathVector;
    public FNewConto NewConto;

    /**
     * c decides what is shown; a Vector must hold at least one element because its first element's
     * type picks the list kind. foPeldany reaches only FPaper.
     */
    public FContoPreview(Object c, boolean print, boolean ...foPeldany){
        super(ActiveWindowHolder.getActiveWindow(),"",Dialog.ModalityType.APPLICATION_MODAL);
        if(FCommon.DesignVer==2) offset=23;

        if (c instanceof FConto) Conto = (FConto)c;
        if (c instanceof FVetTetel) VetTetel = (FVetTetel)c;
        if (c instanceof FIPJData) IPJRecord = (FIPJData)c;
        // Only the first element is checked, so a vector is expected to hold one element type
        // throughout.
        if (c instanceof Vector){
            if ((((Vector)c).get(0) instanceof FPartner)) PartnerVector = (Vector)c;
            if ((((Vector)c).get(0) instanceof FSzolg)) SZJVector = (Vector)c;
            if ((((Vector)c).get(0) instanceof FConto)) ContoVector = (Vector)c;
            if ((((Vector)c).get(0) instanceof FVetTetel)) BizVector = (Vector)c;
            if ((((Vector)c).get(0) instanceof FCar)) PathVector = (Vector)c;
        }

        // FPaper2 is used only for an invoice under DesignVer 2; a FCar vector gets FPaperPath,
        // and every other input, including an invoice under the other design, falls to FPaper.
        if ((Conto!=null)&(FCommon.DesignVer==2)){
            Paper2 = new FPaper2(this, c);
        }else if (PathVector!=null){
            PaperPath = new FPaperPath(this, c);
        }else{
            Paper = new FPaper(this, c, foPeldany);
            // A nonzero Euro field is a currency ID, so the invoice needs an exchange-rate note
            // built from the stored bank rates.
            if ((Conto!=null)&&(Conto.Euro!=0)){
                FDeviza d=new FDeviza();
                // The date used is the performance date when DevizaDayOnPerf is set, otherwise the
                // issue date.
                String str_dates=FBankCurrenciesList.getLastCurrencyDatesString(Conto.DevizaDayOnPerf?Conto.ReadyDate:Conto.WriteDate);
                try{
                    // Rows are sorted by PriceDate descending, so the single rs.next() below takes
                    // the latest rate among the listed dates.
                    ResultSet rs=Drv.Exec("select BankCurrencyID, PriceDate, Price from "+FCommon.dbInfo
                        +"BankCurrencies where CurrencyID="+Conto.Euro+" and PriceDate in ("+str_dates+") order by PriceDate desc");
                    if (rs.next()){
                        d.Bank="Magyar Nemzeti Bank";
                        d.Date=rs.getShort("PriceDate");
                        d.EuroPrice=rs.getDouble("Price");
                    }
                    rs.close();

                }catch(Exception e){}

                String dev=Devizak.getDevizak(Conto.Euro).ShortName;
                // Set even when no row was found, so Arfolyam then holds FDeviza's default
                // EuroPrice.
                Paper.Arfolyam=d.EuroPrice;
                if ((d.Bank!=null)&&(d.Bank.length()>0)){
                    String ii="";
                    // Lang is one-based, hence the minus one; text 63 is used for the issue-date
                    // wording and text 95 for the performance-date wording, and each contains a
                    // #dev# placeholder for the currency short name.
                    if(!Conto.DevizaDayOnPerf) ii=FSajatAdatForm.getText((byte)(Conto.Lang-1),63);
                    else ii=FSajatAdatForm.getText((byte)(Conto.Lang-1),95);
                    ii=ii.replaceAll("#dev#",dev);
                    // The note reads as the localized label, then bank and formatted date in
                    // parentheses, then the price followed by localized text 49.
                    Paper.Note2=ii+" ("+d.Bank+", "+JDate.GetDate(d.Date,true)+"): "+d.EuroPrice+" "+FSajatAdatForm.getText((byte)(Conto.Lang-1),49);
                }else{
                  // Hungarian fallback text saying the rate at issue (or at performance) has not
                  // been given yet.
                  if(!Conto.DevizaDayOnPerf)
                    Paper.Note2="A számla kiállításkori "+dev+" árfolyam: (még nincs megadva az adat!)";
                  else
                    Paper.Note2="A számla teljesítéskori "+dev+" árfolyam: (még nincs megadva az adat!)";
                }
            }
        }
        setTitle("Számla nyomtatási előnézet");

        // Must come before jbInit(), which sizes the panels from FPaper.Width and FPaper.Height.
        setPrinterParams();
        int h=(int)FCommon.main.getBounds().getHeight();

        try    { jbInit();
        // The width adds 37+12 to the paper width, the same as this_componentResized() forces; the
        // height is capped by both the main window and the 841-point A4 height.
        setBounds(center.Exec(FCommon.main.getBounds(),(int)FPaper.Width+37+12,(int)Math.min(h,A4_Size.getHeight())));
        }    catch (Exception e)    {e.printStackTrace();        }

      if (Conto!=null){
        if(FCommon.DesignVer==1){
          // In each render pair the first call passes page 0 with false, and the second draws page
          // 1 with true for the preview; the second is skipped when print is set.
          if(!print) Paper.RendererConto(null,0,false);
          if(!print) Paper.RendererConto(null,1,true);
        }else{
          Paper2.RendererConto(null,0,false);
          if(!print) Paper2.RendererConto(null,1,true);
        }
        // Printing is offered only for a saved invoice (positive ID) that is not electronic.
        if ((Conto.ID<=0)||(Conto.Electronic)) btnPrint.setVisible(false);
      }

      if (PartnerVector!=null){
          Paper.RendererPartner(null,0,false);
          if(!print) Paper.RendererPartner(null,1,true);
      }
      if (ContoVector!=null){
          Paper.RendererContoList(null,0,false);
          if(!print) Paper.RendererContoList(null,1,true);
      }
      if (BizVector!=null){
          Paper.RendererBizList(null,0,false);
          if(!print) Paper.RendererBizList(null,1,true);
      }
      if (VetTetel!=null){
          Paper.RendererVetTetel(null,0,false);
          if(!print) Paper.RendererVetTetel(null,1,true);
      }
      if (IPJRecord!=null){
          Paper.RendererIPJRecord(null,0,false);
          if(!print) Paper.RendererIPJRecord(null,1,true);
      }
      if (PathVector!=null){
          PaperPath.RendererContoList(null,0,false);
          if(!print) PaperPath.RendererContoList(null,1,true);
      }
    }

    /**
     * Sets static sizes shared by every FPaper and FPaperPath; FPaper2 is not given sizes here.
     * With offset 36 the printable area is 595-72=523 by 841-72=769 points, and with offset 23 it
     * is 549 by 795.
     */
    public void setPrinterParams(){
      pJob= java.awt.print.PrinterJob.getPrinterJob();
      A4_Size.setSize(595,841); //size of A4 paper in points: 72pt = 2,54cm = 1inch
      FPaper.Width=(int)A4_Size.getWidth()-offset*2;
      FPaper.Height=(int)A4_Size.getHeight()-offset*2;
      FPaperPath.Width=(int)A4_Size.getWidth()-offset*2;
      FPaperPath.Height=(int)A4_Size.getHeight()-offset*2;
    }

    private void jbInit() throws Exception    {
        // F1 brings the dialog to the front, ESC closes it
        Action toFrontAction = new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            toFront();
          }
        };
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
        this.getRootPane().getActionMap().put("F1", toFrontAction);
		
       Action escapeAction = new AbstractAction() {
	public void actionPerformed(ActionEvent e) {
          Exit();
	  }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
        this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

        btnPrior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPrior_actionPerformed();
            }
        });
        btnNext.setToolTipText("Következő oldal");
        btnNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnNext_actionPerformed();
            }
        });
        btnFirst.setToolTipText("Ugrás az első oldalra");
        btnFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnFirst_actionPerformed();
            }
        });
        btnLast.setToolTipText("Ugrás az utolsó oldalra");
        btnExit.setToolTipText("Kilépés");
        btnLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnLast_actionPerformed();
            }
        });
        btnLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnLast_actionPerformed();
            }
        });
        pnlInfo.setBorder(border1);
        pnlInfo.setPreferredSize(new Dimension(55, 20));
        pnlInfo.setLayout(borderLayout1);
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                this_componentResized();
            }
        });
        PaperPanel.setBackground(Color.white);
        pnlLeftMargin.setBackground(Color.white);
        pnlRightMargin.setBackground(Color.white);
        ScrollBar.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                jScrollBar1_adjustmentValueChanged();
            }
        });
        // Each wheel notch in either direction moves 32 units, whatever the rotation amount.
        this.addMouseWheelListener(new MouseWheelListener(){
    public void mouseWheelMoved(MouseWheelEvent e){
      if (e.getWheelRotation()>0){
        ScrollBar.setValueIsAdjusting(true);
        ScrollBar.setValue(ScrollBar.getValue()+32);
      }
      if (e.getWheelRotation()<0){
        ScrollBar.setValueIsAdjusting(true);
        ScrollBar.setValue(ScrollBar.getValue()-32);
      }
      // The value is marked as adjusting while it is set and then released, so the final change is
      // reported as settled.
      ScrollBar.setValueIsAdjusting(false);
    }
  });
	// Clicking gives the scroll bar focus so the keyboard scrolls the page; the buttons and resize
	// do the same.
	this.addMouseListener(new java.awt.event.MouseAdapter() {
        	public void mouseClicked(MouseEvent e) {
        		ScrollBar.requestFocus();
		}
	});
        this.setModal(true);
        PrToolBar.setLayout(flowLayout1);
        btnPrint.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e){Print();}
        });
        btnExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        });
        pnlMain.setLayout(borderLayout2);
        pnlScrollBar.setLayout(borderLayout3);
        SubPanel.setLayout(borderLayout4);
        PrToolBar.setBorder(null);
        this.getContentPane().add(pnlInfo, BorderLayout.SOUTH);
        pnlInfo.add(lblSide, BorderLayout.SOUTH);
        PrToolBar.addSeparator();
        PrToolBar.add(btnFirst, null);
        PrToolBar.add(btnPrior, null);
        PrToolBar.add(btnNext, null);
        PrToolBar.add(btnLast, null);
        PrToolBar.addSeparator();
        PrToolBar.add(btnPrint, null);
        PrToolBar.addSeparator();
        PrToolBar.add(btnExit, null);
        this.getContentPane().add(pnlMain, BorderLayout.CENTER);
        this.getContentPane().add(PrToolBar, BorderLayout.NORTH);
        pnlMain.add(pnlScrollBar, BorderLayout.EAST);
        pnlMain.add(SubPanel, BorderLayout.CENTER);
        SubPanel.add(pnlRightMargin, BorderLayout.EAST);
        SubPanel.add(PaperPanel, BorderLayout.CENTER);
        SubPanel.add(pnlLeftMargin, BorderLayout.WEST);
        pnlScrollBar.add(ScrollBar, BorderLayout.CENTER);
        ScrollBar.setMinimum(0);
        btnPrint.setToolTipText("Nyomtat");
        btnPrior.setToolTipText("Előző oldal");
        btnNext.setToolTipText("Következő oldal");
        btnFirst.setToolTipText("Első oldal");
        btnLast.setToolTipText("Utolsó oldal");
        btnPrior.setIcon(FCommon.priorIcon);
        btnExit.setIcon(FCommon.exitIcon);
        btnNext.setIcon(FCommon.nextIcon);
        btnFirst.setIcon(FCommon.firstIcon);
        btnLast.setIcon(FCommon.lastIcon);
        btnPrint.setIcon(FCommon.printIcon);
        PrToolBar.setFloatable(false);

        // Called before the panel has a size, so its height can still be 0 here; TextPanel.paint()
        // recomputes the range once the panel is laid out.
        setScrollBarProperties();

        pnlRightMargin.setPreferredSize(new Dimension(10, (int)FPaper.Height));
        pnlRightMargin.setMinimumSize(new Dimension(10, (int)FPaper.Height));
        pnlRightMargin.setSize(new Dimension(10, (int)FPaper.Height));
        pnlLeftMargin.setPreferredSize(new Dimension(10, (int)FPaper.Height));
        pnlLeftMargin.setMinimumSize(new Dimension(10, (int)FPaper.Height));
        pnlLeftMargin.setSize(new Dimension(10, (int)FPaper.Height));
        // The minimum, preferred and maximum sizes are all the page size, so the layout never
        // stretches the paper area.
        PaperPanel.setPreferredSize(new Dimension((int)FPaper.Width, (int)FPaper.Height));
        PaperPanel.setMinimumSize(new Dimension((int)FPaper.Width, (int)FPaper.Height));
        PaperPanel.setMaximumSize(new Dimension((int)FPaper.Width, (int)FPaper.Height));
        PaperPanel.setSize(new Dimension((int)FPaper.Width, (int)FPaper.Height));
        SubPanel.setPreferredSize(new Dimension(20+(int)FPaper.Width, (int)FPaper.Height));
        SubPanel.setMinimumSize(new Dimension(20+(int)FPaper.Width, (int)FPaper.Height));
        SubPanel.setSize(new Dimension(20+(int)FPaper.Width, (int)FPaper.Height));

    }

    void btnFirst_actionPerformed(){
        ScrollBar.requestFocus();
        ActPageIndex = 0;
        info();
        PaperPanel.repaint();
    }

    /**
     * Whichever paper object exists answers; FPaper reports its count through getsumside() while
     * the others expose a field.
     */
    private int getsumSide(){
      if (Paper2!=null) return Paper2.sumside;
      if (PaperPath!=null) return PaperPath.sumside;
      return Paper.getsumside();
    }
    private int getactSide(){
      if (Paper2!=null) return Paper2.ActSide;
      if (PaperPath!=null) return PaperPath.ActSide;
      return Paper.ActSide;
    }
    void btnNext_actionPerformed(){
        ScrollBar.requestFocus();
        // The index stops at the last page, so Next on the final page changes nothing.
        if (ActPageIndex < getsumSide() -1){
            ActPageIndex++;
            info();
            PaperPanel.repaint();}
    }

    void btnPrior_actionPerformed(){
        ScrollBar.requestFocus();
        if (ActPageIndex > 0){
            ActPageIndex--;
            info();
            PaperPanel.repaint();}
    }

    void btnLast_actionPerformed(){
        ScrollBar.requestFocus();
        // The last page index is the page count minus one.
        ActPageIndex = getsumSide() - 1;
        info();
        PaperPanel.repaint();
    }
    /**
     * The range covers how much of the page is hidden below the panel, plus 17, clamped at 0. For
     * example, a 769-point page in a 600-pixel panel gives a maximum of 186; the reachable value
     * is that maximum minus the bar's extent.
     */
    private void setScrollBarProperties(){
        ScrollBar.setUnitIncrement(10);
        ScrollBar.setBlockIncrement(150);
        int h = (int)FPaper.Height - PaperPanel.getHeight()+17;
        if (h<0) h=0;
        ScrollBar.setMaximum(h);
    }

    void this_componentResized(){
         ScrollBar.requestFocus();
         // Width is forced back to the paper width plus 49, so only height changes take effect;
         // the scroll range is then redone for the new panel height.
         setSize((int)FPaper.Width+37+12, getHeight());
         PaperPanel.repaint();
         setScrollBarProperties();
    }

    private void Exit()
    {this.dispose();}

    /**
     * The label reads "page N of M pages" in Hungarian.
     */
    void info(){
        lblSide.setText(" "+(ActPageIndex + 1) + ". oldal a(z) " + getsumSide() + " oldalból");
        // The paper object redraws only when its current 1-based side differs from the requested
        // one, so the call from each paint costs nothing once the page is drawn.
        if(getactSide()!=(ActPageIndex+1)){
          if (Conto!=null){
              // For an invoice, FPaper is used when it exists and FPaper2 otherwise, matching the
              // choice made in the constructor.
              if (Paper!=null){
                Paper.RendererConto(null,ActPageIndex+1,true);
              }else{
                Paper2.RendererConto(null,ActPageIndex+1,true);
              }
          }
          if (PartnerVector!=null){ Paper.RendererPartner(null,ActPageIndex+1,true);}
          if (ContoVector!=null){ Paper.RendererContoList(null,ActPageIndex+1,true);}
          if (BizVector!=null){ Paper.RendererBizList(null,ActPageIndex+1,true);}
          if (VetTetel!=null){ Paper.RendererVetTetel(null,ActPageIndex+1,true);}
          if (IPJRecord!=null){ Paper.RendererIPJRecord(null,ActPageIndex+1,true);}
          if (PathVector!=null){ PaperPath.RendererContoList(null,ActPageIndex+1,true);}
        }
    }

    void jScrollBar1_adjustmentValueChanged()
    {        PaperPanel.repaint();    }


  	/**
  	 * Set only by the print thread; Print() reads it later to decide whether an invoice is marked
  	 * as printed.
  	 */
  	public boolean succ = false;
    	public boolean Print(){
            // Only a registered user may print; otherwise an info message is shown and false is
            // returned.
            if(!FCommon.SajatAdat.SajatAdat.Registrated){
                FCommon.showInfoMessage("Csak regisztrált felhasználóként nyomtathatja ki számláját.");
                return false;
            }

            PrintService ps=null;
            // With WhereToPrint 0 the printer dialog appears on the first print of the session
            // (PrintCounter 0); in every other case the default service is used.
            if (FCommon.SajatAdat.SajatAdat.WhereToPrint==0 && FCommon.PrintCounter==0){
              FPrintDialog pd=new FPrintDialog();
              pd.setVisible(true);
            }else{
              FPrintDialog.setDefaultPrintService();
            }
            ps=FPrintDialog.service;
            // When no service is found, the message is shown only when WhereToPrint is not 0, and
            // nothing is printed.
            if (ps==null){
            if(FCommon.SajatAdat.SajatAdat.WhereToPrint!=0)
              FCommon.showInfoMessage("A program nem találta meg az alapértelmezett nyomtatót.\nHa módosult a számítógép nyomtatási környezete,\na 'Saját adatok' ablakban állítsa be a használni kívánt nyomtatót!");
            return false;
            }
            // Counted only once a service exists, so with WhereToPrint 0 the dialog keeps
            // appearing until one is chosen.
            FCommon.PrintCounter++;

            Book bk = new Book();
            pJob.setPageable(bk);
            PageFormat pf = pJob.defaultPage();
            Paper p = new Paper();
            p.setSize(A4_Size.getWidth(), A4_Size.getHeight());
            // The imageable area insets every side by offset, so its size equals the FPaper.Width
            // and FPaper.Height set in setPrinterParams().
            p.setImageableArea(offset,offset,A4_Size.getWidth()-offset*2,A4_Size.getHeight()-offset*2);
            pf.setPaper(p);
            if (Paper!=null){
              // FPaper is appended with a fixed count of 1000 pages, while the other two use the
              // page count from getsumSide().
              bk.append(Paper, pf, 1000);
              Paper.ActSide=-1; //kick starter to fill contents
            }
            if (Paper2!=null){
              bk.append(Paper2, pf, getsumSide());
              Paper2.ActSide=-1; //kick starter to fill contents
            }
            if (PaperPath!=null){
              bk.append(PaperPath, pf, getsumSide());
              PaperPath.ActSide=-1; //kick starter to fill contents
            }
            // If the service cannot be set, the exception is dropped and the job keeps its current
            // service.
            try{ pJob.setPrintService(ps);} catch (Exception e1){}
            // An invoice job is named from ContoIndex, year and ID, for example "X-2020/15" style;
            // each later test that matches replaces the name.
            if (Conto!=null) pJob.setJobName(FCommon.SajatAdat.SajatAdat.ContoIndex+"-"+String.valueOf(Conto.Year)+"/"+String.valueOf(Conto.ID));
            if (PartnerVector!=null) pJob.setJobName("Partnerek listája");
            if (SZJVector!=null) pJob.setJobName("Szolgáltatások listája");
            if (ContoVector!=null) pJob.setJobName("Számlák listája");
            if (BizVector!=null) pJob.setJobName("Bizonylatok összesítő listája");
            if (VetTetel!=null) pJob.setJobName("Bizonylat");
            if (IPJRecord!=null) pJob.setJobName("Időszaki pénztárjelentés");
            if (PathVector!=null) pJob.setJobName("Útnyilvántartás");


			PrintProgress pp = new PrintProgress();
			// The paper objects get the progress label so they can update it while pages are
			// printed; pp.pp links the progress dialog back to this preview.
			if(Paper!=null)Paper.lblProgress=pp.lblProgress;
			if(Paper2!=null)Paper2.lblProgress=pp.lblProgress;
			if(PaperPath!=null)PaperPath.lblProgress=pp.lblProgress;
			pp.pp=this;

			final PrintProgress printprog=pp;
                        
                        Thread t = new Thread() {
                        public void run(){
                            try {
        			pJob.print();
        			succ = true;       
                            }catch (Exception ex){
            			// The message also warns that the invoice has already received its final
            			// serial number.
            			FCommon.showErrorMessage("A nyomtatót a jKontó nem éri el. Kérjük, hogy ellenőrizze, be van-e kapcsolva a nyomtató\nmajd ismételje meg a nyomtatást még egyszer!\nKöszönjük!\n\nFigyelem! A számla megkapta a végleges sorszámát!");
                             }
                                // The worker thread clears the labels and closes the progress
                                // dialog itself, whether printing succeeded or failed.
                                if (Paper!=null) Paper.lblProgress=null;
        			if (Paper2!=null) Paper2.lblProgress=null;
        			if (PaperPath!=null) PaperPath.lblProgress=null;
                                printprog.dispose();
        		}
                        };

			// Priority 2 is below the normal thread priority of 5.
			t.setPriority(2);
                       
			t.start();
			pp.setVisible(true);  

            // A normal invoice is recorded as printed, in the database with its hash and in both
            // objects, only when not yet printed and the print thread set succ.
            if ((Conto!=null)&&(!Conto.Printed)&&(Conto.pbNote==null)&&succ){
              int t1=0;
              if(t1==0){
                FNewConto.setPrinted(Conto.InvoiceID.intValue(),true,Conto.Sha256Hash);
                if(NewConto!=null) NewConto.Printed=true;
                Conto.Printed=true;
              }
            }
            // When pbNote is set, the PBillPrinted flag is recorded instead, on this branch
            // whenever it was not yet set.
            if ((Conto!=null)&&(!Conto.PBillPrinted)&&(Conto.pbNote!=null))      {
              int t1=0;
              if(t1==0){
                FNewConto.setPrintedPBill(Conto.InvoiceID,true);
                Conto.PBillPrinted=true;    
              }
            }

            if ((VetTetel!=null)&&(!VetTetel.Printed)){
              // For vouchers and cash reports the user confirms success; 0 is the Yes answer.
              int t1=FCommon.showConfirmMessage("Sikerült a nyomtatás?",JOptionPane.YES_NO_OPTION);
              if(t1==0){
               FVetelLista.setPrinted(VetTetel,true);
               VetTetel.Printed=true;
              }
            }
            if ((IPJRecord!=null)&&(!IPJRecord.Printed)){
              int t1=FCommon.showConfirmMessage("Sikerült a nyomtatás?",JOptionPane.YES_NO_OPTION);
              if(t1==0){
               // The record's flag is set only when the database update reports success.
               boolean success=FIPJLista.setPrinted(IPJRecord,true);
               if(success) IPJRecord.Printed=true;
              }
            }

            // Trip records are confirmed on every print, even when already printed.
            if (PathVector!=null) {
              int t1=FCommon.showConfirmMessage("Sikerült a nyomtatás?",JOptionPane.YES_NO_OPTION);
              if(t1==0){
                // Builds a comma-separated ID list, for example IDs 4, 7, 9 give "4,7,9", and
                // clears isRendered on each record before the bulk update.
                String idlist="";
                for(int i=0;i<PathVector.size();i++){
                 int	id=((FPath)PathVector.get(i)).ID;
                  if(i!=0) idlist+=",";
                  idlist+=id;
                  ((FPath)PathVector.get(i)).Printed=true;
                  ((FPath)PathVector.get(i)).isRendered=false;
                }
                FPaths.setPrinted(-1,idlist,true);
              }
            }
            // Closes the preview after printing and returns true once a job was started, whatever
            // succ holds.
            if (isVisible())  dispose();
            return true;
    }

	 /**
	  * Draws the current page image of whichever paper object exists.
	  */
	 class TextPanel extends JPanel {
	        public void paint(java.awt.Graphics g) {
	            // The scroll range is recomputed on every paint once the panel has a height, since
	            // layout changes the visible height.
	            if (getHeight() > 0) setScrollBarProperties();
	            super.paint(g);
	            resize(g);
	            // Called after drawing; the buttons already call info() before repainting, so by
	            // now the side usually matches and nothing is re-rendered.
	            info();
	        }

	        void resize(Graphics g) {
                    Graphics2D g2=(Graphics2D) g;
                   // The image is drawn at y equal to minus the scroll value, so scrolling down
                   // moves the page up.
                   if (Paper!=null) g2.drawImage(Paper.MemoryDC,biop,0,0-ScrollBar.getValue());
                   if (Paper2!=null) g2.drawImage(Paper2.MemoryDC,biop,0,0-ScrollBar.getValue());
                   if (PaperPath!=null) g2.drawImage(PaperPath.MemoryDC,biop,0,0-ScrollBar.getValue());
	        }

	    }
  protected void finalize() throws Throwable
  {
  }

    /**
     * Cancels the printer job that Print() started on its worker thread.
     */
    public void StopPrint() {
        pJob.cancel();
    }

}
