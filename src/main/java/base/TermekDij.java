/*
 * A product-fee record with its element lines, converted to and from a pipe-delimited string.
 * setData reads version 1 and version 2 strings. toString writes version 2, unless a raw string
 * from setDatabase is still pending, in which case it returns that string unchanged. setDataFromDB
 * parses the pending string once and then drops it.
 */
package base;

import foreign.nav3.invoice.ProductFeeOperationType;

import java.util.Vector;

public class TermekDij
{

    public String Version = "2";
    public Vector<TermekDijElem> v = new Vector<>();
    public String Irany;
    public String Osszeg;
    public String Aram;
    public String Suly;
    public String db;
    /**
     * Vissza defaults to true, so a version-1 string, which has no such field, yields REFUND.
     */
    public boolean Mode = false;
    public boolean Vissza = true;

    public void setDatabase(String g)
    {
        this.db = g;
    }

    public void setDataFromDB() throws Exception
    {
        if (db == null)
        {
            return;
        }
        this.setData(db);
        db = null;
    }

    public ProductFeeOperationType getOperationType()
    {
        return Vissza ? ProductFeeOperationType.REFUND : ProductFeeOperationType.DEPOSIT;
    }

    /**
     * The version 2 layout is version|Vissza|Aram|Irany|Osszeg|Suly|Mode|elements, with elements
     * separated by ':'. Version 1 lacks the Vissza field, so each later index is one lower. Parsed
     * elements are appended to v, so parsing twice duplicates them. An unknown version changes
     * nothing, and a string with too few fields throws.
     */
    public void setData(String data) throws Exception
    {
        String[] fields = data.split("\\|");
        String version = fields[0];
        if (version.equals("1"))
        {
            this.Aram = fields[1];
            this.Irany = fields[2];
            this.Osszeg = fields[3];
            this.Suly = fields[4];
            this.Mode = fields[5].equals("1");
            String[] elems = fields[6].split(":");
            for (int i = 0; i < elems.length; i++)
            {
                TermekDijElem elem = new TermekDijElem();
                elem.setData(elems[i]);
                this.v.add(elem);
            }
        }
        if (version.equals("2"))
        {
            this.Vissza = fields[1].equals("1");
            this.Aram = fields[2];
            this.Irany = fields[3];
            this.Osszeg = fields[4];
            this.Suly = fields[5];
            this.Mode = fields[6].equals("1");
            String[] elems = fields[7].split(":");
            for (int i = 0; i < elems.length; i++)
            {
                TermekDijElem elem = new TermekDijElem();
                elem.setData(elems[i]);
                this.v.add(elem);
            }
        }
    }

    @Override
    public String toString()
    {
        if (db != null)
        {
            return db;
        }

        String result = Version + "|";
        result += (Vissza ? "1" : "0") + "|";
        result += Aram + "|";
        result += Irany + "|";
        result += Osszeg + "|";
        result += Suly + "|";

        result += (Mode ? "1" : "0") + "|";
        // Elements are joined with ':' in the form that TermekDijElem.setData reads back.
        for (int i = 0; i < v.size(); i++)
        {
            if (i != 0)
            {
                result += ":";
            }
            result += v.get(i).toString2();
        }
        return result;
    }
}
