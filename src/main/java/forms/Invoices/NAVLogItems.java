/*
 * Lists the invoices of one NAV upload batch, filtered by an UploadToNavTokenID taken from the
 * result set passed to selectionChange, and colours each row by upload state. create builds a
 * joined query over UploadToNav, invoices, currency, item totals, master data and two result
 * views, registers the displayed columns and runs it. selectionChange stores the token id in
 * ItemsFilterNavLogID and reruns. setFilter then supplies that id as the single parameter of
 * ItemsFilterSQL. getRowColor picks the colour from the State column of each row.
 */
package forms.Invoices;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.Color;
import java.sql.ResultSet;
import java.util.Vector;

public class NAVLogItems extends x{

    /**
     * Token id bound to the placeholder in ItemsFilterSQL; it stays null until selectionChange
     * reads one.
     */
    private Integer ItemsFilterNavLogID;
    private String ItemsFilterSQL="(UploadToNavTokenID=?)";

    public NAVLogItems()
    {
        super(false);
    }

    @Override
    public void create()
    {
        // md supplies the state name and md2 the annulment justification, each from MasterData
        // restricted by MainID. The vUploadToNavInvoice join matches only when this row's token
        // equals the invoice's maxUploadToNavTokenID.
        setSQL("select [COLUMNS] from "+FCommon.dbInfo+"UploadToNav nav left join "+FCommon.dbInfo+"MasterData md on nav.State=md.ID and md.MainID=18 "+
                "left join Invoices i on i.InvoiceID=nav.InvoiceID  "+
                "left join Devizak d on i.Euro=d.ID "+
                "left join vItems it on i.InvoiceID=it.InvoiceID "+
                "left join MasterData md2 on md2.MainID=20 and md2.ID=nav.AnnulJustifyID "+
                "left join vUploadToNavInvoice utni on utni.InvoiceID=nav.InvoiceID and utni.maxUploadToNavTokenID=nav.UploadToNavTokenID " +
                "left join vUploadToNavResults utnr on utnr.UploadToNavID=nav.UploadToNavID " +
                "[WHERECLAUSE]");
        SQLID=1024;
               addCol("State", "nav.State","StateID",false,0,Column.SPECFORMAT_NORMAL);
               addCol("navRowIndex", "nav.RowIndex","Sorszám", true, 80, Column.SPECFORMAT_ROUND_NR);
               // 1 when a vUploadToNavResults row matched this upload, else 0.
               addCol("BugExists", "if(utnr.c is null,0, 1)","Hiba van", true, 50, Column.SPECFORMAT_BOOLEAN);
               addCol("mdName", "md.Name","Státusz", true, 100, Column.SPECFORMAT_NORMAL);
               addCol("Ujra", "nav.Reprocess","Újra", true, 40, Column.SPECFORMAT_BOOLEAN);
               addCol("InvoiceNr", "GetInvoiceNr(i.Year, i.Nr, i.Electronic)|i.Nr","Számlaszám", true, 100, Column.SPECFORMAT_NORMAL);
               addCol("PartnerName", "GetPartnerData(Partner, 0, ExtID, PaeName, null)","Ügyfél neve", true, 250, Column.SPECFORMAT_NORMAL);
               addCol("Net", "it.nszumma","Nettó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
               addCol("Tax", "it.afavalue","Áfa", true, 80, Column.SPECFORMAT_DOUBLE_NR);
               // Rounds gross to whole units when i.Euro is 0 and to two decimals otherwise, e.g.
               // 1234.567 shows as 1235 or 1234.57.
               addCol("Gross", "if(i.Euro=0, ROUND(it.bszumma, 0), ROUND(it.bszumma, 2))","Bruttó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
               addCol("ShortName", "d.ShortName","Deviza", true, 40, Column.SPECFORMAT_NORMAL);
               addCol("WriteDate", "i.WriteDate","Kelte", true, 80, Column.SPECFORMAT_DATE);
               // 1 only when this row's token is the invoice's latest, that is, when the utni join
               // matched.
               addCol("ValidInThis", "if(utni.InvoiceID is null, 0, 1)","Érvényes a csomagban", true, 80, Column.SPECFORMAT_BOOLEAN);
               addCol("Justify", "md2.Name","Érvénytelenítés indoklása", true, 250, Column.SPECFORMAT_NORMAL);
               addCol("navAnnulDate", "IntToDateTime(nav.AnnulDate, 0)","Érvénytelenítve", true, 120, Column.SPECFORMAT_NORMAL);

               addCol("navUploadToNavID", "nav.UploadToNavID","ID", true, 50, Column.SPECFORMAT_ROUND_NR);
               addCol("iInvoiceID", "i.InvoiceID","Számla ID", true, 50, Column.SPECFORMAT_ROUND_NR);
               addCol("uUploadToNavTokenID", "UploadToNavTokenID","utnti", true, 120, Column.SPECFORMAT_NORMAL);
        setOrderBy("i.Nr");

        
      run();
    }

                /**
                 * Single shared colour instance returned for State 4 rows, so no Color is built
                 * per row.
                 */
                Color green=new Color(30,157,68);
                @Override
             public java.awt.Color getRowColor(java.sql.ResultSet rs) throws Exception
          {

                     // States 1 and 5 are red, 4 is green, and 2, 3 and any other value are black.
                     if (rs.getInt("State")==1||rs.getInt("State")==5)
                     {
                         return Color.red;

                     }
                     else if (rs.getInt("State")==2)
                     {
                            return Color.black;
                     }
                     
                     else if (rs.getInt("State")==3)
                     {
                        return Color.black;

                     }
                     else if (rs.getInt("State")==4)
                     {
                       return green;
                     }
                     else
                     {
                        return Color.black;
                     }
          }

   @Override
    public void selectionOccured(ResultSet rs) throws Exception
    {
    }

    @Override
                public void selectionChange(ResultSet rs) throws Exception
        {
                    try{

                        // If reading the column throws, the previous token id is kept and the list
                        // reruns with it.
                        ItemsFilterNavLogID=rs.getInt("UploadToNavTokenID");

                    }catch (Exception e)
                    {

                    }
                    run();
        }


    @Override
               public String setFilter(Vector<Object> vFilterParams)
        {

                    // Exactly one value is added because ItemsFilterSQL has one placeholder; the
                    // two must stay in step.
                    vFilterParams.add(ItemsFilterNavLogID);
                    return ItemsFilterSQL;
        }



}
