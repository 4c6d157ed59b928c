/*
 * Lists correction types loaded from the CorrTypes table, sorted by name, and lets the user add,
 * modify and delete them. Rows go into a DefaultListModel, and the JList shows them through a
 * ListModelFilter that wraps that model. Toolbar buttons and the public Insert/Edit/Delete methods
 * all go through Edit(). Edit opens a modal FCorrTypeFormula, reads its static ModalResult, runs
 * the matching SQL statement and then updates the model and selection. deletable() blocks changes
 * to any type that rows in the Paths table refer to. When a target record is passed in, the panel
 * also works as a picker: the choose button, Enter or a double click copies the selected row into
 * that record.
 */
package forms.CorrType;

import base.FCommon;
import base.FCorrType;
import base.center;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import sql.Drv;

public class FCorrTypePanel extends JPanel
{
    /**
     * Number of mouse presses counted since the click timer started; Clicking() reads it and
     * resets it to zero.
     */
    private int ClickCount=0;
    private Timer ClickCounter;
    /** Korrekciófajták listája */
    private JList PartnerList=new JList();
    /**
     * Holds every loaded record. The JList shows the filter wrapped around it, so list indexes are
     * indexes into the filtered view.
     */
    private DefaultListModel ListModel=new DefaultListModel();
    private ListModelFilter filter=new ListModelFilter(ListModel);

    private JScrollPane ListScrollPane=new JScrollPane();
    /** Toolbar Gombok */
    private MyButton btnNew    =new MyButton("Hozzáad", true);
    private MyButton btnEdit   =new MyButton("Módosít", true);
    private MyButton btnDelete =new MyButton("Töröl", true);
    private MyButton btnExit   =new MyButton("Kilép", true);
    private MyButton btnChoose =new MyButton("Kiválaszt", true);
    private Component parent;
    /** Paneleket tartalmazó objektumok */
    private JPanel pnlToolBar=new JPanel();
    private JPanel pnlList=new JPanel();
    private JPanel pnlListToolBar=new JPanel();

    private FHeader ListHeader=new FHeader(this.filter, FCorrType.Widths, FCorrType.columns, FCorrType.Width);
      TitledBorder brdFilter=new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Szűkítések / szerkesztés: ");
      /**
       * Operation codes passed to Edit() to select the insert, modify or delete branch.
       */
      private static byte INSERT=0;
      private static byte EDIT=1;
      private static byte DELETE=2;

    /** Paraméterek */
    Component main;
    /**
     * Picker target that Kivalaszt() fills; null when the panel is only used to manage the list.
     */
    FCorrType Partner;
    /**
     * Created on first use and then kept, so the filter dialog reopens with the last criteria.
     */
    FCorrType PartnerFilter;
    public static int w=750, h=621;

