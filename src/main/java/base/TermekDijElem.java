/*
 * One product-fee line: a catalog entry plus count, unit name, unit price and amount. It is read
 * from and written to a semicolon-delimited string by setData and toString2. toString builds a
 * readable line and needs catalog to be set.
 */
package base;

public class TermekDijElem
{

    public String Version = "1";
    public FCatalog catalog;
    public String Count;
    public String UnitName;
    public String Price;
    public String AmountInHuf;

    /**
     * Only element format "1" is read: 1;catalogID;Count;Price;UnitName;AmountInHuf. The catalog
     * is loaded by ID through fillData before the other fields are set. Any other format leaves
     * the element empty.
     */
    public void setData(String data) throws Exception
    {
        String[] fields = data.split(";");//0-1-2-3-4-5
        if (fields[0].equals("1"))
        {
            catalog = new FCatalog();
            catalog._ID = Integer.parseInt(fields[1]);
            catalog.fillData();
            Count = fields[2];
            Price = fields[3];
            UnitName = fields[4];
            AmountInHuf = fields[5];
        }
    }

    @Override
    public String toString()
    {
        return FCatalog.getTypeName(catalog._TypeID)
                + " " + catalog._IID + " / " + Count + UnitName
                + " / " + Price + "HUF/"
                + UnitName + " / " + AmountInHuf + "HUF";
    }

    public String toString2()
    {
        // This is the exact field order that setData expects, so the two must change together.
        return Version + ";"
                + catalog._ID + ";"
                + Count + ";"
                + Price + ";"
                + UnitName + ";"
                + AmountInHuf;
    }

}
