/*
 * Extends the SQL of the Mckoi database with custom functions for dates, partner text, invoice
 * numbers and bit tests. init maps each SQL name to a nested AbstractFunction subclass. The engine
 * builds one instance per call site from the argument expressions; the constructor checks the
 * argument count, and evaluate resolves each argument against the current row or group and wraps
 * the answer in a TObject. Date values travel as short or int codes that are only built and read
 * through JDate, and the static getIntValue-style helpers turn SQL NULL into Java null.
 * getInvoicedUnit and getInvoicedInterval open their own Drv connection and run queries that call
 * CheckBit and getDateDiffInReal from this same factory.
 */
package sql;

import base.FCommon;
import base.FConto;
import base.FPartner;
import base.FTitel;

import com.mckoi.database.AbstractFunction;
import com.mckoi.database.Expression;
import com.mckoi.database.FunctionFactory;
import com.mckoi.database.GroupResolver;
import com.mckoi.database.QueryContext;
import com.mckoi.database.TObject;
import com.mckoi.database.TType;
import com.mckoi.database.VariableResolver;
import com.mckoi.database.global.StringObject;
import com.mckoi.util.BigNumber;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.GregorianCalendar;

import utils.JDate;

public class SQLFunction extends FunctionFactory
{
    /**
     * Called by the engine to register the functions; a name used in SQL resolves only if it is
     * listed here, matched to its class. GConCat alone is registered with 2 as the last argument,
     * which fits the aggregate flag its constructor sets; every other entry uses 1.
     */
    public void init()
    {
        addFunction("isNull", isNull.class, 1);
        addFunction("CreatePartnerField", CreatePartnerField.class, 1);
        addFunction("getFirstData", getFirstData.class, 1);
        addFunction("CheckBit", CheckBit.class, 1);
        addFunction("GetUnitValue", GetUnitValue.class, 1);
        addFunction("GetDatePart", GetDatePart.class, 1);
        addFunction("CreateDate", CreateDate.class, 1);
        addFunction("WeekToDate", WeekToDate.class, 1);
        addFunction("QuarterToDate", QuarterToDate.class, 1);
        addFunction("HalfYearToDate", HalfYearToDate.class, 1);
        addFunction("GConCat", GConCat.class, 2);
        addFunction("GetSpecDateInterval", GetSpecDateInterval.class, 1);
        addFunction("GetInvoiceNr", GetInvoiceNr.class, 1);
        addFunction("GetPartnerData", GetPartnerData.class, 1);
        addFunction("GetPartnerAddress", GetPartnerAddress.class, 1);
        addFunction("GetUnitAndCount", GetUnitAndCount.class, 1);
        addFunction("GetTax", GetTax.class, 1);
        addFunction("GetInvoicTypeName", GetInvoicTypeName.class, 1);
        addFunction("getInvoicedUnit", getInvoicedUnit.class, 1);
        addFunction("getInvoicedInterval", getInvoicedInterval.class, 1);
        addFunction("getDateDiffInReal", getDateDiffInReal.class, 1);
        addFunction("DATE_ADD", DATE_ADD.class, 1);
        addFunction("dateAdd", dateAdd.class, 1);
        addFunction("addToDateTime", addToDateTime.class, 1);
        addFunction("getPerfEnd", getPerfEnd.class, 1);
        addFunction("ByteToYearMonth", ByteToYearMonth.class, 1);
        addFunction("GetNow", GetNow.class, 1);
        addFunction("IntToDateTime", IntToDateTime.class, 1);
        addFunction("isCorrectDate", isCorrectDate.class, 1);

    }

    /**
     * Returns the leading integer of a comma-separated text, so "12,5,7" gives 12. A first item
     * that parseInt rejects, such as "x" in "x,3" or the leading-space " 12", gives SQL NULL
     * instead of an error.
     */
    public static class getFirstData extends AbstractFunction
    {
        public getFirstData(Expression[] params)
        {
            super("getFirstData", params);
            // The count is checked once, when the call is built, so a wrong count fails the
            // statement before any row is read.
            if (parameterCount() != 1)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            // The argument is rendered as text whatever its SQL type, so a numeric column such as
            // 42 also works and yields 42.
            String unit = (String) getParameter(0).evaluate(group,resolver, context).toString();
            if (unit == null)
            {
                return TObject.objectVal(null);
            }
            // split always returns at least one element, even for empty text, so a[0] exists; an
            // empty first item makes parseInt throw and the catch returns NULL.
            String[] a = unit.split(",");
            int rv = 0;
            try
            {
                rv = Integer.parseInt(a[0]);
            }
            catch(Exception e)
            {
                return TObject.objectVal(null);
            }
            return TObject.objectVal(BigNumber.fromInt(rv));
        }
        
        /**
         * Declares the column type to the engine as numeric, matching the BigNumber or NULL that
         * evaluate returns.
         */
        public TType returnTType()
        {
            return TType.NUMERIC_TYPE;
        }

    }
    
    /**
     * Returns the current moment as the int code produced by JDate.getNow; it takes no arguments.
     */
    public static class GetNow extends AbstractFunction
    {
        public GetNow(Expression[] params)
        {
            super("GetNow", params);
            if (parameterCount() != 0)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            // A new value is read on every evaluation, so rows of one query can differ if the
            // clock moves between them.
            return TObject.objectVal(BigNumber.fromInt(JDate.getNow()));
        }
        
        public TType returnTType()
        {
            return TType.NUMERIC_TYPE;
        }

    }
    