    /**
     * Partner is assigned before init() because init adds the choose button only when it is
     * non-null. The frame is sized to w by h, and center.Exec is given the desktop bounds.
     */
    public FCorrTypePanel(java.awt.Component frame, FCorrType x)
    {
		frame.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), w, h));
        this.main=frame;
	    this.parent=frame;
	    this.setName("CorrTypes");
        Partner=x;
	    init();
	    loadData();
    }
     /** Kilépés a szülőből */
    private void Kilepes()
    {
        // Only works when the parent is an FCorrTypes frame; for any other parent the
        // ClassCastException is swallowed and nothing happens.
        try
        {
            ((FCorrTypes)parent).Exit();
        }
        catch ( ClassCastException e ) {   }
    }
    /** Fókusz beállítása a listára */
    public void grabFocusList()
    {
        this.PartnerList.grabFocus();
        if(PartnerList.getComponentCount()!=0)
            PartnerList.setSelectedIndex(0);
    }
    /** Inicializálás */
    private void init()
    {
        /** Gombok beállítása */
        pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.filter.corr=true;
        this.btnNew.setIcon(FCommon.addIcon);
        this.btnEdit.setIcon(FCommon.refreshIcon);
        this.btnDelete.setIcon(FCommon.removeIcon);
        this.btnExit.setIcon(FCommon.exitIcon);
        this.btnChoose.setIcon(FCommon.applyIcon);
        this.setBounds(0, 0, w, h);
        this.setLayout(new BorderLayout());
        this.add(pnlListToolBar, BorderLayout.CENTER);
        pnlListToolBar.setLayout(new BorderLayout());
        pnlListToolBar.add(pnlToolBar, BorderLayout.NORTH);
        pnlListToolBar.add(pnlList, BorderLayout.CENTER);
        pnlList.setLayout(new BorderLayout());
        pnlList.add(this.ListHeader, BorderLayout.NORTH);
        pnlList.add(this.ListScrollPane, BorderLayout.CENTER);
        pnlList.setPreferredSize(new Dimension(520, 200));
        ListScrollPane.getViewport().add(this.PartnerList);
        this.pnlToolBar.add(btnNew);
        this.pnlToolBar.add(btnEdit);
        this.pnlToolBar.add(btnDelete);
        this.pnlToolBar.add(btnExit);
        if(this.Partner!=null)
            this.pnlToolBar.add(btnChoose);
        this.PartnerList.setCellRenderer(new FTextCellRenderer());
        this.PartnerList.setModel(filter);
	/** Gombokhoz események */
	btnNew.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){ Edit(INSERT, null); } });
	btnEdit.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){ Edit(EDIT, null); } });
	btnDelete.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){ Edit(DELETE, null); } });
	btnExit.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){ Kilepes(); } });
	btnChoose.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e){ Kivalaszt(); } });
	/** Listához dupla kattintás esemény */
	    /** Időzítő a dupla kattintáshoz */
	    ClickCounter = new Timer(400, new ActionListener() {
	          @Override
	          public void actionPerformed(ActionEvent evt)
	          { Clicking(); }
	    });
	    PartnerList.addMouseListener(new MouseAdapter() {
	          @Override
	          public void mousePressed(MouseEvent e)
              { Clicked(e); }
	    });
	    /** Billentyűzet: */
	    PartnerList.addKeyListener(new KeyAdapter()
	    {
		@Override
		public void keyTyped(KeyEvent e) {
		    // In picker mode, Enter typed on the list selects the current row.
		    if(Partner!=null)
		    if(e.getKeyChar()=='\n')
		    {
			Kivalaszt();
		    }
		}
	    });
    }
    /** SZŰRÉS */
    private void Filter()
    {
        if(this.PartnerFilter==null)
            this.PartnerFilter=new FCorrType();
        // Opens the dialog in filter mode on the kept filter record; the filter is applied only
        // when the dialog confirms.
        FCorrTypeFormula pf=new FCorrTypeFormula(this.PartnerFilter, true);
        pf.setVisible(true);
        if(FCorrTypeFormula.ModalResult==false) return;
        filter.setFilter(this.PartnerFilter);
        this.PartnerList.setSelectedIndex(0);
        this.PartnerList.repaint();
    }
    /** Végrehajtások */
    public void Insert()	{ Edit(INSERT, null); }
    public void Edit()		{ Edit(EDIT, null); }
    public void Delete()	{ Edit(DELETE, null); }

    /** Adatkezelés: Hozzáadás, módosítás, törlés */
     private void Edit(byte proc, FCorrType x)
     {
         FCorrTypeFormula pf=null;
         if(proc==INSERT) //Hozzáadás
         { // Formula és állapotának az ellenőrzése
             if(x==null) x = new FCorrType();
             pf=new FCorrTypeFormula(x, this.ListModel);
             pf.setVisible(true);
             if(FCorrTypeFormula.ModalResult==false) return;
         }
         if(proc==EDIT) //Módosítás
         { // Ha van aktív kiválasztott, akkor indul a szerkesztés
             // The dialog edits this list element in place, so the displayed object already holds
             // the new values before the update runs.
             x = (FCorrType)this.PartnerList.getSelectedValue();
             if(x==null)
             {
                        FCommon.showErrorMessage("Előbb válassza ki melyik tételt módosítaná!");
                        return;
             }
             // A type referenced by saved paths cannot be edited either, not just deleted.
             if (!deletable(x))
             {
                 FCommon.showErrorMessage(
                         "Ezzel a korrekció adattal már rögzített utat\n" +
                         "az adatbázisban, ezért ez nem módosítható!\n" +
                         "Javaslat: a 'Hozzáad' gombbal hozzon létre új\n"+
                         "korrekciótípust, melyet a kívánt értékekkel tölthet fel.");
                 return;
             }
	     pf=new FCorrTypeFormula(x, this.ListModel);
             pf.setVisible(true);
             if(FCorrTypeFormula.ModalResult==false) return;
         }
	 try
	 {
	     String sql; PreparedStatement params;

	     if(proc==INSERT)
	     {
		 // The new ID is the table maximum plus one, narrowed to short. A maximum of 7 gives ID 8;
		 // values past the short range would wrap.
		 short maxid =(short) (Drv.getMaxdID(FCommon.dbInfo+"CorrTypes", "ID")+1);
		 x.ID=maxid;
		 sql="insert into "+FCommon.dbInfo+"CorrTypes (ID, Name, Value) values (?, ?, ?)";
		 params=Drv.getParamSet(sql);
		 params.setShort(1, x.ID);
		 params.setString(2, x.Name);
		 params.setDouble(3, x.Value);
		 params.executeUpdate();
		 params.close();
                 /** ListModel és kijelölés */
		 this.ListModel.addElement(x);
		 this.PartnerList.setSelectedIndex(filter.getSize()-1);
                 filter.refresh(this.PartnerList.getSelectedIndex());
	     }
	     if(proc==EDIT)
	     {
                x.isRendered=false;
	        sql="update "+FCommon.dbInfo+"CorrTypes set Name=?, Value=? where ID=?";
		  params=Drv.getParamSet(sql);
		  params.setString(1, x.Name);
		  params.setDouble(2, x.Value);
		  params.setInt(3, x.ID);
		  params.executeUpdate();
		  params.close();
                  /** ListModel és kijelölés */
                  this.PartnerList.setSelectedIndex(this.PartnerList.getSelectedIndex());
                  filter.refresh(this.PartnerList.getSelectedIndex());
	     }
	     if(proc==DELETE)
	     {
                 /// Ha kijelölt adat, akkor
                 FCorrType szolg = (FCorrType)this.PartnerList.getSelectedValue();
                 if(szolg==null)
                 {
                        FCommon.showErrorMessage("Előbb válassza ki melyik tételt törölné!");
                        return;
                 }
                 if (!deletable(szolg))
                 {
                     FCommon.showErrorMessage(
                             "Ezzel a korrekció adattal már rögzített utat\n" +
                             "az adatbázisban, ezért ez nem törölhető!");
                     return;
                 }
                 int i=FCommon.showConfirmMessage("Biztos, hogy törölni szeretné az adatot?", JOptionPane.YES_NO_OPTION);
                 // Only a result of 0 from the confirm prompt is taken as a yes; any other answer
                 // leaves the record in place.
                 if(i==0)
                 {
		    int index=this.PartnerList.getSelectedIndex();
		    sql="delete from "+FCommon.dbInfo+"CorrTypes where ID=?";
		    params=Drv.getParamSet(sql);
		    params.setInt(1, szolg.ID);
		    params.executeUpdate();
		    params.close();
                    /** ListModel és kijelölés */
                    this.filter.remove(index);
                    if(ListModel.getSize()<=index) index=ListModel.getSize()-1;
                    this.PartnerList.setSelectedIndex(index);
                 }
                 // Delete ends here, so the insert and update code below never runs for it.
                 return;
	     }
	 }
	 catch(Exception e)
	 {
	     String g=e.toString();
	     // A primary-key violation on CorrTypes is recognized by finding the constraint name in
	     // the exception text. This happens, for example, when another insert took the same max+1
	     // ID.
	     if(g.indexOf(FCommon.dbInfo+"CorrTypes_pk")>0)
	     {
		 FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
		 // Retries the same operation. For an insert this reopens the dialog with the same record
		 // and recomputes the next ID.
		 Edit(proc, x);
	     }
	     else
		 FCommon.showErrorMessage(FCommon.writeError);
	     FCommon.addLog(e);
	 }
     }

     /** Töröhető ez a korrekció megállapítása (ha van rá regisztrált út, nem) */
    private boolean deletable(FCorrType szolg)
    {
         // Starts as true, so a failed count query leaves the record changeable.
         boolean retval=true;
        /** SQL utasítással lekérem a korrekcióhoz kapcsolódó utak számát */
        ResultSet rs = Drv.Exec("select count(*) as c from " +
                FCommon.dbInfo + "Paths where CorrID=" + String.valueOf(szolg.ID));

        try
        {
            if (rs.next())
            {
               int t = rs.getInt("c");
               // Any nonzero count of paths using this ID blocks the change.
               if (t != 0)  retval=false;
            }
            rs.close();
        }
        catch(Exception e)
        {
           FCommon.showErrorMessage(FCommon.readError);
           FCommon.addLog(e);
        }

        return retval;
    }
    /** Adatok betöltése */
    private void loadData()
    {
         // Rows arrive ordered by name, and names are trimmed before being stored.
         ResultSet rs = Drv.Exec("select ID, Name, Value from "+FCommon.dbInfo+"CorrTypes order by Name");
         try
         {
             while (rs.next())
             {
                FCorrType CorrType=new FCorrType();
                CorrType.ID=rs.getShort("ID");
                CorrType.Name=rs.getString("Name").trim();
                CorrType.Value=rs.getDouble("Value");
                ListModel.addElement(CorrType);
             }
             rs.close();
         }
         catch(Exception e)
         {
           FCommon.showErrorMessage(FCommon.readError);
           FCommon.addLog(e);
         }
    }
    /** Kiválaszt függvényhívása*/
    private void Kivalaszt()
    {
                FCorrType x = (FCorrType)PartnerList.getSelectedValue();
                if(x==null) { FCommon.showErrorMessage("Kattintson a kiválasztott korrekciófajta adatsorára!"); return; }
                // Copies field by field instead of replacing the reference, so the caller's own
                // Partner object receives the choice. The panel is not closed here.
                Partner.ID=x.ID;
                Partner.Name=x.Name;
                Partner.Value=x.Value;
    }
    /** Egérkattintás, egy vagy dupla */
    private void Clicked(MouseEvent e)
    {
        /** Bal klikk */
        if( (e.getButton() == MouseEvent.BUTTON1) || (e.getButton()==MouseEvent.NOBUTTON) )
        {
            // Presses reported as NOBUTTON are counted as left clicks too.
            if(ClickCount==0) this.ClickCounter.start();
            ClickCount++;
        }
    }
    /** Kattintás */
    private void Clicking()
    {
        // Stopped first, so the timer fires only once per click sequence.
        this.ClickCounter.stop();
        FCorrType f=(FCorrType) PartnerList.getSelectedValue();
        /**Ha egy kattintás volt */
        if(f!=null)
        if(ClickCount==1)
        {
        }
        /** Ha dupla (vagy több egymás utáni) kattintás volt */
        else if(ClickCount>=2)
        {
            // A double or multiple click picks the row only in picker mode, and only when a row is
            // selected; a single click does nothing.
            if(Partner!=null)
                Kivalaszt();
        }
        // Reset so the next press starts a new timing window.
        ClickCount=0;
    }


}
