/*
 * A serializable pair of a short-coded date and an amount.
 */
package base;

import java.io.Serializable;

public class PayData implements Serializable
{

	public short Date;

	public double Value;
}
