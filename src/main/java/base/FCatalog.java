/*
 * Maps one row of the Catalog table, keyed on ID, and converts between the stored numeric
 * product-code category and the ProductCodeCategoryType enum. fillData loads the row for _ID
 * through setData, getTypeName and getTypeID translate in both directions, and getTypes lists the
 * enum values in ID order.
 */
package base;

import foreign.nav3.invoice.ProductCodeCategoryType;

import java.sql.ResultSet;

import sql.Drv;

public class FCatalog extends BaseData implements BaseDataI{
   public int _ID;
   public String _IID;
   public byte _TypeID;
   public String _Descrip;

   public FCatalog(){
      Table="Catalog";
      Key="ID";
   }

   public void fillData() throws Exception {
      // Each returned row is passed to setData; a null result set leaves the fields unchanged.
      ResultSet rs=Drv.Exec("select * from Catalog where ID in ("+_ID+")");
      if(rs==null)
         return;
      while(rs.next())
         setData(rs);
      rs.close();
   }

   public String toString(){
      return getTypeName(_TypeID)+" - "+_IID;
   }

   /**
    * IDs 1 to 8 and 10 map to named categories, while 9 and any other value give OTHER, so
    * getTypeName(getTypeID(t)) returns t.name() for every type that getTypes lists.
    */
   public static String getTypeName(byte type){
      if(type==1)
         return ProductCodeCategoryType.SZJ.name();
      else if(type==2)
         return ProductCodeCategoryType.VTSZ.name();
      else if(type==3)
         return ProductCodeCategoryType.KN.name();
      else if(type==4)
         return ProductCodeCategoryType.AHK.name();
      else if(type==5)
         return ProductCodeCategoryType.CSK.name();
      else if(type==6)
         return ProductCodeCategoryType.KT.name();
      else if(type==7)
         return ProductCodeCategoryType.EJ.name();
      else if(type==8)
         return ProductCodeCategoryType.OWN.name();
      else if(type==10)
         return ProductCodeCategoryType.TESZOR.name();
      return ProductCodeCategoryType.OTHER.name();
   }

   /**
    * Inverse of getTypeName: 10 stands for TESZOR, and OTHER, null and any unlisted value return
    * 9.
    */
   public static byte getTypeID(ProductCodeCategoryType type){
      if(type==ProductCodeCategoryType.SZJ)
         return 1;
      else if(type==ProductCodeCategoryType.VTSZ)
         return 2;
      else if(type==ProductCodeCategoryType.KN)
         return 3;
      else if(type==ProductCodeCategoryType.AHK)
         return 4;
      else if(type==ProductCodeCategoryType.CSK)
         return 5;
      else if(type==ProductCodeCategoryType.KT)
         return 6;
      else if(type==ProductCodeCategoryType.EJ)
         return 7;
      else if(type==ProductCodeCategoryType.OWN)
         return 8;
      else if(type==ProductCodeCategoryType.TESZOR)
         return 10;
      return 9;
   }
   
   /**
    * Index i holds the type whose ID is i+1, e.g. t[8] is OTHER (ID 9) and t[9] is TESZOR (ID 10).
    */
   public static ProductCodeCategoryType[] getTypes(){
	   ProductCodeCategoryType[] t=new ProductCodeCategoryType[10];
	   t[0]=ProductCodeCategoryType.SZJ;
	   t[1]=ProductCodeCategoryType.VTSZ;
	   t[2]=ProductCodeCategoryType.KN;
	   t[3]=ProductCodeCategoryType.AHK;
	   t[4]=ProductCodeCategoryType.CSK;
	   t[5]=ProductCodeCategoryType.KT;
	   t[6]=ProductCodeCategoryType.EJ;
	   t[7]=ProductCodeCategoryType.OWN;
	   t[8]=ProductCodeCategoryType.OTHER;
	   t[9]=ProductCodeCategoryType.TESZOR;
	   return t;
   }

	@Override
	public int getValue() {
		return _ID;
	}

}
