package forms;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FName;
import base.FTitel;
import components.MyButton;
import components.maskedit.JMaskField;
import forms.Invoices.FOtherInvoiceSettings;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import sql.Drv;
import utils.JDate;

public class FNewConto extends JDialog implements ActionListener {

    private Integer PreInvoiceID;

    MyButton btnOtherData=new MyButton("Z\u00E1rad\u00E9k");
    JRadioButton rbPerf=new JRadioButton("");
    JRadioButton rbWrite=new JRadioButton("");

    private Timer Figyelmezteto=null;

    public class StateListener2 implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (!automatafajtachange)
                if(e.getStateChange()==ItemEvent.SELECTED)
                    if (cbFajta.getSelectedIndex()==2) {
                        FCommon.showErrorMessage("V\u00E9gsz\u00E1mlak\u00E9sz\u00EDt\u00E9st a \"Sz\u00E1ml\u00E1k list\u00E1ja\" ablakb\u00F3l kell kezdem\u00E9nyezni!");
                        cbFajta.setSelectedIndex(0);
                    }

        }
    }

    private boolean automatafajtachange=false;

    public DefaultListModel<FTitel> TetelListModel=new DefaultListModel<FTitel>();

    JCheckBox cbElectronic=new JCheckBox("E-sz\u00E1mla");
    JCheckBox cbRemote=new JCheckBox("T\u00E1v");
    JCheckBox cbShowLogo=new JCheckBox("Logo a sz\u00E1ml\u00E1ra!");
    JCheckBox cbShowSign=new JCheckBox("B\u00E9lyegz\u0151 a sz\u00E1ml\u00E1ra!");
    JComboBox cbTemplates=(JComboBox) null;
    JTextArea taSzallito=new JTextArea();
    JTextArea taVevo=new JTextArea();
    JMaskField mfTeljesitesDatum;
    JMaskField mfSzamlaKelte;
    JMaskField mfFizHatarido;
    JMaskField mfPerfEnd, mfPerfStart;
    JTextField tfDayCount=new JTextField();
    JCheckBox cbMultiLang=new JCheckBox("Ve");
    JCheckBox cbKerekites=new JCheckBox("Kerek\u00EDt\u00E9ssel");
    JTextField tfOrderNr=new JTextField();
    JComboBox cbAlapu = new JComboBox(Devizak.getDevizak());
    JComboBox cbFajta = (JComboBox) null;
    JTextArea taMegjegyzes = new JTextArea();
    JTextField tfPrintCount = new JTextField();
    JComboBox cbSign = new JComboBox(FCommon.Signs);
    JComboBox cbPerfCalcMode = new JComboBox(Drv.getMasterDataVector(9));

    MyButton btnKepviselo = new MyButton("K\u00E9pvisel\u0151", true);
    MyButton btnOther = new MyButton("Egy\u00E9b", true);

    public static Integer EditedInvoiceID;

    private FConto Conto=new FConto();
    private boolean Storno=false;
    public boolean EditConto=false;
    public boolean Vegszamla=false;

    JComboBox cbLang = new JComboBox(FSajatAdatForm.getLang());

    private Timer t=null;

    private void fill(FConto Conto) {
        EditConto=Conto.edited;
        EditedInvoiceID=Conto.InvoiceID;

        if (Conto.helyesbit) {
            String datum=JDate.GetDate(Conto.WriteDate, true);

            mfTeljesitesDatum.setText( JDate.GetDate(Conto.ReadyDate, false) );
            jelzoStart(true);

            PreInvoiceID=Conto.InvoiceID;
            taMegjegyzes.setText("Ez a sz\u00E1mla a(z) "+FCommon.getContoNr(Conto) +" sz\u00E1m\u00FA "+datum+" napj\u00E1n ki\u00E1ll\u00EDtott sz\u00E1mla m\u00F3dos\u00EDt\u00F3 sz\u00E1ml\u00E1ja.");

            cbAlapu.setEnabled(false);
            cbFajta.setEnabled(false);
        }

        String ModMegjegyzes="";

        if (Conto.klonozas && (Conto.PreInvoiceID != null)) {
            String datum=JDate.GetDate(Conto.WriteDate, true);
            ModMegjegyzes="Ez a sz\u00E1mla a(z) "+FCommon.getContoNr(Conto) +" sz\u00E1m\u00FA "+datum+" napj\u00E1n ki\u00E1ll\u00EDtott sz\u00E1mla m\u00F3dos\u00EDt\u00F3 sz\u00E1ml\u00E1ja.";

            cbFajta.setEnabled(false);
        }

        if (( (!Conto.klonozas)&&(!Conto.helyesbit)&&(!Conto.edited)&&(!Vegszamla) ) || (Conto.Storno&&Conto.edited) ) {
            // STORN\u00D3S

            Storno=true;

            mfTeljesitesDatum.setText( JDate.GetDate(Conto.ReadyDate, false) );
            jelzoStart(true);

            String datum=JDate.GetDate(Conto.WriteDate, true);

            if (!Conto.edited) {
                taMegjegyzes.setText("Ez a sz\u00E1mla a(z) "+FCommon.getContoNr(Conto) +" sz\u00E1m\u00FA "+datum+" napj\u00E1n ki\u00E1ll\u00EDtott sz\u00E1mla \u00E9rv\u00E9nytelen\u00EDt\u0151 sz\u00E1ml\u00E1ja.");

                PreInvoiceID=Conto.InvoiceID;
            }

            btnOtherData.setEnabled(false);

            cbAlapu.setEnabled(false);
            cbFajta.setEnabled(false);

        }

        if (Vegszamla) {
            taMegjegyzes.setText(Conto.Note);

            cbFajta.setEnabled(false);
            cbAlapu.setEnabled(false);

            setTitle("V\u00E9gsz\u00E1mla k\u00E9sz\u00EDt\u00E9se");
        }

        cbAlapu.setSelectedItem(Devizak.getDevizak(this.Conto.Euro) );

        if (!Storno) {

            if ((this.Conto.Type & 16) == 16) {
                cbFajta.setSelectedIndex(1);
            } else if ((this.Conto.Type & 32) == 32) {
                automatafajtachange=true;
                cbFajta.setSelectedIndex(2);
                automatafajtachange=false;
            } else if ((this.Conto.Type & 64) == 64) {
                cbFajta.setSelectedIndex(3);
            } else {
                cbFajta.setSelectedIndex(0);
            }

            if (((this.Conto.Type & 16) != 16) && (this.Conto.helyesbit)) {
                cbFajta.setSelectedIndex(0);
            }
        } else {
            if ((this.Conto.Type & 16) == 16) {
                cbFajta.setSelectedIndex(1);
            }

            if (((this.Conto.Type & 16) != 16) && (this.Conto.helyesbit)) {
                cbFajta.setSelectedIndex(0);
            }

            // \u00E9rv\u00E9nytelen\u00EDt\u0151 sz\u00E1mla eset\u00E9n nincsenek be\u00E1ll\u00EDt\u00E1sok
            cbShowLogo.setEnabled(false);
            cbShowSign.setEnabled(false);
            cbTemplates.setEnabled(false);
            cbKerekites.setEnabled(false);
            tfPrintCount.setEnabled(false);
            tfOrderNr.setEnabled(false);
            cbSign.setEnabled(false);
            cbLang.setEnabled(false);
            taSzallito.setEnabled(false);
            taVevo.setEnabled(false);
            btnOther.setEnabled(false);
            btnKepviselo.setEnabled(false);
        }

        if (Conto.edited) {
            setTitle(FCommon.getContoNr(Conto)+" sz\u00E1m\u00FA sz\u00E1mla m\u00F3dos\u00EDt\u00E1sa");

            taMegjegyzes.setText(Conto.Note);
            mfSzamlaKelte.setText(JDate.GetDate(Conto.WriteDate, false));
        }

        if (Conto.edited || (Conto.klonozas && FCommon.clonedate)) {
            mfTeljesitesDatum.setText( JDate.GetDate(Conto.ReadyDate, false) );
            mfFizHatarido.setText( JDate.GetDate(Conto.PayDate, false) );
            tfDayCount.setText( String.valueOf(JDate.getDif(Conto.PayDate, Conto.WriteDate)) );
        }

        FOtherInvoiceSettings.setValue(Conto.kibocs.InvoiceSettings);

        cbShowLogo.setSelected(Conto.LogoID != 0);

        if (Conto.klonozas || Vegszamla) {
           if (FCommon.PIM) {
              cbTemplates.setSelectedIndex(FCommon.SajatAdat.InvoiceDrawingID);
           } else {
              cbTemplates.setSelectedIndex((Conto.TemplateID & 240) >> 4);
           }
        } else {
           cbTemplates.setSelectedIndex((Conto.TemplateID & 240) >> 4);
        }

        if (Conto.klonozas || Vegszamla) {
           if (FCommon.PIM) {
              cbShowSign.setSelected(FCommon.SajatAdat.SajatAdat.SignOnConto);
           } else {
              cbShowSign.setSelected(Conto.SignID != 0);
           }
        } else {
           cbShowSign.setSelected(Conto.SignID != 0);
        }

        if (Conto.klonozas || Vegszamla) {
           if (FCommon.PIM) {
              cbShowLogo.setSelected(FCommon.SajatAdat.SajatAdat.LogoOnConto);
           } else {
              cbShowLogo.setSelected(Conto.LogoID != 0);
           }
        } else {
           cbShowLogo.setSelected(Conto.LogoID != 0);
        }

        if (Conto.klonozas && FCommon.PIM) {
            cbRemote.setSelected(Conto.Remote);
        } else {
            cbRemote.setSelected(Conto.Remote && FCommon.isRemoteInvoiceEnabled());
        }

        cbPerfCalcMode.setSelectedIndex(Drv.getMasterDataIndex(9, (Conto.PerfDateCalcMode == null) ? 5 : (int) Conto.PerfDateCalcMode.byteValue(), 5));

        if (Conto.OrderNr != null) {
            tfOrderNr.setText(Conto.OrderNr);
        }
        taSzallito.setText(Conto.I);
        ShowPartnersDialog(false, Conto.Partner);

        setPayMode(Conto.PayModeID);
        cbElectronic.setSelected(Conto.Electronic && FCommon.isElectronicInvoiceEnabled());

        if (Conto.klonozas && FCommon.PIM) {
           tfPrintCount.setText(String.valueOf(FCommon.SajatAdat.SajatAdat.PrintCount));
        } else {
           tfPrintCount.setText(String.valueOf(Conto.PrCount));
        }

        cbSign.setSelectedIndex(Conto.Sign);
        cbKerekites.setSelected(Conto.Rounding);
        setLang(Conto.Lang);
        cbMultiLang.setSelected(Conto.MultiLang);

        LangChangeFigyelo();

        if (Conto.klonozas) {
            String sep="";
            if (!FCommon.isEmpty(Conto.Note)) sep="\n";
            taMegjegyzes.setText(Conto.Note+sep+ModMegjegyzes);
        }

        if (Conto.klonozas || Conto.edited) {
            mfPerfStart.setText(JDate.GetDate(Conto.PerfStart, false));
            mfPerfEnd.setText(JDate.GetDate(Conto.PerfEnd, false));

            PreInvoiceID=Conto.PreInvoiceID;
        }

        if (Storno || Conto.klonozas || Conto.edited || Vegszamla) {
            for(int i=0; i < Conto.Titels.size(); i++) {

                FTitel t=(FTitel) Conto.Titels.get(i);

                if (!Conto.edited) {
                    // nem szerkeszt\u00E9sn\u00E9l \u00FAj t\u00E9tel m\u00E1solat ker\u00FCl be, ID n\u00E9lk\u00FCl
                    t=(FTitel) t.clone();
                    t._ID=null;
                }

                if (Conto.klonozas) {
                    t.OrderItemID=null;
                    t.oDarab=0;

                    if (t.PerfStart != null) {
                        if (t.PerfStart > 0) {
                            // ilyenkor kit\u00F6lt\u00F6m a peri\u00F3dus mez\u0151t
                            mfPerfStart.setValue(t.PerfStart);
                            mfPerfEnd.setValue(t.PerfTo);
                            t.PerfStart=null;
                            t.PerfTo=null;
                        }
                    }

                }

                if (Storno) {
                    if (!Conto.edited) {
                        t.Darab=-1.0 * t.Darab;
                        t.Modified=1;
                    }
                }

                if (Vegszamla) {
                    if (!Conto.edited) {
                        t.Modified=3;
                    }
                }

                TetelListModel.addElement(t);
             }
        }

        if (Conto.klonozas || Storno || Conto.helyesbit || Vegszamla) {
           Conto.Printed=false;
        }

        if (Conto.helyesbit) {
            // H E L Y E S B I T

            for(int i=0; i < Conto.Titels.size(); i++) {
                FTitel t=(FTitel) Conto.Titels.get(i);
                FTitel tc=(FTitel)t.clone();

                t.Modified=2;
                t._ID=null;

                tc._ID=null;
                tc.Modified=0;

                if (t.Note.equals("")) {
                    t.Note="(m\u00F3dos\u00EDtott t\u00E9tel)";
                } else {
                    String s=t.Note;
                    t.Note=s + " (m\u00F3dos\u00EDtott t\u00E9tel)";
                }

                if (tc.Note.equals("")) {
                    tc.Note="(m\u00F3dos\u00EDt\u00F3 t\u00E9tel)";
                } else {
                    String s=tc.Note;
                    tc.Note=s + " (m\u00F3dos\u00EDt\u00F3 t\u00E9tel)";
                }

                t.Darab=-1.0 * t.Darab;

                TetelListModel.addElement(t);

                boolean addCopy=true;

                if (Conto.invoiceModifier != null) {
                    addCopy = Conto.invoiceModifier.modifyItem(tc);
                }

                if (addCopy) {
                    TetelListModel.addElement(tc);
                }
            }
        }

        if (Conto.DevizaDayOnPerf) {
            rbPerf.setSelected(true);
        } else {
            rbWrite.setSelected(true);
        }

        kiszamit();
    }

    private void setLang(byte pId) {
        ComboBoxModel<FName> m=cbLang.getModel();
        for (int i=0; i<m.getSize(); i++) {
            if (m.getElementAt(i).bID==pId) {
                cbLang.setSelectedIndex(i);
                break;
            }
        }
    }

    private void jelzoStart(boolean pKi) {
        if ((Figyelmezteto == null) && (!pKi)) { return; }

        if (Figyelmezteto != null) {
            taMegjegyzes.setBackground(Color.WHITE);
            if (Figyelmezteto.isRunning()) { Figyelmezteto.stop(); }
            Figyelmezteto = null;
        } else {
            Figyelmezteto=new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Color c = taMegjegyzes.getBackground();
                    if (c == Color.WHITE) {
                        c = Color.ORANGE;
                    } else {
                        c = Color.WHITE;
                    }
                    taMegjegyzes.setBackground(c);
                }
            });
            Figyelmezteto.start();
        }


    }

    private void LangChangeFigyelo() {
        if ( (!automatafajtachange) )
        if (cbLang.getSelectedIndex() == 0) {
            cbMultiLang.setVisible(false);
            cbMultiLang.setSelected(false);
        } else {
            cbMultiLang.setVisible(true);
        }
    }

}
