/*
 * Shows an F2Paper in a modal dialog, one page at a time. The paper renders the current page into
 * its MemoryDC image, and an inner panel draws that image shifted up by the vertical scroll bar's
 * value. The zero-based ActPageIndex is the page being viewed, while Paper.actPage is the
 * one-based page last rendered; every paint runs info(), which re-renders whenever the two
 * disagree. Navigation buttons only move ActPageIndex and repaint, and printing and PDF export,
 * handed to FPrint and PdfExport, refuse to run for unregistered users.
 */
package utils.print;

import base.FCommon;
import base.FConto;
import base.center;

import components.MyButton;

import forms.Invoices.FInvoice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImageOp;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import utils.ActiveWindowHolder;

public class FPreview extends JDialog {

    /**
     * Identity transform, so biop draws the page image at its own size with bilinear filtering;
     * both are static and shared by every preview.
     */
    private static AffineTransform at = new AffineTransform();

    public static BufferedImageOp biop = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
    F2Paper Paper = null;
    /**
     * Zero-based index of the page shown; the label and the render calls use it plus one.
     */
    private int ActPageIndex = 0;

    public boolean NeedRefresh = false;
    private TextPanel PaperPanel = new TextPanel();
    JPanel pnlInfo = new JPanel();
    MyButton btnPrior = new MyButton();
    MyButton btnNext = new MyButton();
    MyButton btnFirst = new MyButton();
    MyButton btnLast = new MyButton();
    public MyButton btnPrint = new MyButton();
    MyButton btnPdf = new MyButton();
    MyButton btnExit = new MyButton();
    JToolBar PrToolBar = new JToolBar();
    JPanel SumToolBar = new JPanel();
    JScrollBar ScrollBar = new JScrollBar();
    private JLabel lblSide = new JLabel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border1;
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 0, 0);
    private FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT, 0, 0);
    private JPanel pnlRightMargin = new JPanel();
    private JPanel pnlMain = new JPanel();
    private JPanel pnlScrollBar = new JPanel();
    private JPanel SubPanel = new JPanel();
    private JPanel pnlLeftMargin = new JPanel();

    /**
     * The dialog is modal to the active window, titled with the document name and centred on the
     * main window. When print is true no render is started here.
     */
    public FPreview(boolean print, F2Paper Paper) {
        super(ActiveWindowHolder.getActiveWindow(), "", ModalityType.APPLICATION_MODAL);
        this.Paper = Paper;
        setTitle(Paper.getDocumentName());
        int h = (int) FCommon.main.getBounds().getHeight();

        try {
            jbInit();
            // Width is the paper width plus 50; height is the paper height, but no more than the
            // main window's height.
            setBounds(center.Exec(FCommon.main.getBounds(),
                    (int) Paper.getWidth() + 50, (int) Math.min(h, Paper.getHeight())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Invoices whose conto has an ID of 0 or less, or is marked Electronic, get both the print
        // and the PDF button hidden; a null conto leaves the buttons shown.
        if (Paper instanceof FInvoice) {
            FConto c = ((FInvoice) Paper).getConto();
            if (c != null) {
                if (c.ID <= 0 || c.Electronic) {
                    btnPrint.setVisible(false);
                    btnPdf.setVisible(false);
                }
            }
        }

        // startRender with page 0 comes first, then page 1 is rendered for display.
        if (!print) {
            Paper.startRender(null, 0, false);
        }
        if (!print) {
            Paper.Render(null, 1, true);
        }
    }

    /**
     * Builds the layout: toolbar on top, the page panel in the centre between two margin panels,
     * the scroll bar on the right and the page label at the bottom. It reads Paper, so the
     * constructor must set Paper before calling it.
     */
    private void jbInit() throws Exception {

        Action toFrontAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
        // F1 anywhere in the window brings the dialog to the front; the Escape binding below
        // closes it.
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
        getRootPane().getActionMap().put("F1", toFrontAction);

        btnNext.setIcon(FCommon.nextIcon);
        btnPrior.setIcon(FCommon.priorIcon);
        btnFirst.setIcon(FCommon.firstIcon);
        btnLast.setIcon(FCommon.lastIcon);
        btnPrint.setIcon(FCommon.printIcon);
        btnPdf.setIcon(FCommon.pdfIcon);
        btnExit.setIcon(FCommon.exitIcon);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        btnPrior.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnPrior_actionPerformed();
            }
        });
        btnNext.setToolTipText("Következő oldal");
        btnNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnNext_actionPerformed();
            }
        });
        btnFirst.setToolTipText("Ugrás az első oldalra");
        btnFirst.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnFirst_actionPerformed();
            }
        });
        btnLast.setToolTipText("Ugrás az utolsó oldalra");
        btnExit.setToolTipText("Kilépés");
        btnLast.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnLast_actionPerformed();
            }
        });
        btnLast.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnLast_actionPerformed();
            }
        });
        pnlInfo.setBorder(border1);
        pnlInfo.setPreferredSize(new Dimension(55, 20));
        pnlInfo.setLayout(borderLayout1);
        // Every resize snaps the width back and recalculates the scroll range.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                this_componentResized();
            }
        });
        PaperPanel.setBackground(F2Paper.cbg);
        pnlLeftMargin.setBackground(F2Paper.cbg);
        pnlRightMargin.setBackground(F2Paper.cbg);
        ScrollBar.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                jScrollBar1_adjustmentValueChanged();
            }
        });
        // Each wheel event moves the bar 32 units in the wheel's direction, whatever the rotation
        // size, and JScrollBar clamps the value to its range. Clearing valueIsAdjusting afterwards
        // lets listeners see the change as final.
        this.addMouseWheelListener(new MouseWheelListener() {

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (e.getWheelRotation() > 0) {
                    ScrollBar.setValueIsAdjusting(true);
                    ScrollBar.setValue(ScrollBar.getValue() + 32);
                }
                if (e.getWheelRotation() < 0) {
                    ScrollBar.setValueIsAdjusting(true);
                    ScrollBar.setValue(ScrollBar.getValue() - 32);
                }
                ScrollBar.setValueIsAdjusting(false);
            }
        });
        // A click hands keyboard focus back to the scroll bar.
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                ScrollBar.requestFocus();
            }
        });
        this.setModal(true);
        PrToolBar.setLayout(flowLayout1);
        btnPrint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });
        btnPdf.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createPdf();
            }
        });
        btnExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        });
        pnlMain.setLayout(borderLayout2);
        pnlScrollBar.setLayout(borderLayout3);
        SubPanel.setLayout(borderLayout4);
        PrToolBar.setBorder(null);
        getContentPane().add(pnlInfo, BorderLayout.SOUTH);
        pnlInfo.add(lblSide, BorderLayout.SOUTH);
        PrToolBar.addSeparator();
        PrToolBar.add(btnFirst, null);
        PrToolBar.add(btnPrior, null);
        PrToolBar.add(btnNext, null);
        PrToolBar.add(btnLast, null);
        PrToolBar.addSeparator();
        PrToolBar.add(btnPrint, null);
        PrToolBar.add(btnPdf, null);
        PrToolBar.addSeparator();
        PrToolBar.add(btnExit, null);
        SumToolBar.setLayout(new BorderLayout());
        SumToolBar.add(PrToolBar, BorderLayout.CENTER);
        getContentPane().add(pnlMain, BorderLayout.CENTER);
        getContentPane().add(SumToolBar, BorderLayout.NORTH);
        pnlMain.add(pnlScrollBar, BorderLayout.EAST);
        pnlMain.add(SubPanel, BorderLayout.CENTER);
        SubPanel.add(pnlRightMargin, BorderLayout.EAST);
        SubPanel.add(PaperPanel, BorderLayout.CENTER);
        SubPanel.add(pnlLeftMargin, BorderLayout.WEST);
        pnlScrollBar.add(ScrollBar, BorderLayout.CENTER);
        ScrollBar.setMinimum(0);
        PrToolBar.setFloatable(false);
        setScrollBarProperties();
        // The panel is pinned to the paper's full width; its height comes from the BorderLayout
        // centre slot.
        PaperPanel.setPreferredSize(new Dimension((int) Paper.getAllWidth(), 0));
        PaperPanel.setMinimumSize(new Dimension((int) Paper.getAllWidth(), 0));
        PaperPanel.setMaximumSize(new Dimension((int) Paper.getAllWidth(), 0));
        PaperPanel.setSize(new Dimension((int) Paper.getAllWidth(), 0));
    }


    void btnFirst_actionPerformed() {
        ScrollBar.requestFocus();
        ActPageIndex = 0;
        info();
        PaperPanel.repaint();
    }

    /**
     * Invoices report their own page total. For any other paper the cast throws and the catch
     * falls back to getPageCount, which also happens if getsumside itself throws.
     */
    public int getsumSide() {
        try {
            return ((FInvoice) Paper).getsumside();
        } catch (Exception e) {
            return Paper.getPageCount();
        }
    }

    /**
     * One-based number of the page the paper rendered last.
     */
    private int getactSide() {
        return Paper.actPage;
    }

    /**
     * Stops at the last page: with 3 pages the index rises to 2 and no further.
     */
    void btnNext_actionPerformed() {
        ScrollBar.requestFocus();
        if (ActPageIndex < getsumSide() - 1) {
            ActPageIndex++;
            info();
            PaperPanel.repaint();
        }
    }

    void btnPrior_actionPerformed() {
        ScrollBar.requestFocus();
        if (ActPageIndex > 0) {
            ActPageIndex--;
            info();
            PaperPanel.repaint();
        }
    }

    /**
     * Jumps to the total minus one; the page is re-rendered during the repaint, through info().
     */
    void btnLast_actionPerformed() {
        ScrollBar.requestFocus();
        ActPageIndex = getsumSide() - 1;
        info();
        PaperPanel.repaint();
    }

    /**
     * The range is the extra height of the whole paper over the visible panel, plus 17, and never
     * below 0. Example: a paper 1200 high in a panel 700 high gives a maximum of 517, so the image
     * can move up by 517.
     */
    private void setScrollBarProperties() {
        ScrollBar.setUnitIncrement(10);
        ScrollBar.setBlockIncrement(150);
        double h = Paper.getAllHeight() - PaperPanel.getHeight() + 17;
        if (h < 0) {
            h = 0;
        }
        ScrollBar.setMaximum((int) h);
    }

    /**
     * Width is forced to the paper width plus 49 whatever the user drags, so only the height can
     * change, and the scroll maximum follows it.
     */
    void this_componentResized() {
        ScrollBar.requestFocus();
        this.setSize((int) Paper.getAllWidth() + 37 + 12, this.getHeight());
        PaperPanel.repaint();
        setScrollBarProperties();
    }

    private void Exit() {
        this.dispose();
    }

    /**
     * Sets the label and re-renders when the paper's rendered page differs from the one shown. For
     * example, after Next from index 0, actPage 1 differs from 2, so page 2 is rendered.
     */
    void info() {
        lblSide.setText(" " + (ActPageIndex + 1) + ". oldal a(z) " + getsumSide() + " oldalból");
        if (getactSide() != ActPageIndex + 1) {
            Paper.forceRender(null, ActPageIndex + 1, true);
        }
    }

    /**
     * Only enables or disables the print button; the visibility set in the constructor is
     * separate.
     */
    public void setPrintable(boolean printable) {
        btnPrint.setEnabled(printable);
    }

    void jScrollBar1_adjustmentValueChanged() {
        PaperPanel.repaint();
    }

    /**
     * Unregistered users get a message and nothing is printed; otherwise FPrint prints the paper
     * with this dialog passed in.
     */
    public void Print() {
        if(!FCommon.SajatAdat.SajatAdat.Registrated){
            FCommon.showInfoMessage("Csak regisztrált felhasználóként nyomtathatja ki számláját.");
            return;
        }
        FPrint fp = new FPrint(Paper, true, true, this);
        fp.print();
    }

    /**
     * Paints the page image; as the CENTER of SubPanel its height follows the dialog.
     */
    class TextPanel extends JPanel {

        @Override
        public void paintComponent(Graphics g) {
            // Before layout the height is 0, which would make the range as large as the whole
            // paper, so the range is only recomputed once the panel has a real height.
            if (this.getHeight() > 0) {
                setScrollBarProperties();
            }

            super.paintComponent(g);
            resize(g);
            // info() runs after the image is drawn, so a page it re-renders here is not the one
            // just painted.
            info();
        }

        void resize(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            if (Paper != null) {
                // The negative y offset by the scroll value brings the lower part of the page into
                // view as the bar moves down.
                g2.drawImage(Paper.MemoryDC, biop, 0, 0 - ScrollBar.getValue());
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
    }

    /**
     * The dialog hides while the save-path chooser is open and reappears after the export, or
     * after a cancel that returns a null file. The view is reset to the first page before and
     * after, and the re-render for page one happens on the next paint, through info().
     */
    private void createPdf() {
        if(!FCommon.SajatAdat.SajatAdat.Registrated){
            FCommon.showInfoMessage("Csak regisztrált felhasználóként exportálhat ki számlát.");
            return;
        }
        btnFirst_actionPerformed();
        this.setVisible(false);
        File f = FCommon.getPath("pdfexport", FCommon.main, "pdf", "Pdf elkészítése hova történjen?");
        if (f != null) {
            PdfExport pdf = new PdfExport(f, Paper);
            pdf.writePdf();
        }
        this.setVisible(true);
        btnFirst_actionPerformed();
    }
}
