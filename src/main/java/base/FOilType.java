/*
 * Fuel type with a byte ID, displayed as its Name.
 */
package base;

public class FOilType{
	public byte ID;
	public String Name;
	public String toString(){
		return Name;
	}
}
