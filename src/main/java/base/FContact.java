/*
 * Record for one row of the Contacts table under the FCommon.dbInfo prefix, keyed on ContactID
 * with autoincrement set; toString shows the contact name.
 */
package base;

public class FContact extends BaseData{
   public int _ID;
   public int _ContactID;
   public int _TitleID;
   public String _ContactName;
   public int _PartnerID;
   public String _Tel1;
   public String _Tel2;
   public String _Tel3;
   public String _Email;

   public FContact() {
      Key="ContactID";
      Table=FCommon.dbInfo+"Contacts";
      autoincrement=true;
   }

   public String toString(){
      return _ContactName;
   }
}
