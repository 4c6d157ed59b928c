/*
 * Turns each order in a list into a stored invoice, using one database transaction per order. For
 * each order it ensures a pay mode row for the fixed name, builds issuer and customer data, and
 * inserts an invoice header with a negative per-year number. It then links the invoice to the
 * order and adds a service row and an item row for each line item. On success it commits and flags
 * the order; on any exception it rolls back, shows an error naming the order and moves on.
 * Progress is reported after every order, whether or not it succeeded.
 */
package forms.HLM;

import base.FCommon;
import base.FTitel;
import base.KibocsatoAdatok;
import base.Order;

import forms.OrderCreatingProgress;

import io.WorkWithHLM;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import sql.Drv;

import utils.FAddressSplitter;
import utils.JDate;

public class createInvoices{
    /**
     * Holds Order objects; create casts each element to Order, so any other element type throws
     * ClassCastException there.
     */
    private Vector Orders;
    OrderCreatingProgress ocp;
    public createInvoices(Vector orders,OrderCreatingProgress ocp) {
        this.Orders=orders;
        this.ocp=ocp;
    }
    /**
     * Handles orders in list order. createInvoice catches its own exceptions, so a failed order
     * does not stop the loop, and the count i + 1 still counts it.
     */
    public void create(){
        for (int i=0;i<Orders.size(); i++){
            createInvoice((Order)Orders.get(i));
            ocp.setInvoiceCount(i + 1);
        }
    }
    private void createInvoice(Order o){
        // If startTransaction returns false, the order is skipped without a message and without
        // setting its flag.
        if (Drv.startTransaction()) try {
            short paymode=savePayMode("Átutalás");
            int cid= saveConto(o, paymode);
            saveTitels(o, cid);
            Drv.commit();
            // The flag is set only after commit, so an order whose rows were rolled back is not
            // flagged; o.ID must parse as an int here and in saveConto.
            WorkWithHLM.setOrderFlag(Integer.parseInt(o.ID));
        }catch (Exception e){
            Drv.rollBack();
            FCommon.showErrorMessage("A(z) "+o.ID+" megrendelés számlázása közben probléma lépett fel:\n"+e.toString());
        }
    }
    /**
     * All items in o.v are written against the same invoice id cid; an empty o.v yields an invoice
     * with no item rows.
     */
    private void saveTitels(Order o, int cid) throws Exception{
        int len=o.v.size();
        for (int i=0;i<len; i++){
            FTitel t=(FTitel)o.v.get(i);
            saveTitel(t, cid, o.Electronic);
        }
    }
    /**
     * Looks up a Serv row by SZJ number and name and keeps the first ID found; the ID is not
     * returned, since item rows store SZJ number and name rather than a Serv ID.
     */
    private void saveSzolg(FTitel szolg) throws Exception{
        String sql1="select ID from "+FCommon.dbInfo+"Serv where SZJ_Nr=? and Name=? and AFA=?";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setString(1, szolg.SZJ_Nr);
        params.setString(2, szolg._Name);
        params.setNull(3, Types.TINYINT);
        ResultSet rs=params.executeQuery();
        int id=-1;
        if (rs.next()){
            id=rs.getInt("ID");
        }
        rs.close();
        params.close();
        if (id==-1){
            // A new ID is the current maximum plus one, e.g. a maximum of 41 gives 42; the item's
            // net price is stored as Pr2.
            id=Drv.getMaxdID(FCommon.dbInfo+"Serv", "ID")+1;
            sql1="insert into "+FCommon.dbInfo+"Serv (ID, SZJ_Nr, Name, AFA, Pr2) values (?, ?, ?, ?, ?)";
            params=Drv.getParamSet(sql1);
            params.setInt(1, id);
            params.setString(2, szolg.SZJ_Nr);
            params.setString(3, szolg._Name);
            params.setNull(4, Types.TINYINT);
            params.setDouble(5, szolg.Netto);
            params.executeUpdate();
            params.close();
        }
    }
    /**
     * Calls saveSzolg first so the service exists, then inserts one item row with the unit,
     * quantity, net price, SZJ number and name, and fixed empty or zero values for the other
     * columns.
     */
    private void saveTitel(FTitel t, int cid, boolean electronic) throws Exception{
        saveSzolg(t);
        String table_name=FCommon.getTableName("Items");
        String sql1="insert into "+table_name+
            " (InvoiceID, Unit, Qu2, Pr2, SZJNR, Name, Note, AFA, Vevokov, RakID, Unit2, Tenancy, Rent, Kedv) "+
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setInt(1, cid);
        params.setString(2, t.ME);
        params.setDouble(3, t.Darab);
        params.setDouble(4, t.Netto);
        params.setString(5, t.SZJ_Nr);
        params.setString(6, t._Name);
        params.setString(7, "");
        params.setNull(8, Types.TINYINT);
        params.setString(9, "");
        params.setInt(10, 0);
        params.setString(11, "");
        params.setDouble(12, 0.0);
        params.setBoolean(13, false);
        params.setByte(14, (byte)0);
        params.executeUpdate();
        params.close();
    }
    /**
     * Splits the billing street into street name, street type and house number. It reuses a
     * partner whose type-1 address and contact data match all nine fields, or creates one. The
     * returned data carries the resolved PartnerID.
     */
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
        String sql1="select p.ID from "+FCommon.dbInfo+"Partners p left join "+FCommon.dbInfo+"Addresses a on a.PartnerID=p.ID and a.AddressTypeID=1 where "+
        "p.Name=? and a.PostCode=? and a.City=? and a.Street=? and a.KTJellege=? and a.Hazszam=? and p.Mail=? and p.Tel=? and p.TaxNr=?";
        ResultSet rs=Drv.ParamsSQL(sql1, FCommon.getParams(o.InvoiceName, o.InvoicePostCode, o.InvoiceCity, o.as.getKozteruletNeve(),
            o.as.getKozteruletJellege(), o.as.getHazszam(), o.Email, o.Telephone, o.TaxNr));
        int pid=-1;
        if (rs.next())
            pid=rs.getInt("ID");
        rs.close();
        if (pid==-1){// NEM VOLT MEG PARTNER
            // The value returned by execUpdate is used as the new partner's ID for the address
            // rows below.
            pid=Drv.execUpdate("insert into "+FCommon.dbInfo+"Partners (OtherInfo, Name, Mail, Tel, TaxNr, ContoNr) values ('', ?, ?, ?, ?, '')",
                FCommon.dbInfo+"Partners", "ID", o.InvoiceName, o.Email, o.Telephone, o.TaxNr);
            Drv.execUpdate("insert into "+FCommon.dbInfo+"Addresses (PartnerID, AddressTypeID, City, PostCode, Street, KTJellege, Hazszam, Priority) values (?, 1, ?, ?, ?, ?, ?, 1)",
                FCommon.getParams(pid, o.InvoiceCity, o.InvoicePostCode, o.as.getKozteruletNeve(), o.as.getKozteruletJellege(), o.as.getHazszam()));
            // TransferCity must not be null; a delivery address of type 3 is added only for a
            // newly created partner whose transfer city is non-empty.
            if (o.TransferCity.length()>0)// szállítási cím
                Drv.execUpdate("insert into "+FCommon.dbInfo+"Addresses (PartnerID, AddressTypeID, AddressName, City, PostCode, Street, Priority) values (?, 3, ?, ?, ?, ?, 1)",
                    FCommon.getParams(pid, o.TransferName, o.TransferCity, o.TransferPostCode, o.TransferStreet));
        }
        k.PartnerID=pid;
        return k;
    }
    /**
     * Writes the invoice header and returns its InvoiceID; saveTitels needs this ID for the item
     * rows.
     */
    private int saveConto(Order o, short paymode) throws Exception{
        KibocsatoAdatok kibocs=getSzallitoData();
        KibocsatoAdatok ckibocs=savePartner(o);
        // sign in the upper bits, print count added below
        byte printinfo=(byte)(FCommon.SajatAdat.SajatAdat.Sign<<6);
        // Example: Sign 1 and PrintCount 2 give 64 + 2 = 66; the byte cast wraps values from 128
        // upward to negatives.
        printinfo+=FCommon.SajatAdat.SajatAdat.PrintCount;
        String table_name=FCommon.getTableName("Invoices");
        String sql1="insert into "+table_name+
            " (Year, Nr, PayModeID, ReadyDate, WriteDate, PayDate, Partner, Type, Printed, Payed, Note, I, PrintInfo, Euro, OrderNr, "+
            "ExtID, PaeName, PaePostCode, PaeCity, PaeStreet, "+
            "PaeTaxNr, PartnerID, PaeKerulet, PaeKTJellege, PaeHazszam, PaeEpulet, PaeLepcsohaz, PaeSzint, PaeAjto, Electronic, EEmail) "+
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,"+
            "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)";
            PreparedStatement params=Drv.getParamSet(sql1);
        // next number below the current minimum of the year, at most -1
        int contoID=Drv.getMinID(table_name, "Nr", "where Year="+FCommon.S_Year)-1;
        // Example: a year minimum of -5 gives -6; a minimum of 4 gives 3, which is clamped to -1.
        contoID=Math.min(contoID, -1);
        params.setInt(1, FCommon.i_Year);
        params.setInt(2, contoID);
        params.setShort(3, paymode);
        params.setShort(4, o.Date);
        params.setShort(5, o.Date);
        // The pay date is derived from the order date with an increment of 8, while ready and
        // write dates both equal the order date.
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
        //16. paraméter ExtID
        params.setShort(16, kibocs.ID);
        //17. paraméter PaeName
        params.setString(17, ckibocs.Name);
        //18. paraméter PaePostCode
        params.setString(18, ckibocs.PostCode);
        //19. paraméter PaeCity
        params.setString(19, ckibocs.City);
        //20. paraméter PaeStreet
        params.setString(20, ckibocs.Street);
        //21. paraméter PaeTaxNr
        params.setString(21, ckibocs.TaxNr);
        //22. paraméter PartnerID
        params.setInt(22, ckibocs.PartnerID);
        //23. paraméter PaeKerulet;
        params.setString(23, "");
        //24. paraméter PaeKTJellege;
        params.setString(24, ckibocs.KTJellege);
        //25. paraméter PaeHazszam
        params.setString(25, ckibocs.Hazszam);
        //26. paraméter PaeEpulet
        params.setString(26, "");
        //27. paraméter PaeLepcsohaz
        params.setString(27, "");
        //28. paraméter PaeSzint
        params.setString(28, "");
        // PaeAjto, empty like the other unused address parts.
        params.setString(29, "");
        params.setBoolean(30, o.Electronic);
        params.setString(31, o.Email);
        params.executeUpdate();
        params.close();
        // Relies on the row just inserted having the highest InvoiceID in the table.
        int invoiceID=Drv.getMaxdID(table_name, "InvoiceID");
        // PreInvoiceID2 points to the invoice itself.
        Drv.execUpdate("update "+table_name+" set PreInvoiceID2=InvoiceID where InvoiceID="+invoiceID);
        // Links the invoice to the numeric order ID and the partner, with Posted and Mailed
        // starting at 0.
        sql1="insert HLM_Order (InvoiceID, OrderID, Posted, Mailed, PartnerID) values (?, ?, ?, ?, ?)";
        params=Drv.getParamSet(sql1);
        params.setInt(1, invoiceID);
        params.setInt(2, Integer.parseInt(o.ID));
        params.setShort(3, (short)0);
        params.setShort(4, (short)0);
        params.setInt(5, ckibocs.PartnerID);
        params.executeUpdate();
        params.close();
        sql1="select count(*) as c from "+FCommon.dbInfo+"ElotagInfo where Year="+FCommon.S_Year;
        ResultSet rs=Drv.Exec(sql1);
        // A count query always returns one row, so next() is not checked.
        rs.next();
        int c1=rs.getInt("c");
        rs.close();
        // Creates the year's ElotagInfo row with the own ContoIndex only once; later invoices of
        // the same year find c1 greater than 0.
        if (c1==0){
            sql1="insert into "+FCommon.dbInfo+"ElotagInfo (Year, ContoIndex) values ("+FCommon.S_Year+", '"+FCommon.SajatAdat.SajatAdat.ContoIndex+"')";
            Drv.execUpdate(sql1);
        }
        return invoiceID;
    }
    /**
     * The next free ID is computed before the lookup. An existing row with the same name returns
     * its ID; otherwise a row is inserted with the maximum plus one.
     */
    private short savePayMode(String name) throws Exception{
        short id=(short)(Drv.getMaxdID(FCommon.dbInfo+"PayMode", "ID")+1);
        ResultSet rs=Drv.Exec("select ID from "+FCommon.dbInfo+"PayMode where Name='"+name+"'");
        boolean c1=rs.next();
        if (c1) id=rs.getShort("ID");
        rs.close();
        if (c1) return id;
        String sql1="insert into "+FCommon.dbInfo+"PayMode (ID, Name) values (?, ?)";
        PreparedStatement params=Drv.getParamSet(sql1);
        params.setShort(1, id);
        params.setString(2, name);
        params.executeUpdate();
        params.close();
        return id;
    }
    private KibocsatoAdatok getSzallitoData() throws Exception{
        KibocsatoAdatok k=new KibocsatoAdatok();
        // Loads the data stored under key 0 and saves it back before it is used as the issuer.
        k.loadData((short)0);
        k.saveData();
        return k;
    }
}
