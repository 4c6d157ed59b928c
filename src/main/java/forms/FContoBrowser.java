/*
 * Shows invoices (FConto rows) from the database in an internal window, narrows them with a filter
 * panel, totals them per currency and runs actions on the selected invoices: printing, PDF export
 * and mailing, payments, storno, correction, cloning, final-invoice building and NAV reporting.
 * The constructor builds the widgets in init, restores the saved filter with LoadFilter, then
 * calls dbInit. dbInit joins makeFilter's clauses to a year condition, fills ListModel (shown
 * through ListModelFilter) and recomputes the totals with Summa. Filter controls call isOK and
 * dbInit again when they change, and SaveFilter stores the panel as one '#'-separated string when
 * the frame closes. Popup menu items reach actionPerformed by action command, while static helpers
 * such as fillTitelsData, printConto, helyesbit and payingProc are public so other windows can
 * call them, and they load invoice lines on demand.
 */
package forms;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FTitel;
import base.InfoObject;
import base.JFileFilter;
import base.TermekDij;
import base.UI;
import base.center;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import foreign.nav3.NAVProcess;
import foreign.nav3.api.QueryInvoiceDataResponse;
import foreign.nav3.navServiceURL;

import forms.Invoices.AtDatumoz;
import forms.Invoices.FContoChecker;
import forms.Invoices.FInvoice;
import forms.Invoices.FNAVLogListPanel;
import forms.Invoices.FNavLogs2;
import forms.Invoices.FNavLogs2ListPanel;
import forms.Invoices.InvoiceErrors;
import forms.Invoices.InvoiceErrorsDialog;
import forms.Orders.OrderInvoice;
import forms.Payings.EditPayingDialog;
import forms.Payings.FPayingsDialog;

import io.FMail;
import io.GoogleDrive;
import io.PdfExport;
import io.io_2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import main.MainForm;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.EContoSynch;
import utils.HtmlClipBoard;
import utils.JDate;
import utils.print.FPaperType;
import utils.print.FPrintProgress;

/**
 * ActionListener makes the frame the single receiver for every popup menu command, dispatched by
 * action command in actionPerformed; ClipboardOwner is needed because cb2 passes this frame as
 * owner when it sets the system clipboard.
 */
