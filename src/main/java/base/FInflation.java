/*
 * Row of the Inflation table under the FCommon.dbInfo prefix, keyed on IYearMonth.
 */
package base;

public class FInflation extends BaseData{

   public Integer _ID;
   public String _Name;
   public Byte _IYearMonth;
   Double _Value;

   public FInflation(){
      Key="IYearMonth";
      Table=FCommon.dbInfo+"Inflation";
   }
}
