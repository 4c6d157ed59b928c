/*
 * A JTable that builds its own scroll panes inside the parent panel it is given. A header table
 * sits on top and this table in the centre. When a statistics row is wanted, a one-row table below
 * shows a summary per column, and its horizontal scroll bar drives the other two. generateStatSQL
 * fills each column's StatValue from a query. The fixed row's model formats those values prefixed
 * by statIcon, and double-clicking that row calls the parent's ChangeStat.
 */
package components;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import sql.Drv;

import utils.JDate;

public class FTable extends JTable {
	/**
	 * Ez csinál egy fixen alsó sávot a táblázatnak és formázza is.
	 */
		private String statIcon; //melyik ikon
  	/**
  	 * Renderer shared by every cell of the fixed summary row.
  	 */
  	CellRenderer fixedTableCR = new CellRenderer(); //formázó
  	JTable tblFixedRow;  //fix alsó táblázat
  	private JScrollBar barFixedTable;
    JScrollPane sp = new JScrollPane();
    JScrollPane spFixedRow;
  	/**
  	 * Null until the fixed row is first read with a nonzero height; after that it holds that
  	 * height and the viewport adjustment is not repeated.
  	 */
  	Integer fixedTblHeight = null;
  	/** sum(A) as A */
  	public static final Byte SUMMARYMODE_SUM = 1;
  	/** avg(A) as A */
  	public static final Byte SUMMARYMODE_AVG = 2;
  	/** min(A) as A */
  	public static final Byte SUMMARYMODE_MIN = 4;
  	/** max(A) as A */
  	public static final Byte SUMMARYMODE_MAX = 8;
  	/**
  	 * Holds exactly one of the four single-bit modes, starting as sum. Bit values let one column's
  	 * StatMode allow several modes at once.
  	 */
  	private Byte SummaryMode = null;
  private boolean needStatRow = false;

  private x pnlParent;

  /**
   * @return the isColumnWidthChanged
   */
  public boolean getColumnWidthChanged() { 
  	return isColumnWidthChanged;
  }


  private boolean isColumnWidthChanged;


	private Vector<Number> summarow = new Vector<Number>();


  public void setColumnWidthChanged(boolean widthChanged) {
  	this.isColumnWidthChanged = widthChanged;
  }
  
  String SQL;
  String Filter;
	/**
	 * @param pnlParent panel, ahova a GRID-et teszi
	 * @param needStatRow alsó statisztika sor
	 */
  public FTable(x pnlParent, boolean needStatRow) {
 		this.pnlParent = pnlParent;
 		pnlParent.setLayout(new BorderLayout());
 		this.needStatRow = needStatRow;
  	SummaryMode = SUMMARYMODE_SUM;
  	init();
  }

  /**
   * After this call, methods that reach sp, tblFixedRow or pnlParent throw NullPointerException.
   */
  public void forceClear() {
  	  this.sp = null;
  	  this.fixedTableCR = null;
  	  this.tblFixedRow = null;
  	  this.barFixedTable = null;
  	  this.pnlParent = null;
  }


  /**
   * The fixed row is only resized when it already has the column, so its widths stay aligned with
   * the main table's.
   */
  public void setColumnWidth(int index, int width) {
  		if ((tblFixedRow!=null)&&(tblFixedRow.getColumnModel().getColumnCount()>index)) 
  			tblFixedRow.getColumnModel().getColumn(index).setPreferredWidth(width);
  		getColumnModel().getColumn(index).setPreferredWidth(width);
  }

  public void changeSelection(int row, int column, boolean toggle, boolean extend) {
  	super.changeSelection(row, column, toggle, extend);
	}

	/**
	 * Binds the fixed row to dataModel rather than to the given model. It then copies each
	 * column's width from this table and installs fixedTableCR.
	 */
	public void setModel1(TableModel tm){
    if (tblFixedRow!=null) {
  	  tblFixedRow.setModel(this.dataModel);
      for (int i=0;i<this.getModel().getColumnCount();i++){
        tblFixedRow.getColumnModel().getColumn(i).setPreferredWidth(this.getColumnModel().getColumn(i).getPreferredWidth());
        tblFixedRow.getColumnModel().getColumn(i).setCellRenderer(this.fixedTableCR);
      }
    }
  }

