package forms;
import base.FCommon;
import base.FConto;
import base.FName;
import base.FPayMode;
import base.InfoObject;
import base.KibocsatoAdatok;
import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import forms.Invoices.FOtherInvoiceSettings;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import sql.Drv;
import utils.JDate;

public class FNewConto extends JDialog implements ActionListener
{

    private Hashtable<Byte, String> htConventional = new Hashtable<Byte, String>();
    private KibocsatoAdatok ckibocs = new KibocsatoAdatok();
    private Vector<InfoObject> vInfoObjects ;
    public static final short tvsplit = utils.JDate.getShortDateFormat("20160101");
    boolean Tv2014Afa = true;
    
    JCheckBox cbShowLogo = new JCheckBox("Logo a számlára!");
    JCheckBox cbShowSign = new JCheckBox("Bélyegző a számlára!");
    
    JComboBox cbTemplates = null;

    JTextArea taSzallito = new JTextArea();
    FNrDocument dSzallito = new FNrDocument(1,255);
    JTextArea taVevo = new JTextArea();
    FNrDocument dVevo = new FNrDocument(1,255);
    JMaskField mfTeljesitesDatum;
    JMaskField mfSzamlaKelte;
    JMaskField mfFizHatarido;
    JMaskField mfPerfEnd, mfPerfStart;
    JTextField tfDayCount = new JTextField();
    JComboBox cbPayMode = new JComboBox();
    DefaultComboBoxModel cbm = new DefaultComboBoxModel();
    JComboBox cbPerfCalcMode = new JComboBox(Drv.getMasterDataVector(9));

    MyButton btnOther = new MyButton("Egyéb", true);


    private int reloadPaymodes(int id)
    {
        cbm.removeAllElements();
        int index = -1;
        try
        {
            int ii = -1;
            ResultSet rs = Drv.Exec(new StringBuilder("select * from ").append(FCommon.dbInfo).append("PayMode where ValidDate is null order by Name").toString());
            while (rs.next())
            {
                FPayMode pm = new FPayMode();
                ii++;
                pm.ID = rs.getShort("ID");
                pm.Name = rs.getString("Name");
                pm.NavType = rs.getByte("NAVType");
                if (pm.Name == null)
                {
                    pm.Name = "";
                }
                else
                {
                    pm.Name = pm.Name.trim();
                }
                if (id==pm.ID)
                {
                    index = ii;
                }
                if (pm.Name.toLowerCase().equals("átutalás")&&index==-1)
                {
                    index = ii;
                }
                cbm.addElement(pm);
            }

            rs.close();
        }
        catch (Exception e)
        {
            FCommon.showErrorMessage(FCommon.readError );
            FCommon.addLog(e);
        }
        if (id!=-1)
        {
            cbPayMode.setSelectedIndex(index);
        }
        return index;
    }

    
    private void repaintConventional()
    {
        Enumeration<Byte> en = htConventional.keys();
        String text = "";
        while (en.hasMoreElements())
        {
            Byte id = en.nextElement();
            String adat = htConventional.get(id);
            if (text.length()>0)text = text + "<br><br>";
            text = text+"<u><b>"+FConto.getTitle(id.byteValue())+"</b></u>";
            text = text+"<br>"+adat.replaceAll("\n","<br>");
        }
        if (text.length()==0)
        {
            btnOther.setToolTipText("Nincsenek konvencionális egyéb adatok megadva!");
        }
        else
        btnOther.setToolTipText("<html>"+text+"</html>");
    }