    /**
     * Formats an int date-time code as text through JDate.IntToDateTime; the second argument
     * chooses whether seconds are shown, and only the value 1 means yes, so 0, 2 or any other
     * number leaves them out.
     */
    public static class IntToDateTime extends AbstractFunction
    {
        public IntToDateTime(Expression[] params)
        {
            super("IntToDateTime", params);
            if (parameterCount() != 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            Integer datetime = getIntValue(getParameter(0).evaluate(group,resolver, context));
            // A NULL date-time gives SQL NULL before the second argument is evaluated.
            if (datetime == null)
                return TObject.NULL_OBJECT;
            Byte secneed = getByteValue(getParameter(1).evaluate(group,resolver, context));
            
            return TObject.stringVal(JDate.IntToDateTime(datetime, (secneed==1?true:false)));
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    
    
    /**
     * Turns a byte code into year-month text through FCommon.getYearMonthStr; the argument is
     * narrowed to byte first.
     */
    public static class ByteToYearMonth extends AbstractFunction
    {
        public ByteToYearMonth(Expression[] params)
        {
            super("ByteToYearMonth", params);
            if (parameterCount() != 1)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            Byte mode = getByteValue(getParameter(0).evaluate(group,resolver, context));
            if (mode == null)
                return TObject.objectVal(TObject.NULL_OBJECT);
            return TObject.stringVal(FCommon.getYearMonthStr(mode));
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }
    }
    
    /**
     * Maps a numeric invoice type code to its display name through FConto.getInvoiceTypeName; the
     * value is narrowed to a byte before the lookup.
     */
    public static class GetInvoicTypeName extends AbstractFunction
    {

        public GetInvoicTypeName(Expression[] params)
        {
            super("GetInvoicTypeName", params);
            if (parameterCount() != 1)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            // Guards only against a missing argument expression; a value that yields no number is
            // handled by the num check below and also gives SQL NULL.
            if (getParameter(0) == null)
            {
                return TObject.objectVal(null);
            }
            BigNumber num = getParameter(0).evaluate(group,resolver, context).toBigNumber();
            
            byte sdatum = (byte)0;
            if (num != null)
            {
                sdatum = num.byteValue();
                return TObject.stringVal(FConto.getInvoiceTypeName(sdatum));
            }
            else
            {
                return TObject.objectVal(null);
            }
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Builds a short text from a numeric amount and an id through FTitel.getAfaShortTextValue; if
     * either argument yields no number the result is SQL NULL.
     */
    public static class GetTax extends AbstractFunction
    {

        public GetTax(Expression[] params)
        {
            super("GetTax", params);
            if (parameterCount() != 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }
        
        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            
            if (getParameter(0) == null)
            {
                return TObject.objectVal(null);
            }
            BigNumber num1 = getParameter(0).evaluate(group,resolver, context).toBigNumber();
            BigNumber num2 = getParameter(1).evaluate(group,resolver, context).toBigNumber();
            
            double afavalue = 0;
            short taxid = 0;
            if (num1 != null)
            {
                afavalue = num1.doubleValue();
                if (num2 != null)
                {
                    // The id is narrowed to short while the amount keeps its double value, so
                    // fractions in the amount reach the lookup.
                    taxid = num2.shortValue();
                    return TObject.stringVal(FTitel.getAfaShortTextValue(afavalue, taxid));
                }
                else
                {
                    return TObject.objectVal(null);
                }
            }
            else
            {
                return TObject.objectVal(null);
            }
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Formats a quantity with FCommon.getNumberFormat and appends the unit text after a space, so
     * 12.5 with "kg" gives the formatted number, a space and "kg".
     */
    public static class GetUnitAndCount extends AbstractFunction
    {

        public GetUnitAndCount(Expression[] params)
        {
            super("GetUnitAndCount", params);
            if (parameterCount() != 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }
        
        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
            {
                return TObject.objectVal(null);
            }
            
            String unit = (String) getParameter(1).evaluate(group,resolver, context).toString();
            // Blank text and the literal text NULL both count as no unit, so the result is SQL
            // NULL rather than a bare number.
            if ((unit == null) || (unit != null && unit.trim().length() == 0) ||  (unit != null && unit.trim().equals("NULL")))
            {
                return TObject.objectVal(null);
            }
            TObject val = getParameter(0).evaluate(group,resolver, context);
            // Checked after the unit, so a NULL quantity with a valid unit also gives SQL NULL; a
            // number is never shown without its unit.
            if (val.isNull())
            {
                return TObject.objectVal(null);
            }
            double value = (double)val.toBigNumber().doubleValue();
            
            return TObject.stringVal( FCommon.getNumberFormat(value) + " " + unit);
            
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Picks one display line of a partner. Argument 0 is free text, 1 a line index, 2 an external
     * id, and 3 and 4 are column values whose meaning depends on the index. The constructor
     * accepts any argument count, while evaluate reads argument 2 on every call and up to argument
     * 4 when the external id is non-zero.
     */
    public static class GetPartnerData extends AbstractFunction
    {

        public GetPartnerData(Expression[] params)
        {
            super("GetPartnerData", params);
        }
        
        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
            {
                return TObject.objectVal(null);
            }
            
            TObject extid = getParameter(2).evaluate(group,resolver, context);
            // A NULL external id counts as 0, which selects the free-text branch.
            int ExtID = (extid.isNull()?0:extid.toBigNumber().intValue());
            
            int index = (int)getParameter(1).evaluate(group,resolver, context).toBigNumber().intValue();
            if (ExtID == 0)
            {
                // Lines are counted from 0 and split on newline, the same layout
                // CreatePartnerField produces when it joins name, postcode and city, street and
                // tax number.
                String partner = (String)getParameter(0).evaluate(group,resolver, context).toString();
                
                String ret = "";
                int tol = 0;
                int ig = 0;
                // Walks the text line by line: tol is the start of the current line and ig its
                // end. For "A\nB" and index 1 the first pass finds ig=1, drops index to 0 and sets
                // tol=2; the second pass finds no newline, sets ig=3 and returns "B". An index
                // past the last line pushes tol beyond the length and gives "".
                while (true)
                {
                    if (tol > partner.length())
                        return TObject.stringVal("");
                    ig = partner.indexOf("\n", tol);
                    if (ig < 0)
                        ig = partner.length();
                    if (index == 0)
                    {
                        return TObject.stringVal(partner.substring(tol, ig));
                    }
                    index--;
                    tol = ig + 1;
                }
            }
            else
            {
                // For a linked partner the caller passes the column that fits the line: index 0
                // reads argument 3 as the name, index 1 reads arguments 3 and 4 as postcode and
                // city, and any other index reads argument 3 as the street, mirroring the lines
                // built by CreatePartnerField.
                if (index == 0)
                {
                    TObject name =  getParameter(3).evaluate(group,resolver, context);
 
                    return TObject.stringVal((name.isNull()?"":name.toString()));
                }
                else if (index == 1)
                {
                    TObject postcode =  getParameter(3).evaluate(group,resolver, context);
                    TObject city =  getParameter(4).evaluate(group,resolver, context);
                    
                    String PostCode = (postcode.isNull()?"":postcode.toString());
                    // The space is added only after a non-blank postcode, so "1234" and "Town"
                    // give "1234 Town" while a blank postcode gives just "Town"; a NULL city
                    // contributes "".
                    return TObject.stringVal(((PostCode.trim().length()==0?"":PostCode + " ") + (city.isNull()?"":city.toString())));
                }
                else
                {
                    TObject Street =  getParameter(3).evaluate(group,resolver, context);

                    return TObject.stringVal((Street.isNull()?"":Street.toString()));
                }
            }
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Behaves like GetPartnerData on free text, but for a linked partner builds the street line
     * from the separate address columns in arguments 3 to 11 through FPartner.getStreet; in that
     * branch the line index is not used.
     */
    public static class GetPartnerAddress extends AbstractFunction
    {

        public GetPartnerAddress(Expression[] params)
        {
            super("GetPartnerAddress", params);
        }
        
        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
            {
                return TObject.objectVal(null);
            }
            
            TObject extid = getParameter(2).evaluate(group,resolver, context);
            int ExtID = (extid.isNull()?0:extid.toBigNumber().intValue());
            
            int index = (int)getParameter(1).evaluate(group,resolver, context).toBigNumber().intValue();
            String Street = "";
            String LotNumber = "";
            String KTJellege = "";
            String Hazszam = "";
            String Epulet = "";
            String Lepcsohaz = "";
            String Szint = "";
            String Ajto = "";
            String CountryCode = "";
            String Region = "";
            Boolean Simple = new Boolean(false);
            
            // Each column argument is evaluated twice, once for the NULL test and once for the
            // value; NULL columns keep the empty default and a NULL argument 11 keeps Simple
            // false.
            if (!getParameter(3).evaluate(group,resolver, context).isNull())
                Street = getParameter(3).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(4).evaluate(group,resolver, context).isNull())
                LotNumber = getParameter(4).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(5).evaluate(group,resolver, context).isNull())
                KTJellege = getParameter(5).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(6).evaluate(group,resolver, context).isNull())
                Hazszam = getParameter(6).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(7).evaluate(group,resolver, context).isNull())
                Epulet = getParameter(7).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(8).evaluate(group,resolver, context).isNull())
                Lepcsohaz = getParameter(8).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(9).evaluate(group,resolver, context).isNull())
                Szint = getParameter(9).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(10).evaluate(group,resolver, context).isNull())
                Ajto = getParameter(10).evaluate(group,resolver, context).toStringValue();
            if (!getParameter(11).evaluate(group,resolver, context).isNull())
                Simple = getParameter(11).evaluate(group,resolver, context).toBoolean();
            
            if (ExtID == 0)
            {
                String partner = (String)getParameter(0).evaluate(group,resolver, context).toString();
                int tol = 0;
                int ig = 0;
                while (true)
                {
                    if (tol > partner.length())
                        return TObject.stringVal("");
                    ig = partner.indexOf("\n", tol);
                    if (ig < 0)
                        ig = partner.length();
                    if (index == 0)
                    {
                        // Empty free text gives "" at index 0; higher indexes reach "" through the
                        // tol check on the next pass.
                        if (partner.length() == 0)
                        {
                            return TObject.stringVal("");
                        }
                        else
                        {
                            return TObject.stringVal(partner.substring(tol, ig));
                        }
                    }
                    index--;
                    tol = ig + 1;
                }
            }
            else
            {
                // CountryCode and Region are passed as the empty strings set above, since nothing
                // in this method assigns them, and LotNumber comes before Street in the argument
                // order of getStreet.
                String vevo = FPartner.getStreet(LotNumber, Street, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, CountryCode, Region, Simple);
                return TObject.stringVal(vevo);
            }
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Formats an invoice number from a year, an id and an electronic flag. Non-negative ids go to
     * FCommon.getContoNr; negative ids skip it and become the id followed by a dash, so -5 gives
     * "-5-".
     */
    public static class GetInvoiceNr extends AbstractFunction
    {

        public GetInvoiceNr(Expression[] params)
        {
            super("GetInvoiceNr", params);
            if (parameterCount() != 3)
                throw new RuntimeException("Least function must have 3 argument.");
        }
        
        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
            {
                return TObject.objectVal(null);
            }
            TObject year_ = getParameter(0).evaluate(group,resolver, context);
            TObject id_ = getParameter(1).evaluate(group,resolver, context);
            TObject electronic_ = getParameter(2).evaluate(group,resolver, context);
            
            // Only the year is tested for NULL, and a NULL year gives SQL NULL whatever the id is.
            if (year_.isNull())
            {
                return TObject.objectVal(null);
            }
            String ret = "";
            int id = id_.toBigNumber().intValue();
            if (id < 0)
            {
                ret = String.valueOf(id) + "-";
            }
            else
            {
                // The id is read again from id_ here, so getContoNr receives the same value that
                // was tested for sign.
                ret = FCommon.getContoNr(year_.toBigNumber().intValue(),
                                                         id_.toBigNumber().intValue(),
                                                         electronic_.toBoolean()); 
            }
            return TObject.stringVal(ret);
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Labels the period a short date code falls in, chosen by a mode letter compared
     * case-insensitively: y gives the year, m year times 100 plus month, q the year, "n" and the
     * quarter, w the JDate week label, h the year, "f" and the half. Any other mode gives SQL
     * NULL.
     */
    public static class GetSpecDateInterval extends AbstractFunction
    {

        public GetSpecDateInterval(Expression[] params)
        {
            super("GetSpecDateInterval", params);
            if (parameterCount() < 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            String retVal = null;
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(null);

            TObject short_datum = getParameter(0).evaluate(group,resolver, context);
            TObject mode = getParameter(1).evaluate(group,resolver, context);
            
            BigNumber num = short_datum.toBigNumber();
            // A date that yields no number is decoded as code 0 rather than returning NULL.
            Short sdatum = (short)0;
            if (num != null)
                sdatum = num.shortValue();
            
            String m = mode.toString();
            
            // JDate.GetDate fills the array; the branches below read element 0 as the year and
            // element 1 as the month, numbered 1 to 12.
            int[] date = new int[3];
            JDate.GetDate(sdatum.shortValue(), date);
            
            if (m.toLowerCase().equals("y"))
            {
                String c = String.valueOf(date[0]);
                StringObject x = StringObject.fromString(c);
                TObject rv = TObject.stringVal(x);
                return rv;
            }
            else if (m.toLowerCase().equals("m"))
            {
                // Year 2023 with month 8 gives "202308".
                return TObject.stringVal(String.valueOf(date[0] * 100 + date[1]));
            }
            else if (m.toLowerCase().equals("q"))
            {
                // Months 1–3, 4–6 and 7–9 map to quarters 1 to 3 and any other month to 4, so 2023
                // with month 8 gives "2023n3".
                return TObject.stringVal(String.valueOf(date[0]) + "n" +
                            (((date[1] >=1) && (date[1] <=3))?1:
                                (((date[1] >=4) && (date[1] <=6))?2:
                                    (((date[1] >=7) && (date[1] <=9))?3: 4))));
            }
            else if (m.toLowerCase().equals("w"))
            {
                // The week label comes straight from JDate.getYearOfWeek on the undecoded code,
                // not from the array.
                return TObject.stringVal(JDate.getYearOfWeek(sdatum.shortValue())); 
            }
            else if (m.toLowerCase().equals("h"))
            {
                // Months 1–6 give half 1 and all others 2, so 2023 with month 8 gives "2023f2".
                return TObject.stringVal(String.valueOf(date[0]) + "f" + ((((date[1] >=1) && (date[1] <=6))?1: 2)));
            }
            return TObject.objectVal(null);
        }
        
        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }

    }
    
    /**
     * Aggregate that joins the non-NULL values of its first argument over the rows of a group,
     * separated by the optional second argument or by ", " when it is absent.
     */
    public static class GConCat extends AbstractFunction
    {
        /**
         * Held outside the parameter list given to the superclass, so getParameter(0) is the only
         * argument the engine sees.
         */
        private Expression SepExp = null;
        /**
         * Filled on the first group that reaches the join and then reused for every later group
         * handled by this instance.
         */
        private String Separator = null;
        private static String defSep = ", ";

        public GConCat(Expression[] params)
        {
            // getParam runs while building the super call, so the count is checked and the
            // separator stripped before the superclass stores the parameters.
            super("GConCat", getParam(params));
            if (params.length == 2)
            {
                SepExp = params[1];
             }
            // Marks the function as aggregate, so evaluate receives a GroupResolver with the rows
            // of each group.
            setAggregate(true);
        }
        
        /**
         * Rejects zero or more than two arguments and returns a new array holding only the first
         * one.
         */
        private static Expression[] getParam(Expression[] params)
        {
            if ((params.length > 2) ||  (params.length == 0))
                throw new RuntimeException("'GConCat' 1 vagy 2 parameterrel.");
            else
                return new Expression[] {params[0]};
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if (group == null)
                throw new RuntimeException(
                     "'GConCat' can only be used as an aggregate function.");
            
            int size = group.size();
            StringBuffer str_result = new StringBuffer();
            
            // With no rows, or when isGlob reports true, the result is the row count as an integer
            // rather than text, so an empty group gives 0.
            if ((size == 0) || (isGlob() == true))
            {
                TObject result =  TObject.intVal(size);
                return result;
            }
            else
            {
                if (Separator == null)
                {
                    if (SepExp == null)
                        Separator = defSep;
                    else
                    {
                        // The separator expression is evaluated against the first row of the group
                        // only.
                        TObject sep = SepExp.evaluate(null, group.getVariableResolver(0), context);
                        Separator = sep.toString();
                    }
                }
                Expression exp = getParameter(0);
                // Each row is evaluated through its own resolver; NULL values are skipped and the
                // separator goes only between appended values, so "a", NULL, "b" gives "a, b" and
                // a group of only NULLs gives "".
                for(int i = 0; i < size; ++i)
                {
                    TObject val = exp.evaluate(null, group.getVariableResolver(i), context);
                    if (!val.isNull())
                    {
                        String num;
                        num = val.toString();
                     
                        if (str_result.length() > 0)
                            str_result.append(Separator);
                        str_result.append(num);
                    }
                }
                TObject result =  TObject.stringVal(str_result.toString());
                return result;
                 
            }
        }

        public TType returnTType()
        {
            return TType.STRING_TYPE;
        }
    }

    /**
     * Converts a year, a week index and a mode into a date code through JDate.getYearOfWeek; an
     * argument that yields no number falls back to 0.
     */
    public static class WeekToDate extends AbstractFunction
    {

        public WeekToDate(Expression[] params)
        {
            super("WeekToDate", params);
            if (parameterCount() < 3)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            BigNumber retVal = null;
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            TObject year = getParameter(0).evaluate(group,resolver, context);
            TObject index = getParameter(1).evaluate(group,resolver, context);
            TObject mode = getParameter(2).evaluate(group,resolver, context);
            
            BigNumber num = year.toBigNumber();
            Short y = (short)0;
            if (num != null)
                y = num.shortValue();
            
            num = index.toBigNumber();
            Byte i = (byte)0;
            if (num != null)
                i = num.byteValue();
            
            // The index and mode are narrowed to byte and the year to short before the call, so
            // out-of-range inputs wrap rather than fail.
            num = mode.toBigNumber();
            Byte m = (byte)0;
            if (num != null)
                m = num.byteValue();
            
            if ((y == null) || (m == null) || (i == null))
                return TObject.objectVal(retVal);
            retVal = BigNumber.fromInt(JDate.getYearOfWeek(y.shortValue(), i, m));
            return TObject.objectVal(retVal);
        }
    }

    /**
     * Gives the first or last day of a quarter as a short date code: mode 1 selects the end and
     * any other mode the start.
     */
    public static class QuarterToDate extends AbstractFunction
    {

        public QuarterToDate(Expression[] params)
        {
            super("QuarterToDate", params);
            if (parameterCount() < 3)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            BigNumber retVal = null;
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            TObject year = getParameter(0).evaluate(group,resolver, context);
            TObject quarter = getParameter(1).evaluate(group,resolver, context);
            TObject mode = getParameter(2).evaluate(group,resolver, context);
            
            BigNumber num = year.toBigNumber();
            Short y = (short)0;
            if (num != null)
                y = num.shortValue();
            
            num = quarter.toBigNumber();
            Byte q = (byte)0;
            if (num != null)
                q = num.byteValue();
            
            num = mode.toBigNumber();
            Byte m = (byte)0;
            if (num != null)
                m = num.byteValue();
            
            if ((y == null) || (m == null) || (q == null))
                return TObject.objectVal(retVal);
            
            // The start month is q*3-2 on day 1, so quarter 2 begins on month 4; in mode 1 the
            // month becomes q*3 on day 31, so quarter 4 ends on month 12 day 31 and quarter 1 on
            // month 3 day 31.
            byte m1 = (byte) (q * 3 - 2);
            byte d1 = 1;
            if (m == 1)
            {
                m1 = (byte) (q * 3);
                d1 = 31;
                // the second and third quarters end on the 30th
                if ((q == 2) || (q == 3))
                    d1 = 30;
           }
            // The month and day computed above are handed to JDate.getShortDateFormat without
            // further range checks, so a quarter outside 1 to 4 produces a month outside 1 to 12.
            Short r = JDate.getShortDateFormat(y.shortValue(), m1, d1);
            retVal = BigNumber.fromInt(r);
            return TObject.objectVal(retVal);
        }
    }
    
    /**
     * Same scheme for half years: start month h*6-5 on day 1, or in mode 1 month h*6 on day 30 for
     * the first half and 31 for the second, so half 1 ends on month 6 day 30 and half 2 on month
     * 12 day 31.
     */
    public static class HalfYearToDate extends AbstractFunction
    {

        public HalfYearToDate(Expression[] params)
        {
            super("HalfYearToDate", params);
            if (parameterCount() < 3)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            BigNumber retVal = null;
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            TObject year = getParameter(0).evaluate(group,resolver, context);
            TObject half = getParameter(1).evaluate(group,resolver, context);
            TObject mode = getParameter(2).evaluate(group,resolver, context);
            
            BigNumber num = year.toBigNumber();
            Short y = (short)0;
            if (num != null)
                y = num.shortValue();
            
            num = half.toBigNumber();
            Byte h = (byte)0;
            if (num != null)
                h = num.byteValue();
            
            num = mode.toBigNumber();
            Byte m = (byte)0;
            if (num != null)
                m = num.byteValue();
            
            if ((y == null) || (m == null) || (h == null))
                return TObject.objectVal(retVal);
            
            byte m1 = (byte) (h * 6 - 5);
            byte d1 = 1;
            if (m == 1)
            {
                m1 = (byte) (h * 6);
                d1 = (byte) (h==1?30:31);
           }
            Short r = JDate.getShortDateFormat(y.shortValue(), m1, d1);
            retVal = BigNumber.fromInt(r);
            return TObject.objectVal(retVal);
        }
    }
    
    /**
     * Builds a short date code from year, month and day numbers through JDate.getShortDateFormat;
     * parts that yield no number become 0 and are passed on as they are.
     */
    public static class CreateDate extends AbstractFunction
    {

        public CreateDate(Expression[] params)
        {
            super("CreateDate", params);
            if (parameterCount() < 3)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            BigNumber retVal = null;
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            TObject year = getParameter(0).evaluate(group,resolver, context);
            TObject month = getParameter(1).evaluate(group,resolver, context);
            TObject day = getParameter(2).evaluate(group,resolver, context);
            
            BigNumber num = year.toBigNumber();
            Short y = (short)0;
            if (num != null)
                y = num.shortValue();
            
            num = month.toBigNumber();
            Byte m = (byte)0;
            if (num != null)
                m = num.byteValue();
            
            num = day.toBigNumber();
            Byte d = (byte)0;
            if (num != null)
                d = num.byteValue();
            
            if ((y == null) || (m == null) || (d == null))
                return TObject.objectVal(retVal);
            
            Short r = JDate.getShortDateFormat(y.shortValue(), m.byteValue(), d.byteValue());
            retVal = BigNumber.fromInt(r);
            return TObject.objectVal(retVal);
        }
    }
    
    /**
     * Extracts one part of a short date code, or, for part numbers above 2, parses the first
     * argument as text into a date code. Parts 0, 1 and 2 index the array filled by JDate.GetDate,
     * so they follow that array's order.
     */
    public static class GetDatePart extends AbstractFunction
    {

        public GetDatePart(Expression[] params)
        {
            super("GetDatePart", params);
            if (parameterCount() < 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            BigNumber retVal = null;
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            TObject date = getParameter(0).evaluate(group,resolver, context);
            TObject part = getParameter(1).evaluate(group,resolver, context);
            
            BigNumber num = part.toBigNumber();
            Byte p = (byte)0;
            if (num != null)
                p = num.byteValue();
            
            // A part that yields no number counts as 0 and takes this branch.
            if (p <= 2)
            {
                num = date.toBigNumber();
                // A date that yields no number gives SQL NULL here, unlike CreateDate, which falls
                // back to 0.
                if (num == null)
                    return TObject.objectVal(retVal);
                Short d = (short)0;
                if (num != null)
                    d = num.shortValue();
                int[] a = new int[3];
                JDate.GetDate(d,a);
                retVal = BigNumber.fromInt(a[p]);
                return TObject.objectVal(retVal);
            }
            else
            {
                String datestr = date.toString();
                if (datestr == null)
                    return TObject.objectVal(retVal);
                // The text form is parsed by JDate.getShortDateFormat, so the accepted formats are
                // whatever that overload reads.
                Short d = JDate.getShortDateFormat(datestr);
                retVal = BigNumber.fromInt(d);
                return TObject.objectVal(retVal);
            }
        }
    }
    
    /**
     * Builds the multi-line partner text that GetPartnerData and GetPartnerAddress later split on
     * newline. A positive external id assembles it from the column arguments; otherwise the
     * free-text argument is returned unchanged, with NULL as "".
     */
    public static class CreatePartnerField extends AbstractFunction
    {
        public CreatePartnerField(Expression[] params)
        {
            super("CreatePartnerField", params);
            if (parameterCount() < 7)
                throw new RuntimeException("Least function must have 6 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            TObject name = getParameter(0).evaluate(group,resolver, context);
            TObject postcode = getParameter(1).evaluate(group,resolver, context);
            TObject city = getParameter(2).evaluate(group,resolver, context);
            TObject street = getParameter(3).evaluate(group,resolver, context);
            TObject partner = getParameter(4).evaluate(group,resolver, context);
            TObject taxnr = getParameter(5).evaluate(group,resolver, context);
            TObject extid = getParameter(6).evaluate(group,resolver, context);
            
            int ExtID = (extid.isNull()?0:extid.toBigNumber().intValue());
            
            String Partner = (partner.isNull()?"":partner.toString());
            String Name;
            // Zero, NULL and negative ids all take the free-text path.
            if (ExtID > 0)
            {
                // name is compared with Java null rather than tested with isNull, so a SQL NULL
                // name is rendered through toString like any other value.
                Name = (name==null?"":name.toString());
                String PostCode = (postcode.isNull()?"":postcode.toString());
                String Street = (street.isNull()?"":street.toString());
                String City = (city.isNull()?"":city.toString());
                String TaxNr = (taxnr.isNull()?"":taxnr.toString());
                // Blank parts are dropped together with their separators. Name "N", postcode
                // "1234", city "Town" and empty street and tax number give "N\n1234 Town"; a blank
                // postcode puts the city on the name line after a space.
                if (PostCode.trim().length() > 0)
                    Name += "\n" + PostCode;
                if (City.trim().length() > 0)
                    Name += " " + City;
                if (Street.trim().length() > 0)
                    Name += "\n" + Street;
                // The tax number gets its own line with the fixed label written here.
                if (TaxNr.trim().length() > 0)
                    Name += "\nAdószám: " + TaxNr;
            }
            else
                Name = Partner;

            return TObject.stringVal(Name);
        }
    }
    
    /**
     * Returns quantity times tenancy when the third argument is true, otherwise the quantity
     * alone; 3 and 2 give 6 with the flag set and 3 without it. Numbers that are missing count as
     * 0 and a missing flag as false.
     */
    public static class GetUnitValue extends AbstractFunction
    {
        public GetUnitValue(Expression[] params)
        {
            super("GetUnitValue", params);
            if (parameterCount() < 1)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null) || (getParameter(2) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            TObject quant = getParameter(0).evaluate(group,resolver, context);
            TObject tenancy = getParameter(1).evaluate(group,resolver, context);
            TObject rent = getParameter(2).evaluate(group,resolver, context);
            
            BigNumber num = quant.toBigNumber();
            double q = 0;
            if (num != null)
                q = num.doubleValue();

            num = tenancy.toBigNumber();
            double t = 0;
            if (num != null)
                t = num.doubleValue();
            
            // toBoolean can give null, which the check below turns into false.
            Boolean B = rent.toBoolean();
            boolean r = false;
            if (B != null)
                r = B;
            
            BigNumber retVal = null;
            if (r)
                retVal = BigNumber.fromDouble(q*t);
            else
                retVal = BigNumber.fromDouble(q);
            return TObject.objectVal(retVal);
        }
    }
    
    /**
     * Returns the first argument unless it is SQL NULL or a string-typed value that is empty or
     * only whitespace; in those cases the second argument is returned as it is.
     */
    public static class isNull extends AbstractFunction
    {

        public isNull(Expression[] params)
        {
            super("isNull", params);
            if (parameterCount() != 2)
                throw new RuntimeException("2 paraméter kell az isNull-nak.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            TObject ob = getParameter(0).evaluate(group,resolver, context);
            TObject ob2 = getParameter(1).evaluate(group,resolver, context);
            
            boolean Null = false;
            
            // Only string-comparable types get the blank test, so a numeric 0 or a false boolean
            // is kept as a real value.
            if ((!ob.isNull()) && ob.getTType().comparableTypes(TType.STRING_TYPE))
            {
                String num =  ob.toStringValue();
                
                if (num != null && num.trim().length() == 0)
                    Null = true;
            }
            
            // Both arguments are evaluated before the choice, so the fallback expression runs even
            // when its value is not used.
            if ((!ob.isNull()) && (!Null))
                return ob;
            else
                return ob2;
        }
    }
    
    /**
     * Tests whether every bit of the mask in the second argument is also set in the first. The
     * queries in getInvoicedUnit and getInvoicedInterval call it on invoice type codes.
     */
    public static class CheckBit extends AbstractFunction
    {

        public CheckBit(Expression[] params)
        {
            super("CheckBit", params);
            if (parameterCount() < 1)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            TObject ob = getParameter(0).evaluate(group,resolver, context);
            TObject ob2 = getParameter(1).evaluate(group,resolver, context);
            
            if (ob.isNull())
                return TObject.booleanVal(false);
            if (ob2.isNull())
                return TObject.booleanVal(false);
            
            BigNumber num =  ob.toBigNumber();
            // Both values are narrowed to byte, so only eight bits take part in the test.
            byte b = num.byteValue();
            
            BigNumber num2 =  ob2.toBigNumber();
            byte b2 = num2.byteValue();
            
            
            // 17 with mask 16 gives (17 & 16) == 16, true; 1 with mask 3 gives 1, not 3, false. A
            // mask of 0 is true for any non-NULL value, and either argument NULL gives false
            // above.
            return TObject.booleanVal((b & b2) == b2);
        }
    }
    
    /**
     * Converts a TObject to Integer, with SQL NULL as Java null and fractions dropped by intValue;
     * callers that assign the result to an int rely on a non-NULL argument.
     */
    public static Integer getIntValue(TObject i)
    {
        if (i.isNull())
            return null;
        BigNumber num = i.toBigNumber();
        return num.intValue();
    }
    
    /**
     * Byte form of getIntValue, with the same NULL rule and the value narrowed to byte.
     */
    public static Byte getByteValue(TObject i)
    {
        if (i.isNull())
            return null;
        BigNumber num = i.toBigNumber();
        return num.byteValue();
    }
    
    /**
     * Short form of getIntValue, used for the short date codes handled by JDate.
     */
    public static Short getShortValue(TObject i)
    {
        if (i.isNull())
            return null;
        BigNumber num = i.toBigNumber();
        return num.shortValue();
    }
    
    /**
     * String form: SQL NULL becomes Java null and any other value its toStringValue rendering.
     */
    public static String getStringValue(TObject i)
    {
        if (i.isNull())
            return null;
        return i.toStringValue();
    }
    
    /**
     * Looks up how much of an order item has already been invoiced by running a query on a new Drv
     * connection. Mode 2 sums quantities per item and mode 1 measures the invoiced period; the
     * result is -1 when no row matches or any step throws.
     */
    public static class getInvoicedUnit extends AbstractFunction
    {

        public getInvoicedUnit(Expression[] params)
        {
            super("getInvoicedUnit", params);
            if (parameterCount() != 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            // Both arguments are unboxed straight to int, so they must not be NULL.
            int iOrderItemID = getIntValue(getParameter(0).evaluate(group,resolver, context));
            
            int mode = getIntValue(getParameter(1).evaluate(group,resolver, context));
            
            // -1 means nothing found and stays when rs.next() finds no row or the empty catch
            // absorbs an exception.
            double sumUnit = -1;
            try
            {
                Connection con = Drv.getNewConnection();
    
                String sql1 = "";
    
                if (mode == 2)
                {
                    // For product group 1 the stored Qu2 is taken; otherwise Tenancy is summed
                    // with the sign of Pr2, since Pr2/abs(Pr2) is 1 or -1, so lines with negative
                    // Pr2 subtract. Lines count only for invoice type 0 or types with bit 1 or 16,
                    // and only when no record is linked through EndC or the linked one has bit 32.
                    sql1 = "SELECT case when p.ProductGroupID=1 then it.Qu2 else sum(it.Tenancy*(it.Pr2/abs(it.Pr2))) end sumUnit " +
                           "FROM " + FCommon.dbInfo + "Titels it " +
                           "left join " + FCommon.dbInfo + "Conto i on i.ID=it.ContoID and i.Electronic=it.Electronic and i.Year=it.Year " +
                           "left join " + FCommon.dbInfo + "EndC ie on i.ID=ie.Nr and i.Year=ie.Year and i.Electronic=ie.Electronic " +
                           "left join " + FCommon.dbInfo + "Conto iModosito on iModosito.ID=ie.EndContoNr and iModosito.Year=ie.EndContoYear and iModosito.Electronic=ie.EndContoElectronic " +
                           "left join " + FCommon.dbInfo + "OrderItems oi on it.OrderItemID=oi.OrderItemID " +
                           "left join " + FCommon.dbInfo + "Serv p on it.ProductID=p.ID " +
                           "WHERE oi.OrderItemID=" + iOrderItemID + " and " +
                                 "(i.Type=0 or CheckBit(i.Type,1) or CheckBit(i.Type,16)) and " +
                                 "(iModosito.Type is null or CheckBit(iModosito.Type,32)) " +
                           "group by it.OrderItemID";
                }
                if (mode == 1)
                {
                    // Takes the earliest PerfFrom and the latest PerfTo of the matching lines and
                    // converts their distance into the item's PerfUnit with getDateDiffInReal from
                    // this factory; this mode joins Conto and EndC on InvoiceID columns and adds
                    // ie.ValidDate is null.
                    sql1 = "SELECT getDateDiffInReal(min(it.PerfFrom), max(it.PerfTo), oi.PerfUnit) sumUnit " +
                           "FROM " + FCommon.dbInfo + "Titels it " +
                           "left join " + FCommon.dbInfo + "Conto i on i.InvoiceID=it.InvoiceID " +
                           "left join " + FCommon.dbInfo + "EndC ie on i.InvoiceID=ie.PreInvoiceID and ie.ValidDate is null " +
                           "left join " + FCommon.dbInfo + "Conto iModosito on iModosito.InvoiceID=ie.InvoiceID " +
                           "left join " + FCommon.dbInfo + "OrderItems oi on it.OrderItemID=oi.OrderItemID " +
                           "WHERE oi.OrderItemID=" + iOrderItemID + " and " +
                                 "(i.Type=0 or CheckBit(i.Type,1) or CheckBit(i.Type,16)) and " +
                                 "(iModosito.Type is null or CheckBit(iModosito.Type,32)) " +
                           "group by it.OrderItemID ";
                }
                ResultSet rs = Drv.Exec(sql1, con);
                if (rs.next())
                {
                    // getDouble gives 0 for a SQL NULL, so a matching row with a NULL result
                    // yields 0, not -1.
                    sumUnit = rs.getDouble("sumUnit");
                }
                rs.close();
                con.close();
            }
            catch(Exception e)
            {
            }

            return TObject.objectVal(BigNumber.fromDouble(sumUnit));
        }
    }
    
    /**
     * Returns the latest PerfTo (mode 2) or latest PerfFrom (mode 1) among the invoiced lines of
     * an order item as a short date code, using the same joins and row filter as mode 2 of
     * getInvoicedUnit.
     */
    public static class getInvoicedInterval extends AbstractFunction
    {

        public getInvoicedInterval(Expression[] params)
        {
            super("getInvoicedInterval", params);
            if (parameterCount() != 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            int iOrderItemID = getIntValue(getParameter(0).evaluate(group,resolver, context));
            
            int mode = getIntValue(getParameter(1).evaluate(group,resolver, context));
            
            short sumUnit = -1;
            try
            {
                Connection con = Drv.getNewConnection();
    
                String sql1 = "";
    
                if (mode == 2)
                {
                    // Without GROUP BY, max always returns one row; when no line matches it is
                    // NULL and getShort turns it into 0, so -1 is left only when a step throws.
                    sql1 = "SELECT max(it.PerfTo) sumUnit " +
                           "FROM " + FCommon.dbInfo + "Titels it " +
                           "left join " + FCommon.dbInfo + "Conto i on i.ID=it.ContoID and i.Electronic=it.Electronic and i.Year=it.Year " +
                           "left join " + FCommon.dbInfo + "EndC ie on i.ID=ie.Nr and i.Year=ie.Year and i.Electronic=ie.Electronic " +
                           "left join " + FCommon.dbInfo + "Conto iModosito on iModosito.ID=ie.EndContoNr and iModosito.Year=ie.EndContoYear and iModosito.Electronic=ie.EndContoElectronic " +
                           "left join " + FCommon.dbInfo + "OrderItems oi on it.OrderItemID=oi.OrderItemID " +
                           "WHERE oi.OrderItemID=" + iOrderItemID + " and " +
                                 "(i.Type=0 or CheckBit(i.Type,1) or CheckBit(i.Type,16)) and " +
                                 "(iModosito.Type is null or CheckBit(iModosito.Type,32))";
                }
                if (mode == 1)
                {
                    sql1 = "SELECT max(it.PerfFrom) sumUnit " +
                           "FROM " + FCommon.dbInfo + "Titels it " +
                           "left join " + FCommon.dbInfo + "Conto i on i.ID=it.ContoID and i.Electronic=it.Electronic and i.Year=it.Year " +
                           "left join " + FCommon.dbInfo + "EndC ie on i.ID=ie.Nr and i.Year=ie.Year and i.Electronic=ie.Electronic " +
                           "left join " + FCommon.dbInfo + "Conto iModosito on iModosito.ID=ie.EndContoNr and iModosito.Year=ie.EndContoYear and iModosito.Electronic=ie.EndContoElectronic " +
                           "left join " + FCommon.dbInfo + "OrderItems oi on it.OrderItemID=oi.OrderItemID " +
                           "WHERE oi.OrderItemID=" + iOrderItemID + " and " +
                                 "(i.Type=0 or CheckBit(i.Type,1) or CheckBit(i.Type,16)) and " +
                                 "(iModosito.Type is null or CheckBit(iModosito.Type,32))";
                }
                ResultSet rs = Drv.Exec(sql1, con);
                if (rs.next())
                {
                    sumUnit = rs.getShort("sumUnit");
                }
                rs.close();
                con.close();
            }
            catch(Exception e)
            {
            }

            return TObject.objectVal(BigNumber.fromInt(sumUnit));
        }
    }
    
    
    /**
     * Measures the distance between two short date codes in the unit chosen by the mode: 1 days, 2
     * weeks, 3 months, 4 months divided by 3, 5 by 6, 6 by 9, 8 a fixed 1, and any other value
     * years.
     */
    public static class getDateDiffInReal extends AbstractFunction
    {

        public getDateDiffInReal(Expression[] params)
        {
            super("getDateDiffInReal", params);
            if (parameterCount() != 3)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            short dt1 = getShortValue(getParameter(0).evaluate(group,resolver, context));
            short dt2 = getShortValue(getParameter(1).evaluate(group,resolver, context));
            int mode = getIntValue(getParameter(2).evaluate(group,resolver, context));
            
            Double ret = null;
            try
            {
                // -1 stands for no date; the result is SQL NULL when either date is -1 or a JDate
                // call throws.
                if ((dt1 != -1) && (dt2 != -1))
                {
                    if (mode == 1)
                    {
                        // Day counts include both ends, so dates 30 days apart give 31; dt2 is
                        // passed first here, unlike the other modes.
                        ret = JDate.getDateDiff(dt2, dt1) + 1.0;
                    }
                    else if (mode == 2)
                    {
                        ret = JDate.getDateDiffInRealWeek(dt1, dt2);
                    }
                    else if (mode == 3)
                    {
                        ret = JDate.getDateDiffInRealMonth(dt1, dt2);
                    }
                    else if (mode == 4)
                    {
                        // The month count is divided as a double, so 7 months gives about 2.33 in
                        // mode 4.
                        ret = JDate.getDateDiffInRealMonth(dt1, dt2)/3;
                    }
                    else if (mode == 5)
                    {
                        ret = JDate.getDateDiffInRealMonth(dt1, dt2)/6;
                    }
                    else if (mode == 6)
                    {
                        ret = JDate.getDateDiffInRealMonth(dt1, dt2)/9;
                    }
                    else if (mode == 8)
                    {
                        ret = 1.0;
                    }
                    else
                    {
                        ret = JDate.getDateDiffInRealYear(dt1, dt2);
                    }
                }
            }
            catch(Exception e)
            {
            }
            
            if (ret == null)
                return TObject.NULL_OBJECT;

            return TObject.objectVal(BigNumber.fromDouble(ret));
        }
    }
    
    /**
     * Shifts a short date code by a number of days through JDate.date_add and returns the new code
     * as a number.
     */
    public static class DATE_ADD extends AbstractFunction
    {
        public DATE_ADD(Expression[] params)
        {
            super("DATE_ADD", params);
            if (parameterCount() != 2)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            short dt1 = getShortValue(getParameter(0).evaluate(group,resolver, context));
            int day = getIntValue(getParameter(1).evaluate(group,resolver, context));
            
            // ret stays -1 when date_add throws.
            short ret = -1;
            try
            {
                ret = JDate.date_add(dt1, day);
            }
            catch(Exception e)
            {
            }
            
            if (ret == -1)
                TObject.objectVal(TObject.NULL_OBJECT);

            return TObject.objectVal(BigNumber.fromInt(ret));
        }
    }
    
    
    /**
     * Computes the end of the billing period that starts at newPerfStart, as a short date code.
     * The arguments are the start, a unit id, the year-end limit, a frequency, a timer mode, a
     * timer offset in days and a base date.
     */
    public static class getPerfEnd extends AbstractFunction
    {

        public getPerfEnd(Expression[] params)
        {
            super("getPerfEnd", params);
            if (parameterCount() != 7)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            short newPerfStart = getShortValue(getParameter(0).evaluate(group,resolver, context));
            byte InvoiceUnitID = getByteValue(getParameter(1).evaluate(group,resolver, context));
            short EndOfYear = getShortValue(getParameter(2).evaluate(group,resolver, context));
            int InvoiceFrequency = getIntValue(getParameter(3).evaluate(group,resolver, context));
            int InvoiceTimerModeID = getIntValue(getParameter(4).evaluate(group,resolver, context));
            short InvoiceTimerOffset = getShortValue(getParameter(5).evaluate(group,resolver, context));
            short basedate = getShortValue(getParameter(6).evaluate(group,resolver, context));
            
            short retval = -1;
            
            // A base date of -1 means today, as returned by JDate.getToday.
            if (basedate == -1)
                basedate = JDate.getToday();
            
            // cd is the cutoff: the base date moved back by the timer offset, so an offset of 5
            // makes it five days earlier.
            short cd = JDate.date_add(basedate, -InvoiceTimerOffset);
            
            retval = newPerfStart;
            
            // Steps from the start one period at a time. Mode 1 steps while the current boundary
            // is on or before cd, ending at the first boundary after it; mode 2 steps while the
            // next boundary is on or before cd. If steps give 100, 130, 160 and cd is 140, mode 1
            // ends at 160 and mode 2 at 130; any other mode keeps the start.
            while (true)
            {
                short sd1 = JDate.dateAdd4Java(retval, InvoiceFrequency, InvoiceUnitID, (short)0);
                if (!((sd1 <= cd && InvoiceTimerModeID == 2) || (retval <=  cd && InvoiceTimerModeID == 1)))
                    break; 
                retval = sd1;
            }
            // The chosen boundary is moved by -1 with unit code 6 and 0 as the last argument of
            // dateAdd4Java.
            retval = JDate.dateAdd4Java(retval, -1, (byte)6, (short)0);
            
            // The end is capped at the year-end limit, so a period never runs past EndOfYear.
            if (EndOfYear < retval)
                retval = EndOfYear;
            
            // An end that falls before the start is marked -1.
            if (newPerfStart > retval)
                retval = -1;
            
            if (retval == -1)
                TObject.objectVal(TObject.NULL_OBJECT);

            return TObject.objectVal(BigNumber.fromInt(retval));
        }
    }
    
    /**
     * Adds an offset to an int date-time code through a GregorianCalendar from JDate: mode "DAY"
     * adds days and "MINUTE" adds minutes. Any other mode, including lower case, returns the same
     * moment re-encoded.
     */
    public static class addToDateTime extends AbstractFunction
    {
        public addToDateTime(Expression[] params)
        {
            super("addToDateTime", params);
            if (parameterCount() != 3)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null) || (getParameter(2) == null))
            {
                return TObject.objectVal(TObject.NULL_OBJECT);
            }

            
            String mode = getStringValue(getParameter(0).evaluate(group,resolver, context));
            short offset = getShortValue(getParameter(1).evaluate(group,resolver, context));
            int dt = getIntValue(getParameter(2).evaluate(group,resolver, context));
            
            // GregorianCalendar.add carries into larger fields, so 90 minutes added to 23:00 gives
            // 00:30 on the next day.
            GregorianCalendar gc = JDate.IntToGregCalendar(dt);
            
            if (mode.equals("DAY"))
                gc.add(GregorianCalendar.DAY_OF_MONTH, offset);
            if (mode.equals("MINUTE"))
                gc.add(GregorianCalendar.MINUTE, offset);
            
            Integer newdate = JDate.GregCalendarToInt(gc);
            
            return TObject.objectVal(BigNumber.fromInt(newdate));
        }
    }
    
    /**
     * Shifts a short date code with JDate.dateAdd4Java using an offset, a unit code and a fourth
     * value; any NULL argument gives SQL NULL, and a -1 result is not passed on as a number.
     */
    public static class dateAdd extends AbstractFunction
    {
        public dateAdd(Expression[] params)
        {
            super("dateAdd", params);
            if (parameterCount() != 4)
                throw new RuntimeException("Least function must have at least 1 argument.");
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null) || (getParameter(1) == null))
                return TObject.objectVal(BigNumber.fromDouble(0));

            
            Short datum = getShortValue(getParameter(0).evaluate(group,resolver, context));
            Integer offset = getIntValue(getParameter(1).evaluate(group,resolver, context));
            Byte mode = getByteValue(getParameter(2).evaluate(group,resolver, context));
            Short preday = getShortValue(getParameter(3).evaluate(group,resolver, context));
            
            
            if ((datum == null) || (offset == null) || (mode == null) || (preday == null))
                return TObject.objectVal(null);
            
            short retval = JDate.dateAdd4Java(datum, offset, mode, preday);
            
            if (retval == -1)
                return TObject.objectVal(TObject.NULL_OBJECT);
            else
                return TObject.objectVal(BigNumber.fromInt(retval));
        }
    }
    
    /**
     * Reports as a boolean whether a short date code passes JDate.isCorrectShortDate.
     */
    public static class isCorrectDate extends AbstractFunction
    {
        public isCorrectDate(Expression[] params)
        {
            super("isCorrectDate", params);
            if (parameterCount() != 1)
            {
                throw new RuntimeException("Least function must have at least 1 argument.");
            }
        }

        public TObject evaluate(GroupResolver group,VariableResolver resolver, QueryContext context)
        {
            if ((getParameter(0) == null))
            {
                return TObject.objectVal(TObject.NULL_OBJECT);
            }
            else
            {
                return TObject.booleanVal(JDate.isCorrectShortDate(getShortValue(getParameter(0).evaluate(group,resolver, context))));
            }
        }
    }
    
}
