package forms.HLM;

import base.FCommon;
import base.FTitel;
import base.KibocsatoAdatok;
import base.Order;

import forms.OrderCreatingProgress;

import io.WorkWithHLM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import sql.Drv;

import utils.FAddressSplitter;
import utils.JDate;

public class createInvoices{
    private Vector Orders;
    OrderCreatingProgress ocp;
    public createInvoices(Vector orders,OrderCreatingProgress ocp) {
        this.Orders=orders;
        this.ocp=ocp;
    }
    public void create(){
        for (int i=0;i<Orders.size(); i++){
            createInvoice((Order)Orders.get(i));
            ocp.setInvoiceCount(i + 1);
        }
    }
    private void createInvoice(Order o){
        if (Drv.startTransaction()) try {
            String paymode="Átutalás";
            savePayMode(paymode);
            int cid= saveConto(o, paymode);
            saveTitels(o, cid);
            Drv.commit();
            WorkWithHLM.setOrderFlag(Integer.parseInt(o.ID));
        }catch (Exception e){
            Drv.rollBack();
        }
    }
    private void saveTitels(Order o, int cid) throws Exception{
        int len=o.v.size();
        for (int i=0;i<len; i++){
            FTitel t=(FTitel)o.v.get(i);
            saveTitel(t, cid, o.Electronic);
        }
    }
    private void saveSzolg(FTitel szolg) throws Exception{
        String sql1="select ID from "+FCommon.dbInfo+"Serv where SZJ_Nr=? and Name=? and AFA=?";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setString(1, szolg.SZJ_Nr);
        params.setString(2, szolg._Name);
        ResultSet rs=params.executeQuery();
        int id=-1;
        if (rs.next()){
            id=rs.getInt("ID");
        }
        rs.close();
        params.close();
        if (id==-1){
            id=Drv.getMaxdID(FCommon.dbInfo+"Serv", "ID")+1;
            sql1="insert into "+FCommon.dbInfo+"Serv (ID, SZJ_Nr, Name, AFA, Pr2) values (?, ?, ?, ?, ?)";
            params=Drv.getParamSet(sql1);
            params.setInt(1, id);
            params.setString(2, szolg.SZJ_Nr);
            params.setString(3, szolg._Name);
            params.setDouble(5, szolg.Netto);
            params.executeUpdate();
            params.close();
        }
    }
    private void saveTitel(FTitel t, int cid, boolean electronic) throws Exception{
        saveSzolg(t);
        String table_name=FCommon.getTableName("Titels");
        int maxID=Drv.getMaxdID(table_name, "TitelID", "where Year="+FCommon.S_Year+" and ContoID="+String.valueOf(cid))+1;
        String sql1="insert into "+table_name+
            " (Year, ContoID, TitelID, Unit, Qu2, Pr2, SZJNR, Name, Note, AFA, Vevokov, RakID, Unit2, Tenancy, Rent, Kedv, Electronic) "+
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setInt(1, FCommon.i_Year);
        params.setInt(2, cid);
        params.setInt(3, maxID);
        params.setString(4, t.ME);
        params.setDouble(5, t.Darab);
        params.setDouble(6, t.Netto);
        params.setString(7, t.SZJ_Nr);
        params.setString(8, t._Name);
        params.setString(9, "");

        params.setString(11, "");
        params.setInt(12, 0);
        params.setString(13, "");
        params.setDouble(14, 0.0);
        params.setBoolean(15, false);
        params.setByte(16, (byte)0);
        params.setBoolean(17, electronic);
        params.executeUpdate();
        params.close();
    }
    private KibocsatoAdatok savePartner(Order o)throws Exception{
        o.as=new FAddressSplitter(o.InvoiceStreet);
        o.as.exec();
        KibocsatoAdatok k=new KibocsatoAdatok();
        k.Ajto="";
        k.City=o.InvoiceCity;
        k.EEmail=o.Email;
        k.Epulet="";
        k.Hazszam=o.as.getHazszam();
        k.KTJellege=o.as.getKozteruletJellege();
        k.Lepcsohaz="";
        k.Name=o.InvoiceName;
        k.PostCode=o.InvoicePostCode;
        k.Street=o.as.getKozteruletNeve();
        k.Szint="";
        k.TaxNr=o.TaxNr;
        k.Tel=o.Telephone;
        String sql1="select ID from "+FCommon.dbInfo+"Partners where "+
        "Name=? and PostCode=? and City=? and Street=? and KTJellege=? and Hazszam=? and Epulet=? and Lepcsohaz=? and "+
        "Szint=? and Ajto=? and TrName=? and TrPostCode=? and TrCity=? and TrStreet=? and "+
        "ContactName=? and Mail=? and Tel=? and TaxNr=?";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setString(1, o.InvoiceName);
        params.setString(2, o.InvoicePostCode);
        params.setString(3, o.InvoiceCity);
        params.setString(4, o.as.getKozteruletNeve());
        params.setString(5, o.as.getKozteruletJellege());
        params.setString(6, o.as.getHazszam());
        params.setString(7, "");
        params.setString(8, "");
        params.setString(9, "");
        params.setString(10, "");
        params.setString(11, o.TransferName);
        params.setString(12, o.TransferPostCode);
        params.setString(13, o.TransferCity);
        params.setString(14, o.TransferStreet);
        params.setString(15, o.Name);
        params.setString(16, o.Email);
        params.setString(17, o.Telephone);
        params.setString(18, o.TaxNr);
        ResultSet rs=params.executeQuery();
        int pid=-1;
        if (rs.next())
            pid=rs.getInt("ID");
        rs.close();
        params.close();
        if (pid==-1){// NEM VOLT MEG PARTNER
            pid=Drv.getMaxdID(FCommon.dbInfo+"Partners", "ID")+1;
            sql1="insert into "+FCommon.dbInfo+"Partners (OtherInfo, Name,"+
            "PostCode, City, Street, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, "+
            "TrName, TrPostCode, TrCity, TrStreet, ContactName, Mail, Tel, TaxNr, ID, ContoNr) "+
            "values ('', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '')";
            params=Drv.getParamSet(sql1);
            params.setString(1, o.InvoiceName);
            params.setString(2, o.InvoicePostCode);
            params.setString(3, o.InvoiceCity);
            params.setString(4, o.as.getKozteruletNeve());
            params.setString(5, o.as.getKozteruletJellege());
            params.setString(6, o.as.getHazszam());
            params.setString(7, "");
            params.setString(8, "");
            params.setString(9, "");
            params.setString(10, "");
            params.setString(11, o.TransferName);
            params.setString(12, o.TransferPostCode);
            params.setString(13, o.TransferCity);
            params.setString(14, o.TransferStreet);
            params.setString(15, o.Name);
            params.setString(16, o.Email);
            params.setString(17, o.Telephone);
            params.setString(18, o.TaxNr);
            params.setInt(19, pid);
            params.executeUpdate();
            params.close();
        }
        k.PartnerID=pid;
        return k;
    }
    private int saveConto(Order o, String paymode) throws Exception{
        KibocsatoAdatok kibocs=getSzallitoData();
        KibocsatoAdatok ckibocs=savePartner(o);
        // sign in the upper bits, print count added below
        byte printinfo=(byte)(FCommon.SajatAdat.SajatAdat.Sign<<6);
        printinfo+=FCommon.SajatAdat.SajatAdat.PrintCount;
        String table_name=FCommon.getTableName("Invoices");
        String sql1="insert into "+table_name+
            " (Year, Nr, PayMode, ReadyDate, WriteDate, PayDate, Partner, Type, Printed, Payed, Note, I, PrintInfo, Euro, OrderNr, "+
            "PayedDate, ExtID, PaeName, PaePostCode, PaeCity, PaeStreet, "+
            "PaeTaxNr, PartnerID, PaeKerulet, PaeKTJellege, PaeHazszam, PaeEpulet, PaeLepcsohaz, PaeSzint, PaeAjto, Electronic, PreIID, PreIYear, EEmail) "+
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,"+
            "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,0,0,?)";
            PreparedStatement params=Drv.getParamSet(sql1);
        // next number below the current minimum of the year, at most -1
        int contoID=Drv.getMinID(table_name, "Nr", "where Year="+FCommon.S_Year)-1;
        contoID=Math.min(contoID, -1);
        params.setInt(1, FCommon.i_Year);
        params.setInt(2, contoID);
        params.setString(3, paymode);
        params.setShort(4, o.Date);
        params.setShort(5, o.Date);
        params.setShort(6, JDate.DateInc(o.Date, 8));
        params.setString(7, "");
        params.setByte(8, (byte)0);
        params.setBoolean(9, false);
        params.setBoolean(10, false);
        params.setString(11, "");
        params.setString(12, "");
        params.setByte(13, printinfo);
        params.setByte(14, (byte)0);
        params.setString(15, "");
        params.setShort(16, (short)0);
        //17. paraméter ExtID
        params.setShort(17, kibocs.ID);
        //18. paraméter PaeName
        params.setString(18, ckibocs.Name);
        //19. paraméter PaePostCode
        params.setString(19, ckibocs.PostCode);
        //20. paraméter PaeCity
        params.setString(20, ckibocs.City);
        //21. paraméter PaeStreet
        params.setString(21, ckibocs.Street);
        //22. paraméter PaeTaxNr
        params.setString(22, ckibocs.TaxNr);
        //23. paraméter PartnerID
        params.setInt(23, ckibocs.PartnerID);
        //24. paraméter PaeKerulet;
        params.setString(24, "");
        //25. paraméter PaeKTJellege;
        params.setString(25, ckibocs.KTJellege);
        //26. paraméter PaeHazszam
        params.setString(26, ckibocs.Hazszam);
        //27. paraméter PaeEpulet
        params.setString(27, "");
        //28. paraméter PaeLepcsohaz
        params.setString(28, "");
        //29. paraméter PaeSzint
        params.setString(29, "");
        params.setString(30, "");
        params.setBoolean(31, o.Electronic);
        params.setString(32, o.Email);
        params.executeUpdate();
        params.close();
        sql1="insert HLM_Order (Year, ID, OrderID, Posted, Mailed, PartnerID, Electronic) values (?, ?, ?, ?, ?, ?, ?)";
        params=Drv.getParamSet(sql1);
        params.setInt(1, FCommon.i_Year);
        params.setInt(2, contoID);
        params.setInt(3, Integer.parseInt(o.ID));
        params.setShort(4, (short)0);
        params.setShort(5, (short)0);
        params.setInt(6, ckibocs.PartnerID);
        params.setBoolean(7, o.Electronic);
        params.executeUpdate();
        params.close();
        sql1="select count(*) as c from "+FCommon.dbInfo+FCommon.DEMO+"ElotagInfo where Year="+FCommon.S_Year;
        ResultSet rs=Drv.Exec(sql1);
        rs.next();
        int c1=rs.getInt("c");
        rs.close();
        if (c1==0){
            sql1="insert into "+FCommon.dbInfo+FCommon.DEMO+"ElotagInfo (Year, ContoIndex) values ("+FCommon.S_Year+", '"+FCommon.SajatAdat.SajatAdat.ContoIndex+"')";
            Drv.execUpdate(sql1);
        }
        return contoID;
    }
    private void savePayMode(String name) throws Exception{
        short id=(short)(Drv.getMaxdID(FCommon.dbInfo+"PayMode", "ID")+1);
        ResultSet rs=Drv.Exec("select count(*) as c from "+FCommon.dbInfo+"PayMode where Name='"+name+"'");
        int c1=0;
        if (rs.next()){
            c1=rs.getInt("c");
        }
        rs.close();
        if (c1>0) return;
        String sql1="insert into "+FCommon.dbInfo+"PayMode (ID, Name) values (?, ?)";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setShort(1, id);
        params.setString(2, name);
        params.executeUpdate();
        params.close();
    }
    private KibocsatoAdatok getSzallitoData() throws Exception{
        KibocsatoAdatok k=new KibocsatoAdatok();
        k.loadData((short)0);
        k.saveData();
        return k;
    }
}
