/*
 * Loads one order and its pending items from the database into Order2 and its nested OrderItem
 * objects. loadOrder runs its queries through Drv, and setVars copies each non-null column into
 * the field whose name matches the column, reading the value with the getter for that field's
 * boxed type. Items come from a second joined query limited to InvoiceMode 1 and not yet invoiced.
 * Each item gets a default PerfDateCalcMode when that column is null. The method returns null when
 * no order row matches.
 */
package base;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import sql.Drv;

import utils.JDate;

public class Order2
{

    /**
     * Codes for OrderItem.PerfMode. loadOrder compares against the same values 1, 2 and 3 as
     * literals.
     */
    public static final byte ORDER_PERFMODE_EGYSZERI = 3;
    public static final byte ORDER_PERFMODE_SZAKASZOS = 2;
    public static final byte ORDER_PERFMODE_FOLYAMATOS = 1;

    public Integer OrderID;
    public Integer PartnerID;
    public Integer InvoiceAddressID;
    public Integer LetterAddressID;
    public Integer InvoiceContactID;
    public Integer LetterContactID;
    public String Email;
    public String EEmail;
    public String Comment;
    /**
     * These fields are package-private, yet setVars still fills them because it makes each field
     * accessible before setting it.
     */
    Short AgreementDate;
    Short CreateDate;
    Byte StateID;
    public Vector<OrderItem> v = new Vector<>();

    /**
     * Matches each column to a field declared on the target's own class only. A column with no
     * matching field, or with an SQL NULL value, leaves that field untouched, so it stays null.
     * The typed re-read makes a numeric column that the driver returns as another class fit a
     * Byte, Short or other wrapper field. Fields of other types, such as String, receive the
     * getObject value as it is.
     */
    private static void setVars(Object target, ResultSet rs) throws Exception
    {
        ResultSetMetaData rsmd = rs.getMetaData();
        for (int j = 1; j <= rsmd.getColumnCount(); j++)
        {
            String columnname = null;

            // The label is what carries a query alias such as "TaxValue". In McKoi mode the
            // underlying column name is used instead.
            if (!Drv.McKoi)
            {
                columnname = rsmd.getColumnLabel(j);
            } else
            {
                columnname = rsmd.getColumnName(j);
            }

            Object val = rs.getObject(columnname);
            if (rs.wasNull())
            {
                continue;
            }

            Class cls = target.getClass();
            Field field = null;
            try
            {
                field = cls.getDeclaredField(columnname);
            } catch (Exception ex)
            {
            }
            if (val == null || field == null)
            {
                val = null;
                continue;
            }

            if (field.getType().getName().equals("java.lang.Byte"))
            {
                val = rs.getByte(columnname);
            }
            if (field.getType().getName().equals("java.lang.Short"))
            {
                val = rs.getShort(columnname);
            }
            if (field.getType().getName().equals("java.lang.Integer"))
            {
                val = rs.getInt(columnname);
            }
            if (field.getType().getName().equals("java.lang.Long"))
            {
                val = rs.getLong(columnname);
            }
            if (field.getType().getName().equals("java.lang.Float"))
            {
                val = rs.getFloat(columnname);
            }
            if (field.getType().getName().equals("java.lang.Double"))
            {
                val = rs.getDouble(columnname);
            }
            if (field.getType().getName().equals("java.lang.Boolean"))
            {
                val = rs.getBoolean(columnname);
            }

            field.setAccessible(true);
            field.set(target, val);
        }
    }

