/*
 * Declares an empty class with no fields or methods.
 */
package sql;

public class xDatabase
{
}
