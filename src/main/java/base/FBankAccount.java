/*
 * BaseData record for the prefixed BankAccounts table, keyed by an auto-incremented ID column.
 */
package base;

public class FBankAccount extends BaseData {

    public int _ID;
    public String _BankName;
    public String _AccountNr;

    public FBankAccount() {
	super();

	Key="ID";
	Table=FCommon.dbInfo + "BankAccounts";
	autoincrement=true;
    }


}