    /**
     * The order ID is concatenated straight into both queries. Only the first matching order row
     * is read.
     */
    public static Order2 loadOrder(int OrderID) throws Exception
    {
        Order2 o = new Order2();
        ResultSet rs = Drv.Exec("select OrderID, "
                + "PartnerID, InvoiceAddressID, LetterAddressID, InvoiceContactID, LetterContactID, "
                + "Email, EEmail, AgreementDate, CreateDate, Comment, StateID from Orders where OrderID="
                + OrderID);
        if (rs.next())
        {
            setVars(o, rs);
            rs.close();

            // r and rl look up release dates for the first and last performance numbers. Through
            // coalesce, a release date takes precedence over the item's own PerfStart or PerfEnd.
            rs = Drv.Exec("select oi.InflationYM, "
                    + "t.Value as TaxValue, "
                    + "oi.CloseModeID, oi.FirstPerfNr, oi.LastPerfNr, "
                    + "coalesce(r.PerfStart, oi.PerfStart) PerfStart, "
                    + "coalesce(rl.PerfEnd, oi.PerfEnd) PerfEnd, "
                    + "oi.PerfDateCalcMode, "
                    + "oi.MultiLanguage, oi.OrderItemID, oi.MainOrderItemID, "
                    + "oi.ProductID, oi.PerfMode, oi.PerfFrequency, "
                    + "oi.PerfUnit, oi.LanguageID, oi.CurrencyID,"
                    + "oi.TerminateDate, oi.LastPerformableDate, "
                    + "oi.InvoiceStart, oi.InvoiceFrequency, oi.InvoiceMode, "
                    + "oi.InvoiceTimeMode, oi.InvoiceTimerModeOffset, "
                    + "oi.Quantity, oi.QuantityUnit,"
                    + "oi.AllUnit, oi.AdHoc, oi.ValidDate, oi.Price, "
                    + "oi.PaymentModeID, oi.NextPrice, oi.InflationNeed, "
                    + "oi.GrossGiven, "
                    + "oi.InvoiceDrawID, "
                    + "pm.Name PayModeName, "
                    + "pmm.DueDate, pmm.WorkDay, "
                    + "md.Name PerfUnitName, "
                    + "u.Name QuantityUnitName "

                    + "from #db#OrderItems oi "
                    + "left join #db#Serv s on s.ID=oi.ProductID "
                    + "left join #db#Tax t on s.TaxID=t.TaxID "
                    + "left join #db#PaymentMode pmm on pmm.ID=oi.PaymentModeID "
                    + "left join #db#PayMode pm on pm.ID=pmm.PayModeID "
                    + "left join #db#MasterData md on md.MainID=4 and md.ID=oi.PerfUnit "
                    + "left join #db#Units u on u.ID=oi.QuantityUnit "
                    + "left join #db#Releases r on r.ProductID=oi.ProductID and "
                    + "r.GNumber=oi.FirstPerfNr "
                    + "left join #db#Releases rl on rl.ProductID=oi.ProductID and "
                    + "rl.GNumber=oi.LastPerfNr "
                    + "where InvoiceMode=1 and Invoiced=0 and OrderID="
                    + OrderID);
            while (rs.next())
            {
                OrderItem oi = new OrderItem();
                setVars(oi, rs);

                // PerfMode 1 or 2 defaults the mode to 1, and PerfMode 3 defaults it to 4. Any
                // other PerfMode leaves it null. The PerfEnd derivation also sits inside this
                // branch, so it runs only for items with no stored calc mode.
                if (oi.PerfDateCalcMode == null)
                {
                    if (FCommon.equalNumbers(oi.PerfMode, 1))
                    {
                        oi.PerfDateCalcMode = 1;
                    }
                    if (FCommon.equalNumbers(oi.PerfMode, 2))
                    {
                        oi.PerfDateCalcMode = 1;
                    }
                    if (FCommon.equalNumbers(oi.PerfMode, 3))
                    {
                        oi.PerfDateCalcMode = 4;
                    }
                    if (FCommon.equalNumbers(oi.CloseModeID, 3))
                    {
                        // For close mode 3 with no end date, the end is PerfStart advanced by
                        // PerfFrequency × (LastPerfNr − FirstPerfNr) units of PerfUnit. For
                        // example, frequency 1 and numbers 1 to 12 give 11 units. All three
                        // numbers must be non-null here, because the arithmetic unboxes them.
                        if (oi.PerfEnd == null)
                        {
                            oi.PerfEnd = JDate.dateAdd4Java(oi.PerfStart, oi.PerfFrequency
                                    * (oi.LastPerfNr - oi.FirstPerfNr), oi.PerfUnit, (short) 1);
                        }
                    }
                }

                o.v.add(oi);
            }
            rs.close();
            return o;
        }
        return null;
    }

    /**
     * Each field name matches a column name or alias of the item query, which is what lets setVars
     * fill it. A null field means the column was NULL or absent.
     */
    public static class OrderItem
    {

        public Integer OrderItemID;
        public Double TaxValue;
        public Integer MainOrderItemID;
        public Integer ProductID;
        public Byte PerfMode;
        public Byte InflationYM;
        public String PayModeName;
        public String PerfUnitName;
        public String QuantityUnitName;
        public Short PerfStart;
        public Short PerfEnd;
        public Byte PerfFrequency;
        public Byte PerfUnit;
        public Byte LanguageID;
        public Byte CurrencyID;
        public Short TerminateDate;
        public Short LastPerformableDate;
        public Byte CloseModeID;
        public Short FirstPerfNr;
        public Short LastPerfNr;
        public Short InvoiceStart;
        public Byte InvoiceFrequency;
        public Boolean InvoiceMode;
        public Byte InvoiceTimeMode;
        public Byte InvoiceTimerModeOffset;
        public Double Quantity;
        public Byte QuantityUnit;
        public Byte InvoiceDrawID;
        public Short AllUnit;
        public Boolean AdHoc;
        public Boolean MultiLanguage;
        public Boolean WorkDay;
        public Short ValidDate;
        public Double Price;
        public Short PaymentModeID;
        public Short DueDate;
        public Double NextPrice;
        public Boolean InflationNeed;
        public Boolean GrossGiven;
        public Byte PerfDateCalcMode;

    }
}
