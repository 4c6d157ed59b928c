/*
 * Record for one row of the Costs table under the FCommon.dbInfo prefix, keyed on ID. Wrapper
 * types let any column hold null rather than zero.
 */
package base;

public class FCost extends BaseData{
   public Integer _ID;
   public Short _RecDate;
   public Short _ProductID;
   public Double _Net;
   public Double _TaxValue;
   public Byte _TaxID;
   public Double _Gross;
   public String _WarrantNr;
   public Short _DueDate;
   public Boolean _Payed;
   public Byte _CurrencyID;
   public Byte _PayModeID;
   public Integer _PartnerID;
   public Short _PayDate;
   public String _Note;
   public Short _ToYear;
   public Byte _TaxTypeID;

   public FCost(){
      Key="ID";
      Table=FCommon.dbInfo+"Costs";
   }
}