public class FContoBrowser extends FInternalFrame
            implements ClipboardOwner,IFContoBrowser, ActionListener {

       /**
        * Snapshot of the filter panel taken at the start of every dbInit, so PrintList can tell
        * whether the panel was edited after the list was last loaded.
        */
       private filterdata LastFilteredData = new filterdata();

    	/**
    	 * Non-null while the multi-invoice final-invoice form is open; in that state a
    	 * double-click on a row adds the invoice to that form instead of opening it for editing,
    	 * resetEndContoForm clears it, and SaveFilter disposes the form.
    	 */
    	public FEndContoForm frmEndConto = null;
    	boolean autoclose = true;
        /**
         * Holds every row loaded by dbInit; the JList shows it through filter, so view positions
         * and ListModel positions can differ, and row updates look up the ListModel position with
         * indexOf before calling setElementAt.
         */
        DefaultListModel ListModel = new DefaultListModel();
        /**
         * Wrapping model that ContoList and ListHeader both read; init sets its conto flag, and
         * delete and the refresh calls work through it.
         */
        private ListModelFilter   filter
               = new ListModelFilter(ListModel);
        /**
         * pmPdf is opened by the PDF button; pmLista is the right-click menu of the invoice list.
         */
        JPopupMenu pmPdf = new  JPopupMenu();
        JPopupMenu pmLista = new  JPopupMenu();

        JPanel pnlToolBar = new JPanel(),
               pnlList = new JPanel(),
               pnlDel = new JPanel(),
               pnlFilter = new JPanel(),
               pnlSumma = new JPanel();
        JScrollPane ListScrollPane = new JScrollPane();
        JList ContoList = new JList();

        JPanel pnlNorth = new JPanel();

        TitledBorder brdFilter  = new TitledBorder(
                                BorderFactory.createLineBorder(Color.BLACK, 1),
                                " Szűkítések: ");
        TitledBorder brdSumma  = new TitledBorder(
                                BorderFactory.createLineBorder(Color.BLACK, 1),
                                " Összesítés: ");

        MyButton btnMakeCopy   =  new MyButton("Nyomtat", true),
                 btnEndConto   =  new MyButton("Végszámla", true),
                 btnPrint      =  new MyButton("Lista nyomtatás", true),
                 btnExit       =  new MyButton("Kilép", true),
                 btnPayed      =  new MyButton("Fizetve", true),
                 btnStorno     =  new MyButton("Sztornó", true),
                 btnFilter     =  new MyButton("Újratöltés", true),

                 btnPBill      =  new MyButton("Sz. levél", true),

                 btnPDF      =  new MyButton("PDF", true),
                 btnMail      =  new MyButton("Küld", true)
                 ;


        /**
         * Choice lists for the filter combos. makeFilter reads only the selected index: index 0
         * means yes and 1 means no in each list, and StrYesNoAndOther entries from index 2 onward
         * select a print list by number.
         */
        String [] StrYesNo = {"Igen", "Nem"};
        String [] StrYesNoAndOther = {"Igen", "Nem", "L1", "L2", "L3", "L4", "L5", "L6", "L7", "L8", "L9"};
        String [] VszYesNo = {"Igen", "Nem" };
        /**
         * The four cbEsz entries map to index 0 to 3 in makeFilter: bit 16 with EndContoNr set,
         * bit 16 with EndContoNr null, any bit 16, and bit 16 absent.
         */
        String [] Esz3 = {"Végszámlázott", "Szabad", "Összes", "Nem"};

        JLabel lblFilterYear = new JLabel("Vizsgált év:");
        /**
         * Year chooser. getYear maps the "DEMO" entry to FCommon.S_Year, and dbInit treats any
         * value containing '!' past its first character as all years from 2000 on.
         */
        JComboBox cbFilterYear = new JComboBox(FSajatAdatForm.getYears());


        JTextField  cbPartner       = new JTextField();


        /**
         * cbEuro narrows the query by currency, while cbSumEuro only picks which currency Summa
         * totals; both are filled from Devizak.getDevizak.
         */
        JComboBox   cbPrinted       = new JComboBox(StrYesNoAndOther),
                    cbPayed         = new JComboBox(StrYesNo),
                    cbStorno        = new JComboBox(StrYesNo),
                    cbEuro          = new JComboBox(Devizak.getDevizak()),
                    cbSumEuro       = new JComboBox(Devizak.getDevizak()),
                    cbVsz           = new JComboBox(VszYesNo),
                    cbEsz           = new JComboBox(Esz3);


        /**
         * In ELA mode the cboxVsz/cbVsz pair filters unpaid invoices by due date against today
         * instead of by Type bit 32, which is why its label changes.
         */
        JCheckBox   cboxEsz          = new JCheckBox("Előlegszámla:"),
                    cboxVsz          = new JCheckBox(!FCommon.ELA?"Végszámla:":"Lejárt:"),
                    cboxPartner     = new JCheckBox("Vevő:"),
                    cboxKelt        = new JCheckBox("Számla kelte:"),
                    cboxFiz         = new JCheckBox("Fizetési határidő:"),
                    cboxTelj        = new JCheckBox("Teljesítés napja:"),
                    cboxPrinted     = new JCheckBox("Nyomtatott:"),
                    cboxPayed       = new JCheckBox("Fizetett:"),
                    cboxStorno      = new JCheckBox("Sztornó:"),
                    cboxEuro        = new JCheckBox("Pénznem:");


        JPopupMenu pmPayings = new  JPopupMenu();

        /**
         * Date fields that use the mask "####.##.##." built in the constructor; their text goes
         * through JDate.getShortDateFormat, and a result of -1 marks an invalid date.
         */
        JMaskField  msKeltTol   ,
                    msKeltIg    ,
                    msTeljTol   ,
                    msTeljIg    ,
                    msFizTol      ,
                    msFizIg       ;


    	 /**
    	  * Set only while the constructor selects the current year, so StateListenerForFilterYear
    	  * does not overwrite the write-date range restored by LoadFilter.
    	  */
    	 boolean auto = false;

        private FHeader ListHeader;

        /**
         * The construction order matters: widgets and listeners first, then the stored filter,
         * then the year selection with auto raised, then isOK(false) to quietly drop unusable
         * filter settings, and finally dbInit(true), which may widen the date range once if
         * nothing matches. Any exception is reported as a read error and logged, and the frame
         * stays open with whatever loaded.
         */
        public  FContoBrowser() {
            ListModel.ensureCapacity(2500);
            ListModel.capacity();

            // The '#' macro limits each placeholder of the date masks to a single digit.
            MaskMacros mm  = new MaskMacros();
            mm.addMacro('#', "[0-9]");

            msKeltTol  = new JMaskField("####.##.##.", mm);
            msKeltIg   = new JMaskField("####.##.##.", mm);
            msTeljTol  = new JMaskField("####.##.##.", mm);
            msTeljIg   = new JMaskField("####.##.##.", mm);
            msFizTol     = new JMaskField("####.##.##.", mm);
            msFizIg      = new JMaskField("####.##.##.", mm);

            init();
            try {
                LoadFilter();
                auto = true;
                // Only StateListenerForFilterYear checks auto; the generic filter listener added
                // by filterinit on the same combo still runs when this changes the selection.
                cbFilterYear.setSelectedItem(FCommon.S_Year);
                auto = false;
                isOK(false);
                dbInit(true);
            }

            catch(Exception e) {
            	FCommon.showErrorMessage(FCommon.readError);
                FCommon.addLog(e);
            }
        }

        /**
         * Opens the payment popup whose items send the PAYING_ commands to actionPerformed, which
         * passes them to payingProc.
         */
        private void fizetve(ActionEvent e)
        {
               // F5 billentyűről hívva nincs eseményforrás, ilyenkor a Fizetve gombhoz igazodik
               Component source = e != null ? (Component) e.getSource() : btnPayed;
               pmPayings.show(source, 15, 15);
        }

        /**
         * Opened by the Storno button; its three items send STORNO, HELYES and MOD, which
         * actionPerformed maps to ModInvoice(1), ModInvoice(2) and ModInvoice(3).
         */
        JPopupMenu pmStorno = new JPopupMenu();

        /**
         * Builds every popup menu, key binding, listener and the absolute layout of the filter and
         * total panels, then wires the filter controls through filterinit. The constructor calls
         * it once before any data is loaded.
         */
        public void init() {

        JMenuItem mi = new JMenuItem("Sztornó");
        mi.addActionListener(this);
        mi.setActionCommand("STORNO");
        pmStorno.add(mi);
        mi.setIcon(FCommon.stornobIcon);
            mi = new JMenuItem("Helyesbítő");
            mi.addActionListener(this);
            mi.setActionCommand("HELYES");
            pmStorno.add(mi);
            mi.setIcon(FCommon.refreshIcon);

            mi = new JMenuItem("Módosító");
            mi.addActionListener(this);
            mi.setActionCommand("MOD");
            pmStorno.add(mi);
            mi.setIcon(FCommon.editIcon);

            // Right-click list menu; each item reuses this frame as listener, so adding an entry
            // also needs a matching branch in actionPerformed.
            mi = new JMenuItem("Új számla");
            mi.addActionListener(this);
            mi.setActionCommand("NEWI");
            pmLista.add(mi);
            mi.setIcon(FCommon.invoiceIcon);

            mi = new JMenuItem("Számla szerkesztés (piszkozat)");
            mi.addActionListener(this);
            mi.setActionCommand("EDITI");
            pmLista.add(mi);
            mi.setIcon(FCommon.editIcon);

            mi = new JMenuItem("Számla törlése (piszkozat)");
            mi.addActionListener(this);
            mi.setActionCommand("DELETEI");
            pmLista.add(mi);
            mi.setIcon(FCommon.deleteInvoiceIcon);

            mi = new JMenuItem("Számla klónozása");
            mi.addActionListener(this);
            mi.setActionCommand("CLONEI");
            pmLista.add(mi);
            mi.setIcon(FCommon.endContoIcon);

            mi = new JMenuItem("Számla sztornózása");
            mi.addActionListener(this);
            mi.setActionCommand("STORNOI");
            pmLista.add(mi);
            mi.setIcon(FCommon.stornobIcon);

            mi = new JMenuItem("Számla helyesbítése");
            mi.addActionListener(this);
            mi.setActionCommand("CORRECTI");
            pmLista.add(mi);
            mi.setIcon(FCommon.refreshIcon);

            mi = new JMenuItem("Előszámlák átdátumozása");
            mi.addActionListener(this);
            mi.setActionCommand("MODDATE");
            pmLista.add(mi);
            mi.setIcon(FCommon.workdaysIcon);

            mi = new JMenuItem("NAV - Technikai érvénytelenítés/Újra");
            mi.addActionListener(this);
            mi.setActionCommand("REPROC");
            pmLista.add(mi);
            mi.setIcon(FCommon.synchronizeIcon);

            mi = new JMenuItem("NAV-XML megjelenítése/CTRL: adatexport");
            mi.addActionListener(this);
            mi.setActionCommand("NAVXML");
            pmLista.add(mi);
            mi.setIcon(FCommon.xmlIcon);

            mi = new JMenuItem("Számla ellenőrzés");
            mi.addActionListener(this);
            mi.setActionCommand("CHECK");
            pmLista.add(mi);
            mi.setIcon(FCommon.applymoreIcon);

            // Payment popup entries: pay today, pay on another date, record a partial amount, and
            // manage the partial amounts, handled by payingProc.
            mi = new JMenuItem("Mai nappal érkeztetem");
            mi.setIcon(FCommon.todayIcon);
            pmPayings.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("PAYING_TODAY");

            mi = new JMenuItem("Más nappal érkeztetem");
            mi.setIcon(FCommon.anotherdayIcon);
            pmPayings.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("PAYING_OTHERDAY");

            mi = new JMenuItem("Részösszeget érkeztetek");
            mi.setIcon(FCommon.rcheckoutIcon);
            pmPayings.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("PAYING_SUB");

            mi = new JMenuItem("Részösszegek kezelése");
            mi.setIcon(FCommon.checkoutIcon);
            pmPayings.add(mi);
            mi.addActionListener(this);
            mi.setActionCommand("PAYING_LIST");


            // F5 opens the payment popup only in ELA mode; with no event, fizetve anchors the
            // popup to the Paid button.
            if(FCommon.ELA)
            {

               KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
               this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F5");
               Action editAction = new AbstractAction()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     fizetve(null);
                  }
               };
               this.getRootPane().getActionMap().put("F5", editAction);
            }



            // A right click shows the list menu at the pointer and skips double-click handling; a
            // double click either adds the selection to an open final-invoice form or opens it for
            // editing.
            ContoList.addMouseListener(new MouseAdapter() {
                 public void mousePressed(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                       pmLista.show(ContoList, e.getX(), e.getY());
                       return;
                    }

                    if(e.getClickCount()==2) {
                    	if(frmEndConto!=null)
                    		addPreConto(e);
                    	else
                    		edit();
                    }
                 }
            });

            // List shortcuts: Alt+G queries the invoice from NAV, Alt+1 to Alt+9 put the selected
            // rows on print list 1 to 9, Alt+Delete takes them off any list, Alt+N opens the NAV
            // log, and Enter edits.
            ContoList.addKeyListener(new KeyAdapter(){
                public void keyPressed(KeyEvent e) {
                    if(e.getKeyCode()==KeyEvent.VK_G && e.isAltDown())
                        QUERYINVOICE();
                    if(e.getKeyChar()=='1' && e.isAltDown())
                        setContoForPrintList(1);
                    if(e.getKeyChar()=='2' && e.isAltDown())
                        setContoForPrintList(2);
                    if(e.getKeyChar()=='3' && e.isAltDown())
                        setContoForPrintList(3);
                    if(e.getKeyChar()=='4' && e.isAltDown())
                        setContoForPrintList(4);
                    if(e.getKeyChar()=='5' && e.isAltDown())
                        setContoForPrintList(5);
                    if(e.getKeyChar()=='6' && e.isAltDown())
                        setContoForPrintList(6);
                    if(e.getKeyChar()=='7' && e.isAltDown())
                        setContoForPrintList(7);
                    if(e.getKeyChar()=='8' && e.isAltDown())
                        setContoForPrintList(8);
                    if(e.getKeyChar()=='9' && e.isAltDown())
                        setContoForPrintList(9);
                    if(e.getKeyChar()=='\u007f' && e.isAltDown()) //del
                        setContoForPrintList(null);

                    if(e.getKeyCode()==KeyEvent.VK_N && e.isAltDown())
                        ShowNavLog();

                  if(e.getKeyChar()=='\n')
                      edit();

                }
            });


            // The write-date filter is always on: the box is ticked and disabled, so isOK resets a
            // broken write-date range to the current month instead of unticking it.
            cboxKelt.setEnabled(false);
            cboxKelt.setSelected(true);

            // Opens 765 by 400 pixels, centred on the main desktop; LoadFilter may already have
            // set saved bounds, which this call replaces.
            this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 765, 400));
            this.setName("ContoBrowser");
            filter.conto = true;

            btnMakeCopy.setIcon(FCommon.printIcon);
            btnPDF.setIcon(FCommon.pdfIcon);
            btnMail.setIcon(FCommon.sendMailIcon);
            btnPrint.setIcon(FCommon.listPrintIcon);
            btnPBill.setIcon(FCommon.pBillIcon);
            btnExit.setIcon(FCommon.exitIcon);
            btnPayed.setIcon(FCommon.letspayedIcon);
            btnFilter.setIcon(FCommon.filterIcon);
            btnStorno.setIcon(FCommon.stornobIcon);
            btnEndConto.setIcon(FCommon.endContoIcon);

            ContoList.setCellRenderer(new FTextCellRenderer());
            ContoList.setModel(filter);

            this.setTitle("Számlák lekérdezése");
            this.setClosable(true);
            this.setMaximizable(true);
            this.setIconifiable(true);
            this.setResizable(true);
            this.setFrameIcon(null);
            this.getContentPane().setLayout(new BorderLayout());
            this.getContentPane().add(pnlNorth, BorderLayout.CENTER);
            this.getContentPane().add(pnlDel, BorderLayout.SOUTH);

                 // Column widths and titles come from static FConto values, so the header and the
                 // cell renderer line up with the same layout.
                 int[] widths = FConto.Widths;
                 String[] columns = FConto.columns;
                 int Width = FConto.Width;

          ListScrollPane.getViewport().add(ContoList);
            pnlDel.setLayout(new BorderLayout());

            pnlDel.add(pnlFilter, BorderLayout.WEST);
            pnlDel.add(pnlSumma, BorderLayout.CENTER);
            // The total and filter panels use absolute bounds, so each widget added here needs
            // explicit setBounds coordinates.
            pnlSumma.setLayout(null);
            cbSumEuro.setBounds(30, 20, 150, 19);

            lblNetto.setBounds(10, 45, 170, 14);
            lblAfa.setBounds(10, 65, 170, 14);
            lblBrutto.setBounds(10, 85, 170, 14);

            lblNetto.setHorizontalAlignment(SwingConstants.RIGHT);
            lblBrutto.setHorizontalAlignment(SwingConstants.RIGHT);
            lblAfa.setHorizontalAlignment(SwingConstants.RIGHT);

            cbFilterYear.setBounds(120, 105, 60, 19);
			lblFilterYear.setBounds(30, 108, 100, 14);



            pnlSumma.add(cbSumEuro);
            pnlSumma.add(lblNetto);
            pnlSumma.add(lblBrutto);
            pnlSumma.add(lblAfa);
            pnlSumma.add(cbFilterYear);

            pnlSumma.add(lblFilterYear);



            pnlNorth.setLayout(new BorderLayout());
            pnlNorth.add(pnlToolBar, BorderLayout.NORTH);
            pnlNorth.add(pnlList, BorderLayout.CENTER);
            pnlList.setLayout(new BorderLayout());
            ListHeader  = new FHeader(filter, widths, columns, Width);
            pnlList.add(ListHeader, BorderLayout.NORTH);
            pnlList.add(ListScrollPane, BorderLayout.CENTER);

            pnlSumma.setBorder(brdSumma);
            pnlFilter.setBorder(brdFilter);
            pnlFilter.setLayout(null);
            pnlFilter.setPreferredSize(new Dimension(471, 140));

            // Print, PDF and delivery-note buttons are left out in ELA mode; the delivery-note
            // button also needs DesignVer 1.
            pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
            if(!FCommon.ELA)
            pnlToolBar.add(btnMakeCopy);

            if(!FCommon.ELA)
                pnlToolBar.add(btnPDF);

            pnlToolBar.add(btnMail);

            pnlToolBar.add(btnPrint);
            if(FCommon.DesignVer==1 && !FCommon.ELA)
            	pnlToolBar.add(btnPBill);
            pnlToolBar.add(btnPayed);
            pnlToolBar.add(btnStorno);
            pnlToolBar.add(btnEndConto);
            pnlToolBar.add(btnFilter);
            pnlToolBar.add(btnExit);

            cboxPartner.setBounds(10, 15, 100, 18);
            cboxTelj.setBounds(10, 40, 120, 18);
            cboxKelt.setBounds(10, 65, 100, 18);
            cboxFiz.setBounds(10, 90, 120, 18);

            cboxPrinted.setBounds(290, 15, 90, 18);
            cboxPayed.setBounds(290, 40, 90, 18);
            cboxStorno.setBounds(290, 65, 115, 18);
            cboxEuro.setBounds(290, 90, 90, 18);

            cbPartner.setBounds(130, 13, 150, 19);
            msTeljTol.setBounds(130, 38, 70, 19);
            msTeljIg.setBounds(210, 38, 70, 19);
            msKeltTol.setBounds(130, 63, 70, 19);
            msKeltIg.setBounds(210, 63, 70, 19);
            msFizTol.setBounds(130, 88, 70, 19);
            msFizIg.setBounds(210, 88, 70, 19);

            cbPrinted.setBounds(405, 13, 50, 19);
            cbPayed.setBounds(405, 38, 50, 19);
            cbStorno.setBounds(405, 63, 50, 19);
            cbEuro.setBounds(380, 88, 75, 19);
            cbEsz.setBounds(130, 113, 150, 19);
            cbVsz.setBounds(405, 113, 50, 19);
            cboxVsz.setBounds(290, 115, 90, 18);
            cboxEsz.setBounds(10, 115, 120, 18);

            pnlFilter.add(cbPartner);
            pnlFilter.add(msKeltTol);
            pnlFilter.add(msKeltIg);
            pnlFilter.add(msTeljTol);
            pnlFilter.add(msTeljIg);
            pnlFilter.add(msFizTol);
            pnlFilter.add(msFizIg);
            pnlFilter.add(cbPrinted);
            pnlFilter.add(cbPayed);
            pnlFilter.add(cbStorno);
            pnlFilter.add(cbEuro);
            pnlFilter.add(cbVsz);
            pnlFilter.add(cbEsz);

            pnlFilter.add(cboxPartner);
            pnlFilter.add(cboxKelt);
            pnlFilter.add(cboxFiz);
            pnlFilter.add(cboxTelj);
            pnlFilter.add(cboxPrinted);
            pnlFilter.add(cboxPayed);
            pnlFilter.add(cboxStorno);
            pnlFilter.add(cboxEuro);
            pnlFilter.add(cboxVsz);
            pnlFilter.add(cboxEsz);

            // The sum currency combo recalculates totals here, and filterinit also adds it to the
            // reload listener, so changing it reloads the list as well.
            cbSumEuro.addItemListener(new StateListener());
            cbFilterYear.addItemListener(new StateListenerForFilterYear());
            // Reload runs only when isOK(true) accepts the panel; an exception during the reload
            // is dropped and the list stays as it was cleared.
            btnFilter.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    try {
                        if(isOK(true))
                            dbInit(false);
                    }
                    catch(Exception ee){
                    }
                }
            });

            btnMakeCopy.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                   MakeCopy(e);
                }
            });

            //------------------ PDF gomb kezelése -------------------
            {

                mi = new JMenuItem("PDF export");
                pmPdf.add(mi);
                mi.setActionCommand("EXPPDF");
                mi.addActionListener(this);

                mi = new JMenuItem("Összes lokális e-számla másolása Google Drive-ra");
                pmPdf.add(mi);
                mi.setActionCommand("ALLTOGD");
                mi.addActionListener(this);

                mi = new JMenuItem("Összes Google Drive e-számla másolása lokális helyre");
                pmPdf.add(mi);
                mi.setActionCommand("ALLTOLOCAL");
                mi.addActionListener(this);

                mi = new JMenuItem("PDF e-számla kapcsolása kijelölt számlához");
                pmPdf.add(mi);
                mi.setActionCommand("BINDPDF");
                mi.addActionListener(this);

                mi = new JMenuItem("PDF e-számla helyének meghatározása");
                pmPdf.add(mi);
                mi.setActionCommand("SEARCHSRC");
                mi.addActionListener(this);

                mi = new JMenuItem("PDF e-számla megnyitása");
                pmPdf.add(mi);
                mi.setActionCommand("SHOWPDF");
                mi.addActionListener(this);



                btnPDF.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e)
                    {
                            pmPdf.show((Component) e.getSource(),
                                       10, 10);
                    }
                });
            }
            //------------------ END PDF gomb kezelése -------------------
            //------------------ Email gomb kezelése -------------------
            {
                // sendMail does its own null check; the selected row is redrawn afterwards only
                // when a row is selected.
                btnMail.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent e)
                    {
                        sendMail((FConto) ContoList.getSelectedValue());

                        if (ContoList.getSelectedIndex() >= 0)
                            filter.refresh(ContoList.getSelectedIndex());
                    }
                });
            }

            btnExit.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {

                Exit();
                }
            });

            btnPrint.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    PrintList();
                }
            });
            btnPBill.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                	pBill(FContoBrowser.this, (FConto) ContoList.getSelectedValue(), e);
                }
            });

            btnPayed.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                   fizetve(e);
                }
            });

            btnStorno.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    StornoConto(e);
                }
            });

            btnEndConto.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                	endContoMaking(e);
                }
            });


            ContoList.addListSelectionListener(new ListSelectionListener() {
                 public void valueChanged(ListSelectionEvent e) {
                     ContoListChanged();
                 }
            });

            // Closing the frame by any means stores the filter panel and window bounds through
            // SaveFilter.
            this.addInternalFrameListener(new InternalFrameAdapter() {
                public void internalFrameClosed(InternalFrameEvent e) {
                   SaveFilter();
                }
            });


            // Ctrl-click variants are read from the event modifiers in the handlers (preview,
            // multi-invoice final invoice); the tooltips are the only place users learn of them.
            btnStorno.setToolTipText("<html>Klikk: ÉRVÉNYTELENÍTÉS<br>Ctrl + klikk: MÓDOSÍTÁS</html>");
            btnPBill.setToolTipText("<html>Klikk: Szállítólevél nyomtatás<br>Ctrl + klikk: előnézet</html>");
            btnMakeCopy.setToolTipText("<html>klikk: Nyomtatás<br>Ctrl + klikk: nyomtatási előnézet</html>");
            btnEndConto.setToolTipText("<html>klikk: Egy darab előlgeszámlából készítek végszámlát<br>Ctrl + klikk: Több előlgeszámlából készítek végszámlát</html>");

            // F2 and Delete are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they act on
            // the selected invoice whichever child has focus.
            Action editAction = new AbstractAction()
            {
               public void actionPerformed(ActionEvent e)
               {
                  edit();
               }
            };
            KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
            this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
            this.getRootPane().getActionMap().put("F2", editAction);

            Action deleteAction = new AbstractAction()
            {
               public void actionPerformed(ActionEvent e)
               {
                  delete();
               }
            };
            KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
            this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
            this.getRootPane().getActionMap().put("DELETE", deleteAction);

            cbEuro.setFont(UI.Tree_LawTextFont);

            // Reload listeners are added last, after every widget exists.
            filterinit();
        }

        /**
         * Text and date fields reload only on Enter; other keys just edit the field.
         */
        private void startFilter(KeyEvent e) {
            if(e.getKeyChar()=='\n') {
                try {
                    if(isOK(true))
                        dbInit(false);
                }
                catch(Exception ee){
                }
            }
        }

        /**
         * Any item event from a filter checkbox or combo reloads, as long as isOK(true) accepts
         * the panel; failures are dropped.
         */
        private void startFilter(ItemEvent e) {
            try {
                if(isOK(true))
                    dbInit(false);
            }
            catch(Exception ee){
            }
        }

        /**
         * Joins every filter widget to a reload: typed fields on Enter through the key listener,
         * checkboxes and combos on every item change.
         */
        private void filterinit() {
            KeyAdapter ka = new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    startFilter(e);
                }
            };
            cbPartner.addKeyListener(ka);
            msKeltTol.addKeyListener(ka);
            msKeltIg.addKeyListener(ka);
            msTeljTol.addKeyListener(ka);
            msTeljIg.addKeyListener(ka);
            msFizTol.addKeyListener(ka);
            msFizIg.addKeyListener(ka);

            ItemListener il = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    startFilter(e);
                }
            };
            cbFilterYear.addItemListener(il);
            cboxPrinted.addItemListener(il);
            cbPrinted.addItemListener(il);
            cbSumEuro.addItemListener(il);
            cboxPayed.addItemListener(il);
            cbPayed.addItemListener(il);
            cboxStorno.addItemListener(il);
            cbStorno.addItemListener(il);
            cboxEuro.addItemListener(il);
            cbEuro.addItemListener(il);
            cboxPartner.addItemListener(il);
            cboxKelt.addItemListener(il);
            cboxFiz.addItemListener(il);
            cboxTelj.addItemListener(il);
            cboxEsz.addItemListener(il);
            cbEsz.addItemListener(il);
            cboxVsz.addItemListener(il);
            cbVsz.addItemListener(il);
        }

        /**
         * Deletes the selected invoice and every row that refers to it, in one transaction. Unless
         * navServiceURL.test is set, only invoices without an invoice number (ID not above 0) from
         * the current year qualify, and the user must confirm.
         */
        private void delete() {
            FConto conto = (FConto) ContoList.getSelectedValue();
            int index = ContoList.getSelectedIndex();
            if(conto == null) {
                FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                         "számlát törölné!");
                return;
            }

            if(!navServiceURL.test) {
                if(conto.ID > 0) {
                    FCommon.showErrorMessage("Számlaszámmal rendelkező számla nem törölhető!");
                    return;
                }
                if(conto.Year != FCommon.i_Year) {
                    FCommon.showErrorMessage("Csak az aktuális évben van lehetőség számla törlésre!");
                    return;
                }
            }

            int t = FCommon.showConfirmMessage("Valóban törölni akarja a kiválasztott számlát?",
                                               JOptionPane.YES_NO_OPTION);
            if(t != JOptionPane.YES_OPTION) return;

            if(Drv.startTransaction()) {
                boolean siker = false;
                try {
                    // In PIM mode the lines are loaded and each passes through
                    // FNewConto.setRaktarDarabSzam before the rows go.
                    if(FCommon.PIM) {
                        fillTitelsData(conto, false);
                        setDarabszam(conto);
                    }

                    String sql = "delete from #db#Invoices where InvoiceID=?";
                    PreparedStatement params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    // ExtTitels must be deleted before Items because its subselect finds the item
                    // IDs through the Items rows of this invoice.
                    sql = "delete from "+FCommon.dbInfo+
                          "ExtTitels where ItemID in (select ItemID from Items where InvoiceID=?)";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from "+FCommon.dbInfo+"Payings where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from #db#Items where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from "+FCommon.dbInfo+"PrintList where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    // Must run before the EndC rows are deleted: freshList reads EndC to find the
                    // advance invoices linked to this one and clears their Vegszamlazott flag in
                    // the list.
                    freshList(conto.InvoiceID, false);

                    sql = "delete from "+FCommon.dbInfo+"EndC"+" where EndInvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from "+FCommon.dbInfo+"OtherInfoData"+" where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from "+FCommon.dbInfo+"HLM_Order"+" where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from "+FCommon.dbInfo+"ECStore"+" where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    sql = "delete from "+FCommon.dbInfo+"ParcellBill"+" where InvoiceID=?";
                    params = Drv.getParamSet(sql);
                    params.setInt(1, conto.InvoiceID);
                    params.executeUpdate();
                    params.close();

                    // Only a full commit sets siker; any failure rolls back all deletes, reports a
                    // write error and leaves the list unchanged.
                    Drv.commit();
                    siker = true;
                }
                catch(Exception e1) {
                    Drv.rollBack();
                    FCommon.showErrorMessage(FCommon.writeError);
                    FCommon.addLog(e1);
                    return;
                }

                // After removal the same position stays selected, clamped to the new end: deleting
                // the last of five rows (index 4) leaves four rows and selects index 3.
                if(siker) {
                    filter.remove(index);
                    if(ListModel.getSize() <= index)
                        index = ListModel.getSize() - 1;
                    ContoList.setSelectedIndex(index);
                }
            }
            else
                FCommon.showErrorMessage("A számla törlése nem sikerült.");
        }

        /**
         * Expects conto.Titels to be filled already (delete loads it first) and passes each line
         * to FNewConto.setRaktarDarabSzam.
         */
        private void setDarabszam(FConto conto) throws Exception {
            for(int i=0; i<conto.Titels.size(); i++) {
                FTitel t = conto.Titels.get(i);
                FNewConto.setRaktarDarabSzam(t);
            }
        }

        /**
         * Opens the selected invoice in the invoice editor through FCommon.main.NewConto. Printed,
         * previous-year, stornoed, correcting and corrected invoices are refused with a message.
         * The lines are reloaded first, the edited flag is set only around the NewConto call, and
         * Type bit 32 is passed as the second argument. Afterwards the list reloads if the filter
         * panel is valid.
         */
        public void edit() {
            FConto conto = (FConto) ContoList.getSelectedValue();
            if(conto == null) {
                FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                         "számlát módosítaná!");
                return;
            }

            if(conto.Printed) {
                FCommon.showErrorMessage("A már kinyomtatott számlák nem módosíthatók!");
                return;
            }

            if(conto.Year != FCommon.i_Year) {
                FCommon.showErrorMessage("Csak az aktuális évben van lehetőség számla módosításra!");
                return;
            }

            if(conto.Stornozott) {
                FCommon.showErrorMessage("Érvénytelenített számla nem módosítható!");
                return;
            }

            if(conto.helyesbit) {
                FCommon.showErrorMessage("Módosító számla nem módosítható!");
                return;
            }

            if(conto.Helyesbitett) {
                FCommon.showErrorMessage("Módosított számla nem módosítható!");
                return;
            }

            int t = 0;
            String pretag = FSajatAdatForm.getPreTag(conto.Year);

            if(!pretag.equals(""))
                pretag = pretag+ "-";

            t = 0;
            if(t == 0) {
                try {
                    // A read failure is reported but editing still goes ahead with whatever lines
                    // were loaded.
                    fillTitelsData(conto, false);
                }
                catch(Exception e) {
                    FCommon.showErrorMessage(FCommon.readError);
                    FCommon.addLog(e);
                }

                conto.edited = true;
                FCommon.main.NewConto(conto, (conto.Type & 32) == 32);
                conto.edited = false;

                if(isOK(true)) {
                    try {
                        dbInit(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Recalculates the totals when the sum currency changes, with no database access.
         */
        public class StateListener implements ItemListener {
          public void itemStateChanged(ItemEvent e) {

            Summa();
          }
        }
        
        /**
         * Picking a year sets the write-date range to that whole year, Y+"0101" to Y+"1231". A
         * value that does not parse as a number falls back to the span from
         * FSajatAdatForm.getMinMaxYear, first year's 0101 to last year's 1231; if that fails as
         * well the fields stay as they are.
         */
        public class StateListenerForFilterYear implements ItemListener {
            public void itemStateChanged(ItemEvent e) {
  
              if(!auto) {
              try{
            	  Integer.parseInt(getYear());
                   
                  msKeltTol.setText(getYear()+"0101");
                  msKeltIg.setText(getYear()+"1231");
              }
              catch(Exception ex) {              	
            	  String[] a = FSajatAdatForm.getMinMaxYear();
            	  try{
            	        Integer.parseInt(a[0]);
                        
                        msKeltTol.setText(a[0]+"0101");
                        msKeltIg.setText(a[1]+"1231");
                  }
                  catch(Exception ex2){
                  }    
              }
             }
            }
          }
          
           

          /**
           * Restores the panel from slot 3 of Drv.LoadData, a '#'-separated string written by
           * SaveFilter. Nothing is applied when the first field differs from FCommon.Version.
           * Fields are applied in order and any parse error stops the rest silently, so a broken
           * string can leave a partly restored panel.
           */
          public void LoadFilter() {  //betöltöm az elmentett filter feltételeket
                      String v = (String) Drv.LoadData(3, FCommon.dbInfo);
                      if(v==null) return;

                      String a[] = v.split("#");
                      int ver = Integer.parseInt(a[0]);

                  if(ver==FCommon.Version) {
                        try {
                            cbPartner.setText(a[1]);

                            msKeltTol.setText(a[2]);
                            msKeltIg.setText( a[3]);
                            msTeljTol.setText(a[4]);
                            msTeljIg.setText(a[5]);
                            msFizTol.setText(a[6]);
                            msFizIg.setText(a[7]);

                            // Combo entries are stored by index, so reordering the choice arrays
                            // changes what a saved filter means.
                            cbPrinted.setSelectedIndex(Integer.parseInt(a[8]));
                            cbPayed.setSelectedIndex(Integer.parseInt(a[9]));
                            cbStorno.setSelectedIndex(Integer.parseInt(a[10]));
                            cbEuro.setSelectedIndex(Integer.parseInt(a[11]));

                            cboxPartner.setSelected(Boolean.valueOf(a[12]).booleanValue());
                            cboxKelt.setSelected(Boolean.valueOf(a[13]).booleanValue());
                            cboxFiz.setSelected(Boolean.valueOf(a[14]).booleanValue());
                            cboxTelj.setSelected(Boolean.valueOf(a[15]).booleanValue());

                            cboxPrinted.setSelected(Boolean.valueOf(a[16]).booleanValue());
                            cboxPayed.setSelected(Boolean.valueOf(a[17]).booleanValue());
                            cboxStorno.setSelected(Boolean.valueOf(a[18]).booleanValue());
                            cboxEuro.setSelected(Boolean.valueOf(a[19]).booleanValue());
                            cboxVsz.setSelected(Boolean.valueOf(a[20]).booleanValue());
                            cboxEsz.setSelected(Boolean.valueOf(a[21]).booleanValue());

                            cbVsz.setSelectedIndex(Integer.parseInt(a[22]));
                            cbEsz.setSelectedIndex(Integer.parseInt(a[23]));

                            // Field 24 is the maximised flag; fields 25 to 28 hold x, y, width and
                            // height and are applied only when the frame was not maximised.
                            Maximum = Boolean.valueOf(a[24]).booleanValue();

                            if (!Maximum) {
                                this.setBounds(
                                        Short.parseShort(a[25]),
                                        Short.parseShort(a[26]),
                                        Short.parseShort(a[27]),
                                        Short.parseShort(a[28]));
                            }
                        }
                        catch(Exception e){}
                      }
            }

            /**
             * Writes the panel in exactly the field order LoadFilter reads: version, the seven
             * text fields, four combo indices, ten checkbox states, two more combo indices, the
             * maximised flag and the bounds. Adding a field needs the same position in both
             * methods. It also closes an open final-invoice form.
             */
            public void SaveFilter() {
            	String v = FCommon.Version+"#"+
            			cbPartner.getText()+"#"+
            			msKeltTol.getText()+"#"+
                      msKeltIg.getText()+ "#" +
                      msTeljTol.getText()+ "#" +
                      msTeljIg.getText()+ "#" +
                      msFizTol.getText()+ "#" +
                      msFizIg.getText()+ "#" +
                      cbPrinted.getSelectedIndex()+ "#" +
                      cbPayed.getSelectedIndex()+ "#" +
                      cbStorno.getSelectedIndex() + "#" +
                      cbEuro.getSelectedIndex()+ "#"+
                      cboxPartner.isSelected() + "#"  +
                      cboxKelt.isSelected()+ "#" +
                      cboxFiz.isSelected() + "#"  +
                      cboxTelj.isSelected() + "#" +
                      cboxPrinted.isSelected() + "#"  +
                      cboxPayed.isSelected() + "#" +
                      cboxStorno.isSelected() + "#"  +
                      cboxEuro.isSelected() + "#" +
                      cboxVsz.isSelected() + "#"  +
                      cboxEsz.isSelected() + "#" +
                      cbVsz.getSelectedIndex() + "#"  +
                      cbEsz.getSelectedIndex() + "#" +
                                      isMaximum()+ "#";


                Rectangle x =  this.getBounds();
                // Bounds are cast to short so they fit the Short.parseShort calls in LoadFilter.
                v = v + (short) (int) x.getX()+ "#" + (short) (int) x.getY() + "#" +
                        (short) (int) x.getWidth()+ "#" + (short) (int) x.getHeight();

                Drv.SaveData(3, v,  FCommon.dbInfo);

                if (frmEndConto != null) {
                    frmEndConto.dispose();
                }

            }


            public void Exit() {
                SaveFilter();
                this.dispose();
            }

            /**
             * Builds the SQL fragments appended after the year condition in dbInit. Each ticked
             * filter adds one or more " and ..." clauses, so with nothing ticked the result is the
             * empty string. Dates are compared as the short day numbers from
             * JDate.getShortDateFormat.
             */
            private String makeFilter() {
                String filter = "";

                                // Partner search is case-insensitive and matches anywhere in the
                                // combined partner field, e.g. "kft" matches any partner text
                                // containing "KFT".
                                if (cboxPartner.isSelected())
                                                filter = filter + " and " +
                                                "UPPER(CreatePartnerField(c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.Partner, c.PaeTaxNr, c.ExtID)) like '%"+
                                                // a szöveges literálból kilépő karakterek escape-elése
                                                cbPartner.getText().toUpperCase().replace("\\", "\\\\").replace("'", "''")  + "%' ";

                                if (cboxKelt.isSelected()) {
                                                filter = filter + " and " +
                                                                "c.WriteDate>= " +
                                                                JDate.getShortDateFormat(msKeltTol.getText());
                                                filter = filter + " and " +
                                                                "c.WriteDate<= " +
                                                                JDate.getShortDateFormat(msKeltIg.getText());
                                    }

                                if (cboxTelj.isSelected()) {
                                                filter = filter + " and " +
                                                                "c.ReadyDate>= " +
                                                                JDate.getShortDateFormat(msTeljTol.getText());
                                                filter = filter + " and " +
                                                                "c.ReadyDate<= " +
                                                                JDate.getShortDateFormat(msTeljIg.getText());
                                }

                                if (cboxFiz.isSelected()) {
                                                filter = filter + " and " +
                                                                "c.PayDate>= " +
                                                                JDate.getShortDateFormat(msFizTol.getText());
                                                filter = filter + " and " +
                                                                "c.PayDate<= " +
                                                                JDate.getShortDateFormat(msFizIg.getText());
                                }

                                // Index 0 and 1 test the printed flag; a higher index picks a
                                // print list by number, so "L3" at index 4 gives pl.PLID=3.
                                if (cboxPrinted.isSelected()) {
                                				int si = cbPrinted.getSelectedIndex();

                                                if (si ==0)
                                                                filter = filter + " and " + "c.Printed=true ";
                                                else if (si == 1)
                                                                filter = filter + " and " + "c.Printed=false ";
                                                else if (si >  1) {
                                                                filter = filter + " and " + "pl.PLID=" + (si-1) + " ";
                                                }
                                }

                                if (cboxPayed.isSelected()) {
                                                if (cbPayed.getSelectedIndex() == 0)
                                                                filter = filter + " and " + "c.Payed=true ";
                                                else
                                                                filter = filter + " and " + "c.Payed=false ";
                                }


                                // Compares the Euro column with the ID of the chosen Devizak
                                // entry.
                                if (cboxEuro.isSelected()) {
                                                filter =filter + " and " +
                                                            "Euro= " + ((Devizak)cbEuro.getSelectedItem()).ID;
                                }


                                // The indexes follow the Esz3 labels; Type bit 16 is tested
                                // through the CheckBit database function.
                                if (cboxEsz.isSelected()) {
                                                if (cbEsz.getSelectedIndex() ==0)
                                                                filter = filter + " and " +
                                                                            "EndContoNr is not null " +
                                                                            "and CheckBit(Type, 16) ";

                                    if (cbEsz.getSelectedIndex() ==1)
                                            filter = filter + " and " +
                                                        "EndContoNr is null " +
                                                        "and CheckBit(Type, 16) ";

                                    if (cbEsz.getSelectedIndex() ==2)
                                                filter = filter + " and " +
                                                                            "CheckBit(Type, 16) ";

                                    if (cbEsz.getSelectedIndex() ==3)
                                                filter = filter + " and not CheckBit(Type, 16) ";

                                }



                                // Outside ELA mode the box tests Type bit 32 (index 0 set, index 1
                                // not set); in ELA mode it compares unpaid invoices' PayDate with
                                // today's day number: due on or before today for index 0, due
                                // later for index 1.
                                if (!FCommon.ELA) {

                                    if (cboxVsz.isSelected()) {
                                                    if (cbVsz.getSelectedIndex() ==0)
                                                                    filter = filter + " and " +
                                                                                "CheckBit(Type, 32) ";

                                        if (cbVsz.getSelectedIndex() ==1)
                                                    filter = filter + " and not CheckBit(Type, 32) ";
                                    }
                                }
                                else
                                {
                                	if (cboxVsz.isSelected()) {
                                        if (cbVsz.getSelectedIndex() ==0) {
                                        	String cc = (String.valueOf(JDate.getToday()));
                                            filter = filter + " and c.Payed=false and c.PayDate<=" + cc + " ";
                                        }
                                        if (cbVsz.getSelectedIndex() ==1) {
                                        	String cc = (String.valueOf(JDate.getToday()));
                                            filter = filter + " and c.Payed=false and c.PayDate>" + cc + " ";
                                        }
                                	}
                                }

                return filter;

            }

            /**
             * Checks the date ranges and filter combination before a reload. With man true (user
             * action) a bad or reversed range shows a message, focuses the field and returns
             * false. With man false (startup) nothing is shown: an empty partner text unticks the
             * partner box, bad fulfilment or payment ranges untick their boxes, and a bad
             * write-date range is reset to the current month. Both modes refuse the
             * advance-invoice and final-invoice filters together.
             */
            private boolean isOK(boolean man) {
            	String err = "Az intervallum első dátuma kisebb, vagy\n" +
                        "egyenlő kell, hogy legyen a második dátumnál!";
            	boolean bad = false;

				if(cboxPartner.isSelected() && cbPartner.getText().trim().equals("") && !man) {
                	cboxPartner.setSelected(false);
           	   }
                
            	if (cboxTelj.isSelected()) {
                                short t1 = JDate.getShortDateFormat(msTeljTol.getText());
                                short t2 = JDate.getShortDateFormat(msTeljIg.getText());

                                if(t1 == -1 && man) {
                                        FCommon.showErrorMessage("A teljesítés napja mezőben hibás dátum szerepel!");
                                        msTeljTol.grabFocus();
                                        return false;
                                }

                                if(t2 == -1 && man) {
                                        FCommon.showErrorMessage("A teljesítés napja 2. mezőben hibás dátum szerepel!");
                                        msTeljIg.grabFocus();
                                        return false;
                                }
                                // A reversed range such as from a later day to an earlier day is
                                // rejected manually and only flagged in automatic mode.
                                if (t2 < t1) {
                                                if(man) {
                                                    FCommon.showErrorMessage(err);
                                                    msTeljIg.grabFocus();
                                                    return false;
                                                }
                                                else
                                                {
                                                	bad = true;
                                                }
                                }
                                    if(!man) {
                                        if(t1 == -1 || t2 == -1
                                            || bad) {
                                           	  cboxTelj.setSelected(false);
                                        }
                                    }
                }

            	// bad is cleared before each block so one bad range does not untick the next
            	// filter.
            	bad = false;
                if (cboxKelt.isSelected()) {
                                short t1 = JDate.getShortDateFormat(msKeltTol.getText());
                                short t2 = JDate.getShortDateFormat(msKeltIg.getText());

                                if(t1 == -1 && man) {
                                        FCommon.showErrorMessage("A kelte napja mezőben hibás dátum szerepel!");
                                        msKeltTol.grabFocus();
                                        return false;
                                }

                                if(t2 == -1 && man) {
                                        FCommon.showErrorMessage("A kelte napja 2. mezőben hibás dátum szerepel!");
                                        msKeltIg.grabFocus();
                                        return false;
                                }
                                if (t2 < t1) {
                                                if(man)
                                                {
                                                    FCommon.showErrorMessage(err);
                                                    msKeltIg.grabFocus();
                                                    return false;
                                                }
                                                else
                                                	{
                                                		bad = true;
                                                	}

                                }
                                    if(!man) {
                                        if(t1 == -1 || t2 == -1
                                           || bad) {
                                                    // The write-date box cannot be unticked, so the
                                                    // range becomes the current month: the
                                                    // year-and-month part of today's yyyymmdd string
                                                    // plus "01", and the same part plus the month's day
                                                    // count from JDate.getMaxDayCount.
                                                    String g = JDate.getTodayString();
                                                   short maxd = JDate.getMaxDayCount(
                                                                    Short.parseShort(g.substring(0, 4)),
                                                                    Short.parseShort(g.substring(4, 6)));

                                                   msKeltTol.setText(g.substring(0, 6)+"01");
                                                    msKeltIg.setText( g.substring(0, 6)+
                                                                    JDate.IntToStr(maxd));
                                        }
                                    }
                }

                bad = false;
                if (cboxFiz.isSelected()) {
                                short t1 = JDate.getShortDateFormat(msFizTol.getText());
                                short t2 = JDate.getShortDateFormat(msFizIg.getText());

                                if(t1 == -1 && man) {
                                        FCommon.showErrorMessage("A fizetés napja mezőben hibás dátum szerepel!");
                                        msFizTol.grabFocus();
                                        return false;
                                }

                                if(t2 == -1 && man) {
                                        FCommon.showErrorMessage("A fizetés napja 2. mezőben hibás dátum szerepel!");
                                        msFizIg.grabFocus();
                                        return false;
                                }
                                if (t2 < t1) {
                                                if(man) {
                                                    FCommon.showErrorMessage(err);
                                                    msFizIg.grabFocus();
                                                    return false;
                                                 }
                                               else
                                                   	{
                                                	    bad = true;
                                                	}

                                }
                                    if(!man) {
                                        if(t1 == -1 || t2 == -1
                                           || bad) {
                                               	  cboxFiz.setSelected(false);
                                        }
                                    }
                }


                // This check sits outside the man branches, so it also shows a message during the
                // startup call.
                if(cboxEsz.isSelected() && cboxVsz.isSelected()) {
                    FCommon.showErrorMessage("Előleg számla és végszámla egyszerre nem kereshető.");
                    return false;
                }

                return true;
            }
            
            private String getYear() { if(((String)cbFilterYear.getSelectedItem()).equals("DEMO")) return FCommon.S_Year; else			
          	                           return (String)cbFilterYear.getSelectedItem();}	

            /**
             * Reloads the list from scratch: snapshot the panel, clear the filtered model, run
             * FConto.sql_2 with the year condition and makeFilter's clauses, newest number first,
             * then refresh totals. In PIM mode each row's lines are loaded too, one query per
             * invoice. Exceptions reach the caller with the list partly filled.
             */
            private void dbInit(boolean first) throws Exception {
                        setLastFilteredData();
                        filter.clear();

                        String ev = getYear();
                        // indexOf greater than 0 means '!' appears after the first character; such
                        // a year value queries every year from 2000 on, any other value becomes an
                        // equality test.
                        if(ev.indexOf("!")>0)
                        {
                        	ev = ">=2000";
                        }
                        else ev = "="+ev;

                                 ResultSet rs = Drv.Exec(FConto.sql_2 + " where c.Year" + ev+makeFilter() + " order by c.Nr desc");
                                 int rr = 0;
                                 while(rs.next())
                                 {
                                                FConto c = FConto.readConto(rs);
                                                if(FCommon.PIM)
                                                {
                                                  FContoBrowser.fillTitelsData(c, false);
                                                }
                                                ListModel.addElement(c);
                                                 rr++;
                                 }
                                 rs.close();
                                 ContoList.repaint();

                                 Summa();
                     // On the first load only, an empty result widens the write-date range to the
                     // whole current year and reloads once; the retry passes false, so it cannot
                     // repeat.
                     if(first && rr==0) {
                					msKeltTol.setText(FCommon.S_Year+"0101");
                					msKeltIg.setText(FCommon.S_Year+"1231");
                					dbInit(false);
                  }
             }

             

        /**
         * Sends the invoice as a PDF mail. Needs a selected invoice and finished mail settings,
         * loads the lines, and asks for an address filled in with the customer's EEmail.
         * Cancelling stops quietly and an address without '@' is refused. The typed address is
         * placed in EEmail only while PdfExport runs, and the stored one is put back after a
         * successful export.
         */
        public static void sendMail(FConto conto) {
        	if(conto==null) {
        		FCommon.showErrorMessage("Előbb válassza ki, melyik\nszámlát küldi PDF-ként!");
        		return;
        	}

        	if (!FMail.isSettingOK()) {
                FCommon.showErrorMessage(
                    "A levélküldéshez töltse ki a 'Számla/E-számla emailezés beállításai'\n" +
                    "menüpont alatti űrlapot!");
                return;
            }

            try {
            	FContoBrowser.fillTitelsData(conto, false);
            } catch (Exception e)
			{
				FCommon.showErrorMessage(FCommon.readError);
				FCommon.addLog(e);
			}

            String email = conto.ckibocs.EEmail;
            if(email==null) email = "";


            String email2 = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
            	"Hova küldjük a számlát?\n"+
                "Adja meg az email címet!", email);

            if(email2==null) return;

            if(email2.indexOf("@")<0) {
        	JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Nem megfelelő email cím!");
        	return;
            }

        	conto.ckibocs.EEmail = email2;
        	           PdfExport ex;
        	           try {
        	   			// The third argument is true only for an already printed electronic
        	   			// invoice; setManuallySend marks this export as a user-started mailing.
        	   			ex = new PdfExport(conto, null, (conto.Printed && conto.Electronic), true);
        	            ex.setManuallySend();
        	   			ex.export();
        	   		}
        	           catch(Exception e1) {
            	        	FCommon.showErrorMessage(e1.getMessage());
            	        	return;
        	           }

            	conto.ckibocs.EEmail = email;
    }


            
        /**
         * Exports an invoice to a user-chosen PDF file, only for registered users. Lines are
         * loaded only when the invoice has none yet. The default file name is the invoice number
         * with '/' replaced by '_', so "A/15" becomes "A_15.pdf".
         */
        public static void MakePdf(FConto conto) {

   			if(!FCommon.SajatAdat.SajatAdat.Registrated) {
   					FCommon.showInfoMessage("Csak" +
                               " regisztrált felhasználóként exportálhat ki számlát.");
                   return;
   			}
            

            if(conto.Titels==null || conto.Titels.size()==0)
            {
            try
            {
            	FContoBrowser.fillTitelsData(conto, false);
            }
            catch (Exception ex)
			{
				FCommon.showErrorMessage(FCommon.readError);
				FCommon.addLog(ex);
			}
        }

            String id = FCommon.getContoNr(conto).replaceAll("/", "_");
            File exp = getPath(id+".pdf");
            try {
                PdfExport ex = new PdfExport(conto, exp.getAbsolutePath(), (conto.Printed && conto.Electronic), true);
                ex.export();
            } catch (Exception e) {
            }
    }       
        
        /**
         * Asks for a PDF save location and returns the file, or null when the user cancels. The
         * dialog repeats until an approved choice has an existing parent folder and either the
         * file is new or overwriting is confirmed. The last used folder is kept under
         * "exportp.ath" through io_2, with "c:" plus the separator as the first default.
         */
        public static File getPath(String fn) {
           JFileChooser chooser = new JFileChooser();
           JFileFilter filter    = new JFileFilter();

           filter.addExtension("pdf");
           filter.setDescription("Adobe PDF Dokumentum");

           chooser.addChoosableFileFilter(filter);
           chooser.setApproveButtonText("Exportálás");
           chooser.setDialogTitle("Számla exportálása - hova történjen az export?");
           chooser.setDialogType(JFileChooser.SAVE_DIALOG);

           File FileExported = null;

           while (true) {
          		FileExported = null;
          		
          		String path = io_2.LoadData("exportp.ath");
          		// An empty or missing stored path falls back to the drive root, and a trailing
          		// separator is added so the file name can be appended straight away.
          		if(path==null || path != null && path.length()==0) path = "c:"+File.separatorChar;
          		if(path.charAt(path.length()-1)!=File.separatorChar)
          			path+=File.separatorChar;
          		
          		
          		if (!path.equals(""))
          		{                        
          				chooser.setSelectedFile(new File(path+fn));
          		}

          		int returnVal = chooser.showSaveDialog(FCommon.main);
          		
          		if (returnVal == JFileChooser.CANCEL_OPTION)
          			return FileExported;
          		else
          			if (returnVal != JFileChooser.APPROVE_OPTION)
          			{
                                                continue;
                }

                // The folder is stored only when it differs from the remembered one, ignoring
                // case.
                if(!path.equalsIgnoreCase(chooser.getSelectedFile().getParent()))
                    io_2.SaveData(chooser.getSelectedFile().getParent(),
                    		"exportp.ath");

                FileExported = chooser.getSelectedFile();

                String g = FileExported.getAbsolutePath();

               // A name typed without the extension gets ".pdf" added, e.g. "szamla" becomes
               // "szamla.pdf".
               if(!g.toLowerCase().endsWith(".pdf")) {
                                g += ".pdf";
                                FileExported = new File(g);
                }


                                String pardir = FileExported.getParent();

                if(!FileExported.getParentFile().exists()
                   || (FileExported.getParentFile().exists() &&
                       !FileExported.getParentFile().isDirectory())) {
                                FCommon.showErrorMessage("A " + pardir +     " mappát a rendszer nem találja.");
                                        continue;
                }



                if(!FileExported.exists() ||
                   FCommon.showConfirmMessage("A fájl már létezik.\n" +
                                                                                      "Kívánja felülírni?",
                                                                              JOptionPane.YES_NO_OPTION)
                   == JOptionPane.YES_OPTION)
                                        break;
        }
           return FileExported;
     }

        /**
         * Prints or previews the selected invoice; Ctrl-click means preview. A real print while a
         * numbered print list (L1 to L9) is the active printed filter prints the whole list
         * through PrintFromPrintList instead.
         */
        private void MakeCopy(ActionEvent e1) {
        	
        	boolean preview = false;
        	if(e1!=null)
        		if ((e1.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK)
        			preview = true;
        	
            if(!preview)
            if(cboxPrinted.isSelected()) 
    		{
            	int si = cbPrinted.getSelectedIndex();        	
            	if (si>1) 
            	{
            		PrintFromPrintList();
            		return;
            	}            	
       		}    
          
        	FConto conto = (FConto) ContoList.getSelectedValue();
            if(conto == null) {
                FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                        "számláról készítene másolatot!");
                return;
            }

            try {
                // A non-zero result means the print went ahead; freshList then marks the advance
                // invoices linked to this one through EndC as included in a final invoice and
                // redraws the row.
                if(printConto(conto, preview, true)!=0)
                {	
                   freshList(conto.InvoiceID, true);
                   if(ContoList.getSelectedIndex()>=0)
                   filter.refresh(ContoList.getSelectedIndex());
                   
                }    
            }
            catch(Exception e) {
            	FCommon.showErrorMessage("Számlanyomtatás nem sikerült!\n"+
            			e.getMessage());
            }
        }
        
        /**
         * Nyomtatás
         * @param conto Számlaadatok
         * @param preview előnézet-e?
         * @param show hibák megjelenítése párbeszédablakban
         */
        public static int printConto(FConto conto, boolean preview, boolean show)
        throws Exception {
            // Stays at Integer.MAX_VALUE when no print number is assigned (already printed or
            // preview), so the printing below still runs; 0 is the only value meaning stop.
            int cid = Integer.MAX_VALUE;
	            
        
	        boolean sendinfo = false;
            // The fulfilment date must equal the one OrderInvoice.calcPerfDate works out;
            // otherwise a dialog (show true) or an exception whose message ends in "@#@" (show
            // false) stops the print.
            if(OrderInvoice.calcPerfDate(conto, false).shortValue()
                   != conto.ReadyDate) {
           		if(show)
            	JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
            			"A számla teljesítési napja nem megfelelő!");
           		else
           		throw new Exception("A számla teljesítési napja nem megfelelő!@#@");
           		
            return 0;
            }	            	
            
            // Lines are always reloaded so the checker and the printout use database values.
            fillTitelsData(conto, false);
            if(!conto.Printed)
            {
            // Unprinted invoices go through FContoChecker; any finding opens the invoice error
            // window with the list and the print stops with 0.
            FContoChecker fcc = new FContoChecker();
            fcc.check(conto);
            
            if(fcc.size() > 0) {
            	Object o = MainForm.Main.ShowInvoiceError(conto, false);
            	if(o instanceof InvoiceErrors)
            	   ((InvoiceErrors)o).setInvoiceErrors(fcc, conto.getInvoiceNr());
            	
            	if(o instanceof InvoiceErrorsDialog)
                    ((InvoiceErrorsDialog)o).setInvoiceErrors(fcc, conto.getInvoiceNr());
            	
            	return 0;
            }
            
            }


	        if(!conto.Printed && !preview) {
	            // With FCommon.Nav equal to "0", a first real print is refused when the VAT is
	            // 100000 or more, except for storno and correcting invoices, which are checked
	            // below.
	            if(FCommon.Nav.equals("0")) {
                if(!conto.Storno && !conto.helyesbit && conto.AfaValue >= 100000.0){
                   FCommon.showErrorMessage(
                       "Ezzel a jKontó verzióval nem állíthat ki\n100.000 " +
                       "forintnál nagyobb áfaértékű számlát.\n" +
                       "További info: http://invoicing.example");
                   return 0;
                }

	        // For a correcting invoice the VAT of the invoice it corrects (PreInvoiceID) is added
	        // first: 60000 plus 50000 makes 110000, which is refused.
	        if(conto.helyesbit){
                double afa = conto.AfaValue;
                ResultSet rs = Drv.Exec(
                    "select afavalue from #db#vItems where " +
                    "InvoiceID=" +
                    conto.PreInvoiceID);
                if(rs.next())
                    afa += rs.getDouble("afavalue");
                rs.close();

                if(afa >= 100000.0){
                FCommon.showErrorMessage(
                    "Ezzel a jKontó verzióval nem állíthat ki\n100.000 " +
                    "forintnál nagyobb áfaértékű számlát.\n" +
                    "További info: http://invoicing.example");
                return 0;
                }
           }
                }
	        	// Only a first real print reaches setPrinted, which supplies the returned value;
	        	// sendinfo then lets the new-invoice notice go out after printing.
	        	cid = FNewConto.setPrinted(conto, show);
	        	sendinfo = true;
	        }
	        if(cid!=0) {
			            // A newly issued electronic invoice is produced as a PDF export, and only
			            // when the e-invoice settings check passes; nothing goes to paper.
			            if(conto.Electronic && !preview && !conto.Printed)
			            {
			            	if(PdfExport.isEInvoiceSSettingOK(show, FSajatAdatForm.getPreTag(conto.Year))) {
			            		PdfExport ex = new PdfExport(conto, null, true, false);
			            		ex.export();
			            	}
			            }
		                else if(conto.Remote  && (!conto.Remote  || !conto.Printed)
		                		&& !preview)
		                {
					PdfExport ex = new PdfExport(conto, null, true, false);
					ex.export();
					
        		             // Template 0 uses FContoPreview; templates 1 and 2 use FInvoice on
        		             // the default paper type with fixed padding; other template IDs
        		             // produce no output.
        		             if(conto.getTemplateID()==0)
        			        {					
        			          FContoPreview cp = new FContoPreview(conto, !preview, false);
        	                      if(preview) cp.setVisible(true);
        	                      else cp.Print();
        			        }
        		             
        		             if(conto.getTemplateID()==1 || conto.getTemplateID()==2)
        			        {					
        				  FInvoice ep = new FInvoice(FPaperType.getDefaultPaperType(), conto, false);
        				  ep.setPadding(6d, 11d, 6d, 10d);
        				  utils.print.FPreview p = new utils.print.FPreview(true, ep);
        				  if(preview) p.setVisible(true);
        				  else p.Print();
        			         
        			        }
		                }
		                else
		                {
		                    if(conto.getTemplateID()==0)
		        	        {					
		        					FContoPreview cp = new FContoPreview(conto, !preview);
		        		                if(preview) cp.setVisible(true);
		        		                else cp.Print();
		        	        }
			                      
		                    if(conto.getTemplateID()==1 || conto.getTemplateID()==2)
		        	        {	
		        				  FInvoice ep = new FInvoice(FPaperType.getDefaultPaperType(), conto);
		        				  ep.setPadding(6d, 11d, 6d, 10d);		        				  
		        				  utils.print.FPreview p = new utils.print.FPreview(true, ep);
		        				  if(preview) p.setVisible(true);
		        			      else p.Print();
		        			  }
		                	
		                }

                // After a real print the NAV thread, when one exists, is woken so it can pick up
                // the invoice.
                if(!preview)
                	if(FSajatAdatForm.getNavThread() != null)
                		FSajatAdatForm.getNavThread().ebreszto();
	            
	            if(sendinfo)
	                if(conto.Printed)
	                    FCommon.main.sendNewC((int) conto.Brutto);

	            return cid;
	        }

		return 0;
        }


        /**
         * Replaces c.Titels with lines read freshly from the database, then rebuilds the
         * aggregates, the info objects and the closing text; with pbillNote it also loads the
         * delivery-note data. Every caller that prints, exports, edits or clones an invoice runs
         * this first.
         */
        public static void fillTitelsData(FConto c, boolean pbillNote) throws Exception
        {
                   c.Titels = new Vector<FTitel>();

                   String ttable_name = FConto.getTableName("Items");

           // Lines come from the table FConto.getTableName gives, joined to their extended data,
           // tax, inflation, bank currency, product fee and unit rows; TaxValue uses the line's
           // own AFA when TaxID is -1 and the tax table value otherwise. Units join only their
           // rows with a null ValidDate.
           String sql = "select t.PreItemID, bc.Price cPrice, bc.PriceDate cPriceDate, et.BankCurrencyID, et.PerfDate, Ekaer, GPCExcise, MarginSchemaIndicator, Neta, DepositIndicator, ProductFeeMust, inf.Value InfValue, OIInflationYM, " +
               "if(t.TaxID=-1,t.AFA,ta.Value) TaxValue, t.TaxID, t.ItemID, Teljesites, PerfStart, PerfTo, Qu2, Pr2,"+
               " Kedv, SZJNR, t.Name, Unit, Note, Vevokov, RakID, Unit2, Tenancy, Rent, Gyujto, Dohanyar, Vellenertek, Vkozteher, Vktg, OtherProdInfo, Eloleg, Kozv, ProductID, t.OrderItemID, ta.Justify, ta.Name as TaxName, pf.ProductFeeData, un.UNITNAVID, t.ItemTypeID, t.IJustifyText  from "+
                               ttable_name+" t left join " + FCommon.dbInfo + "ExtTitels et on t.ItemID=et.ItemID "+
               "left join Tax ta on ta.TaxID=t.TaxID "+
               "left join Inflation inf on inf.IYearMonth=t.OIInflationYM "+
               "left join BankCurrencies bc on bc.BankCurrencyID=et.BankCurrencyID "+
               "left join ItemPFs pf on pf.ItemID=t.ItemID "+
               "left join Units un on un.Name=t.Unit and un.ValidDate is null "+
                               "where InvoiceID="+c.InvoiceID+" order by t.ItemID";
                   ResultSet rs = Drv.Exec(sql);

                   while(rs.next()) {
                                   FTitel titel = new FTitel();
                                   titel._ID = rs.getInt("ItemID");
				// The JDBC getters return 0 or false for SQL NULL, so each optional value is
				// checked with wasNull and set to Java null afterwards.
				titel.PreItemID = rs.getInt("PreItemID");
			if(rs.wasNull()) titel.PreItemID = null;

			titel.Ekaer = rs.getString("Ekaer");
			if(rs.wasNull()) titel.Ekaer = null;

			titel.JustifyText = rs.getString("IJustifyText");			
			if(rs.wasNull()) titel.JustifyText = "";
			
			titel.GPCExcise = rs.getDouble("GPCExcise");
			if(rs.wasNull()) titel.GPCExcise = null;

			titel.MarginSchemaIndicator = rs.getByte("MarginSchemaIndicator");
			if(rs.wasNull()) titel.MarginSchemaIndicator = null;

			titel.Neta = rs.getBoolean("Neta");
			titel.DepositIndicator = rs.getBoolean("DepositIndicator");
			titel.ProductFeeMust = rs.getBoolean("ProductFeeMust");

			titel.BankCurrencyID = rs.getInt("BankCurrencyID");

			titel.PerfDate = rs.getShort("PerfDate");
			if(rs.wasNull()) titel.PerfDate = null;

		  // A stored performance date of 0 is treated the same as no date.
		  if(titel.PerfDate!=null) if(titel.PerfDate.equals((short)0)) titel.PerfDate = null;

			titel.CurrencyPrice = rs.getDouble("cPrice");
			if(rs.wasNull()) titel.CurrencyPrice = null;

			titel.CurrencyPriceDate = rs.getShort("cPriceDate");
			if(rs.wasNull()) titel.CurrencyPriceDate = null;

			titel.Teljesites = rs.getShort("Teljesites");
			if(rs.wasNull()) titel.Teljesites = null;

			titel.OIInflationYM = rs.getByte("OIInflationYM");
			if(rs.wasNull()) titel.OIInflationYM = null;

			titel.InfValue = rs.getDouble("InfValue");
			if(rs.wasNull()) titel.InfValue =  null;

			titel.PerfStart = rs.getShort("PerfStart");
			if(rs.wasNull()) titel.PerfStart =  null;

			titel.PerfTo = rs.getShort("PerfTo");
			if(rs.wasNull()) titel.PerfTo =  null;

                                   titel.Darab = rs.getDouble("Qu2");
                                   
                                   Byte itemtypeid = rs.getByte("ItemTypeID");
                                   if(!rs.wasNull()) {
                                	   titel._ItemTypeID = itemtypeid;
                                   }
                                   else titel._ItemTypeID  = null;

                                   titel.TaxJustif  = rs.getBoolean("Justify");

                                   titel.TaxName = rs.getString("TaxName");

                                   // oDarab keeps the loaded quantity cut to a short.
                                   titel.oDarab = titel.Darab.shortValue();
                                   titel.Netto = rs.getDouble("Pr2");
                                   titel.SZJ_Nr = rs.getString("SZJNR");
                                   
                                   // Catalog IDs are set only for invoices whose Version byte is
                                   // 49 or higher.
                                   if(c.Version.byteValue()>=49) titel.setCatalogIds();
                                   

                                   if(titel.SZJ_Nr!=null) titel.SZJ_Nr = titel.SZJ_Nr.trim();
                                   String g = rs.getString("ProductFeeData");
                                   if(!rs.wasNull()) {
                                	   titel.ProductFee = new TermekDij();
                                	   titel.ProductFee.setDatabase(g);
                                   }
                                   // Name, Note and Unit are trimmed without a null check, so
                                   // these columns must never be NULL.
                                   titel._Name = rs.getString("Name").trim();
                                   titel._TaxID  = rs.getShort("TaxID");
                                   titel._TaxValue = rs.getDouble("TaxValue");
                                   titel.Note = rs.getString("Note").trim();
                                   titel.ME = rs.getString("Unit").trim();
                                   titel.UNITNAVID = rs.getString("UNITNAVID")==null?"":rs.getString("UNITNAVID").trim();
                                   titel._Vevokov = rs.getString("Vevokov");
                                   
                                   titel.Gyujto = rs.getString("Gyujto");
                           		   if(rs.wasNull()) titel.Gyujto=null;
                           		   
                           		   titel.kt.setVal(rs.getString("OtherProdInfo"));
                         		   if(rs.wasNull()) titel.kt.setVal(null);
                         		   
                         		   
                         		   titel.Vktg = rs.getDouble("Vktg");
                        		   if(rs.wasNull()) 
                        			   titel.Vktg = null;
                        		   
                           		   titel.Vkozteher = rs.getDouble("Vkozteher");
                        		   if(rs.wasNull()) 
                        			   titel.Vkozteher = null;
                        		   
                           		   
                           		   titel.Vellenertek = rs.getDouble("Vellenertek");
                        		   if(rs.wasNull()) 
                        			   titel.Vellenertek = null;
                        		   
                           		   
                           		   titel.Dohanyar = rs.getDouble("Dohanyar");
                        		   if(rs.wasNull()) 
                        			   titel.Dohanyar = null;
                           		   
                           		   titel.Eloleg = rs.getInt("Eloleg");
                         		   if(rs.wasNull()) 
                         			   titel.Eloleg = null;
                         		   
                         		   titel.ProductID = rs.getInt("ProductID");
             	                   if(rs.wasNull()) 
             	                	   titel.ProductID = null;
             	                   
                         		   titel.Kozv = rs.getBoolean("Kozv");
                         		   
                                   titel.RakID = rs.getInt("RakID");
                                   titel.OrderItemID = rs.getInt("OrderItemID");
                                   if(rs.wasNull()) titel.OrderItemID = null;

                                   titel.TimeUnit = rs.getString("Unit2");
                                   titel.Interval = rs.getDouble("Tenancy");
                                   titel.Renting = rs.getBoolean("Rent");
                                   titel.Kedv = rs.getDouble("Kedv");

                                   c.Titels.add(titel);
                                   c.fillNote2WithExtData(titel);
                   }

                   rs.close();
                                                // The closing text is cleared before fillAggregate
                                                // and rebuilt by fillZaradek once the info objects
                                                // are loaded, so the order of these calls matters.
                                                c.Zaradek = "";
                   c.fillAggregate();


                   //InfoObjects
                                   c.InfoObjects = null;
                                   sql = "select MetaTypeID, Value, ShortInfo, LongInfo from "
                                                   + FCommon.dbInfo + "OtherInfoData oid "+
                  "left join  "+  FCommon.dbInfo +
                   "OtherInfoDataDesc oidd on oid.MetaTypeID=oidd.ID "+
                   "where InvoiceID="+c.InvoiceID+" order by MetaTypeID";

                                   rs = Drv.Exec(sql);
                                   while(rs.next()) {
                                                   InfoObject io = new InfoObject();
                                                   io.ID = rs.getShort("MetaTypeID");
                  io.Value = rs.getString("Value");

                  io.ShortInfo = rs.getString("ShortInfo");
                                                   io.Type = rs.getString("MetaTypeID");
                  io.LongInfo = rs.getString("LongInfo");

                                                   if(c.InfoObjects==null)
                                                                   c.InfoObjects = new Vector<InfoObject>();

                                                   c.InfoObjects.add(io);
                                   }

                                   rs.close();

                                   c.fillZaradek();

                   // The delivery-note note is trimmed, or set to the marker "isnotnote" when no
                   // ParcellBill row exists; pBill reads that marker to choose insert or update.
                   if(pbillNote) {
                                   //ParcellBill (PB) note fill
                                   sql = "select Printed, Note from "+
                                           FCommon.dbInfo+"ParcellBill "+
                                           "where InvoiceID=" + c.InvoiceID;
                                   rs = Drv.Exec(sql);
                                   if(rs.next()) {
                                                   c.PBillPrinted = rs.getBoolean("Printed");
                                                   c.pbNote = rs.getString("Note");
                                                   if(c.pbNote==null) c.pbNote = "";
                                                   c.pbNote = c.pbNote.trim();
                                   }
                                   else c.pbNote = "isnotnote";

                                   rs.close();
                   }
        }

        
        /**
         * Collects the distinct currency codes of the visible rows; when there is more than one,
         * the user is warned that a mixed-currency list makes no sense as a total, and answering
         * No cancels.
         */
        private boolean check() {
        	Vector v = new Vector();
        	for (int i=0; i < filter.getSize(); i++) {
            	FConto c = (FConto)filter.getElementAt(i);
            	if(v.indexOf(new Byte(c.Euro))<0)
            		v.add(new Byte(c.Euro));
            }
        	if(v.size() > 1) {
        		int t = FCommon.showQuestionMessage("A pénznem szerinti kiválasztás fontos, mert különböző pénznem\n" +
        				"összegzésének nincsen értelme. Az ablak alján lévő panelen vá-\n" +
        				"lassza ki a pénznemet, és kapcsolja be a mellette levő jelölő\n" +
        				"négyzetet. Ezután nyomja meg a szűkítés gombot!\n"+
        				"Ha beállítja a pénznemet, nyomja meg a NEM gombot.\n"+
        				"Ha tovább szeretne menni, nyomja meg az IGEN gombot!",  JOptionPane.YES_NO_OPTION);
        		if(t==JOptionPane.NO_OPTION) return false;
        }
        	return true;
        }
	
	
	/**
	 * Prints the visible invoice list. isLastFilteredDataChange returns true while the panel still
	 * matches the last load, so false leads to a warning that lets the user go on or stop.
	 */
	private void PrintList() {
		if(!isLastFilteredDataChange()) {
            int v = FCommon.showQuestionMessage(
                "A legutóbbi szűkítési művelet óta megváltoztatta a szűkítőpanel adatait.\n" +
                "Annak érdekében, hogy a nyomtatandó lista szinkronban legyen a\n" +
                "szűkítőpanelen beállítottakkal, nyomja meg a \"Szűkítés\" gombot, majd\n" +
                "próbálja újra a lista nyomtatását!\n" +
    	    	    "Nyomja meg az igen gombot, ha mégis szeretné a listát nyomtatni.\n" +
    	    	    "Nyomja meg a nem gombot a nyomtatásból való kilépéshez.",
    	    	    JOptionPane.YES_NO_OPTION);
    	    	    if(v!=JOptionPane.YES_OPTION) return;
    }

      if(!check()) return;

    // In ELA mode a line describing the active filters is built for FPaper.ELAINFO; cbEuro index 0
    // is written as FORINT and any other index as EURO. The text stays empty when no filter is
    // ticked.
    if (FCommon.ELA) {
      String ELAINFO = "";

      if (cboxEuro.isSelected())
      {
        if (cbEuro.getSelectedIndex() == 0)
          ELAINFO += "FORINT";
        else
          ELAINFO += "EURO";
      }
      if (cboxPayed.isSelected())
      {
        if (ELAINFO.length()>0) ELAINFO+=", ";

        if (cbPayed.getSelectedIndex() == 0)
          ELAINFO += "kifizetett";
        else
        	ELAINFO += "kifizetetlen";
      }

      if(cboxPartner.isSelected())
       {
    	 if (ELAINFO.length()>0) ELAINFO+=", ";
        ELAINFO+="'"+cbPartner.getText()+"' nevű szállító";
       }


       if(cboxVsz.isSelected())
       {
    	   if (ELAINFO.length()>0) ELAINFO+=", ";
   	    if (cbVsz.getSelectedIndex() ==0)
        	ELAINFO+="lejárt";
        else
            ELAINFO +="még nem lejárt";
       }


       if(ELAINFO.length() != 0) {

           ELAINFO= "Számlalista tulajdonságok: "+ELAINFO;
       }

       FPaper.ELAINFO = ELAINFO;
     }


FConto c;
		Vector f;

		// Only numbered invoices (ID above 0) are listed, sorted by ascending ID.
		f = new Vector();
		for (int i=0; i < filter.getSize(); i++) {
			c = (FConto)filter.getElementAt(i);
			if(c.ID>0) {
				f.add(c);
			}
		}
		
        Comparator<FConto> comparator = new Comparator<FConto>() {
    	   public int compare(FConto c1,
    			   FConto c2) {
    			   return  c1.ID - c2.ID;
    		   }
    	   };
    	   Collections.sort(f, comparator);

	    // An empty result, e.g. only unnumbered drafts visible, stops with a message.
	    if(f.size()==0) {
	      FCommon.showErrorMessage("Üres a táblázat, nincsen, mit nyomtatni!");
	      return;
	    }

 	FContoPreview cp = new FContoPreview(f, false);
   	cp.show();

	}	
    
        /**
         * Flips the printed flag of the selected invoice in the database through
         * FNewConto.setPrinted with the invoice hash, and updates the row only when that call
         * succeeds.
         */
        public void szprinted()
        {
        	FConto c = (FConto) ContoList.getSelectedValue();
            int t = ListModel.indexOf(c);

            if(c == null) {
                FCommon.showErrorMessage("Előbb válassza ki melyik számla\n"+
                                        "nyomtatotts\u00E1g\u00E1t akarja állítani!");
                return;

            }



            if (FNewConto.setPrinted(c.InvoiceID.intValue(), !c.Printed, c.Sha256Hash)) {
                            c.Printed = !c.Printed;
                            ListModel.setElementAt(c, t);
            }
        }
        
		private void ContoListChanged() {
        }

        /**
         * Handles the three storno-menu actions: 3 creates a modifying invoice, 2 runs the
         * correction through helyesbit, and any other value runs the storno flow. The modifying
         * flow needs a numbered, stornoed original without an existing modification, and clones it
         * with its own InvoiceID as PreInvoiceID.
         */
        public void ModInvoice(int mod)
        {
            if(mod == 3) {
                FConto conto = (FConto) ContoList.getSelectedValue();
                if(conto == null) {
                                    FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                                 	"számlát módosítja!");
                                    return;
                }
                
                if(conto.ID < 0) {
                                    FCommon.showErrorMessage(
                                        "A még ki nem nyomtatott számlák nem módosíthatók!");
                                    return;
                }

                if(!conto.Stornozott) {
                	FCommon.showErrorMessage(
                			"Csak érvénytelenített számla helyett állíthat ki másikat módosítással!");
                	return;
                }
                
                if(conto.hasMod()) {
                	FCommon.showErrorMessage(
        			"Ennek a számlának már van egy módosító számlája!");
                	return;
                }
                
                // A stornoed invoice that itself has a PreInvoiceID is refused; the user must pick
                // the original.
                if(conto.Stornozott && conto.PreInvoiceID!=null) {
                	FCommon.showErrorMessage(
        			"Ez a számla nem módosítható, válassza az eredeti számlát!");
                	return;
                }
                
                myClone(conto.InvoiceID);

                return;
            }

        boolean helyesbit = false;
        if(mod == 2)
        {
            helyesbit = true;
        }

        if(helyesbit)
        {
            helyesbit(null, ContoList, this);
            return;
        }


            FConto conto = (FConto) ContoList.getSelectedValue();
            if(conto == null) {
                                FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                                 "számlát érvénytelenítené!");
                                return;
                }


                // KulonbozetiVizsgalat returns true when the invoice has lines with the tax and
                // margin-scheme combinations it counts; these invoices are refused here.
                if(KulonbozetiVizsgalat(conto)) {
                    FCommon.showErrorMessage(
                        "A még ki nem nyomtatott számlák nem érvényteleníthetők!");
                    return;
                }

                if(conto.ID < 0) {
                                    FCommon.showErrorMessage(
                                        "A még ki nem nyomtatott számlák nem érvényteleníthetők!");
                                    return;
                }

                if(conto.Vegszamlazott) {
                                    FCommon.showErrorMessage(
                                        "Végszámlában szereplő előlegszámla nem érvényteleníthető!");
                                    return;
                }

                if(conto.Storno) {
                                    FCommon.showErrorMessage(
                                        "Érvénytelenítő számla nem érvényteleníthető!");
                                    return;
                }

                if(conto.Stornozott) {
                                    FCommon.showErrorMessage(
                                        "Érvénytelenített számla nem érvénytleníthető!");
                                    return;
                }

                // A correcting invoice may be stornoed; the user is only told that the corrected
                // invoice becomes valid again, and the flow goes on.
                if(conto.helyesbit) {
                    String a = FCommon.getContoNr(conto.PreIYear, conto.PreIID, conto.PreElectronic);
                    FCommon.showErrorMessage(
                        "Módosító számla érvénytelenítésekor a módosított " +
                        "normál számla (" + a + ") újra érvényessé válik!");

                }


                if(conto.Helyesbitett) {
                                    FCommon.showErrorMessage(
                                        "Módosított számla nem érvényteleníthető!");
                                    return;
                }
                int t;
                                t = 0;
                                 t = FCommon.showConfirmMessage("Valóban érvényteleníte"+
                                                     		    "ni akarja a " +
                                                                FCommon.getContoNr(conto) +
                                                                " számú számlát?",
                                                                JOptionPane.YES_NO_OPTION);
                                if(t != JOptionPane.YES_OPTION) {
                                    return;
                                }


        try {

            fillTitelsData(conto, false);

        } catch (Exception e1)
        {
            FCommon.showErrorMessage(FCommon.readError);
            FCommon.addLog(e1);
        }

        try {
        	// The editor gets a clone with helyesbit cleared, so the selected list row object
        	// itself is not changed; a failed clone or editor call is dropped.
        	FConto v = conto.clone();
        v.helyesbit = false;
        FCommon.main.NewConto(v, false);
    } catch (Exception e) {
    }

                                if(isOK(true)) {
                                   try {
                                       dbInit(false);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                                }
        }

        /**
         * Opens the storno/correction/modification popup at the button.
         */
        private void StornoConto(ActionEvent e1) {
               pmStorno.show((Component) e1.getSource(),
                             10, 10);
        }

        /**
         * Opens a copy of the selected invoice in the editor with klonozas set and PreInvoiceID
         * given, null for a plain clone. Final invoices (Type bit 32), storno invoices and
         * correcting invoices cannot be cloned. Lines are loaded first so the clone carries them,
         * and the list reloads afterwards.
         */
        public void myClone(Integer PreInvoiceID){
            FConto conto = (FConto) ContoList.getSelectedValue();
            if(conto == null) {
                           FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                                    "számlát klónozná!");
                           return;
            }

            if(32 == (conto.Type & 32)) {
                FCommon.showErrorMessage("Végszámla nem klónozható!");
                return;
            }

            if(conto.Storno) {
                FCommon.showErrorMessage("Érvénytelenítő számla nem klónozható!");
                return;
            }

            if(conto.helyesbit) {
                FCommon.showErrorMessage("Módosító számla nem klónozható!");
                return;
            }

            try {
                                fillTitelsData(conto, false);
            } catch (Exception e1) {
                                FCommon.showErrorMessage(FCommon.readError);
                                FCommon.addLog(e1);
            }

            FConto c = null;
			try {
				c = (FConto)conto.clone();
			} catch (CloneNotSupportedException e1) {
				e1.printStackTrace();
			}
            c.klonozas = true;
            c.PreInvoiceID = PreInvoiceID;

            FCommon.main.NewConto(c, false);

            if(isOK(true)) {
                try {
                    dbInit(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void myClone(){
            myClone(null);
        }


        /**
         * Counts the invoice's lines whose tax has no TaxType and that have TaxID 13 with margin
         * indicator null or 1, or TaxID 15 with indicator null or 2 to 4; returns true when at
         * least one matches. A query error counts as no match.
         */
        public static boolean KulonbozetiVizsgalat(FConto c) {
        int c1 = 0;
            try {
                ResultSet rs = Drv.Exec(
                    "select count(*) as c from #db#Items i "+
                    "left join #db#ExtTitels et on i.ItemID=et.ItemID "+
                    "left join Tax t on t.TaxID=i.TaxID "+
                    "where t.TaxType is null and "+
                    "(i.TaxID=13 and (et.MarginSchemaIndicator is null or "+
                    "et.MarginSchemaIndicator is not null and et.MarginSchemaIndicator=1) "+
                    "or i.TaxID=15 and (et.MarginSchemaIndicator is null or "+
                    "et.MarginSchemaIndicator is not null "+
                    "and et.MarginSchemaIndicator in (2,3,4)) ) and i.InvoiceID="+
                    c.InvoiceID);
                if(rs.next()){
                   c1 = rs.getInt("c");
                }
                rs.close();
            }
            catch(Exception e){}

            if(c1 > 0) return true;

            return false;

        }


        /**
         * Starts a correction of the given invoice, or of the list selection when conto is null.
         * Unprinted, storno, already included advance, final, stornoed, correcting and corrected
         * invoices are refused. After confirmation the lines are loaded and the invoice object
         * itself, not a copy, gets helyesbit set before it goes to the editor. this_ may be null
         * when a caller has no browser to reload.
         */
        public static void helyesbit(FConto conto, JList ContoList, FContoBrowser this_)
        {


            if(conto == null) {
                            conto = (FConto) ContoList.getSelectedValue();
            }

            if(conto == null) {
                FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
                                         "számlát módosítaná!");
                return;
            }


                if(FContoBrowser.KulonbozetiVizsgalat(conto)) {
                    FCommon.showErrorMessage(
                        "A még ki nem nyomtatott számlák nem módosíthatók!");
                    return;
                }

                if(conto.ID < 0) {
                                    FCommon.showErrorMessage(
                                        "A még ki nem nyomtatott számlák nem módosíthatók!");
                                    return;
                }

                if(conto.Storno) {
                                    FCommon.showErrorMessage(
                                        "Érvénytelenítő számla nem módosítható!");
                                    return;
                }

                if(conto.Vegszamlazott) {
                                    FCommon.showErrorMessage(
                                        "Végszámlában szereplő előlegszámla nem módosítható!");
                                    return;
                }

                if(conto.Vegszamla) {
                                    FCommon.showErrorMessage(
                                        "Végszámla nem módosítható! Helyette érvénytelenítse, majd állítsa ki újra!");
                                    return;
                }

                if(conto.Stornozott) {
                                    FCommon.showErrorMessage(
                                        "Érvénytelenített számla nem módosítható!");
                                    return;
                }

                if(conto.helyesbit) {
                                    FCommon.showErrorMessage(
                                        "Módosító számla nem módosítható!");
                                    return;
                }
                if(conto.Helyesbitett) {
                                    FCommon.showErrorMessage(
                                        "Módosított számla nem módosítható!");
                                    return;
                }
                int t;
                                t = 0;
                                 t = FCommon.showConfirmMessage("Valóban módosítani akarja a " +
                                                                 FCommon.getContoNr(conto) +
                                                                " számú számlát?",
                                                                JOptionPane.YES_NO_OPTION);
                                if(t != JOptionPane.YES_OPTION) {
                                    return;
                                }



        try {

            fillTitelsData(conto, false);

        } catch (Exception e1)
        {
            FCommon.showErrorMessage(FCommon.readError);
            FCommon.addLog(e1);
        }

        {
        conto.helyesbit = true;
        FCommon.main.NewConto(conto, false);
        if(this_!=null)
        if(this_.isOK(true))
            try {
                this_.dbInit(false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        }




        private JLabel lblNetto = new JLabel();
        private JLabel lblBrutto = new JLabel();
        private JLabel lblAfa = new JLabel();


        /**
         * Totals net, VAT and gross of the visible rows with ID 0 or more and the currency chosen
         * in cbSumEuro; other currencies are skipped, so two rows of 1000 and 500 net in that
         * currency give 1500 followed by its symbol Jel.
         */
        private void Summa() {
            {
                Devizak euro = (Devizak) cbSumEuro.getSelectedItem();

            double n = 0.0, b = 0.0, a = 0;
                for(int i=0; i < filter.getSize(); i++) {
                    FConto c = (FConto)filter.getElementAt(i);

                    if (c.ID >= 0)
                        if (c.Euro == euro.ID) {
                                n += c.Netto;
                                a += c.AfaValue;
                                b += c.Brutto;
                        }
            }

            String pn = euro.Jel;
            lblNetto.setText("Nettó: "+FCommon.getNumber(n)+pn);
            lblAfa.setText("Áfa: "+FCommon.getNumber(a)+pn);
            lblBrutto.setText("Bruttó: "+FCommon.getNumber(b)+pn);
            }
         }

        
        
        /**
         * Flips the static FConto.Tetelekkel, which affects every list in the program, and has the
         * filter redraw.
         */
        @Override
		public void tetelekkel() {
			FConto.Tetelekkel = 
        			!FConto.Tetelekkel;
        	filter.enterCut();
        }
        
        
        /**
         * Flips the static FConto.Enter, also program-wide, and has the filter redraw.
         */
        @Override
		public void enterCut() {
        	FConto.Enter  = 
        			!FConto.Enter;
        	filter.enterCut();
        }
        
        /**
         * Prints a delivery note for an invoice; Ctrl-click previews. Storno and correcting
         * invoices are refused. The user edits the note in FPBillNote first: a stored note starts
         * the dialog and is updated, while the "isnotnote" marker starts it from the invoice Note
         * and inserts a new ParcellBill row. An empty note writes nothing, and conto.pbNote is
         * reset to null at the end either way.
         */
        public static void pBill(Component this_, FConto conto, ActionEvent e1) {
      	
         	boolean preview = false;
         	if(e1!=null)
         	if ((e1.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK)
                 preview = true; 
         	
        	if(conto==null) {
        		FCommon.showErrorMessage("Előbb válassza ki, melyik\n" +
        				"számlához készítene szállítólevelet!");
        		return;
        	}

        	if(conto.Storno) {
        		FCommon.showErrorMessage("Érvénytelenítő számlához nem állítható ki szállítólevél!");
        		return;
        	}

        	if(conto.helyesbit) {
        		FCommon.showErrorMessage("Módosító számlához nem állítható ki szállítólevél!");
        		return;
        	}


        	try
            {
                   FContoBrowser.fillTitelsData(conto, true);
            }
            catch (Exception e)
            {
                  FCommon.showErrorMessage(FCommon.readError);
                  FCommon.addLog(e);
            }

            boolean update = true;
            
            String g = conto.pbNote;
            if(g.equals("isnotnote")) {
            		update = false;
            		g = conto.Note;
            }

            FPBillNote f = new FPBillNote(g);
            f.setVisible(true);

            // ModalResult 0 means the dialog was cancelled; the static note is read and then
            // cleared so a later dialog starts empty.
            if(FPBillNote.ModalResult==0) {
            	conto.pbNote = null;
            	return;
            }

            g = FPBillNote.Note;
            FPBillNote.Note = "";
            conto.pbNote = g.trim();

            if(g==null || g.equals(""))
            {
            }
            else
            {
            String sql = "insert into "+FCommon.dbInfo +
                "ParcellBill (InvoiceID, Note, Printed) "+
                "values ("+conto.InvoiceID+",  ?, false)" ;

            if(update)
            	sql = "update "+FCommon.dbInfo+"ParcellBill "+
                			"set Note=? where InvoiceID="+ conto.InvoiceID;
            try {
  	          PreparedStatement params = Drv.getParamSet(sql);
  	          params.setString(1, conto.pbNote);

  	          params.executeUpdate();
  	          params.close();
            }
            catch(Exception e)
            {
  	          FCommon.showErrorMessage(FCommon.writeError);
  	          FCommon.addLog(e);
  	          return;
            }
            }


	        // Slot 12 of Drv.LoadData holds a parcel count; when it is missing or not a byte, the
	        // invoice's own PrCount is used.
	        String ra = (String)Drv.LoadData(12,
                FCommon.dbInfo); //Parcell Count

           byte prcount = conto.PrCount;
           try {
               conto.ParcellCount = Byte.parseByte(ra);
           }
           catch(Exception e) {
               conto.ParcellCount  = prcount;
           }

        	FContoPreview cp = new FContoPreview(conto, !preview);
        	if(preview) cp.show();
        	else cp.Print();
            
            conto.pbNote = null;
        }
        

        /**
         * Writes the selected rows, not the whole list, to a chosen file as UTF-8, tab-separated
         * under a header row, with a default name ending in ".csv". Line breaks in partner and
         * item texts become spaces, and a missing item text becomes a single space. Cancel or any
         * write error returns without a message.
         */
        public void Clipboard() {
        	
        	JFileChooser chooser = new JFileChooser();
            JFileFilter  flt    = new JFileFilter ();

          	flt.addExtension("csv");

          	flt.setDescription("OpenOffice Munkafüzethez");
          	chooser.addChoosableFileFilter(flt);
          	chooser.setApproveButtonText("Választ");
          	chooser.setDialogTitle("Exportfájl meghatározása");
          	chooser.setDialogType(JFileChooser.SAVE_DIALOG);
          	chooser.setSelectedFile(new File("szamlak_"+JDate.getNow(false)+".csv"));
          		
          	int returnVal = chooser.showSaveDialog(this);
          	if (returnVal == JFileChooser.CANCEL_OPTION) return;

          	File file = chooser.getSelectedFile();

    		int[] inds = ContoList.getSelectedIndices();
    		
                try {
			FileOutputStream fos = new FileOutputStream(file);
          	OutputStreamWriter iw = new OutputStreamWriter(fos,  "utf-8");

          	iw.write("Számlaszám"+'\t');
   		    iw.write("Partner"+'\t');
   		    iw.write("Tételek"+'\t');
          	iw.write("Teljesítés dátuma"+'\t');
          	iw.write("Számla kelte"+'\t');
          	iw.write("Fizetési határidő"+'\t');
          	iw.write("Nettó"+'\t');
          	iw.write("Bruttó"+'\n');

    		

    		for (int i=0; i < inds.length; i++) {
    			FConto tt = (FConto)filter.getElementAt(inds[i]);
    			
		iw.write(FCommon.getContoNr(tt));
		iw.write('\t');
    			
			    String b = tt.Partner_;
			    b = b.replaceAll("\n", " ");
                iw.write(b);
                iw.write('\t');
                
                b = tt.Ossz;
                if(b!=null) {
                	b = b.replaceAll("\n", " ");
                }
                else b = " ";
                iw.write(b);
                iw.write('\t');
                
                iw.write(JDate.GetDate(tt.ReadyDate, true));                
                iw.write('\t');
                iw.write(JDate.GetDate(tt.WriteDate, true));		
                iw.write('\t');               
                iw.write(JDate.GetDate(tt.PayDate, true));
                iw.write('\t');
                iw.write(String.valueOf(tt.Netto));
                iw.write('\t');
                iw.write(String.valueOf(tt.Brutto));
                iw.write('\n');
    		}
    		
                iw.close();
    		}
    		catch(Exception cc)
    		{
    			return;
    		}
    		
        }

    	/**
    	 * Puts the buffer on the system clipboard as HTML through HtmlClipBoard with this frame as
    	 * owner.
    	 */
    	@SuppressWarnings("unused")
        private void cb2(StringBuffer ClipboardStream) {
        	Clipboard  myClipboard =
                  Toolkit.getDefaultToolkit().getSystemClipboard();

            String dd = new String (ClipboardStream);
            HtmlClipBoard hc = new HtmlClipBoard(dd, "");

            myClipboard.setContents(hc, this);
        }

        /**
         * Required by ClipboardOwner; losing the clipboard needs no action.
         */
        public void lostOwnership(Clipboard clipboard,
                         Transferable contents) {
        }
        
        /**
         * Returns the invoice followed by its related invoices from the database Type bits: bit 1
         * adds the invoice its PreInvoiceID points to, and bit 4 adds every invoice that points
         * back to it without Type bit 8. Type 5 adds both. A database error returns whatever was
         * gathered so far.
         */
        public static FConto[] getPreInvoiceIDs(FConto conto) {
        	
        	Vector<FConto> v = new Vector<FConto>();        	
        	
        	v.add(conto);
        	
        	int ID = conto.InvoiceID;
        	try
            {
                 ResultSet rs = Drv.Exec("select Type, PreInvoiceID from #db#Invoices where InvoiceID=" + conto.InvoiceID);
                 Byte type = 0;
                 Integer PreInvoiceID = null;
                 if(rs.next())
                 {
                             type = rs.getByte("Type");
                             if(rs.wasNull()) type =  null;

                             PreInvoiceID = rs.getInt("PreInvoiceID");
                             if(rs.wasNull()) PreInvoiceID =  null;
                 }
                 rs.close();
                 if(type != null && (type & 1) == 1)
                 {
                    conto = FConto.getConto(PreInvoiceID.intValue());            
                    v.add(conto);
                 }

                 if(type != null && (type & 4) == 4)
                 {
                      rs = Drv.Exec("select InvoiceID from #db#Invoices where CheckBit(Type,8)=0 and PreInvoiceID="+ID);
                      while(rs.next())
                      {
                                   Integer InvoiceID = null;
                                   InvoiceID = rs.getInt("InvoiceID");
                                   if(rs.wasNull()) InvoiceID = null;
                                   if(InvoiceID!=null)
                                   {
                                	   conto = FConto.getConto(InvoiceID.intValue());
                                       v.add(conto);
                                   }
                      }
                 }

                 }
                 catch(Exception e)
                 {

                 }
        	
        	
                                   
                 FConto[] a = new FConto[v.size()];
                 
                 for (int i = 0; i<v.size(); i++ ){
                	 a[i] = v.get(i);
                 }
                 return a;


        }


        /**
         * Starts final-invoice creation. A plain click validates the selected advance invoice,
         * takes it with its related invoices and builds the final invoice at once; Ctrl-click
         * opens FEndContoForm in the modal layer so several advance invoices can be gathered by
         * double-click.
         */
        public void endContoMaking(ActionEvent e) {
        	
        	boolean multi = false;
        	if(e!=null)
            	if ((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK)
                       multi = true; 
        	
        	
        	FConto conto = (FConto) ContoList.getSelectedValue();

        	if(!multi)
        	{
			            if(conto==null) {
			                FCommon.showErrorMessage("Előbb válassza ki, melyik előlegszámla\n" +
			                                         "alapján készítené a végszámlát!");
			                return;
			            }
		            
		        	if(!okPreConto(conto)) return;
		        	FConto[] contos = getPreInvoiceIDs(conto);
		        	endConto(contos);
        	}
        	else
    		{
        		frmEndConto = new FEndContoForm(this);
        		FCommon.main.desktopPane.add(frmEndConto, MainForm.MODAL_LAYER);
        		frmEndConto.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 200, 170));
    		    frmEndConto.show();
    		}
        }
        
        /**
         * Accepts only printed advance invoices (Type bit 16) that are not storno invoices. The
         * stornoed and already-included checks run only when Type is exactly 16, so an invoice
         * with further bits set skips them.
         */
        private boolean okPreConto(FConto conto) {
        	
            if((conto.Type & 16)!=16) {
            	FCommon.showErrorMessage("Csak előlegszámlát adhat hozzá a végszámlához!");
                    return false;
            }
            				
            if(conto.Type==16 && conto.Stornozott) {
            	FCommon.showErrorMessage("Érvénytelenített előlegszámlát nem adhat a végszámlához!");
                    return false;
            }
            				
            if((conto.Type & 16)==16 && conto.Storno) {
            FCommon.showErrorMessage("Érvénytelenítő számlát nem adhat a végszámlához!");
                    return false;
            }
            				
            if(conto.Type==16 && conto.Vegszamlazott) {
            FCommon.showErrorMessage("Ez az előlegszámla már szerepel egy végszámlában!");
                    return false;
            }
            				
            if(!conto.Printed) {
            FCommon.showErrorMessage(
                "Csak kinyomtatott előlegszámlát adhat hozzá a végszámlához!");
                    return false;
            }
            
            return true;
        }
        
        /**
         * Adds the selected advance invoice and its related invoices to the open form; called only
         * when frmEndConto is not null.
         */
        private void addPreConto(MouseEvent e) {
        	FConto conto = (FConto) ContoList.getSelectedValue();
        	if(conto==null) return;
        	if(!okPreConto(conto)) return;
        	FConto[] a = getPreInvoiceIDs(conto);
        	for (int i=0; i<a.length; i++)
        	frmEndConto.add(a[i]);
        }
        
        /**
         * Builds a final invoice (Type 32) from advance invoices and opens it in the editor.
         * Partner, payment and contact data come from the first invoice, and all must share its
         * currency. Each advance line is moved over with PreItemID set to its own item ID and its
         * net price negated, and the note lists each source invoice with its item range.
         */
        @Override
		public void endConto(FConto[] contos) {

		if(contos==null || contos.length==0) {
		FCommon.showErrorMessage("Legalább egy előlegszámlát meg kell neveznie a végszámlához!");
        return;
		}
		FConto endConto = new FConto();
        endConto.Euro = contos[0].Euro;
        endConto.I = contos[0].I;
        endConto.Partner = contos[0].Partner;
        try {
        	endConto.ckibocs = contos[0].ckibocs.clone();
					endConto.kepviselo = contos[0].kepviselo.clone();
					} catch (CloneNotSupportedException e) {
					e.printStackTrace();
					}
					endConto.OrderNr = contos[0].OrderNr;
        if(endConto.OrderNr==null) endConto.OrderNr = "";
        endConto.PayModeName = contos[0].PayModeName;
        endConto.PayModeID  = contos[0].PayModeID;
        endConto.PrCount =  contos[0].PrCount;
        endConto.Type = 32;
        endConto.Titels = new Vector<FTitel>(20);
        endConto.VszInvoiceID = new int[contos.length];
        
        byte basePenzNeme = contos[0].Euro;

        try
             {
            	   String n = "Ez a dokumentum az alábbi előlegszámlák végszámlája: ";
            	   // tol and ig count positions across the whole final invoice: a first invoice
            	   // with three lines gives "(1-3. tétel)" and a second with one line gives "(4.
            	   // tétel)".
            	   int tol = 0, ig = 0;
                       for(int i=0; i<contos.length; i++)
                       {
                      	endConto.VszInvoiceID[i] = contos[i].InvoiceID;

                                  // A currency mismatch stops the whole build, even after earlier
                                  // invoices were processed.
                                  if(basePenzNeme != contos[i].Euro) {
                                      FCommon.showErrorMessage(
                                          "Minden előlegszámla pénzneme egyforma kell, hogy legyen!");
                                      return;
                                  }


                       fillTitelsData(contos[i], false);
                    tol = ig+1;
				for (int j=0; j<contos[i].Titels.size(); j++ ) {
			        	ig++;
			        	FTitel t = (FTitel) contos[i].Titels.get(j);
                                        t.PreItemID = t._ID;
			        	t.Netto *= -1.0;
			        	endConto.Titels.add(t);
               	}

				// The line objects now belong to the final invoice, so the source invoice drops
				// its list.
				contos[i].Titels.clear();
				contos[i].Titels = null;

				if(i!=0)
					n+=", ";

				String tetel = "";
				if(tol==ig)
					tetel = " ("+String.valueOf(tol)+". tétel)";
				else
				    tetel = " ("+String.valueOf(tol)+"-"+String.valueOf(ig)+". tétel)";

				n+=contos[i] + tetel;


			   }

			n+=".";

			endConto.Note = n;

			}
                      catch(Exception e)
                      {
				FCommon.showErrorMessage("Hiba történt az adatbázisból való olvasás közben:\n"+
                                                         e.getMessage());
                                   return;
                      }
                      FCommon.main.NewConto(endConto, true);

                      if(isOK(true)) {
                    	  try {
                    		  dbInit(false);
                    	  } catch (Exception e) {
                    		  e.printStackTrace();
                    	  }
                      }
        }
        
        /**
         * Sets Vegszamlazott to x on every loaded advance invoice linked through EndC to the given
         * final invoice, then repaints; true after a print, false before a delete. Errors are
         * ignored.
         */
        private  void freshList(int InvoiceID, boolean x) {
        	try
            {
        		String sql = "select InvoiceID from "+
        		FCommon.dbInfo+"EndC where EndInvoiceID=" + InvoiceID;
        		ResultSet rs = Drv.Exec(sql);
        		while (rs.next()) {          
                     setContoProperty(rs.getInt("InvoiceID"), x);
                }
                
        		ContoList.repaint();
            }
                  catch (Exception e)
                  {
                        
                  }
        }
        
        /**
         * Linear scan of ListModel; invoices not currently loaded are not affected.
         */
        private void setContoProperty(int InvoiceID, boolean x) {
        	for (int i=0;i<ListModel.getSize();i++) {
        		FConto c = (FConto)ListModel.get(i);
        		if(c.InvoiceID==InvoiceID) {
        			c.Vegszamlazott = x;
        		}
        	}
        	
        }
        
        /**
         * Plain record of the filter panel for comparison; no field holds the write-date checkbox,
         * which is always on.
         */
        private class filterdata {
        public boolean cbPartner;
        public String  Partner;

        public boolean cbReadyDate;
        public short ReadyFrom;
        public short ReadyTo;

        public boolean cbPayDate;
        public short WriteFrom;
        public short WriteTo;
        public short PayFrom;
        public short PayTo;
        public boolean cbPre;
        public int Pre;
        public boolean cbPrinted;
        public int Printed;
        public boolean cbPayed;
        public int Payed;
        public boolean cbStorno;
        public int Storno;
        public boolean cbMoney;

        public int Money;
        public boolean cbLejart;
        public int Lejart;
    }
        
        /**
         * A blank partner text is stored as partner filtering off, matching isOK's automatic
         * unticking.
         */
        private void setLastFilteredData() {
        	LastFilteredData.cbPartner    	 = cboxPartner.isSelected();
            LastFilteredData.Partner  		 = cbPartner.getText();
            if(LastFilteredData.Partner.trim().length()==0)
            	LastFilteredData.cbPartner  = false;

            LastFilteredData.cbReadyDate     = cboxTelj.isSelected();
            LastFilteredData.ReadyFrom 		 = JDate.getShortDateFormat(msTeljTol.getText());
            LastFilteredData.ReadyTo  		 = JDate.getShortDateFormat(msTeljIg.getText());

            LastFilteredData.cbPayDate		 = cboxFiz.isSelected();
            LastFilteredData.PayFrom  		 = JDate.getShortDateFormat(msFizTol.getText());
            LastFilteredData.PayTo  		 = JDate.getShortDateFormat(msFizIg.getText());
            
            LastFilteredData.WriteFrom  	 = JDate.getShortDateFormat(msKeltTol.getText());
            LastFilteredData.WriteTo  		 = JDate.getShortDateFormat(msKeltIg.getText());
            LastFilteredData.cbPre           = cboxEsz.isSelected();
            LastFilteredData.Pre             = cbEsz.getSelectedIndex();
            LastFilteredData.cbPrinted       = cboxPrinted.isSelected();
            LastFilteredData.Printed         = cbPrinted.getSelectedIndex();
            LastFilteredData.cbPayed         = cboxPayed.isSelected();
            LastFilteredData.Payed           = cbPayed.getSelectedIndex();
            LastFilteredData.cbStorno        = cboxStorno.isSelected();
            LastFilteredData.Storno          = cbStorno.getSelectedIndex();
            LastFilteredData.cbMoney         = cboxEuro.isSelected();
            LastFilteredData.Money           = cbEuro.getSelectedIndex();
            LastFilteredData.cbLejart        = cboxVsz.isSelected();
            LastFilteredData.Lejart          = cbVsz.getSelectedIndex();
            
        }
        
        /**
         * Returns true only when every stored value matches the panel, and false at the first
         * difference.
         */
        private boolean isLastFilteredDataChange() {
        	if(LastFilteredData.cbPartner != cboxPartner.isSelected())
        		return false;
        	if(!LastFilteredData.Partner.equals(cbPartner.getText()))
        		return false;
        	
        	if(LastFilteredData.cbReadyDate != cboxTelj.isSelected())
        		return false;
        	if(LastFilteredData.ReadyFrom != JDate.getShortDateFormat(msTeljTol.getText()))
        		return false;
        	if(LastFilteredData.ReadyTo != JDate.getShortDateFormat(msTeljIg.getText()))
        		return false;
        	
        	if(LastFilteredData.cbPayDate != cboxFiz.isSelected())
        		return false;
        	if(LastFilteredData.PayFrom != JDate.getShortDateFormat(msFizTol.getText()))
        		return false;
        	if(LastFilteredData.PayTo != JDate.getShortDateFormat(msFizIg.getText()))
        		return false;
        	
        	if(LastFilteredData.WriteFrom != JDate.getShortDateFormat(msKeltTol.getText()))
        		return false;
        	if(LastFilteredData.WriteTo != JDate.getShortDateFormat(msKeltIg.getText()))
        		return false;
        	if(LastFilteredData.cbPre != cboxEsz.isSelected())
        		return false;
        	if(LastFilteredData.Pre != cbEsz.getSelectedIndex())
        		return false;
        	if(LastFilteredData.cbPrinted != cboxPrinted.isSelected())
        		return false;
        	if(LastFilteredData.Printed != cbPrinted.getSelectedIndex())
        		return false;
        	if(LastFilteredData.cbPayed != cboxPayed.isSelected())
        		return false;
            if(LastFilteredData.Payed != cbPayed.getSelectedIndex())
            	return false;
        	if(LastFilteredData.cbStorno != cboxStorno.isSelected())
        		return false;
            if(LastFilteredData.Storno != cbStorno.getSelectedIndex())
            	return false;
        	if(LastFilteredData.cbMoney != cboxEuro.isSelected())
        		return false;
            if(LastFilteredData.Money != cbEuro.getSelectedIndex())
            	return false;
        	if(LastFilteredData.cbLejart != cboxVsz.isSelected())
        		return false;
            if(LastFilteredData.Lejart != cbVsz.getSelectedIndex())
            	return false;
        	
        	return true;
        	
        }

            public void resetEndContoForm() {
            	frmEndConto = null;
            }

            /**
             * Sums the recorded payments of the invoice; with no payment rows SUM gives NULL,
             * which getDouble reads as 0.0.
             */
            public static double getBefizetes(FConto c) throws Exception
            {
                     ResultSet rs = Drv.Exec("select sum(Amount) sum from Payings where InvoiceID="+c.InvoiceID);
                     double eddig = 0.0d;
                     if(rs.next())
                             eddig = rs.getDouble("sum");
                   rs.close();
                   return eddig;
            }


	/**
	 * Dispatches every menu command. Each command is compared in turn without else, and
	 * STORNO/STORNOI and HELYES/CORRECTI run the same actions. Any exception ends up in a message
	 * dialog showing its text.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		try {
			if (cmd.equals("NEWI"))
				FCommon.main.NewConto(null, false);

			if (cmd.equals("EDITI"))
				edit();

			if (cmd.equals("DELETEI"))
				delete();

			if (cmd.equals("STORNO"))
				ModInvoice(1);
			if (cmd.equals("HELYES"))
				ModInvoice(2);
			if (cmd.equals("MOD"))
				ModInvoice(3);

			if (cmd.equals("CLONEI"))
				myClone();
			if (cmd.equals("STORNOI"))
				ModInvoice(1);
			if (cmd.equals("CORRECTI"))
				ModInvoice(2);
			if (cmd.equals("MODDATE"))
				atDatumozas();
			if (cmd.equals("CHECK")) {
				FConto conto = (FConto) ContoList.getSelectedValue();
				if (conto == null) {
					FCommon.showErrorMessage("Előbb válassza ki a megfelelő számlát!");
					return;
				}
				FContoBrowser.fillTitelsData(conto, false);
				MainForm.Main.ShowInvoiceError(conto, true);
			}
			if (cmd.equals("NAVXML")) {
				FConto conto = (FConto) ContoList.getSelectedValue();

				if (conto == null) {
					FCommon.showErrorMessage("Előbb válassza ki a megfelelő számlát!");
					return;
				}

				// Ctrl selects NAVProcess.showXML, the plain click NAVExport.showXML, both for the
				// same InvoiceID.
				if (conto != null)
				if ((ae.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK)
					NAVProcess.showXML(conto.InvoiceID);
				else
					NAVExport.showXML(conto.InvoiceID);
			}
			if(cmd.equals("REPROC")) {
				FConto conto = (FConto) ContoList.getSelectedValue();
				if (conto == null) {
					FCommon.showErrorMessage("Előbb válassza ki a megfelelő számlát!");
					return;
				}
				reprocContoToNav(new FConto[] {conto});

			}
			// After a payment action the invoice is read back from the database into the same
			// object, marked for re-rendering and stored at its ListModel position so the paid
			// state shows at once.
			if (cmd.startsWith("PAYING_"))
			{
				boolean preview = false;
				FConto conto = (FConto) ContoList.getSelectedValue();
				if (conto == null) {
					FCommon.showErrorMessage("Előbb válassza ki a megfelelő számlát!");
					return;
				}
				int t = ListModel.indexOf(conto);

				payingProc(cmd, conto, this);

				conto.isRendered = false;
				FConto.getConto(conto.InvoiceID.intValue(), conto);
				ListModel.setElementAt(conto, t);
				ContoList.repaint();
			}

			if (cmd.equals("EXPPDF"))
			{

				FConto conto = (FConto) ContoList.getSelectedValue();
				if(conto==null) {
					FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
							"számlát exportálná PDF-ként!");
					return;
				}

				if(conto.Titels==null || conto.Titels.size()==0) {
					freshList(conto.InvoiceID, true);
				}

				MakePdf(conto);
			}
			
			if (cmd.equals("ALLTOGD"))
			{
				AllToGd();				
			}
			
			if (cmd.equals("ALLTOLOCAL"))
			{
				AllToLocal();				
			}
			
			
			if (cmd.equals("SEARCHSRC"))
			{
				FConto c = (FConto) ContoList.getSelectedValue();
				// Locating a stored PDF is offered only for an issued electronic invoice.
				if(!c.Electronic || !c.Printed) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							"A kijelölt számlának kiállított e-számlának kell lennie!");
					return;
				}    						
				
				SearchPdf(c, true, false);
			}
			
			if (cmd.equals("SHOWPDF"))
			{
			    ShowPdf((FConto) ContoList.getSelectedValue());
			}

			// Binds a user-chosen PDF to the selected issued e-invoice after
			// EContoSynch.checkPdfAndConto confirms it belongs to it. Depending on FBackupSettings
			// the file is uploaded to Google Drive, or moved into the local e-invoice folder under
			// the invoice number with '/' replaced by '_'; the stored location is then updated.
			if (cmd.equals("BINDPDF")) 
			{
				FConto c = (FConto) ContoList.getSelectedValue();
				if (c.Electronic && c.Printed) 
				{
					File file = FCommon.getFile("BIND_CONTO_PDF", "pdf", "PDF file",
							"PDF e-számla kiválasztása");
					if (file != null && file.exists()) {
						if (EContoSynch.checkPdfAndConto(c, file.getAbsolutePath())) 
						{
							String id = FCommon.getContoNr(c);
							boolean gd = !FBackupSettings.isEInvoiceSavingAtLocal();								
							if (gd) 
							{
								GoogleDrive gd1 = new GoogleDrive();
								String subdir = PdfExport.getEInvoiceSubPathForGD(c);
								gd1.uploadFileInvoicePDF(file, subdir, id + ".pdf");
								Drv.updatePlaceInvoiceAtRemote(c, true);
							} else 
							{
								String localsubdir = PdfExport.getEInvoiceSubPathForLocal(c);
								String dir_local = FBackupSettings.getEInvoiceDir();
								File loc_wt = new File(dir_local + localsubdir + File.separatorChar + id.replaceAll("/", "_") + ".pdf");
								// renameTo returns false instead of throwing, so a failed move is
								// turned into an exception for the dialog.
								if(!file.renameTo(loc_wt))
									throw new Exception("A pdf fájl áthelyezése nem sikerült!");
								Drv.updatePlaceInvoiceAtLocal(c, dir_local);
							}
							
							JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A pdf fájlt hozzákötöttük a számlához!");
						} else 
						{
							JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A pdf fájl és kijelölt számla nem kapcsolható egymáshoz!\nNem a kijelölt sor e-számlája!");
						}
					}
				} else 
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A kijelölt számlának kiállított e-számlának kell lennie!");
				}
			}
		} catch (Exception ee) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), ee.getMessage());
		}
	}

	/**
	 * Records or manages payments for an invoice. Outside ELA mode only printed, numbered invoices
	 * qualify; correcting, storno and stornoed invoices never do. The open amount is Brutto minus
	 * payments so far plus ModPrice: 10000 gross with 4000 paid leaves 6000. When nothing is open,
	 * only the payment list can be opened.
	 */
	public static void payingProc(String cmd, FConto conto, Component this_) 
			throws Exception
	{
		
		if (conto.ID < 0 || !conto.Printed)
			if(!FCommon.ELA) {
				FCommon.showErrorMessage("A még ki nem nyomtatott vagy számlaszámmal nem rendelkező\n"
						+ "számláknál nem állítható be befizetés!");
				return;
			}

		if (conto.helyesbit || conto.Storno || conto.Stornozott) {

			FCommon.showErrorMessage("Sztornó, vagy sztornózott számlához nem lehet befizetés!\n"
					+ "Helyesbítő számlához sem lehet befizetés:\n"
					+ "a befizetést az eredeti, helyesbített számlához kapcsolja!");
			return;
		}

		FContoBrowser.fillTitelsData(conto, false);

		double br = conto.Brutto - FContoBrowser.getBefizetes(conto) +
                                            conto.ModPrice;

		if (br <= 0 && !cmd.equals("PAYING_LIST")) {
			FCommon.showErrorMessage("Már a teljes számla értékét befizették!\n"
					+ "Ha mégis módosítana, akkor hívja a 'Részösszegek kezelése' menüt!");
			return;
		}

		// The open amount is the only bound parameter of the inserts, so "today" and "other day"
		// record the full remaining balance.
		Vector<Object> params = new Vector<Object>();
		params.add(new Double(br));
		if (cmd.equals("PAYING_OTHERDAY")) 
		{
			FDatumDialog dd = new FDatumDialog();
			dd.setVisible(true);
			// ModalResult 0 means the date dialog was cancelled and no payment is written.
			if (FDatumDialog.ModalResult == 0)
				return;

			Drv.execUpdate("insert Payings (PayingDate, CreateDate, Amount, InvoiceID) values ("
					+ FDatumDialog.Datum + ","
					+ JDate.getToday() + ",?,"
					+ conto.InvoiceID  + ")",
					params);
		}

		if (cmd.equals("PAYING_TODAY")) {
			Drv.execUpdate(
					"insert Payings (PayingDate, CreateDate, Amount, InvoiceID) values ("
							+ JDate.getToday() + ","
							+ JDate.getToday() + ",?,"
							+ conto.InvoiceID + ")",
					params);
		}

		if (cmd.equals("PAYING_SUB"))
		{
			
			// -1 asks EditPayingDialog for a new payment rather than editing an existing one.
			EditPayingDialog epd = new EditPayingDialog(-1, conto, br);
			epd.showform();
		}

		if (cmd.equals("PAYING_LIST")) {

			FPayingsDialog dialog = new FPayingsDialog(null, conto, br);
			dialog.setVisible(true);
		}
	}
	
	public static void synchronizeEInvoices_AllYear(int mode) throws Exception{
		synchronizeEInvoices(mode);
	}

	/**
	 * Writes the UTF-8 text of page 1 of a fixed PDF path to a fixed text path.
	 */
	public static void parsepdftotext1() throws IOException {		
		 PdfReader reader= new PdfReader("d:/1.pdf");

		 FileOutputStream fos = new FileOutputStream ("d:/1.txt");
		 
		 for(int page=1;page<=1;page++){    
		  fos.write(PdfTextExtractor.getTextFromPage(reader,page).getBytes("UTF-8"), 0,
		  (PdfTextExtractor.getTextFromPage(reader,page).getBytes("UTF-8")).length);
		 }

		 fos.flush();
		 fos.close();		 
	}
	
	/**
	 * Starts the EContoSynch worker with the progress window and then shows the window; AllToLocal
	 * passes mode 1 and AllToGd mode 2.
	 */
	public static void synchronizeEInvoices(int mode)
    {  
		FPrintProgress pp = new FPrintProgress ("E-számla szinkronizálás");
    	
    	EContoSynch es = new EContoSynch(mode, pp);
    	es.start();
    	
    	pp.setVisible(true);
    }     
    
    /**
     * Finds the stored PDF of an e-invoice in up to three places: the folder recorded for the
     * invoice, the configured local e-invoice folder, and Google Drive when the invoice is stored
     * remotely. A local file counts only when it exists and passes checkPdfAndConto. With justone
     * the search returns after the first hit, and with msg the found locations or a not-found
     * notice are shown.
     */
    public static Vector<File> SearchPdf(FConto selected, boolean msg, boolean justone) throws Exception {
    	
    	Vector<File> v = new Vector();

        Object[] place = Drv.getPlaceOfInvoice(selected);
        String dir1 = (String) place[0];
        boolean remote = (Boolean)place[1];
        String dir2 = FBackupSettings.getEInvoiceDir();

        String localsubdir = PdfExport.getEInvoiceSubPathForLocal(selected);
        String id = FCommon.getContoNr(selected);
        
        
        String d1 = "";
        String d2 = "";
        
        if(dir1!=null) {
	        // Local files are named by invoice number with '/' replaced by '_', under the
	        // invoice's sub-path, e.g. "A/15" becomes "A_15.pdf".
	        d1 = dir1 + localsubdir + File.separatorChar + id.replaceAll("/", "_") + ".pdf";
	        File f1 = new File(d1);
			if(f1.exists()) {
				if(EContoSynch.checkPdfAndConto(selected, f1.getAbsolutePath())) {
					v.add(f1);
				}
				else d1 = "";
			}    
			else d1 = "";
        }
        
        if(justone) if(v.size()>0) return v;
        
        if(dir2!=null) {
	        d2 = dir2 + localsubdir + File.separatorChar + id.replaceAll("/", "_") + ".pdf";
			File f2 = new File(d2);
			if(f2.exists()) {
				if(EContoSynch.checkPdfAndConto(selected, f2.getAbsolutePath())) {
					v.add(f2);
				}
				else d2 = "";
			}
			else d2 = "";
        }
        
        if(justone) if(v.size()>0) return v;
        
        
        String result = "";
        if(d1.length()>0 || d2.length()>0) {
        // When both folders give the same path the message lists it once.
        if(d1.equals(d2))
        	result = "- "+d1+"\n";
        else
        {
        if(d1.length()>0)
        	result = "- "+d1+"\n";
        if(d2.length()>0)	
        	result+="- "+d2+"\n";
        }
        }
        
        
        if(remote)
		{
			GoogleDrive gd = new GoogleDrive();
			String subdir = PdfExport.getEInvoiceSubPathForGD(selected);
			
			// A downloaded Drive copy is kept only if it matches the invoice, and is marked for
			// deletion when the program exits.
			File wt = gd.download(subdir, id, "application/pdf");
			if(wt!=null && EContoSynch.checkPdfAndConto(selected, wt.getAbsolutePath())) {
				result += "- Google Drive";
				v.add(wt);
				wt.deleteOnExit();
			}
        }
        
         if(msg)
         {
        if(result.length()>0)
        	JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), result);
        else
        	JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Sajnos a PDF e-számla nem található!");
         }
         
         return v;
    }
    
    /**
     * Asks for confirmation, then copies local e-invoices to Google Drive through
     * synchronizeEInvoices(2).
     */
    private void AllToGd() {
    	
    	int i = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), 
    			"Ez a helyben tárolt e-számláit Google Drive-ra másolja!\n"+
    			"Folytatja?");

        if(i!=JOptionPane.YES_OPTION)
               return;
        
         {
    	
    	synchronizeEInvoices(2);		    			  
         }               
    }   
    
    /**
     * Asks for confirmation, then copies Google Drive e-invoices to the local e-invoice folder
     * through synchronizeEInvoices(1).
     */
    private void AllToLocal() {
    	
    	int i = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), 
    			"Ez a Google Drive-on tárolt e-számláit lokális\n"+
    			"(Adatbázis/Automata biztonsági mentések beállításai/\n"+
    			"Elektronikus számla mentési útvonala mezőben beállított)\n"+
    			"helyre másolja!\n"+
    			"Folytatja?");

        if(i!=JOptionPane.YES_OPTION)
               return;
        
         {
    	
    	synchronizeEInvoices(1);		    			  
         }               
    }
    
    /**
     * Sorts in place by ascending WriteDate with repeated passes until one pass makes no swap;
     * equal dates keep their order.
     */
    public static void ContoSort(FConto[] conto) {
    	boolean flag = true;
    	while (flag) {
    	      flag = false;
    	      for (int j = 0; j < conto.length - 1; j++) {
    	        if (conto[j].WriteDate > conto[j + 1].WriteDate) {
    	          FConto temp = conto[j];
    	          conto[j] = conto[j + 1];
    	          conto[j + 1] = temp;
    	          flag = true;
    	        }
    	      }
    	    }
    	  }
    
    /**
     * Copies the vector into an array of the same length; an empty vector gives an empty array.
     */
    public static FConto[] getContoForPrint(Vector<FConto> vec) {
    	FConto[] conto = new FConto[vec.size()];
    	for (int i1 = 0; i1 < vec.size(); i1++) {
           conto[i1] = vec.get(i1);
        }
        
        return conto;
    }
    
    /**
     * Prints every visible invoice on the print list chosen in the printed filter (L1 to L9), in
     * write-date order. All visible rows must share one write date or nothing prints. A
     * licence-expiry message is shown but does not stop the run, FNewConto.DatumEllenorzes must
     * accept the first date, and printing stops at the first invoice that printConto refuses.
     */
    public void PrintFromPrintList() 
	{  
    
      FCommon.startMultiPrinter();
    	
      if(cboxPrinted.isSelected())
       {
	  		int si = cbPrinted.getSelectedIndex();
	  		
	  		if(si>1) {
	 		Vector<FConto> vec = new Vector<FConto>();
	 		FConto c;
	 	     short base = 0;

            for(int i=0; i <  filter.getDelegate().getSize(); i++) {
                c = (FConto)filter.getElementAt(i);

                if(c != null) {
                    if (base == 0) base = c.WriteDate;
                    else {
                    	if(base != c.WriteDate)
                    	{
                    		FCommon.showInfoMessage(
                    				"A nyomtatandó számláknak azonos keltezési dátummal kell rendelkezniük!\n"+
                    	    	    "Jelenleg nem így van.\nTömeges számlanyomtatás így nem lehetséges!");
                    		return;
                    	}
                    }
                    
                    // NYL is compared with index minus 1, so list "L2" (index 3) picks invoices
                    // with NYL 2.
                    if (c != null  &&  c.NYL == si-1)
                           vec.add(c);
                }
            }
            
            
            if(vec.get(0).WriteDate > FCommon.Valid.shortValue())
            	FCommon.showErrorMessage("A szoftver licence a számla kelte napjára már lejárt!", true);
            
            FConto[] conto = getContoForPrint(vec);
            
            if(conto==null) return;
            
            ContoSort(conto);
            
            String a = FNewConto.DatumEllenorzes(conto[0].Year, Integer.MAX_VALUE, conto[0].Electronic, conto[0].WriteDate);

            if(a!=null) {
                    FCommon.showErrorMessage("A számlák számainak és keltezési dátumainak növekvő rendet " +
                                             "kell mutatni.\n"+
                         "Ezért az Ön által megadott dátum (" +
                                 JDate.GetDate(conto[0].WriteDate, true)
                                               +") nem fogadható el.\n"+
                         "A számla kelte ebbe az intervallumba eshet: ["+a+"]",
                                             true);
                         return;
            }
            
            for (int i1 = 0; i1 < conto.length; i1++) {
            	c = conto[i1];
            	
            	FCommon.addContoToMultiPrinter(c);
            	int t = ListModel.indexOf(c);
            	try {
                             // show is false so printConto throws instead of opening dialogs; an
                             // exception is reported and the loop goes on with the next invoice.
                             if(printConto(c, false, false)==0) {
        		    	  FCommon.showErrorMessage("Számlanyomtatás megszakadt ("+c.toString()+")!", true);
        		    	  break;
        	      }
                     freshList(c.InvoiceID, true);
                     // Each printed invoice is read back into the same object so its number and
                     // printed state show in the list.
                     FConto.getConto(c.InvoiceID, c);
            	 }
                 catch(Exception e)
                 {
                    FCommon.showErrorMessage(e, false);
                 }
                ListModel.setElementAt(c, t);
            }

        }
      }
      FCommon.startMultiPrinter();
	}
  
  
  
  
	/**
	 * Assigns every selected visible row to print list i, or removes it when i is null, then
	 * reloads each row from the database; any error ends the loop silently.
	 */
	public void setContoForPrintList(Integer i) 
	{
		try
		{
		for (int i1 = 0; i1 < filter.getDelegate().getSize(); i1++) {
        FConto c = (FConto)filter.getElementAt(i1);

        if(c != null)
            if(ContoList.isSelectedIndex(i1)) {
            	int t = ListModel.indexOf(c);
                setContoForPrintList(i, c);
                FConto.getConto(c.InvoiceID, c);
                ListModel.setElementAt(c, t);
            }
		}

		}
		catch(Exception e) {
		}
	}
	
	/**
	 * Null removes the invoice from every print list. Otherwise only unprinted invoices are
	 * handled: an invoice with no Invoices row counts as printed and is skipped. A new PrintList
	 * row is inserted or the existing one gets the new PLID, so an invoice is on at most one list;
	 * Alt+2 gives PLID 2, which the filter shows as "L2".
	 */
	public static void setContoForPrintList(Integer i, FConto c) 
	{
		try
		{
			
			if(i==null)
             {
				PreparedStatement params = Drv.getParamSet("delete from "+FCommon.dbInfo+
                		 "PrintList where InvoiceID=?");

           		params.setInt(1, c.InvoiceID);
    		 		params.executeUpdate();
    		 		params.close();
    		 		return;
             }

			
            String sql = "select Printed from "+FCommon.dbInfo+"Invoices where InvoiceID=" + c.InvoiceID;
            ResultSet rs = Drv.Exec(sql);
            boolean printed = true;
            if(rs.next()) printed = rs.getBoolean("Printed");
            rs.close();

            if(printed) return;
		 		 			 
            sql = "select PLID from "+FCommon.dbInfo+"PrintList pl where InvoiceID=" + c.InvoiceID;
            rs = Drv.Exec(sql);
            int plid = -1;
            if(rs.next()) plid = rs.getInt("PLID");
            rs.close();


             if(plid==-1)
             {
                String s = "insert " + FCommon.dbInfo  + "PrintList "+
                "(InvoiceID, PLID) values "+
                "(?,?)";

            		PreparedStatement
    		 		 params = Drv.getParamSet(s);

            		 params.setInt(1, c.InvoiceID);
            		 params.setInt(2, i);
    		 		 params.executeUpdate();
    		 		 params.close();
             }
             else
             {


             String s = "update " + FCommon.dbInfo  + "PrintList "+
             "set PLID=? " +
             "where InvoiceID=?";

         		PreparedStatement
		 		 params = Drv.getParamSet(s);

         		 params.setInt(1, i);
         		 params.setInt(2, c.InvoiceID);
		 		 params.executeUpdate();
		 		 params.close();
             }



		}
		catch(Exception e) {
		}
	}

	/**
	 * Opens the first matching stored PDF of an issued e-invoice with FCommon.openFileWithWindows,
	 * or shows a not-found message.
	 */
	public static void ShowPdf(FConto c) throws Exception {
		
    	if(c.Electronic && c.Printed) {
    		
    		Vector<File> v = SearchPdf(c, false, true);
    		if(v.size()==0) JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
        			"Sajnos a PDF e-számla nem található!");
    		
    		else    		
    			FCommon.openFileWithWindows(v.get(0));
    	}
    	else
    			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
    			"A kijelölt számlának kiállított e-számlának kell lennie!");
	}

	/**
	 * Re-dates the selected invoices through AtDatumoz; a null date from AtDatumoz.getNewDate
	 * cancels. The selection is captured up front because the callback reports an index into that
	 * selection as the event ID, and -1 there means no row update.
	 */
	private void atDatumozas() throws Exception{
		final int[] selection = ContoList.getSelectedIndices();
		Short dt = AtDatumoz.getNewDate();

		if(dt==null) return;

		
		Vector<FConto> c = new Vector<FConto>();
		for(int i=0; i<selection.length; i++)
        {
          FConto conto = (FConto) ContoList.getModel().getElementAt(selection[i]);
          c.add(conto);
        }

		AtDatumoz ad = new AtDatumoz(c, dt);
		
		
		ad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                    if(ae.getSource() instanceof FConto)  {
                        FConto c = (FConto) ae.getSource();
                         if(c!=null && ae.getID()!=-1) {
                             ListModel.setElementAt(c, selection[ae.getID()]);
                         }
                    }
            }
        }
		);

		ad.start();

	}
	
	/**
	 * Opens the NAV log window filtered to the selected invoice's number.
	 */
	private void ShowNavLog(){
		FConto conto = (FConto) ContoList.getSelectedValue();
                
                if(conto==null) {
		    FCommon.showErrorMessage("Előbb válassza ki, melyik\n"+
				"számlára kíváncsi!");
		    return;
		}

                 FNavLogs2 fnl  = (FNavLogs2) MainForm.Main.ShowNAVLog2();
                 FNavLogs2ListPanel np = (FNavLogs2ListPanel)fnl.WorkPanel;
                 np.setInvoiceNr(conto.getInvoiceNr());
	}
        
        /**
         * Collects the second column of every FConto.getConnectedContoAndNav row into a list such
         * as "(7,9)" and hands it to FNAVLogListPanel.reproc; an empty list does nothing.
         */
        public static void reprocContoToNav(FConto[] c) throws Exception {
        	String k = "";
        	for (int i=0; i<c.length; i++) {
        		int[][] cc = FConto.getConnectedContoAndNav(c[i].InvoiceID);

        		for (int j=0; j<cc.length; j++) {
        	        if(k.length()>0)
        	        	k+=",";

        	        k+=cc[j][1];
        		}
        	}

        	if(k.length()==0) return;

         FNAVLogListPanel.reproc("("+k+")");
        }
        
        /**
         * Bound to Alt+G: asks NAV for the selected invoice's data and shows the transaction ID;
         * any failure is ignored without a message.
         */
        private void QUERYINVOICE() {
        	FConto conto = (FConto) ContoList.getSelectedValue();

        	if(conto==null) {
        		FCommon.showErrorMessage("Előbb válassza ki a számlát!");
    		    return;
    		}
        	
            try {
            	QueryInvoiceDataResponse a = 
            	NAVProcess.getInvoiceDataFromNAV(conto.getInvoiceNr());
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							a.getInvoiceDataResult().getAuditData().getTransactionId());
			} catch (Exception e) {
			}
        }
}
