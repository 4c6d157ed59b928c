package forms;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FTitel;
import components.FInput;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FNewConto extends JDialog implements ActionListener {

    boolean FORDITOTT = false;
    private Vector deletedTitels = new Vector<>();
    double afa = 0.0;
    
    public DefaultListModel<FTitel> TetelListModel = new DefaultListModel<>();
    FInput tfNettoSumma = new FInput(0, 9999999, "###,###,###,##0", null, true);
    FInput tfBruttoSumma = new FInput(0, 9999999, "###,###,###,##0", null, true);
    JCheckBox cbKerekites = new JCheckBox("Kerekítéssel");
    JLabel lblKulonbozet = new JLabel("Különbözet: 0 ft");
    JComboBox cbAlapu = new JComboBox<>(Devizak.getDevizak());
    public static Integer NewInvoiceID;
    private byte INSERT = 0;
    private byte EDIT = 1;
    private byte DELETE = 2;
    private FConto Conto = new FConto();
    private boolean Storno = false;
    public boolean EditConto = false;
    public boolean TitelsModify = false;
    
    private Timer t = null;

    private void kiszamit()
    {
        int len = TetelListModel.getSize();
        double ns = 0.0;    // netto összeg
        double bs = 0.0;    // bruttó összeg
        boolean fa = false; // fordított áfa
        afa = 0.0;
        for (int ind = 0; ind < len; ind++)
        {
            FTitel t = TetelListModel.get(ind);
            if (t._TaxID == 3) fa = true; // ha fordított áfa van
            double szorzo = 1;
            if (t.Renting) szorzo = t.Interval;
            double v = (t.Netto - t.Netto * t.Kedv / 100) * t.Darab * szorzo;
            ns += v;
            bs += v + v * t._TaxValue / 100;
            afa += v * t._TaxValue / 100;
       }
        if (!Storno && (fa && fa != FORDITOTT)) //fordított áfa bekapcsolása
        {
            FORDITOTT = fa;
            jelzoStart(true);
        }
        if (!Storno && !fa && fa != FORDITOTT)  //fordított áfa kikapcsolása
        { 
            FORDITOTT = fa;
            jelzoStart(false);
        }        
        int difi = 0;
        if (cbAlapu.getSelectedIndex() >= 1) tfBruttoSumma.setValue(bs);
        else if (cbKerekites.isSelected())
        {
            difi = FCommon.Kerek5(bs)-FCommon.Kerek(bs); 
            tfBruttoSumma.setValue(FCommon.Kerek5(bs));
        }
        else tfBruttoSumma.setValue(FCommon.Kerek(bs));
        lblKulonbozet.setText("<html>Különbözet: <b>"+difi+"</b> ft</html>");
        tfNettoSumma.setValue(ns);
   }
    
    public void Insert()
    {
        tfNettoSumma.grabFocus();
        EditTitels(INSERT);
    }
    
    public void Update()
    {
        EditTitels(EDIT);
    }
    
    public void Delete()
    {
        EditTitels(DELETE);
    }
    
    private static void saveME(String tbl, String Unit) throws Exception
    {
        String sql1 = "select ID from "+FCommon.dbInfo+tbl+" where Name=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setString(1, Unit);
        ResultSet rs = params.executeQuery();
        byte id = -1;
        if (rs.next()) id = rs.getByte("ID");
        rs.close();
        params.close();
        if (id == -1)
        {
            id = (byte)(Drv.getMaxdID(FCommon.dbInfo+tbl, "ID")+1);
            String d = "";
            if (tbl.equals("Units"))
            {
                Object navids = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Adja meg a mennyiségi egység (\""+Unit+"\") NAV besorolását!\nHa nem sorolható be egyikbe sem\nválassza az OWN/Saját besorolást!", "Kérem válasszon!", JOptionPane.QUESTION_MESSAGE, null, NAVIDs, NAVIDs[0]);
                if (navids == null) throw new Exception("Nem állította be a NAV besorolást! Számla mentés nem történt!");
                sql1 = "insert into "+FCommon.dbInfo+tbl+" (ID, Name, UNITNAVID) values (?, ?, ?)";
                d = (String)navids;
                d = d.split("/")[0];
            }
            else
            {
                sql1 = "insert into "+FCommon.dbInfo+tbl+" (ID, Name) values (?, ?)";
            }
            params = Drv.getParamSet(sql1);
            params.setByte(1, id);
            params.setString(2, Unit);
            if (tbl.equals("Units")) params.setString(3, d);
            params.executeUpdate();
            params.close();
        }
    }
        
    private void DeleteContoData(FConto c) throws Exception
    {
        String sql1 = "delete from "+FCommon.dbInfo+"ExtTitels where ItemID in (select ItemID from Items where InvoiceID=?)";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setInt(1, c.InvoiceID);
        params.executeUpdate();
        params.close();

        int len = c.Titels.size();
        String ids = "";
        for (int i = 0; i < len; i++)
        {
            FTitel t = (FTitel) c.Titels.get(i);
            if (t._ID != null && t._ID > 0)
            {
                if (ids.length() > 0) ids += ",";
                ids += t._ID;
            }
        }
        if (ids.length() > 0)
        {
            String table_name = FCommon.getTableName("Items");
            
            sql1 = "delete from " + table_name + " where InvoiceID=? and ItemID not in (" + ids + ")";
            params = Drv.getParamSet(sql1);
            params.setInt(1, c.InvoiceID);
            params.executeUpdate();
            params.close();
        }
   }
    
    public static void setRaktarDarabSzam(FTitel t) throws Exception
    {
        String sql1 = "update "+FCommon.dbInfo+"Serv set Quantity=Quantity+? where ID=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, t.oDarab);
        params.setInt(2, t.RakID);
        params.executeUpdate();
        params.close();
    }
    
    private int SaveAll(FConto c)
    {
        if (EditConto)
        {
            try
            {
                String sql1 = "select count(*) c from "+FCommon.dbInfo+" Invoices where InvoiceID="+c.InvoiceID+" and Nr>0 and Printed=true";
                PreparedStatement params = Drv.getParamSet(sql1);
                ResultSet rs = params.executeQuery();
                byte id = -1;
                if (rs.next()) 
                {
                    int co = rs.getInt("c");
                    if (co != 0)
                    {
                        FCommon.showErrorMessage("Nem sikerült menteni! InvoiceID=1");
                        return 0;
                    }
                }
                rs.close();
            }
            catch (Exception e) {}
        }
        if (Conto != null && Conto.helyesbit) RemoveDuplicateElement();
        if (!teljDatumCalc(false)) return 0;
        if (Drv.startTransaction())
        {
            try
            {
                if (EditConto) DeleteContoData(c);
                NewInvoiceID = SaveConto(c);
                if (EditConto && FCommon.PIM)
                {
                    int len = deletedTitels.size();
                    for (int i = 0; i < len; i++)
                    {
                        FTitel t = (FTitel)deletedTitels.get(i);
                        if (t.oDarab != 0)
                            setRaktarDarabSzam(t);
                    }
                }
                SaveTitels(c, Storno);
                Drv.commit();
                if (FCommon.PIM)
                {
                    int len = c.Titels.size();
                    for (int i = 0; i < len; i++)
                    {
                       FTitel t = c.Titels.get(i);
                       t.oDarab = t.Darab;
                    }                    
                }
                TitelsModify = false;
            }
            catch (Exception e)
            {
                Drv.rollBack();
                String g = e.toString();
                if (g.indexOf("Immediate primary Key")>0)
                    FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
                else
                    FCommon.showErrorMessage(e.getMessage()+"\n\n"+FCommon.writeError);
                FCommon.addLog(e);
                return 0;
            }
        }
        return NewInvoiceID;
    }
    
    private int getContoID()
    {
        int cid = -1;
        if (!EditConto || EditConto && Conto.ID < 0)
        {
            String table_name = FCommon.getTableName("Invoices");
            
            cid = Drv.getMaxdID(table_name, "Nr", "where Year="+FCommon.S_Year)+1;
            cid = Math.max(cid, FCommon.SajatAdat.SajatAdat.StartIndex);
        }
        else
        {
            cid = Conto.ID;
        }
        return cid;
    }
    
    public static void SaveContoMain(FConto c, boolean EditConto, FConto baseConto) throws Exception
    {
        c.kibocs.saveData();
        c.kepviselo.saveData();
        
        String sql1 = "insert into "+FCommon.dbInfo+"Invoices "+
                      " (Year, Nr, PayModeID, ReadyDate, WriteDate, PayDate, Partner, Type, Printed, Payed, Note, I, PrintInfo, Euro, OrderNr, MultiLang, ExtID, PaeName, PaePostCode, PaeCity, PaeStreet, "+
                      " PaeTaxNr, PaeKozadoszam, PartnerID, PaeKerulet, PaeKTJellege, PaeHazszam, PaeEpulet, PaeLepcsohaz, PaeSzint, PaeAjto, KepviseloID, PreInvoiceID, Electronic, EEmail, " +
                      " PalName, PalPostCode, PalCity, PalStreet, PalContact, InvoiceDrawID, ImageID, SignID, OrderID, PerfDateCalcMode, PaeCountryCode, PaeLotNumber, PaeRegion, PaeSimpleAddress, AAM, Version, PerfPeriod, PaeGTaxNr, CreatedTime, " +
                      " PreInvoiceID2, NAVOrgType, Remote) "+
                      " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        if (EditConto)
        {
            sql1 = "update "+FCommon.dbInfo+"Invoices "+
                          " set Year=?, Nr=?, PayModeID=?, ReadyDate=?, WriteDate=?, PayDate=?, Partner=?, Type=?, Printed=?, Payed=?, Note=?, I=?, PrintInfo=?, Euro=?, OrderNr=?, MultiLang=?, ExtID=?, PaeName=?, PaePostCode=?, PaeCity=?, PaeStreet=?, "+
                          " PaeTaxNr=?, PaeKozadoszam=?, PartnerID=?, PaeKerulet=?, PaeKTJellege=?, PaeHazszam=?, PaeEpulet=?, PaeLepcsohaz=?, PaeSzint=?, PaeAjto=?, KepviseloID=?, PreInvoiceID=?, Electronic=?, EEmail=?, " +
                          " PalName=?, PalPostCode=?, PalCity=?, PalStreet=?, PalContact=?, InvoiceDrawID=?, ImageID=?, SignID=?, OrderID=?, PerfDateCalcMode=?, PaeCountryCode=?, PaeLotNumber=?, PaeRegion=?, PaeSimpleAddress=?, AAM=?, Version=?, PerfPeriod=?, PaeGTaxNr=?, CreatedTime=?, " +
                          " PreInvoiceID2=?,NAVOrgType=?, Remote=? "+
                          " where InvoiceID=" + c.InvoiceID;
        }
        
        int Nr = 0;
        PreparedStatement params = Drv.getParamSet(sql1);
        Integer CreatedTime = null;
        if (!EditConto)
        {
            CreatedTime = JDate.getNow();
            if ((FCommon.PIM && !FCommon.temp_contoid) || c.Storno || c.helyesbit)
            {
                Nr = Drv.getMaxdID(FCommon.dbInfo+"Invoices", "Nr", "where Electronic="+(!c.Electronic ? "0" : "1")+" and Year="+FCommon.S_Year)+1;
                Nr = Math.max(Nr, FCommon.SajatAdat.SajatAdat.StartIndex);
            }
            else
            {
                // ideiglenes (negatív) sorszám: az első még nem használt lefelé haladva
                Object p = Drv.LoadData(13, FCommon.dbInfo);
                int i = -1;
                if (p != null) i = Integer.parseInt(p.toString())-1;
                while (true)
                {
                    ResultSet rs = Drv.Exec("select count(*) as c from "+FCommon.dbInfo+"Invoices where Nr="+i);
                    rs.next();
                    int c1 = rs.getInt("c");
                    rs.close();
                    if (c1 == 0)
                    {
                        Drv.SaveData(13, String.valueOf(i), FCommon.dbInfo);
                        Nr = i;
                        break;
                    }
                    i--;
                }            
            }
            c.ID = Nr;
            params.setInt(1, FCommon.i_Year);
        }
        else
        {
            Nr = baseConto.ID;
            params.setInt(1, baseConto.Year);
        }
        
        // nyomtatási jelzők bitenként: aláírás, nyelv, kerekítés, példányszám
        byte printinfo = (byte)(c.Sign << 6);
        if (c.Lang == 1) printinfo += 8;
        if (c.Lang == 2) printinfo += 32;
        if (c.Lang == 3) printinfo += 40;
        printinfo += c.PrCount;
        if (c.Rounding) printinfo += 16;

        params.setInt(2, Nr);
        params.setShort(3, c.PayModeID);
        params.setShort(4, c.ReadyDate);
        params.setShort(5, c.WriteDate);
        params.setShort(6, c.PayDate);
        params.setString(7, c.Partner+"˘"+c.ckibocs.OtherData3);
        params.setByte(8, c.Type);
        params.setBoolean(9, false);
        params.setBoolean(10, c.Payed);
        params.setString(11, c.Note);
        params.setString(12, c.I);
        params.setByte(13, printinfo);
        params.setByte(14, c.Euro);
        params.setString(15, c.OrderNr);
        params.setBoolean(16, c.MultiLang);
        params.setShort(17, c.kibocs.ID);
        params.setString(18, c.ckibocs.Name);
        params.setString(19, c.ckibocs.PostCode);
        params.setString(20, c.ckibocs.City);
        params.setString(21, c.ckibocs.Street);
        params.setString(22, c.ckibocs.TaxNr);
        params.setString(23, c.ckibocs.Kozadoszam+"^"+c.ckibocs.TaxNr3rd); 
        params.setInt(24, c.ckibocs.PartnerID);
        params.setString(25, c.ckibocs.Kerulet); 
        params.setString(26, c.ckibocs.KTJellege);
        params.setString(27, c.ckibocs.Hazszam);
        params.setString(28, c.ckibocs.Epulet);
        params.setString(29, c.ckibocs.Lepcsohaz);
        params.setString(30, c.ckibocs.Szint);
        params.setString(31, c.ckibocs.Ajto);
        if (c.kepviselo.ID <= 0) params.setNull(32, Types.SMALLINT);
        else params.setShort(32, c.kepviselo.ID);
        if (c.PreInvoiceID != null) params.setInt(33, c.PreInvoiceID); else params.setNull(33, Types.INTEGER);
        params.setBoolean(34, c.Electronic);
        params.setString(35, c.ckibocs.EEmail);
        params.setString(36, c.ckibocs.LName);
        params.setString(37, c.ckibocs.LPostCode);
        params.setString(38, c.ckibocs.LCity);
        params.setString(39, c.ckibocs.LStreet);
        params.setString(40, c.ckibocs.LContact);
        params.setByte(41, c.TemplateID);
        params.setShort(42, c.LogoID);
        params.setShort(43, c.SignID);
        if (c.OrderID != null) params.setInt(44, c.OrderID); else params.setNull(44, Types.INTEGER);
        byte perfDateMode = c.PerfDateCalcMode != null ? c.PerfDateCalcMode.byteValue() : (byte)0;
        if (c.DevizaDayOnPerf) perfDateMode += 128;
        params.setByte(45, perfDateMode);
        params.setString(46, c.ckibocs.CountryCode);
        params.setString(47, c.ckibocs.LotNumber);
        params.setString(48, c.ckibocs.Region);
        params.setBoolean(49, c.ckibocs.SimpleAddress);
        params.setBoolean(50, FCommon.SajatAdat._AAM);
        params.setByte(51, (byte)FCommon.Version);
        params.setInt(52, (c.PerfEnd << 16) + c.PerfStart);
        params.setString(53, c.ckibocs.GTaxNr);
        if (CreatedTime != null) params.setInt(54, CreatedTime); else params.setNull(54, Types.INTEGER);
        if (c.PreInvoiceID != null) params.setInt(55, getOriginalInvoiceID(c.PreInvoiceID)); 
           else if (c.InvoiceID != null) params.setInt(55, c.InvoiceID);
           else params.setNull(55, Types.INTEGER);
        if (c.ckibocs.NAVOrgType != null) params.setInt(56, c.ckibocs.NAVOrgType.byteValue()); else params.setNull(56, Types.TINYINT);
        params.setBoolean(57, c.Remote);
        
        
        params.executeUpdate();
        params.close();
        if (!EditConto) c.InvoiceID = Drv.getMaxdID(FCommon.dbInfo+"Invoices", "InvoiceID");
        
        Drv.execUpdate("update Invoices set PreInvoiceID2=InvoiceID where PreInvoiceID2 is null and InvoiceID="+c.InvoiceID);

        sql1 = "select count(*) as c from "+FCommon.dbInfo+"ElotagInfo where Year="+FCommon.S_Year;
        ResultSet rs = Drv.Exec(sql1);
        rs.next();
        int c1 = rs.getInt("c");
        rs.close();
        if (c1 == 0)
        {
            sql1 = "insert into "+FCommon.dbInfo+"ElotagInfo (Year, ContoIndex) values ("+FCommon.S_Year+", ?)";
            params = Drv.getParamSet(sql1);
            params.setString(1, String.valueOf(FCommon.SajatAdat.SajatAdat.ContoIndex));
            params.executeUpdate();
            params.close();
        }
    }
    
}
