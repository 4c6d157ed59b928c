/*
 * Lists payment modes whose ValidDate is null, joined to their pay mode and bank account and
 * sorted by name, with add, edit, soft-delete and, in selection mode, pick actions. Each button's
 * command reaches actionPerformed, which checks for a selected row and dispatches. Insert and Edit
 * go through EditPaymentModeDialog and its static ChangedRowID, reloading and selecting the
 * changed row. Delete stamps ValidDate instead of removing rows.
 */
package forms.PayMode;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

/****************************************************************************************************
 * Panel class
 ****************************************************************************************************/
public class FPaymentModeListPanel extends x implements ActionListener  {
  /**
   * Set only by the one-argument constructor; when true, create adds the Kiválaszt button.
   */
  private boolean SelectList = false;
  double brutto;

  public FPaymentModeListPanel() {
        super(true);
    }

    /**
     * Used by FPaymentModeDialog with true; it passes false to the superclass, unlike the
     * no-argument constructor.
     */
    public FPaymentModeListPanel(boolean SelectList) {
        super(false);
        this.SelectList = SelectList;
    }

  @Override
public void create() {
    if (SelectList) {
      addButtons("Kiválaszt",FCommon.applyIcon,"SELECT",(ActionListener)this);
    }
    addButtons("Új",FCommon.addIcon,"ADD",(ActionListener)this);
    addButtons("Módosít",FCommon.refreshIcon,"EDIT",(ActionListener)this);
    addButtons("Töröl",FCommon.removeIcon,"REMOVE",(ActionListener)this);
    addButtons("Bezár",FCommon.exitIcon,"EXIT",(ActionListener)this);

    // Left joins keep a payment mode listed even when no pay mode or bank account matches; the
    // joined name columns are then null for that row.
    setSQL("select [COLUMNS] from "+FCommon.dbInfo+"PaymentMode pmm "
        +"left join PayMode pm on pmm.PayModeID=pm.ID "
        +"left join BankAccounts ba on ba.ID=pmm.BankAccountID "
        +"where pmm.ValidDate is null [WHERECLAUSE]");
    SQLID=1011;
    // Qualified as pmm.ID because the joined PayMode and BankAccounts tables also have an ID
    // column; Edit and Delete read it as "ID".
    addCol("ID","pmm.ID","",false,100,Column.SPECFORMAT_NORMAL,true);
    addCol("pmmName","pmm.Name","Fizetési módozat",true,150,Column.SPECFORMAT_NORMAL);
    addCol("pmName", "pm.Name", "Fizetési mód", true, 100,
            Column.SPECFORMAT_NORMAL);
    addCol("WorkDay","WorkDay","Munkanapokkal",true,60,Column.SPECFORMAT_BOOLEAN);
    addCol("DueDate", "DueDate", "Fizetési határidő", true, 80,
            Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
    // BankD joins the bank name and account number with a space, e.g. "Alpha" and "1234" show as
    // "Alpha 1234".
    addCol("BankD",
            "concat(BankName,' ',AccountNr)", "Bankszámlaszám", true, 250,
            Column.SPECFORMAT_NORMAL);
    setOrderBy("pmm.Name");
    run();
  }

  public void Insert() throws Exception {
    // -1 is passed where Edit passes the ID of an existing row.
    EditPaymentModeDialog epd =new EditPaymentModeDialog(-1);
    epd.showform();
    // ChangedRowID is a static field read after showform returns; when it is null the list is
    // neither reloaded nor repositioned.
    if (EditPaymentModeDialog.ChangedRowID!=null) {
      this.reload();
      searchRow(EditPaymentModeDialog.ChangedRowID);
      }
    }

  public void  Edit() throws Exception {
    ResultSet rs=this.getRecord(tbl.getSelectedRow());
    EditPaymentModeDialog epd =new EditPaymentModeDialog(rs.getInt("ID"));
    epd.showform();
    if (EditPaymentModeDialog.ChangedRowID!=null) {
      reload();
      searchRow(EditPaymentModeDialog.ChangedRowID);
      }
    }


  public void Delete() throws Exception {
    if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),"Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
        // The first loop swaps each selected view row index for that row's pmm.ID before any
        // UPDATE runs; the second loop then stamps each ID.
        int[] ids=tbl.getSelectedRows();
        ResultSet rs;
        for(int i=0;i<ids.length;i++) {
            rs=getRecord(ids[i]);
            ids[i]=rs.getInt("ID");
        }
        for(int i=0;i<ids.length;i++) {
            Drv.execUpdate(
                "update "+FCommon.dbInfo+"PaymentMode set ValidDate="+JDate.getToday()+" where ID="+ids[i]);

            }
        // Reloading reruns the pmm.ValidDate-is-null query, so the stamped rows vanish.
        reload();
    }
  }



  @Override
public void actionPerformed(ActionEvent e) {
    String ac=e.getActionCommand();
      try {
          // EDIT and REMOVE need a selected row; a negative index shows a notice and stops.
          if ((ac.equals("EDIT") || ac.equals("REMOVE")) &&  (tbl.getSelectedRow() <0)) 
              {
              JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelölje ki a sort! Köszönjük!");
              return;
              }
          if (ac.equals("EDIT")) Edit();
          if (ac.equals("ADD")) Insert();
          if (ac.equals("REMOVE")) Delete();
          if (ac.equals("EXPORT")) {
            export("fizetesimodok_lista");
            }
           if (ac.equals("SELECT")) { 
               // NeedSelect is set before forceClose, which is what tells SELECT apart from EXIT,
               // since both close the panel.
               NeedSelect=true;
               this.forceClose();
           }
         if (ac.equals("EXIT")) {
            this.forceClose();
          }
        }
      catch(Exception ex) {
        // Handler failures are printed and swallowed, so the user gets no error dialog.
        ex.printStackTrace();
        }
    }

  @Override
public void selectionOccured(ResultSet rs) throws Exception {
   }
}