  /**
   * Model of the summary row: one row, with as many columns as this table's column model.
   */
  javax.swing.table.TableModel dataModel = new javax.swing.table.AbstractTableModel() {
        public int getColumnCount() {
          return FTable.this.getColumnModel().getColumnCount();
        }

        public int getRowCount() {
        	return 1;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
        	// az első kirajzolás után a fix sor magasságához igazítja a nézetet
        	if ((fixedTblHeight==null)&&(tblFixedRow.getHeight()>0)) {
        		// Positive only after the fixed table is laid out. Sizing its viewport is deferred
        		// to the event queue, and the parent window's preferred size is set twice, ending
        		// one pixel taller than its current height, which makes the layout pick up the new
        		// viewport height.
        		fixedTblHeight = tblFixedRow.getHeight();
        		javax.swing.SwingUtilities.invokeLater(new Runnable() {
        		       public void run() {
  	       			 ((FViewPort)spFixedRow.getViewport()).setHeight(fixedTblHeight);
  	       			 Container c = pnlParent.getParentWindow(pnlParent);
  	       			 c.setPreferredSize(new Dimension(c.getWidth(),c.getHeight()-1));
  	       			 c.setPreferredSize(new Dimension(c.getWidth(),c.getHeight()+1));
  	       		   }
        		});
        	}

				try{
                    // A null StatValue leaves the cell blank. Otherwise SpecFormat picks the
                    // formatting: dates through JDate, numbers through FCommon, percent with " %"
                    // added and booleans as IGEN or NEM.
                    if (pnlParent.columns.get(columnIndex).StatValue==null) return null;
                  byte sf = pnlParent.columns.get(columnIndex).SpecFormat;
                  if (sf == Column.SPECFORMAT_DATE){
                  	return statIcon+JDate.GetDateObj(pnlParent.columns.get(columnIndex).StatValue,true);
                  }
                  else if (sf==Column.SPECFORMAT_SEP_DATE) return statIcon+base.FCommon.getNumberFormat(((Number)pnlParent.columns.get(columnIndex).StatValue).doubleValue());
                  else if (sf==Column.SPECFORMAT_DOUBLE_NR) return statIcon+base.FCommon.getNumberFormat(((Number)pnlParent.columns.get(columnIndex).StatValue).doubleValue());
                    else if (sf==Column.SPECFORMAT_ROUND_NR) return statIcon+base.FCommon.getNumber(((Number)pnlParent.columns.get(columnIndex).StatValue).longValue());
                  else if (sf==Column.SPECFORMAT_PERCENT) return statIcon+base.FCommon.getNumberFormat(((Number)pnlParent.columns.get(columnIndex).StatValue).doubleValue())+" %";
                  else if (sf == Column.SPECFORMAT_BOOLEAN) return statIcon+(((Boolean) pnlParent.columns.get(columnIndex).StatValue).booleanValue()?"IGEN":"NEM");
                  else{
                  	return statIcon+pnlParent.columns.get(columnIndex).StatValue;
                  }
				} catch (Exception ex) {
					// Any failure, such as a ClassCastException when a numeric format meets a
					// value that is not a Number, leaves the cell empty.
					return null;
				}
    }
};

	/**
	 * A viewport whose preferred height is whatever setHeight last stored, 0 by default, while its
	 * width stays the current one. This lets a pane be squeezed to a chosen height.
	 */
	private class FViewPort extends JViewport{
		int _height = 0;

		public void setHeight(int height){
			_height = height;
		}

		public Dimension getPreferredSize(){
			return new Dimension(getWidth(),_height);
		}
	}

  public class CellRenderer extends DefaultTableCellRenderer{
  	  private Color cBG = new Color(226, 249, 66);

