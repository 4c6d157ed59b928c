/*
 * Maps a payment mode record, keyed by ID, to the PaymentMode table under the FCommon.dbInfo
 * prefix.
 */
package base;

public class FPaymentMode extends BaseData {

    public int _ID;
    public String _Name;
    byte _PayModeID;
    boolean _WorkDay;
    short _BankAccountID;
    short _DueDate;

    public FPaymentMode() {
        Key = "ID";
        Table = FCommon.dbInfo + "PaymentMode";
        autoincrement = true;
    }
}
