package forms;
import base.FAfaBontas;
import base.FCommon;
import base.FConto;
import base.FTitel;
import base.InfoObject;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.Timer;

import sql.Drv;

// This file is an excerpt of the class FNewConto. It holds the routines that write an invoice,
// its preliminary-invoice links, printed flags, service records and line items to the database.
// Members from other parts of the class that this code uses:
//   private static void saveME(String tbl, String Unit) throws Exception
//   public static void SaveContoMain(FConto c, boolean EditConto, FConto baseConto) throws Exception
public class FNewConto extends JDialog implements ActionListener {
  private Integer PreInvoiceID;
  private Vector<InfoObject> vInfoObjects;
  private FConto Conto = new FConto();
  private boolean Storno = false;
  public boolean EditConto = false,
                 Vegszamla = false;

  private Timer t = null;

  public static Integer getOriginalInvoiceID(Integer preInvoiceID2) throws Exception {
    if (preInvoiceID2 == null)
      return null;
    Integer pid = null;
    String sql1 = "select PreInvoiceID from "+
                  FCommon.dbInfo + "Invoices where InvoiceID=" + preInvoiceID2;

    ResultSet rs = Drv.Exec(sql1);
    if (rs.next()) {
      pid = rs.getInt("PreInvoiceID");
      if (rs.wasNull())
        pid = preInvoiceID2;
    }
    rs.close();
    if (pid != preInvoiceID2)
      pid = getOriginalInvoiceID(pid);
    return pid;
  }

  private int SaveConto(FConto c) throws Exception {
    SaveContoMain(c, EditConto, Conto);

    String sql1 = "delete from " + FCommon.dbInfo + "OtherInfoData where InvoiceID=?";
    PreparedStatement params = Drv.getParamSet(sql1);
    params.setInt(1, c.InvoiceID);
    params.executeUpdate();
    params.close();
    if (vInfoObjects != null) {
      for (int i = 0; i < vInfoObjects.size(); i++) {

        sql1 = "insert into " + FCommon.dbInfo + "OtherInfoData (InvoiceID, MetaTypeID, Value) values (?, ?, ?)";

        params = Drv.getParamSet(sql1);
        params.setInt(1, c.InvoiceID);
        InfoObject io = vInfoObjects.get(i);
        params.setShort(2, io.ID);
        params.setString(3, io.Value);
        params.executeUpdate();
        params.close();
      }
    }

    sql1 = "delete from " + FCommon.dbInfo + "ConventionalInfos where COInvoiceID=?";
    params = Drv.getParamSet(sql1);
    params.setInt(1, c.InvoiceID);
    params.executeUpdate();
    params.close();

    Enumeration<Byte> en = c.htConventional.keys();
    while (en.hasMoreElements()) {
      Byte id = en.nextElement();
      String adat = c.htConventional.get(id);
      if (adat.trim().length() == 0)
        continue;
      sql1 = "insert into " + FCommon.dbInfo + "ConventionalInfos (COInvoiceID, COType, COValue) values (?, ?, ?)";
      params = Drv.getParamSet(sql1);
      params.setInt(1, c.InvoiceID);
      params.setInt(2, id.byteValue());
      params.setString(3, adat);
      params.executeUpdate();
      params.close();
    }

    if (c != null && (Storno || c.helyesbit) && !c.edited) {
      String g = "8";
      if (c.helyesbit)
        g = "4";
      Integer pid = PreInvoiceID;
      do {
        if (PreInvoiceID != pid)
          g = "-4";

        sql1 = "update " + FCommon.dbInfo + "Invoices set ModPrice=ModPrice+if(CheckBit(Type,1)=0 and CheckBit(Type,2)=0," + c.Brutto
                + ",ModPrice), Type=Type+" + g + " where InvoiceID=?";
        params = Drv.getParamSet(sql1);
        params.setInt(1, pid);
        params.executeUpdate();
        params.close();

        ResultSet rs = Drv.Exec("select Type from #db#Invoices where InvoiceID=" + pid);
        int t;
        if (rs.next() && (((t = rs.getInt("Type")) & 1) != 1) && (t & 2) != 2)
          break;
        rs.close();
        rs = Drv.Exec("select PreInvoiceID from #db#Invoices where InvoiceID=" + pid);
        if (rs.next()) {
          pid = rs.getInt("PreInvoiceID");
          if (rs.wasNull())
            pid = null;
        }
        rs.close();
      } while (pid != null);

      sql1 = "delete from " + FCommon.dbInfo + "EndC where EndInvoiceID=?";
      params = Drv.getParamSet(sql1);
      params.setInt(1, PreInvoiceID);
      params.executeUpdate();
      params.close();
    }

    savePreConto(c.InvoiceID, Conto);

    return c.InvoiceID;
  }

