package forms;
import base.FCommon;
import base.FTitel;
import base.KibocsatoAdatok;
import base.UI;
import components.FNrDocument;
import components.FTextCellRenderer;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;
import forms.Invoices.FOtherInvoiceSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FNewConto extends JDialog implements ActionListener {
    private JPanel pnln = new JPanel();
    private JPanel pnlc = new JPanel();
    private JPanel pnls = new JPanel();
    private KibocsatoAdatok ckibocs = new KibocsatoAdatok();
    MyButton btnEditI = new MyButton("Számlakibocsátó módosítása");
    MyButton btnEditYou = new MyButton("Számlabefogadó módosítása");
    MyButton btnOtherData = new MyButton("Záradék");
    JRadioButton rbPerf = new JRadioButton("");
    JRadioButton rbWrite = new JRadioButton("");
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    JMenuItem mnuNewElem = new JMenuItem("Új tétel hozzáadása a számlához");
    JMenuItem mnuEditElem = new JMenuItem("Kiválasztott tétel módosítása");
    JMenuItem mnuDeleteElem = new JMenuItem("Kiválasztott tétel törlése");
    JMenuItem mnuCloneElem = new JMenuItem("Kiválasztott tétel klónozása");
    JMenuItem mnuRemoveSelectedDuplicateElement = new JMenuItem("Kiválasztott tételek eltávolítása helyesbítő számláról");
    JMenuItem mnuMennyisegNegalas = new JMenuItem("Kiválasztott tétel darabszámainak negálása");
    JMenuItem mnuDuplication = new JMenuItem("Előlegszámla tételeinek duplikálása");

    public DefaultListModel <FTitel>TetelListModel = new DefaultListModel<FTitel>();
    JScrollPane SzallitoScroll = new JScrollPane();
    JScrollPane VevoScroll = new JScrollPane();
    JCheckBox cbElectronic = new JCheckBox("E-számla");
    JCheckBox cbRemote     = new JCheckBox("Táv");
    JCheckBox cbShowLogo = new JCheckBox("Logo a számlára!");
    JCheckBox cbShowSign = new JCheckBox("Bélyegző a számlára!");
    JComboBox cbTemplates;
    JLabel lblTemplates = new JLabel("Számlakép:");
    JTextArea taSzallito = new JTextArea();
    JTextArea taVevo = new JTextArea();
    JLabel lblPerfStart = new JLabel("Teljesítési időszak kezdete:");
    JLabel lblPerfEnd = new JLabel("Teljesítési időszak vége:");
    JPanel pnlVevo = new JPanel();
    JPanel pnlAlapu = new JPanel();
    JPanel pnlSzallito = new JPanel();
    JPanel pnlDatum = new JPanel();
    JPanel pnlTitels = new JPanel();
    JPanel pnlOthers = new JPanel();
    JPanel pnlData = new JPanel();
    JPanel pnlToolBar = new JPanel();
    TitledBorder brdVevo = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Vevő adatai: ");
    TitledBorder brdSzallito = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Szállító adatai: ");
    TitledBorder brdDatum = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Fizetési mód, dátumok: ");
    TitledBorder brdTitels = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Tételek: ");
    TitledBorder brdOthers = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Egyéb adatok: ");
    TitledBorder brdAlapu = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Számla fajtája: ");
    JMaskField mfTeljesitesDatum;
    JMaskField mfSzamlaKelte;
    JMaskField mfFizHatarido;
    JMaskField mfPerfEnd;
    JMaskField mfPerfStart;
    JTextField tfDayCount = new JTextField();
    FNrDocument dDayCount = new FNrDocument(1, 3);

    private void init() {
		//F1
        Action toFrontAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_F1, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(toFrontKeyStroke, "F1");
        this.getRootPane().getActionMap().put("F1", toFrontAction);

		//ESC
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_ESCAPE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		//CLOSING
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Closing();
            }
        });

		//INSERT
        Action insertAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(INSERT);
            }
        };
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_INSERT, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(insertKeyStroke, "INSERT");
        this.getRootPane().getActionMap().put("INSERT", insertAction);
        //EDIT
        Action editAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                EditTitels(EDIT);
            }
        };
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
                false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(editKeyStroke, "F2");
        this.getRootPane().getActionMap().put("F2", editAction);
        //TAXNR CHECK
        Action checkAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                FNewConto.checkTaxNrValidity(ckibocs.TaxNr.substring(0, 8));
            }
        };
        KeyStroke checkKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0,
                false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                checkKeyStroke, "F3");
        this.getRootPane().getActionMap().put("F3", checkAction);
        //DELETE
        Action deleteAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(DELETE);
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_DELETE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(deleteKeyStroke, "DELETE");
        this.getRootPane().getActionMap().put("DELETE", deleteAction);
 
		if (!FCommon.SajatAdat.SajatAdat.Registrated)
            cbFajta.setEnabled(false);
        cbFajta.addItemListener(new StateListener2());
        cbLang.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                LangChangeFigyelo();
            }
        });
        
        btnPlus.setToolTipText("Fizetési határidő kiszámítása");
        taMegjegyzes.setToolTipText("Dupla klikk - a megjegyzés kereséshez");
        taMegjegyzes.setLineWrap(true);
        taMegjegyzes.setWrapStyleWord(true);
        taSzallito.setLineWrap(true);
        taSzallito.setWrapStyleWord(true);
        taVevo.setLineWrap(true);
        taVevo.setWrapStyleWord(true);
        this.setName("NewConto");
        tfDayCount.setDocument(dDayCount);
        tfPrintCount.setDocument(dPrintCount);
        tfPrintCount.setText(String.valueOf(FCommon.SajatAdat.SajatAdat.PrintCount));
        taMegjegyzes.setDocument(dMegjegyzes);
        pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        btnKepviselo.setIcon(FCommon.kepviseloIcon);
        btnSaveAndPrint.setIcon(FCommon.printIcon);
        btnSave.setIcon(FCommon.saveIcon);
        btnOther.setIcon(FCommon.settingIcon);
        btnOtherData.setIcon(FCommon.propertiesIcon);
        btnOtherData.setActionCommand("OTHERDATA");
        btnOtherData.addActionListener(this);
        btnExit.setIcon(FCommon.exitIcon);
        tfBruttoSumma.setHorizontalAlignment(SwingConstants.RIGHT);
        tfNettoSumma.setHorizontalAlignment(SwingConstants.RIGHT);
        tfBruttoSumma.setEditable(false);
        tfNettoSumma.setEditable(false);
        tfNettoSumma.setBackground(Color.white);
        tfBruttoSumma.setBackground(Color.white);
        tfNettoSumma.setForeground(Color.black);
        tfBruttoSumma.setForeground(Color.black);
        tfBruttoSumma.setValue(0L);
        tfNettoSumma.setValue(0L);
        cbSign.setSelectedIndex(FCommon.SajatAdat.SajatAdat.Sign);
        this.listTetelek.setCellRenderer(new FTextCellRenderer());
        listTetelek.setModel(TetelListModel);

        pnlData.setLayout(new BorderLayout());
        menu.setInvoker(listTetelek);
        menu.add(mnuNewElem);
        menu.add(mnuEditElem);
        menu.add(mnuDeleteElem);
        menu.add(mnuCloneElem);
        if (Conto != null) {
            if (Conto.helyesbit) {
                menu.add(mnuRemoveSelectedDuplicateElement);
            }
        }
		if (FCommon.PIM) {
            menu.addSeparator();
            menu.add(mnuMennyisegNegalas);
            menu.add(mnuDuplication);
        }
        cbKerekites.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                kiszamit();
            }
        });
        mnuRemoveSelectedDuplicateElement.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                RemoveSelectedDuplicateElement();
            }
        });
        mnuNewElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(INSERT);
            }
        });
        mnuEditElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(EDIT);
            }
        });
        mnuDeleteElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(DELETE);
            }
        });
        mnuCloneElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                CloneTitels();
            }
        });
        mnuMennyisegNegalas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                MennyisegNegalasa();
            }
        });
        mnuDuplication.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Duplication();
            }
        });
        mnuNewElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        mnuEditElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        mnuDeleteElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        this.setTitle("Új számla készítése");
        this.setResizable(true);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(pnlToolBar, BorderLayout.NORTH);
        this.getContentPane().add(pnlData, BorderLayout.CENTER);
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");

        mfTeljesitesDatum = new JMaskField("####.##.##.", macros);
        mfSzamlaKelte = new JMaskField("####.##.##.", macros);
        mfFizHatarido = new JMaskField("####.##.##.", macros);
        this.pnlSzallito.setBounds(new Rectangle(10, 5, 280, 100));
        this.pnlVevo.setBounds(new Rectangle(290, 5, 280, 100));
        this.btnEditI.setBounds(new Rectangle(12, 107, 276, 20));
        this.btnEditYou.setBounds(new Rectangle(292, 107, 276, 20));
        this.pnlDatum.setBounds(new Rectangle(10, 126, 410, 74));
        this.pnlAlapu.setBounds(new Rectangle(430, 126, 140, 74));

        this.lblPerfCalcMode.setBounds(new Rectangle(13, 204, 220, 20));
        this.cbPerfCalcMode.setBounds(new Rectangle(233, 204, 330, 20));
        this.lblPerfStart.setBounds(new Rectangle(13, 230, 154, 20));
        this.mfPerfStart = new JMaskField("####.##.##.", macros);
        this.mfPerfStart.setBounds(new Rectangle(170, 229, 70, 19));
        this.lblPerfEnd.setBounds(new Rectangle(260, 230, 134, 20));
        this.mfPerfEnd = new JMaskField("####.##.##.", macros);
        this.mfPerfEnd.setBounds(new Rectangle(400, 229, 70, 19));
        FocusListener fl = new FocusListener() {
            public void focusLost(FocusEvent e) {
                setDevizaDay();
            }
            public void focusGained(FocusEvent e) {
            }
        };
        this.mfPerfEnd.addFocusListener(fl);
        this.mfPerfStart.addFocusListener(fl);
        this.pnlTitels.setBounds(new Rectangle(0, 0, 560, 150));
        this.pnlOthers.setBounds(new Rectangle(0, 0, 560, 141));
        this.btnEditI.addActionListener(this);
        this.btnEditI.setActionCommand("EDITI");
        this.btnEditYou.addActionListener(this);
        this.btnEditYou.setActionCommand("EDITYOU");
        pnln.add(btnEditI);
        pnln.add(btnEditYou);
        pnln.add(lblPerfStart);
        pnln.add(lblPerfEnd);
        pnln.add(mfPerfStart);
        pnln.add(mfPerfEnd);
        pnlSzallito.setBorder(brdSzallito);
        pnlVevo.setBorder(brdVevo);
        pnlDatum.setBorder(brdDatum);
        pnlTitels.setBorder(brdTitels);
        pnlOthers.setBorder(brdOthers);
        pnlAlapu.setBorder(brdAlapu);
        pnlSzallito.setLayout(new BorderLayout());
        pnlSzallito.add(this.SzallitoScroll, BorderLayout.CENTER);
        this.SzallitoScroll.getViewport().add(taSzallito, null);
        
        pnlVevo.setLayout(new BorderLayout());
        pnlVevo.add(this.VevoScroll, BorderLayout.CENTER);
        this.VevoScroll.getViewport().add(taVevo, null);
        
        pnlDatum.setLayout(null);
        this.lblPayMode.setBounds(new Rectangle(5, 18, 70, 14));
        this.lblPayMode2.setBounds(new Rectangle(5, 32, 70, 14));
        rbPerf.setBounds(new Rectangle(90, 18, 16, 14));
        rbPerf.setToolTipText("Számla teljesítés napján érvényes devizaárfolyam alkalmazása");
        this.lblTeljesitesKelte.setBounds(new Rectangle(110, 18, 100, 14));
        this.lblTeljesitesKelte2.setBounds(new Rectangle(110, 32, 100, 14));
        rbWrite.setBounds(new Rectangle(175, 18, 16, 14));
        rbWrite.setToolTipText("Számla kelte napján érvényes devizaárfolyam alkalmazása");
        lblSzamlaKelte.setBounds(new Rectangle(195, 18, 100, 14));
        this.lblSzamlaKelte2.setBounds(new Rectangle(195, 32, 100, 14));
        lblDayCount.setBounds(new Rectangle(280, 18, 100, 14));
        this.lblDayCount2.setBounds(new Rectangle(280, 32, 100, 14));
        lblFizetesiHatarido.setBounds(new Rectangle(335, 18, 100, 14));
        this.lblFizetesiHatarido2.setBounds(new Rectangle(335, 32, 100, 14));
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbPerf);
        bg.add(rbWrite);
        this.cbPayMode.setBounds(new Rectangle(5, 50, 90, 19));
        this.mfTeljesitesDatum.setBounds(new Rectangle(110, 50, 70, 19));
        this.mfSzamlaKelte.setBounds(new Rectangle(195, 50, 70, 19));
        this.tfDayCount.setBounds(new Rectangle(278, 50, 25, 19));
        this.btnPlus.setBounds(new Rectangle(303, 50, 15, 19));
        this.mfFizHatarido.setBounds(new Rectangle(335, 50, 70, 19));
        pnlDatum.add(lblPayMode);
        pnlDatum.add(rbPerf);
        pnlDatum.add(rbWrite);
        pnlDatum.add(lblTeljesitesKelte);
        pnlDatum.add(lblSzamlaKelte);
        pnlDatum.add(lblDayCount);
        pnlDatum.add(lblFizetesiHatarido);
        pnlDatum.add(lblPayMode2);
        pnlDatum.add(lblTeljesitesKelte2);
        pnlDatum.add(lblSzamlaKelte2);
        pnlDatum.add(lblDayCount2);
        pnlDatum.add(lblFizetesiHatarido2);
        pnlDatum.add(cbPayMode);
        pnlDatum.add(mfTeljesitesDatum);
        pnlDatum.add(mfSzamlaKelte);
        pnlDatum.add(btnPlus);
        pnlDatum.add(tfDayCount);
        pnlDatum.add(mfFizHatarido);
        pnlTitels.setLayout(new BorderLayout());
        pnlTitels.add(ListHeader, BorderLayout.NORTH);
        pnlTitels.add(listScroll, BorderLayout.CENTER);   
        listScroll.getViewport().add(listTetelek, null);

        pnlOthers.setLayout(null);

        lblNettoSumma.setBounds(new Rectangle(175, 18, 100, 14));
        lblBruttoSumma.setBounds(new Rectangle(360, 18, 100, 14));
        
        tfNettoSumma.setBounds(new Rectangle(266, 14, 90, 19));
        tfBruttoSumma.setBounds(new Rectangle(446, 14, 90, 19));
        cbFizetve.setBounds(new Rectangle(450, 91, 70, 18));
        lblOrderNr.setToolTipText("Megrendelés száma");
        lblOrderNr.setBounds(new Rectangle(270, 70, 100, 14));
		if (FCommon.ELA) {
			lblOrderNr.setBounds(new java.awt.Rectangle(330, 70, 120, 14));
			lblOrderNr.setText("Partner számlaszám");
			lblOrderNr.setToolTipText("Partner számlaszám:");
		}
        tfOrderNr.setBounds(new Rectangle(368, 67, 78, 19));
        cbKerekites.setBounds(new Rectangle(450, 41, 100, 18));
        lblKulonbozet.setBounds(new Rectangle(454, 69, 100, 14));
        lblPrintCount.setBounds(new Rectangle(270, 45, 150, 14));
        tfPrintCount.setBounds(new Rectangle(418, 41, 28, 19));
        lblSign.setBounds(new Rectangle(270, 95, 83, 14));
        cbSign.setBounds(new Rectangle(336, 91, 110, 19));
        cbLang.setBounds(new Rectangle(450, 91, 65, 18));
        cbMultiLang.setBounds(new Rectangle(513, 91, 40, 18));
        cbMultiLang.setToolTipText("Magyarral vegyes nyelv");
        cbElectronic.setBounds(new java.awt.Rectangle(3, 15, 80, 19));
        cbElectronic.setHorizontalTextPosition(SwingConstants.LEFT);
        cbRemote.setBounds(new java.awt.Rectangle(83, 15, 50, 19));
        cbRemote.setHorizontalTextPosition(SwingConstants.LEFT);
        lblAlapu.setBounds(new Rectangle(5, 34, 65, 14));
        cbAlapu.setBounds(new Rectangle(5, 50, 60, 19));
        lblFajta.setBounds(new Rectangle(70, 34, 65, 14));
        cbFajta.setBounds(new Rectangle(70, 50, 66, 19));
        
        pnlAlapu.setLayout(null);
        pnlAlapu.add(lblAlapu);
        pnlAlapu.add(cbAlapu);
        pnlAlapu.add(lblFajta);
        pnlAlapu.add(cbFajta);
        pnlAlapu.add(cbElectronic);
        pnlAlapu.add(cbRemote);
        
        lblMegjegyzes.setBounds(new Rectangle(5, 18, 140, 14));
        megjegyzesScroll.setBounds(new Rectangle(5, 38, 261, 72));
        megjegyzesScroll.getViewport().add(taMegjegyzes);
        cbShowLogo.setBounds(new Rectangle(5, 115, 130, 19));
        cbShowSign.setBounds(new Rectangle(145, 115, 150, 19));
        lblTemplates.setBounds(new Rectangle(305, 115, 150, 19));
        cbTemplates.setBounds(new Rectangle(380, 115, 100, 19));

        pnlOthers.add(lblKulonbozet);
        pnlOthers.add(cbKerekites);
        pnlOthers.add(cbLang);
        pnlOthers.add(cbMultiLang);
        pnlOthers.add(lblMegjegyzes);
        pnlOthers.add(megjegyzesScroll);
        pnlOthers.add(lblNettoSumma);
        pnlOthers.add(lblBruttoSumma);
        pnlOthers.add(tfNettoSumma);
        pnlOthers.add(lblOrderNr);
        pnlOthers.add(tfOrderNr);
        pnlOthers.add(tfBruttoSumma);
        pnlOthers.add(lblPrintCount);
        pnlOthers.add(tfPrintCount);
        pnlOthers.add(lblSign);
        pnlOthers.add(cbSign);
        pnlOthers.add(cbShowLogo);
        pnlOthers.add(cbShowSign);
        pnlOthers.add(cbTemplates);
        pnlOthers.add(lblTemplates);

        pnln.setPreferredSize(new Dimension((int)getPreferredSize().getWidth(), 250));
        pnls.setPreferredSize(new Dimension((int)getPreferredSize().getWidth(), 150));
        pnls.setBackground(Color.red);
        pnlData.add(pnln, BorderLayout.NORTH);

        JPanel pnlc2 = new JPanel(new BorderLayout());
        pnlc2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        JPanel pnls2 = new JPanel(new BorderLayout());
        pnls2.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        pnls.setLayout(new BorderLayout());
        pnls2.setLayout(new BorderLayout());
        pnlData.add(pnls, BorderLayout.SOUTH);
        pnln.setLayout(null);
        pnln.add(pnlSzallito);
        pnln.add(pnlVevo);
        pnln.add(pnlDatum);
        pnln.add(pnlAlapu);
        pnlData.add(pnlc2, BorderLayout.CENTER);
        pnlc.setLayout(new BorderLayout());
        pnlTitels.setPreferredSize(new Dimension(565, 0));
        pnlc.add(pnlTitels);
        pnlc2.add(pnlc);
        pnls.add(pnls2);
        pnls2.add(pnlOthers);
        pnln.add(cbPerfCalcMode);
        pnln.add(lblPerfCalcMode);
        pnlToolBar.add(btnKepviselo);
		if (!FCommon.ELA)
			pnlToolBar.add(btnSave);
		else
			btnSaveAndPrint.setText("Mentés");
        pnlToolBar.add(btnSaveAndPrint);
        pnlToolBar.add(btnOther);
        pnlToolBar.add(btnOtherData);
        pnlToolBar.add(btnExit);
        pnlToolBar.add(btnContoID);
        taMegjegyzes.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jelzoStart(false);
                if (e.getClickCount() == 2) {
                    setNotes();
                }
            }
        });
        lblMegjegyzes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                setNotes();
            }
        });
        taMegjegyzes.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jelzoStart(false);
                if (evt.getKeyCode() == KeyEvent.VK_M && evt.
                        getModifiers() == KeyEvent.ALT_MASK) {
                    setNotes();
                }
            }
        });

        listTetelek.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                ShowPopup(e);
            }

        });

        btnPlus.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Kiszamit();
            }
        });
        btnKepviselo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                EditKepviselo();
            }
        });
        btnExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Exit();
            }
        });
        btnSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Save();
            }
        });
        btnSaveAndPrint.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                SaveAndPrint();
            }
        });
        JPopupMenu pm = new JPopupMenu();
        JMenuItem mi = new JMenuItem("Megrendelésszám");
        mi.setActionCommand("CO-1-Megrendelésszám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("Szállítólevélszám");
        mi.setActionCommand("CO-2-Szállítólevélszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Szállítási dátum");
        mi.setActionCommand("CO-3-Szállítási dátum");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Szerződésszám");
        mi.setActionCommand("CO-4-Szerződésszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Az eladó vállalati kódja");
        mi.setActionCommand("CO-5-Az eladó vállalati kódja");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Az vevő vállalati kódja");
        mi.setActionCommand("CO-6-Az vevő vállalati kódja");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Beszállító kód");
        mi.setActionCommand("CO-7-Beszállító kód");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Költséghely");
        mi.setActionCommand("CO-8-Költséghely");
        pm.add(mi);
        mi.addActionListener(this);

         
        mi = new JMenuItem("Projektszám");
        mi.setActionCommand("CO-9-Projektszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Főkönyvi számlaszám");
        mi.setActionCommand("CO-10-Főkönyvi számlaszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Kiállítói globális helyazonosító szám");
        mi.setActionCommand("CO-11-Kiállítói globális helyazonosító szám");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Vevői globális helyazonosító szám");
        mi.setActionCommand("CO-12-Vevői globális helyazonosító szám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("Anyagszám");
        mi.setActionCommand("CO-13-Anyagszám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("Cikkszám");
        mi.setActionCommand("CO-14-Cikkszám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("EKÁER azonosító");
        mi.setActionCommand("CO-15-EKÁER azonosító");
        pm.add(mi);
        mi.addActionListener(this);

        this.btnOther.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               if ((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK) {
                   FOtherInvoiceSettings ois = new FOtherInvoiceSettings();
                   ois.setVisible(true);
               } else
                pm.show(btnOther, 10, 10);
            }
        });
        taSzallito.setEditable(true);
        taVevo.setEditable(true);

        cbAlapu.addItemListener(new StateListener());
        cbLang.addItemListener(new StateListener3());
        cbAlapu.setFont(UI.Tree_LawTextFont);
        MouseAdapter ma = new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent arg0) {
                teljDatumCalc(true);
            }
        };
        MouseAdapter ma2 = new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent arg0) {
                newPayMode();
            }
        };
        lblTeljesitesKelte.addMouseListener(ma);
        lblTeljesitesKelte2.addMouseListener(ma);
        lblPayMode.addMouseListener(ma2);
        lblPayMode2.addMouseListener(ma2);
        
        cbElectronic.setEnabled(FCommon.isElectronicInvoiceEnabled());
        cbRemote.setEnabled(FCommon.PIM || FCommon.isRemoteInvoiceEnabled());
    }
}
