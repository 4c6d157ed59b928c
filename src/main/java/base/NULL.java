/*
 * A Number used as an empty marker. Each integral conversion returns its type's minimum, it prints
 * as an empty string, and it equals only other NULL instances.
 */
package base;

public class NULL extends Number
{

    @Override
    public double doubleValue()
    {
        // Double.MIN_VALUE and Float.MIN_VALUE are the smallest positive values, not the most
        // negative ones, unlike the integral conversions.
        return Double.MIN_VALUE;
    }

    @Override
    public float floatValue()
    {
        return Float.MIN_VALUE;
    }

    @Override
    public int intValue()
    {
        return Integer.MIN_VALUE;
    }

    @Override
    public long longValue()
    {
        return Long.MIN_VALUE;
    }

    @Override
    public byte byteValue()
    {
        return Byte.MIN_VALUE;
    }

    @Override
    public short shortValue()
    {
        return Short.MIN_VALUE;
    }

    @Override
    public String toString()
    {
        return "";
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof NULL)
        {
            return true;
        } else
        {
            return false;
        }
    }

}