  private void savePreConto(int InvoiceID, FConto c) throws Exception {
    if (c != null && !Storno && !EditConto && (Vegszamla || (c.Type & 32) == 32)) {
      String sql1 = "delete from " + FCommon.dbInfo + "EndC where EndInvoiceID=" + InvoiceID;
      Drv.execUpdate(sql1);

      for (int i = 0; i < c.VszInvoiceID.length; i++) {

        sql1 = "insert into " + FCommon.dbInfo + "EndC (InvoiceID, EndInvoiceID) values (" + c.VszInvoiceID[i] + ", " + InvoiceID + ")";
        Drv.execUpdate(sql1);
      }
    }
  }

  public static void SaveTitels(FConto c, boolean Storno) throws Exception {
    int len = c.Titels.size();
    for (int i = 0; i < len; i++) {
      FTitel t = c.Titels.get(i);

      SaveTitel(t, c, Storno, null);
    }
  }

  public static boolean setPrinted(int InvoiceID, boolean x, String hash) {
    try {
      String table_name = FCommon.getTableName("Invoices");

      String sql1 = "update " + table_name + " set Printed=" + String.valueOf(x) + " where InvoiceID=?";
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setInt(1, InvoiceID);
      params.executeUpdate();
      params.close();

      if (hash != null && hash.length() > 0){
        params = Drv.getParamSet("insert InvoiceHashes (InvoiceID, Hashstring) values (?, ?)");
        params.setInt(1, InvoiceID);
        params.setString(2, hash);
        params.executeUpdate();
        params.close();
      }

      if (x) {

        sql1 = "delete from " + FCommon.dbInfo + "PrintList where InvoiceID=?";
        params = Drv.getParamSet(sql1);
        params.setInt(1, InvoiceID);
        params.executeUpdate();
        params.close();
      }

      return true;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    return false;
  }

  public static boolean setPrintedPBill(int id, boolean x) {
    try {
      String sql1 = "update " + FCommon.dbInfo + "ParcellBill set Printed=" + String.valueOf(x) + " where InvoiceID=? ";
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setInt(1, id);
      params.executeUpdate();
      params.close();
      return true;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    return false;
  }

  private static void SavePR(FTitel t) throws Exception {
    if (t.ProductID != null)
      return;

    String szjnr = "";
    if (t.catalogs.size() > 0) {
      for (int i = 0; i < t.catalogs.size(); i++) {
        if (szjnr.length() > 0)
          szjnr = szjnr + ",";
        szjnr = szjnr + t.catalogs.get(i)._ID;
      }
    }
    String name = "";
    if (t._Name != null && t._Name.trim().length() > 0)
      name = t._Name.trim();

    Vector<Object> v = new Vector<>();
    v.add(name);
    v.add(szjnr);

    ResultSet rs = Drv.ParamsSQL("select ID from " + FCommon.dbInfo + "Serv where ValidDate is null and Name=? and SZJ_Nr=?", v);
    int id = -1;
    if (rs.next())
      id = rs.getShort("ID");
    rs.close();

    if (id == -1) {
      v.clear();
      v.add(t.ME);
      rs = Drv.ParamsSQL("select ID from " + FCommon.dbInfo + "Units where ValidDate is null and Name=?", v);

      int unitid = -1;
      if (rs.next())
        unitid = rs.getShort("ID");
      rs.close();
      if (unitid == -1) {
        int maxid = Drv.getMaxdID("Units", "ID") + 1;
        String sql1 = "insert Units (ID, Name) values (?,?)";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setInt(1, maxid);
        params.setString(2, t.ME);
        params.executeUpdate();
        params.close();
        unitid = maxid;
      }

      String sql1 = "insert into Serv (SZJ_Nr, Name, TaxID, Pr2, QuantityUnit) values (?,?, ?,?, ?)";
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setString(1, szjnr);
      params.setString(2, name);
      params.setInt(3, t._TaxID.shortValue());
      params.setDouble(4, t.Netto);
      params.setInt(5, unitid);
      params.executeUpdate();
      params.close();

      t.ProductID = Drv.getMaxdID("Serv", "ID");
      t.RakID = t.ProductID;
    }
  }

  private static void SaveTitel(FTitel t, FConto c, boolean Storno, Integer Period1) throws Exception {
    boolean insert = true;

    saveME("Units", t.ME);
    saveME("Units2", t.TimeUnit);

    String table_name = FCommon.getTableName("Items");

    String sql1 = "insert into " + table_name + " (InvoiceID, Unit, Qu2, Pr2, SZJNR, Name, Note, " +
        "TaxID, Vevokov, RakID, Unit2, Tenancy, Rent, Kedv, PerfStart, PerfTo, Eloleg, Kozv, Teljesites, OrderItemID, " +
        "ProductID, Modified, OIInflationYM, ProductFeeMust, Neta, DepositIndicator, ItemTypeID, IJustifyText, PreItemID)" +
        " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    if (t._ID != null && t._ID.intValue() > 0) {
      sql1 = "update " + table_name + " set InvoiceID=?, Unit=?, Qu2=?, Pr2=?, SZJNR=?, Name=?, Note=?, " +
          "TaxID=?, Vevokov=?, RakID=?, Unit2=?, Tenancy=?, Rent=?, Kedv=?, PerfStart=?, PerfTo=?, Eloleg=?, Kozv=?, Teljesites=?, OrderItemID=?, " +
          "ProductID=?, Modified=?, OIInflationYM=?, ProductFeeMust=?, Neta=?, DepositIndicator=?, ItemTypeID=?, IJustifyText=?, PreItemID=? " +
          " where ItemID=" + t._ID;
      insert = false;
    }

    PreparedStatement params = Drv.getParamSet(sql1);
    params.setInt(1, c.InvoiceID);
    params.setString(2, t.ME);
    params.setDouble(3, FCommon.round(t.Darab, 2));
    params.setDouble(4, FCommon.round(t.Netto, 2));
    params.setString(5, t.getCatalogIds());
    params.setString(6, t._Name);
    params.setString(7, t.Note);

    params.setString(9, t._Vevokov);
    params.setInt(10, t.RakID == null ? 0 : t.RakID.intValue());
    params.setString(11, t.TimeUnit);
    params.setDouble(12, FCommon.round(t.Interval, 2));
    params.setBoolean(13, t.Renting);
    params.setDouble(14, t.Kedv);

    // tax and performance period come from the selected period when one is given
    if (Period1 != null) {
      params.setShort(8, t.periods.get(Period1).TaxID);
      params.setShort(15, t.periods.get(Period1).From);
      params.setShort(16, t.periods.get(Period1).To);
    } else {
      params.setShort(8, t._TaxID);
      if (t.PerfStart != null) {
        params.setShort(15, t.PerfStart);
        params.setShort(16, t.PerfTo);
      } else {
        params.setNull(15, 5);
        params.setNull(16, 5);
      }
    }

    if (t.Eloleg != null)
      params.setByte(17, t.Eloleg.byteValue());
    else
      params.setNull(17, -6);

    params.setBoolean(18, t.Kozv);
    if (t.Teljesites != null)
      params.setShort(19, t.Teljesites);
    else
      params.setNull(19, 5);

    if (t.OrderItemID != null)
      params.setInt(20, t.OrderItemID);
    else
      params.setNull(20, 4);

    if (t.ProductID != null)
      params.setInt(21, t.ProductID);
    else
      params.setNull(21, 4);

    params.setInt(22, t.Modified);

    if (t.OIInflationYM != null)
      params.setInt(23, t.OIInflationYM.byteValue());
    else
      params.setNull(23, -6);

    params.setBoolean(24, t.ProductFeeMust);
    params.setBoolean(25, t.Neta);
    params.setBoolean(26, t.DepositIndicator);

    if (t._ItemTypeID == null)
      params.setNull(27, -6);
    else
      params.setByte(27, t._ItemTypeID);

    params.setString(28, t.JustifyText == null ? "" : t.JustifyText);
    if (t.PreItemID == null)
      params.setNull(29, -6);
    else
      params.setInt(29, t.PreItemID);

    params.executeUpdate();
    params.close();

    if (t.JustifyText != null && t.JustifyText.length() > 0) {
      FAfaBontas afab = FCommon.htTax.get(t._TaxID);
      if (afab.TaxType.byteValue() == 1 || afab.TaxType.byteValue() == 2) {
        ResultSet rs = Drv.ParamsSQL("SELECT count(*) a from Justifies where TaxID=" + t._TaxID + " and Justify=?",
        FCommon.getParams(t.JustifyText));

        int cc = 0;
        if (rs.next())
          cc = rs.getInt("a");
        rs.close();
        if (cc == 0) {
          String sql2 = "insert Justifies (TaxID, Justify) values (" + t._TaxID + ", ?)";

          params = Drv.getParamSet(sql2);
          params.setString(1, t.JustifyText);
          params.executeUpdate();
          params.close();
        }
      }
    }

    int ItemID = (t._ID != null) ? t._ID.intValue() : 0;
    if (insert) {

      ResultSet rs = Drv.Exec("SELECT max(ItemID) a from Items");
      if (rs.next())
        ItemID = rs.getInt("a");
      rs.close();

      t._ID = Integer.valueOf(ItemID);
    }

    if ((t.Gyujto != null && t.Gyujto.trim().length() > 0) || t.PerfDate != null ||
        t.Dohanyar != null || t.Vellenertek != null || t.Vkozteher != null ||
        t.Vktg != null || t.kt.tipus != 0 || t.GPCExcise != null ||
        t.Ekaer != null || t.MarginSchemaIndicator != null) {

      sql1 =
          "insert " + FCommon.dbInfo +
          "ExtTitels (ItemID, Dohanyar, Vellenertek, Vkozteher, Vktg, OtherProdInfo, Gyujto, GPCExcise, Ekaer, " +
          "MarginSchemaIndicator, PerfDate, BankCurrencyID) " + "values (?,?,?,?,?,?,?,?,?,?,?,?)";
      params = Drv.getParamSet(sql1);
      params.setInt(1, ItemID);

      if (t.Dohanyar == null)
        params.setNull(2, 8);
      else
        params.setDouble(2, t.Dohanyar);

      if (t.Vellenertek == null)
        params.setNull(3, 8);
      else
        params.setDouble(3, t.Vellenertek);

      if (t.Vkozteher == null)
        params.setNull(4, 8);
      else
        params.setDouble(4, t.Vkozteher);

      if (t.Vktg == null)
        params.setNull(5, 8);
      else
        params.setDouble(5, t.Vktg);

      if (t.kt.tipus == 0)
        params.setNull(6, 12);
      else
        params.setString(6, t.kt.Val);

      if (t.Gyujto == null)
        params.setNull(7, 12);
      else
        params.setString(7, t.Gyujto);

      if (t.GPCExcise == null)
        params.setNull(8, 12);
      else
        params.setDouble(8, t.GPCExcise);

      if (t.Ekaer == null)
        params.setNull(9, 12);
      else
        params.setString(9, t.Ekaer);

      if (t.MarginSchemaIndicator == null)
        params.setNull(10, -6);
      else
        params.setByte(10, t.MarginSchemaIndicator);

      if (t.PerfDate == null)
        params.setNull(11, 5);
      else
        params.setShort(11, t.PerfDate);

      if (t.BankCurrencyID == null)
        params.setNull(12, 4);
      else
        params.setInt(12, t.BankCurrencyID);

      params.executeUpdate();
      params.close();
    }

    Drv.execUpdate("delete from ItemPFs where ItemID=" + t._ID);

    if (t.ProductFee != null) {
      params = Drv.getParamSet("insert ItemPFs (ItemID, ProductFeeData) values (" + t._ID + ", ?)");
      params.setString(1, t.ProductFee.toString());
      params.executeUpdate();
      params.close();
    }

    if (FCommon.PIM && t.RakID != null) {

      sql1 = "update " + FCommon.dbInfo + "Serv set Quantity=Quantity+? where ID=?";
      params = Drv.getParamSet(sql1);
      if (!Storno)
        params.setShort(1, (short) (t.oDarab.shortValue() - t.Darab));
      else
        params.setShort(1, t.oDarab.shortValue());

      params.setInt(2, t.RakID.intValue());
      params.executeUpdate();
      params.close();
    }
  }

  private void Print(FConto c) {
    FContoPreview cp = new FContoPreview(c, true);
    cp.NewConto = this;
    cp.Print();
  }
}