      /**
       * Alignment follows the column's SpecFormat: left by default, centred for date and boolean,
       * right for the numeric formats. Every cell gets the same fixed background.
       */
      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column) {
				super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
				Column c = pnlParent.columns.get(column);
                    byte sf = c.SpecFormat;
                    setHorizontalAlignment(SwingConstants.LEFT);
                    if (sf==Column.SPECFORMAT_DATE) setHorizontalAlignment(SwingConstants.CENTER);
                    if ((sf==Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT)||(sf==Column.SPECFORMAT_PERCENT)||(sf == Column.SPECFORMAT_ROUND_NR)||(sf==Column.SPECFORMAT_DOUBLE_NR))
                      setHorizontalAlignment(SwingConstants.RIGHT);
                    if (sf==Column.SPECFORMAT_BOOLEAN) setHorizontalAlignment(SwingConstants.CENTER);

                setBackground(cBG);
                setForeground(Color.black);
                return this;
      }
  }
  
  public JTable tblHeader = new JTable(){
  	// Selecting a header cell starts editing it at once and then passes focus on to the next
  	// component.
  	public void changeSelection(int row, int column, boolean toggle, boolean extend) {
		super.changeSelection(row, column, toggle, extend);
  		 tblHeader.editCellAt(row,column);
  		 tblHeader.transferFocus();
  	}	
  };
  public JScrollPane spHeader = new JScrollPane();

  /**
   * The header pane's viewport prefers a height of 1 and shows no horizontal scroll bar, so it
   * scrolls only when another bar sets its value.
   */
  private void init(){
 		JPanel pnl = new JPanel();
 		pnl.setLayout(new BorderLayout());
    spHeader.setPreferredSize(new Dimension(100, x.COLUMNHEADER_HEIGHT+15));
		tblHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tblHeader.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		FViewPort vp1 = new FViewPort();
    spHeader.setViewport(vp1);
    spHeader.getViewport().add(tblHeader);
    spHeader.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    spHeader.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
		vp1.setHeight(1);
    
    pnl.add(spHeader,BorderLayout.NORTH);
    
  if (needStatRow) {
  		// With a statistics row, the main table hides its horizontal bar and the fixed row's bar,
  		// always shown, becomes the only one.
  		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
  		sp.getViewport().add(this);
			tblFixedRow = new JTable();
			tblFixedRow.setTableHeader(null); 
			tblFixedRow.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tblFixedRow.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblFixedRow.setCellSelectionEnabled(true);
			tblFixedRow.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					if (e.getClickCount()==2)
						pnlParent.ChangeStat();
				}
			
			});
			
			spFixedRow = new JScrollPane();
			FViewPort vp = new FViewPort();
      spFixedRow.setViewport(vp); 
      spFixedRow.getViewport().add(tblFixedRow);
      spFixedRow.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      spFixedRow.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      vp.setHeight(1); 
			JPanel pnl2 = new JPanel();
			pnl2.setLayout(new BorderLayout());
			
      	pnl2.add(sp,BorderLayout.CENTER);
      	pnl2.add(spFixedRow,BorderLayout.SOUTH);
      	pnl.add(pnl2, BorderLayout.CENTER);
      	this.pnlParent.add(pnl,BorderLayout.CENTER);
      	
      	fixedTableCR = new CellRenderer();
      	JScrollBar bar1 = sp.getHorizontalScrollBar();
      	JScrollBar barHeader = spHeader.getHorizontalScrollBar();
      	this.barFixedTable = spFixedRow.getHorizontalScrollBar();
      	// a fix sor görgetősávja vezérli a táblázatot és a fejlécet
      	barFixedTable.addAdjustmentListener(new AdjustmentListener(){
		  public void adjustmentValueChanged(AdjustmentEvent e) {
			bar1.setValue(e.getValue());
			barHeader.setValue(e.getValue());
		};})		;

  }else {
		sp.getViewport().add(this);
      pnl.add(sp,BorderLayout.CENTER);
      	this.pnlParent.add(pnl,BorderLayout.CENTER);
      	JScrollBar barHeader = spHeader.getHorizontalScrollBar();
    		// Without a statistics row, the main pane's horizontal bar moves the header in step.
    		barFixedTable = sp.getHorizontalScrollBar();
  		barFixedTable.addAdjustmentListener(new AdjustmentListener(){
		  public void adjustmentValueChanged(AdjustmentEvent e) {
			barHeader.setValue(e.getValue());
		};});
  	}
  }




  	/**
  	 * Any value other than sum, min or max, including avg, maps to "avg".
  	 */
  	private String getFunctionName(byte mode){
  		if (mode==SUMMARYMODE_SUM) return "sum";
  		if (mode==SUMMARYMODE_MIN) return "min";
  		if (mode==SUMMARYMODE_MAX) return "max";
  		return "avg";
  	}


  	/**
  	 * A column gets an aggregate only when its StatMode contains the current mode bit; other
  	 * columns select null. For example, StatMode 5 in min mode gives 5 & 4 = 4, so
  	 * min(OriginColumnName) as ColumnName; in avg mode 5 & 2 = 0, so null as ColumnName.
  	 */
  	private String getColumnsForStatSQL() {
		  String sql = "";
		  for (int i=0;i<pnlParent.columns.size();i++){
		  	Column c = pnlParent.columns.get(i);
		  	if (sql.length()>0) sql += ", ";
		  	if ((c.StatMode&SummaryMode)==SummaryMode){
		  		sql += getFunctionName(SummaryMode)+"("+c.OriginColumnName+") as "+c.ColumnName+"";
		  	} else
		  		sql += "null as "+c.ColumnName;
		  }
		  return sql;
  	}

	/**
	 * After a reset, a generateStatSQL call with a null SQL has no stored query to run.
	 */
	public void reset(){
		SQL = null;
	}
	
	/**
	 * Lekérdezi az összesítő sort, és a StatValue-kba teszi.
	 * SQL == null esetén a következő összesítési módra vált.
	 */
	public void generateStatSQL(String SQL, String Filter) throws Exception{
		// A non-null SQL stores the query and filter. A null SQL reuses them and moves to the next
		// mode by doubling: 1, 2, 4, 8, then 16 wraps back to 1. So the first call must pass SQL
		// and a non-null Filter.
		if (!this.needStatRow) return;
		if (SQL!=null) {
			this.SQL = SQL;
			this.Filter =Filter;
		}
		else {
			this.SummaryMode = (byte) (this.SummaryMode * 2);
			if (this.SummaryMode > SUMMARYMODE_MAX) this.SummaryMode = 1;
		}
		String sql1 = "";
		// The filter goes into the [WHERECLAUSE] placeholder. If the query already has a where
		// clause, it becomes " and a=1"; if not, "where a=1".
		boolean isClauseWhere = x.isClause("where",this.SQL);
		if (this.Filter.length()>0) sql1 = this.SQL.replaceAll("\\[WHERECLAUSE\\]",(isClauseWhere?"":"where ")+(isClauseWhere?" and ":"")+this.Filter);
		else sql1 = this.SQL.replaceAll("\\[WHERECLAUSE\\]","");
		sql1 = sql1.replaceAll("\\[COLUMNS\\]",getColumnsForStatSQL());
		java.sql.ResultSet rs = Drv.Exec4Table(sql1, pnlParent.columns,null);
		// Only the first result row is read. If the query returns no rows, every StatValue keeps
		// its previous value.
		if (rs.next()){
			for (int i=0;i<pnlParent.columns.size();i++) {
				Column c = pnlParent.columns.get(i);
				c.StatValue = rs.getObject(c.ColumnName);
  		}
		}
		rs.close();
	    ((javax.swing.table.AbstractTableModel)tblFixedRow.getModel()).fireTableRowsInserted(0, 0);
		// The summation sign marks sum. avg, min and max get text labels instead.
		statIcon = "\u2211";
		if (SummaryMode==SUMMARYMODE_AVG) statIcon = "\u00e1tl".toUpperCase();
  	if (SummaryMode==SUMMARYMODE_MIN) statIcon = "min";
  	if (SummaryMode==SUMMARYMODE_MAX) statIcon = "max";

	}
}
