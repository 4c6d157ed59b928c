/*
 * Lists pay modes whose ValidDate is null, sorted by name, with add, edit and soft-delete actions
 * routed through actionPerformed. Insert and Edit open EditPayModeDialog and, when its static
 * ChangedRowID is set after showform, reload and select that row. Delete marks the chosen rows
 * with today's ValidDate, so the list query no longer returns them.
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
public class FPayModeListPanel extends x implements ActionListener {
  /**
   * Stays false here: this class has only the no-argument constructor, and create adds no
   * Kiválaszt button.
   */
  private boolean SelectList=false;
  double brutto;
  
  public FPayModeListPanel() {
      super(true);
  }

  @Override
public void create() {
    addButtons("Új",FCommon.addIcon,"ADD",(ActionListener)this);
    addButtons("Módosít",FCommon.refreshIcon,"EDIT",(ActionListener)this);
    addButtons("Töröl",FCommon.removeIcon,"REMOVE",(ActionListener)this);
    addButtons("Bezár",FCommon.exitIcon,"EXIT",(ActionListener)this);
   
    // The ValidDate-is-null filter hides every row that Delete has stamped.
    setSQL(
          "select [COLUMNS] from "+FCommon.dbInfo+"PayMode where ValidDate is null [WHERECLAUSE]");
    SQLID=1011;
    // This column supplies the key that Edit and Delete read with getInt("ID").
    addCol("ID","ID","",false,100,Column.SPECFORMAT_NORMAL,true);
    addCol("Name","Name","Fizetési mód",true,200,Column.SPECFORMAT_NORMAL);
    setOrderBy("Name");
    run();
  }

  public void Insert() throws Exception {
    // -1 is passed where Edit passes the ID of an existing row.
    EditPayModeDialog epd =new EditPayModeDialog(-1);
    epd.showform();
    // ChangedRowID is a static field read after showform returns; when it is null the list is
    // neither reloaded nor repositioned.
    if (EditPayModeDialog.ChangedRowID!=null) {
      this.reload();
      searchRow(EditPayModeDialog.ChangedRowID);
      }
    }

  public void  Edit() throws Exception {
    // Only the first selected row is edited; actionPerformed turns the call away when no row is
    // selected.
    ResultSet rs=this.getRecord(tbl.getSelectedRow());
    EditPayModeDialog epd =new EditPayModeDialog(rs.getInt("ID"));
    epd.showform();
    if (EditPayModeDialog.ChangedRowID!=null) {
      reload();
      searchRow(EditPayModeDialog.ChangedRowID);
      }
    }


  public void Delete() throws Exception {
    if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),"Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
        // The first loop replaces each selected view row index in ids with that row's ID, e.g.
        // rows {1, 2} become IDs {7, 9}; the second loop then stamps each ID.
        int[] ids=tbl.getSelectedRows();
        ResultSet rs;
        for(int i=0;i<ids.length;i++) {
            rs=getRecord(ids[i]);
            ids[i]=rs.getInt("ID");
        }
        for(int i=0;i<ids.length;i++) {
            Drv.execUpdate(
                "update "+FCommon.dbInfo+"PayMode set ValidDate="+JDate.getToday()+" where ID="+ids[i]);
            
            }
        // Reloading reruns the filtered query, so the stamped pay modes disappear from the list.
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
