/*
 * Plain mutable holder pairing an integer row count with a double height.
 */
package base;

public class Charindex {

    public int RowCount;
    public double height;

    public Charindex() { }
}