    private void dbInit(FConto c)
    {
        vInfoObjects = new Vector<InfoObject>();
        for(int i=0;c!=null&&c.InfoObjects!=null&&i<c.InfoObjects.size();i++)
	{
            try
            {
                vInfoObjects.add((InfoObject)c.InfoObjects.get(i).clone());
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
	}
        cbPayMode.setModel(cbm);
        int index = reloadPaymodes(-1);
        cbPayMode.setSelectedIndex(-1);
        if (FCommon.ELA)
        {
            if (index>=0)
            {
                cbPayMode.setSelectedIndex(index);
            }
        }
        taVevo.setDocument(dVevo);
        dSzallito.MindenkeppBeir = true;
        taSzallito.setDocument(dSzallito);
        if(c != null)
        {
            if (c.ExtID==0)
            {
            setSzallitoData(null,null);
            }
            else
            {
                setSzallitoData((c.Euro == 0 && (c.edited || c.klonozas)?c.I:null),(c.Euro != 0 && (c.edited || c.klonozas)?c.I:null));
            }
            Enumeration<Byte> en = c.htConventional.keys();
            htConventional.clear();
            while (en.hasMoreElements())
            {
                Byte id = en.nextElement();
                String adat = c.htConventional.get(id);
                htConventional.put(id, adat);
            }
            repaintConventional();
        }
        else
        {
            setSzallitoData(null,null);
        }
        setCombo();
        String today = JDate.getTodayString();
        mfTeljesitesDatum.setText(today);
        mfSzamlaKelte.setText(today);
        mfFizHatarido.setText(today);
        tfDayCount.setText(String.valueOf(FCommon.SajatAdat.SajatAdat.DifDay));
        FOtherInvoiceSettings.setValue(FCommon.SajatAdat.SajatAdat.InvoiceSettings);
        cbShowLogo.setSelected(FCommon.SajatAdat.SajatAdat.LogoOnConto);
        cbShowSign.setSelected(FCommon.SajatAdat.SajatAdat.SignOnConto);

        cbTemplates.setSelectedIndex(FCommon.SajatAdat.InvoiceDrawingID);

        cbPerfCalcMode.setSelectedIndex(Drv.getMasterDataIndex(9, 5, 5));

    }

    private Timer t = null;

    private String tfDayCount_focusLost()
    {
        String g = tfDayCount.getText();
        if (g!=null&&(g==null||g.length()!=0))
        {
            int t=0;
            try
            {
                t = Integer.parseInt(g);
            }
            catch (NumberFormatException nfe)
            {
                return "A mezőnek számértéket\nkell tartalmaznia!";
            }
            if (t<0||t>365) return "A mezőnek 0 - 365 közé eső\nszámot kell tartalmaznia!";
        }
        else return "A mezőnek kell egy\nszámértéket tartalmaznia!";
        return null;
    }

    public static String Ellenorzes(Component mf)
    {
        return Ellenorzes(mf, false);
    }
    public static String Ellenorzes(Component mf, boolean lehetures)
    {
        String g = ((JMaskField)mf).getText();
        if (g!=null&&(g==null||g.trim().length()!=0)||!lehetures)
        {
            try
            {
                String sev = g.substring(0, 4);
                short ev = Short.parseShort(sev);
                if (ev<2004||ev>2030) return "Az év mező nem megfelelő szám! (2004-2030)";
                String sho = g.substring(4, 6);
                short ho = Short.parseShort(sho);
                if (ho<1||ho>12) return "A hónap mező értéke csak 1 - 12 közé eshet!";
                String snap = g.substring(6, 8);
                short nap = Short.parseShort(snap);
                short maxnap = JDate.getMaxDayCount(ev, ho);
                if (nap<1||nap>maxnap) return "A nap mező értéke 1 - "+String.valueOf(maxnap)+" közé eshet!";
            }
            catch (Exception nfe)
            {
                return "Nem megfelelő dátum!";
            }
        }
        return null;
    }

    private void Datum_focusLost(FocusEvent e)
    {
        String error = Ellenorzes(e.getComponent());
        if (error!=null)
        {
            FCommon.showErrorMessage(error);
        }

    }

    private void Kiszamit()
    {
        String error;
        if ((error=Ellenorzes(mfSzamlaKelte))!=null)
        {
            FCommon.showErrorMessage("Számla kelte mező:\n"+error);
            return;
        }
        if ((error=tfDayCount_focusLost())!=null)
        {
            FCommon.showErrorMessage("Napok száma:\n"+error);
            return;
        }
        int t = Integer.parseInt(tfDayCount.getText());
        short i = utils.JDate.getShortDateFormat(mfSzamlaKelte.getText());
        if (ckibocs!=null&&ckibocs.WorkDay)
        i = (short)utils.JDate.date_add((short)i, t, ckibocs.WorkDay);
        else
        i = (short)utils.JDate.DateInc((short)i, t);
        mfFizHatarido.setText(utils.JDate.GetDate(i, false));
    }

    public static String DatumEllenorzes(int Year, int ID, boolean e, short kelte)
    {
        short f,t;
        String sql1 = new StringBuilder("select max(WriteDate) as c from ").append(FCommon.getTableName("Invoices")).append(" where Electronic=").append((e?"1":"0")).append(" and Year=").append(Year).append(" and Nr<").append(ID).append(" and Nr>0").toString();
        f = (short)Drv.ExecCom(sql1, "c");
        if (f==-9999)
        {
            f = -32767;
        }
        sql1 = new StringBuilder("select min(WriteDate) as c from ").append(FCommon.getTableName("Invoices")).append(" where Electronic=").append((e?"1":"0")).append(" and Year=").append(Year).append(" and Nr>").append(ID).append(" and Nr>0 ").toString();
        t = (short)Drv.ExecCom(sql1, "c");
        if (t==-9999)
        {
            t=(short)32767;
        }
        if (kelte>=f&&kelte<=t)
        {
            return null;
        }
        return utils.JDate.GetDate(f,true)+" - "+utils.JDate.GetDate(t,true);
    }
    

private static boolean isEquals(Number n1, Number n2)
{
    if ((n1 == null && n2 != null) || (n2 == null && n1 != null)) return false;
    else if (n1 == null && n2 == null) return true;
    else return n1.equals(n2);
}

// Derives the performance date from the issue date, the due date and the performance period
private boolean teljDatumCalc(boolean msg)
{
    int mode = ((FName)cbPerfCalcMode.getSelectedItem()).bID;
    short kelte = utils.JDate.getShortDateFormat(mfSzamlaKelte.getText());
    short fizhat = utils.JDate.getShortDateFormat(mfFizHatarido.getText());
    if (kelte!=-1&&fizhat!=-1)
    {
        short tol = utils.JDate.getShortDateFormat(mfPerfStart.getText());
        short ig = utils.JDate.getShortDateFormat(mfPerfEnd.getText());

        if (tol!=-1&&ig!=-1 && mode!=5)
        {
                Tv2014Afa = (tvsplit<=fizhat&&tvsplit<=tol);

            if (!Tv2014Afa)
            {
                mfTeljesitesDatum.setValue(fizhat);
                return true;
            }
            
            if (mode==4)
            {
                mfTeljesitesDatum.setValue(kelte);
                return true;
            }
            if (mode==2)
            {
                short addev = JDate.DateInc(tol, 1, 1);
                if (ig>addev)
                {
                    FCommon.showErrorMessage("A számla hibás. Nemzetközi fordított adózású szolgáltatásnál egy naptári évnél nem lehet hosszabb a teljesítési időszak!");
                    return false;
                }
            }
            if (mode==3)
            {
                short addho = JDate.DateInc(tol, 1, 2);
                if (ig>addho)
                {
                    mfTeljesitesDatum.setValue(addho);
                    return true;
                }
            }
            short addev = JDate.DateInc(tol, 1, 1);
            if (ig>addev)
            {
                mfTeljesitesDatum.setValue(addev);
                return true;
            }
            if (tol!=-1&&ig!=-1)
            {
                if (tol>=tvsplit)
                {
                    if (kelte<ig&&fizhat<ig)
                    {
                        mfTeljesitesDatum.setValue(kelte);
                    }
                    else
                    {
                        if (fizhat>ig)
                        {
                            mfTeljesitesDatum.setValue((short)Math.min(JDate.DateInc(ig,60), fizhat));
                        }
                        else
                        {

                            mfTeljesitesDatum.setValue(ig);
                        }
                    }
                }
                else
                {
                    mfTeljesitesDatum.setValue(mfFizHatarido.getValue());
                }
            }

        }
        else if (msg)
        {
            FCommon.showErrorMessage("A teljesítés napját a beállítások szerint Önnek kell meghatároznia!");
        }
    }
    else
    {
        FCommon.showErrorMessage("Ehhez a kalkulációhoz a számla kelte és a fizetési határidő mező kitöltése kötelező!");
        return false;
    }
    return true;
}
    

}
