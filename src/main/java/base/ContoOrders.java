/*
 * Declares an empty public class with no fields or methods.
 */
package base;

public class ContoOrders {

}
