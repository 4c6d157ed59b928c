package forms;

import base.BaseData;
import base.Column;
import base.FCommon;
import base.FName;
import base.xKeyListener;

import components.FTable;
import components.MyButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.RootPaneContainer;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import sql.Drv;

import sun.swing.table.DefaultTableCellHeaderRenderer;

import utils.ActiveWindowHolder;
import utils.DateFilterCommon;
import utils.FilterCommon;
import utils.FilterText;
import utils.JDate;

public abstract class x extends JPanel implements XSelectionChangeListener{
	
	public static int COLUMNHEADER_HEIGHT=25;	
	protected String PKEY; //gives the name of table primary key otherwise ID
	protected String tableName;

	
	protected int SQLID=-1;

	private XSelectionChangeListener selectionListener;
	private xKeyListener keyListener;

	private String ColumnsForSQL = "";

	Color filterColor       = new Color(111,183,111);
	Color activeFilterColor = new Color(184,220,184);
	Color errorFilterColor = new Color(248,103,67);
	

    	boolean askForStatistics = false;
	//DragHandling	
	boolean     dragComplete=false;
	int         DragFrom;
	int         DragTo;
	TableColumn ColumnResized;
	//Selection
	Color selectionColor=new Color(63,72,204);
	Color selectionColor1=new Color(165,170,231);
         
	public FTable tbl;
        ResultSet rs;
	int size;
	private Hashtable< MyButton, JPopupMenu >   htPopups = new Hashtable< MyButton, JPopupMenu >();

	protected String SQL;
	protected String OrderBy ;
        int OrderByIndex;
	boolean OrderByAsc=true;
	public Vector<Column> columns=new Vector<Column>();
	protected Vector<Object> vFilterParams=new Vector<Object>();
	protected String sFilterString="";
	Vector<Column> iv_columns=new Vector<Column>();
	public boolean NeedSelect = false;

	public x(boolean needStatRow){
		tbl=new FTable(this, needStatRow);
		tbl.tblHeader.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
		tbl.tblHeader.getActionMap().put("Enter", new AbstractAction() {
					@Override public void actionPerformed(ActionEvent ae) {
						// consumes Enter in the filter row
					}
				});

		tbl.setRowHeight(0, 1);

		tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbl.setTableHeader(null);
		tbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      
		tbl.tblHeader.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

                tbl.tblHeader.getTableHeader().addMouseListener(new MouseAdapter(){
    	    		@Override
    	    		public void mouseClicked(MouseEvent mouseEvent) {
    	    			
    	    		    int index = tbl.convertColumnIndexToModel(tbl.columnAtPoint(mouseEvent.getPoint()));
    	    		    if (index >= 0){
    	    		    	String newOrederBy = columns.get(index).ColumnName;
    	    		    	if (Drv.McKoi) {
    	    		    		newOrederBy = columns.get(index).getOrderByColumn();
    	    		    	}
    	    		    	if (OrderBy.equals(newOrederBy)) 
    	    		    		OrderByAsc=!OrderByAsc;
    	    		    	else
    	    		    		OrderByAsc=true;
    	    	    		OrderBy=newOrederBy;
    	    	    		OrderByIndex = index;
    	    	    		run();
    	    		    }
    	    		  }
    	    		});

		tbl.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
				@Override
                                public void valueChanged(ListSelectionEvent lse) {
		                if (!lse.getValueIsAdjusting()){
                                    if (selectionListener!=null && tbl.getSelectedRowCount()==1){

					    try {
				    		    rs.absolute(tbl.getSelectedRow()+1);
						    selectionListener.selectionChange(rs);
					    	}
					    catch (Exception e){
						    e.printStackTrace();
					    }
                                }}
                            }});

		tbl.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
			    if (e.getClickCount() == 2) {
			        if (selectionListener==null && keyListener!=null) {
			        	keyListener.update();
			        }
      	                        if (selectionListener!=null&& tbl.getSelectedRowCount()==1) {
					try{
      			  			rs.absolute(tbl.getSelectedRow()+1);
                                                selectionListener.selectionOccured(rs);
						}
						catch (Exception ex){
							ex.printStackTrace();
						}
                                        }
			        
			    }
			
			}
		});

		tbl.addKeyListener(new KeyAdapter() {
					@Override
	    			public void keyPressed(KeyEvent e){
				    	if (keyListener!=null) {
					   	keyListener.keypressed(e);
				    	}
				    
				      	if (e.getKeyCode() == KeyEvent.VK_F2 && keyListener!=null) {
						keyListener.update();
				    	}
			 	    	if (e.getKeyChar()==KeyEvent.VK_DELETE && keyListener!=null) {
						keyListener.delete();
					}
	 	    			if (e.getKeyCode() == KeyEvent.VK_INSERT && keyListener!=null) {
						keyListener.insert();
					}
	 	    			if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_C && keyListener!=null) {
						keyListener.cloneobj();
					}
	 	    			if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_B && keyListener!=null) {
						keyListener.besorolas();
					}
	 	    			if (e.getKeyChar()==KeyEvent.VK_ENTER && selectionListener!=null && tbl.getSelectedRowCount()==1) {
						try {
                                                        rs.absolute(tbl.getSelectedRow()+1);
                                                        selectionListener.selectionOccured(rs);
						}
						catch (Exception ex) {
                                                        ex.printStackTrace();
						}
				    }
				}
                 });
		
		tbl.tblHeader.getTableHeader().addMouseListener(new MouseAdapter() {
 		    	public void mouseReleased(MouseEvent e) {
					 if (dragComplete && DragFrom!=DragTo){
					  	  moveCol(DragFrom,DragTo);
					}
			        		dragComplete=false;
     			
     			if (tbl.getColumnWidthChanged()){
				tbl.setColumnWidthChanged(false);
       				for (int i=0;i<tbl.tblHeader.getTableHeader().getColumnModel().getColumnCount();i++) {
       					if (tbl.tblHeader.getColumnModel().getColumn(i)==ColumnResized) {
      						getColumnByIndex(i).Width=ColumnResized.getWidth();
       						tbl.setColumnWidth(i,ColumnResized.getWidth());
      					}
      				}
        			return;
      			}
        		
		    	}
		});

		tbl.tblHeader.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
				  public void columnSelectionChanged(ListSelectionEvent e) {}
				  public void columnRemoved(TableColumnModelEvent e) {}
				  public void columnMoved(TableColumnModelEvent e) {
				      if (!dragComplete)
 						DragFrom=e.getFromIndex();
          					dragComplete=true;
          					DragTo=e.getToIndex();
      				}
				  public void columnMarginChanged(ChangeEvent e) {
					  if (!tbl.getColumnWidthChanged() && tbl.tblHeader.getTableHeader().getResizingColumn()!=null) {
						  ColumnResized=tbl.tblHeader.getTableHeader().getResizingColumn();
						  tbl.setColumnWidthChanged(true);
					  }
				  }
				  public void columnAdded(TableColumnModelEvent e) {}
			  	});

		tbl.tblHeader.setCellSelectionEnabled(false);
		tbl.tblHeader.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
	
	}
	
	public void setxKeyListener(xKeyListener listener){
		this.keyListener=listener;
	}

	private Column getColumnByIndex(int i) {
		Column c=null;
		for (int j=0;j<columns.size();j++){
			c=columns.get(j);
	      		if (c.ColumnIndex==i) {
	      			break;
      			}
      		}
		return c;
	}
	
	public void assignRecord(BaseData record) throws Exception {
		record.setData(getSelectedRecord());
	}
	
	public void assignRecordV2(BaseData record) throws Exception {
		ResultSet rs = getSelectedRecord();
		record.loadData(rs.getInt( PKEY==null ? "ID" : PKEY));
	}

	public void addShortKey( int key, int mask, String sKey, final String actionCommand, final ActionListener al ) {
		Action aAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				al.actionPerformed(new ActionEvent(e.getSource(), e.getID(), actionCommand, e.getWhen(), e.getModifiers() ) );
			}
		};
		KeyStroke ksKeyStroke = KeyStroke.getKeyStroke( key, mask, false );
		
		RootPaneContainer c = (RootPaneContainer) getParentWindow(this);
		
		if (c==null) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Workpanel-t hozzá kell adni ablakhoz, utána lehet a create függvényt hívni!");
			System.exit(0);
		}
		
		c.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( ksKeyStroke, sKey);
		c.getRootPane().getActionMap().put( sKey, aAction);
	}
	
	JPanel pnlButton=null;	
	private void createButtonPanel(){
		if (pnlButton==null) {
			FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
			fl.setHgap(5);
			fl.setVgap(4);
			
			pnlButton = new JPanel(fl);
		    add(pnlButton, java.awt.BorderLayout.NORTH);
		    pnlButton.setPreferredSize(new Dimension(0, 42));
		}
	}
	
	public void addButtons(String caption, Icon icon, String ActionCommand, ActionListener al){
		addButtons(caption, icon, ActionCommand, al, null);
	}
	
	public void addButtons(String caption, Icon icon, String ActionCommand, ActionListener al, ImageIcon[] icons){
		
		createButtonPanel();
		String[] menus=null;
		if (caption.indexOf("|")>0){
			menus=caption.split("\\|");
			caption=menus[0];
		}
		MyButton b = new MyButton(caption);
		b.setHeight(32);
		b.setIcon(icon);
	
		if (menus!=null) {
			String[] ac=ActionCommand.split("\\|");
			JPopupMenu pm=new JPopupMenu();
                        final Vector< JMenuItem> v = new Vector< JMenuItem>();
                        JMenuItem mi;
			for (int i=1;i<menus.length;i++){
				mi = new JMenuItem(menus[i]);
                                if (i==1) {
                                    v.add(mi);
                                }
                                if (icons!=null && icons.length > i-1) {
                                    mi.setIcon(icons[i-1]);
                                }
				pm.add(mi);
				mi.setActionCommand(ac[i]);
				mi.addActionListener(al);
			}
			htPopups.put(b, pm);
			b.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JPopupMenu pm =	htPopups.get((MyButton) e.getSource());
					pm.show((Component) e.getSource(), 10, 10);
					MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { pm, v.get(0) });
				}
			});
		}else {
			b.setActionCommand(ActionCommand);
			b.addActionListener(al);
		}
		
		pnlButton.add(b);
	}
    public void addOther(JComponent comp) {
        createButtonPanel();
        pnlButton.add(comp);
    }
	public ResultSet getRecord(int recno) throws Exception{
		rs.absolute(recno+1);
		return rs;
	}
	
	public ResultSet getSelectedRecord() throws Exception {
				return getRecord(tbl.getSelectedRow());
	
	}
	
	public Column getColumn(String name) {
	
	for (int i=0;i<columns.size();i++){ 
			if (columns.get(i).ColumnName.equals(name)) {
			        return columns.get(i);
			}
		}
	for (int i=0;i<iv_columns.size();i++){ 
		if (iv_columns.get(i).ColumnName.equals(name)) {
		        return iv_columns.get(i);
		}
	}
	return null;
	}

	public void setOrderBy(String OrderBy){
	 this.OrderBy=OrderBy;
	}
	
	public void resetStatFunction(){
		for (int i=0;i<columns.size();i++){
			columns.get(i).StatFunction=0;
		}
	    	    	    
	}

	private void moveCol(int from,int to){
		if (from<to){
		        for (int i=0;i<columns.size();i++) {
				if (columns.get(i).ColumnIndex>from && columns.get(i).ColumnIndex<=to) {
					columns.get(i).ColumnIndex-=1;
				} else if (columns.get(i).ColumnIndex==from) {
					columns.get(i).ColumnIndex=to;
				}
	      		}
		}
		if (from>to){
                        for (int i=0;i<columns.size();i++) {
                                if (columns.get(i).ColumnIndex>=to && columns.get(i).ColumnIndex<from) {
      					columns.get(i).ColumnIndex+=1;
                                } else if (columns.get(i).ColumnIndex==from) {
                                        columns.get(i).ColumnIndex=to;
                                }
			}
		}
	}
	
	private Vector<String> getPrimaryKey() {
		Vector<String> v = new Vector<String>();
		for (int i=0;i<columns.size();i++){ 
			if (columns.get(i).PrimaryKey)
                        	v.add(columns.get(i).ColumnName);
		}
		for (int i=0;i<iv_columns.size();i++){ 
			if (iv_columns.get(i).PrimaryKey)
                        	v.add(iv_columns.get(i).ColumnName);
		}
		return v;
	}
	protected void first() throws Exception{
		rs.beforeFirst();
	}
	protected boolean next() throws Exception{
		return rs.next();
	}

	protected ResultSet getResultSet() throws Exception{
		return rs;
	}

	
	protected void searchRow(Object... id) throws Exception {
	
		Vector<String> ID = getPrimaryKey();
		if (ID == null) return;
		int index=0;
		rs.beforeFirst();
		while (rs.next()) {
			 boolean found = true;
				 for (int i=0 ; i < ID.size() ; i++) {
					if (id[i] instanceof Integer &&  rs.getInt(ID.get(i))!=(Integer)id[i]) found=false;
					if (id[i] instanceof Boolean &&  rs.getBoolean(ID.get(i))!=(Boolean)id[i]) found=false;
				}
			if (found) {
					index=rs.getRow()-1;
					break;
				}
		}
        	if (index>=0) {
        		tbl.setRowSelectionInterval(index,index);
        		scrollToVisible(index, 0);
		}

	}
	public void scrollToVisible(int rowIndex, int vColIndex) {
		JViewport viewport=(JViewport)tbl.getParent();
		
		Rectangle rect = tbl.getCellRect(rowIndex,vColIndex,true);
		Point pt = viewport.getViewPosition();
		rect.x = pt.x;
		tbl.scrollRectToVisible(rect);
	}

	public void reloadSelectedRecords() throws Exception{
		int[] r=tbl.getSelectedRows();
		for (int i=0;i<r.length;i++) {
			rs.absolute(r[i]+1);
			rs.refreshRow();
		}
	}
	public void reload() {
		tbl.clearSelection();
		run();
		tbl.repaint();
	}
	boolean AutoRefresh=false;

	
	
	public void run(){
	
		AutoRefresh=true;
		try {
		String Filter="";
	
		int colcount;
	
		boolean first=true;
	
		
		if (this.rs!=null) {
			first=false;
			try{this.rs.close();}catch(Exception e){}
		}else {
			String data=(String) Drv.LoadData(SQLID,FCommon.dbInfo);
			
					/* the data is in the following format but not guaranteed to be there 
		 	 		 * : doc.ClientCode3,ASC|DocID:ing,319,aaa|DocDate:d,206|ClientCode3:ing,114,bbb|ClientName:ved,194|
		 	 		 */
			                try {
						if (data!=null && data.length()>0){
			        			String[] d=data.split("\\|");
			                           	int li =d[0].lastIndexOf(",");
							String[] ob=new String[2];
							ob[0]=d[0].substring(0,li);
							ob[1]=d[0].substring(li+1);
							String allcol="";
		                                        String allcol2="";
	
	/*      column name validity check start  */ 
		                                        
		                                        Vector<String> cols = new Vector<String>();
		                                        for (int i=1;i<d.length;i++){
		                                         	String[] p=d[i].split(",");
								String[] p1=p[0].split(":");
		                                          	cols.add(p1[0]);
		                                        }
		                                        Collections.sort(cols);
		                                        for (int i=0;i<cols.size();i++){
		                                        	allcol+=cols.get(i);
		                                        }
							cols.clear();
		                                        for (int i=0;i<columns.size();i++) { 
								cols.add(columns.get(i).ColumnName);
							}
							Collections.sort(cols);
		                                        for (int i=0;i<cols.size();i++) {
		                                               allcol2+=cols.get(i); 
							}
	
							if (allcol.equals(allcol2)){
								this.setOrderBy(ob[0]);
								this.OrderByAsc=(ob.length==1)?true:ob[1].equals("ASC");
								for (int i=1;i<d.length;i++){
									String[] p=d[i].split(",", 3); // the filter may hold commas (decimals)
									String[] p1=p[0].split(":");
									Column c=this.getColumn(p1[0]);
									if(p1.length>1){c.ColumnTypeName=p1[1];}
									if (p1[0].equals(ob[0])) {
										this.OrderByIndex=i-1;
									}
									c.Width=Integer.parseInt(p[1]);
									c.ColumnIndex=i-1;
									if (p.length>2)  
										c.FilterVal=p[2].replace('\u0001', '|');
		
								}
								Collections.sort(this.columns);
							}else{// ha a columns indexx nem lene jo...
								for (int i=0;i<this.columns.size();i++) {
									this.columns.get(i).ColumnIndex=i;
								}
							} 
						}
					}catch(Exception e){}
		}
		String groupby = "";
		boolean isClauseWhere = isClause("where", SQL);
		/* filtering */
		Filter="";
		for (int i=0;i<columns.size();i++){
			Column c=columns.get(i);
			c.paramsForFilter.clear();
			c.FilterError = null;
			if (c.FilterVal==null) c.FilterVal="";
			if (c.FilterVal.trim().length()>0) {
				if (Filter.length()!=0) Filter+=" and ";
				Filter+=addFilterParams(c);
			}
		}
		vFilterParams.clear();
		String kiegeszito = setFilter(vFilterParams);
		if (kiegeszito.length()>0) {
			if (Filter.length()>0) Filter+=" and ";
			Filter+=kiegeszito;
		}
	
			String sql1;
			String[] groupbySQL=null;
		if (Filter.length()>0) {
				sql1=getSQL().replaceAll("\\[WHERECLAUSE\\]",(isClauseWhere? "" : "where ") + (isClauseWhere? " and " : "")+Filter);
		} else {
				sql1=getSQL().replaceAll("\\[WHERECLAUSE\\]","");
			}
			if (!askForStatistics){
				sql1=sql1.replaceAll("\\[COLUMNS\\]",this.ColumnsForSQL);
			}else{
				groupbySQL=getColumnsForStatisticSQL();
				sql1=sql1.replaceAll("\\[COLUMNS\\]",groupbySQL[0]);
			}
		try {
			if (groupbySQL != null) {
				groupby = groupbySQL[1];
			}
			rs = Drv.Exec4Table(sql1+" "+groupby+" order by "+OrderBy+" "+(OrderByAsc ? "asc":"desc"), columns, vFilterParams);
	
			ResultSetMetaData rsmd = rs.getMetaData();
			colcount = rsmd.getColumnCount();
			for(int i = 1; i <= colcount; i++) {
				Column c = getColumn(Drv.McKoi ? rsmd.getColumnName(i) : rsmd.getColumnLabel(i));
				c.Index = i;
				c.ColumnType = rsmd.getColumnType(i);
				c.ColumnTypeName = rsmd.getColumnTypeName(i);
			}
			rs.last();
			((AbstractTableModel) tbl.getModel()).fireTableDataChanged();
	
			((AbstractTableModel) tbl.tblHeader.getModel()).fireTableDataChanged();
				tbl.generateStatSQL(getSQL(), Filter);
		}catch (Exception e){
			e.printStackTrace();
		}
		
	
		if (first){
			tbl.setModel(dataModel);
			tbl.tblHeader.setModel(dataModel2);
			CellRenderer cr=new CellRenderer();
			CellRenderer2 cr2=new CellRenderer2();
		
		    CellEditor ce;
		
			for (int i=0;i<columns.size();i++){
				ce = new CellEditor(columns.get(i));
				tbl.getColumnModel().getColumn(i).setPreferredWidth(columns.get(i).Width);
				tbl.getColumnModel().getColumn(i).setCellRenderer(cr);
				tbl.tblHeader.getColumnModel().getColumn(i).setPreferredWidth(columns.get(i).Width);
				tbl.tblHeader.getColumnModel().getColumn(i).setCellEditor(ce);
				tbl.tblHeader.getColumnModel().getColumn(i).setCellRenderer(cr2);
	        }
		
		tbl.setModel1(dataModel);
		tbl.tblHeader.setModel(dataModel2);
		tbl.tblHeader.getTableHeader().setDefaultRenderer(HeaderRenderer);
		tbl.tblHeader.getTableHeader().setReorderingAllowed(true);
		tbl.tblHeader.getTableHeader().setResizingAllowed(true);
		}
		} finally {
		AutoRefresh=false;
		}
	}
	
	// true if the clause appears outside of any parentheses
	public static boolean isClause(String clause, String sql) {
		clause = " "+clause+" ";
		int open=0;	
		for (int i = 0; i < sql.length()-clause.length(); i++) {
			if (sql.charAt(i)=='(')open++;
			if (sql.charAt(i)==')')open--;
			if (sql.substring(i, i+clause.length()).toLowerCase().equals(clause.toLowerCase()) && open==0)
			return true;
		}
		return false;
	} // isClause

	protected String getSQL(){ return SQL;}
	private boolean isFormatOK(byte format, String val){
		return true;
	}
		private String addFilterParams(Column c){
			String Filter="";
			if (!isFormatOK(c.SpecFormat,c.FilterVal)) return null;
			if (c.SpecFormat == Column.SPECFORMAT_NORMAL ){
				Filter+=getTextFilter(  c);
			}
			if (c.SpecFormat == Column.SPECFORMAT_BOOLEAN){
				String d=c.FilterVal.toLowerCase();
				if (d.equals("igen") || d.equals("igaz") || d.equals("true") || d.equals("yes") || d.equals("i") || d.equals("1") || d.equals("y") || d.equals("t"))
					Filter+=" "+c.OriginColumnName+"=true ";
				if (d.equals("nem") || d.equals("hamis") || d.equals("false") || d.equals("no") || d.equals("n") || d.equals("0") || d.equals("n") || d.equals("f"))
					Filter+=" "+c.OriginColumnName+"=false ";
			}
			if (c.SpecFormat == Column.SPECFORMAT_DATE){
				Filter+=getDateFilter( c);
			}
			if (c.SpecFormat == Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT
								||  c.SpecFormat == Column.SPECFORMAT_DOUBLE_NR
								||  c.SpecFormat == Column.SPECFORMAT_ROUND_NR
								||  c.SpecFormat == Column.SPECFORMAT_PERCENT){
				Filter+=getNrFilter(  c);
			}
			if (Filter.length()==0) Filter=" (1=1) ";
			return Filter;
		}

		private String getDateFilter(Column c) {
			String s = "";

			String filter = c.FilterVal.trim().toLowerCase();
			if (filter != null  && !filter.equals("")) {
				if (filter.equals("üres")) s="(length("+c.OriginColumnName+") = 0 or "+c.OriginColumnName+" is null or "+c.OriginColumnName+"=0 )";
				else if (filter.equals("nem üres")) s="length("+c.OriginColumnName+") > 0 and "+c.OriginColumnName+"!=0 ";
				else {
					DateFilterCommon dfc = new DateFilterCommon();
					boolean error = dfc.parseInputString(filter, c);
					c.FilterError = dfc.errorText;
					if (!error && dfc.operators.size()>0) {
						for (Object value : dfc.params) {
							c.paramsForFilter.add(Integer.parseInt((String) value));
						}
						s=" ( ";
						for (String op : dfc.operators) {
							s+=op;
						}
						s+=" ) ";	
					}
					else return s;
				}
			}
			return s;
		}

		private String getTextFilter(Column c) {
		
			String filter = c.FilterVal.trim().toLowerCase();
			String s="";
			if (filter != null  && !filter.equals("")) {
				if (filter.equals("üres")) s=" (length("+c.OriginColumnName+") = 0 or "+c.OriginColumnName+" is null)";
				else if (filter.equals("nem üres")) s="length("+c.OriginColumnName+") > 0";
				else {
					s="";
					FilterText fc = new FilterText();
					boolean error = fc.parseInputString(filter, c);
					c.FilterError = fc.errorText;
					if (!error && fc.operators.size()>0) {
						for (String value : fc.params) {
							c.paramsForFilter.add((String)value);
						}
						s=" ( ";
						for (String op : fc.operators) {
							s+=op;
						}
						s+=" ) ";	
					}
					else return s;
				}
			}
			return s;
		}
		private String getNrFilter(Column c) {
			
			String filter = c.FilterVal.trim().toLowerCase();
			String s="";
			if (filter != null  && !filter.equals("")) {
				if (filter.equals("üres")) s=" (length("+c.OriginColumnName+") = 0 or "+c.OriginColumnName+" is null)";
				else if (filter.equals("nem üres")) s="length("+c.OriginColumnName+") > 0";
				else {
					s="";
					FilterCommon fc = new FilterCommon();
					boolean error = fc.parseInputString(filter, c);
					c.FilterError = fc.errorText;
					if (!error && fc.operators.size()>0) {
						Object value;
						for (String v : fc.params) {
							value = fc.getValidValue(v);
							c.paramsForFilter.add(value);
						}
						s=" ( ";
						for (String op : fc.operators) {
							s+=op;
						}
						s+=" ) ";	
					}
					else return s;
				}
			}
			return s;
		}
		
	public void deleteRecord(int  row) throws Exception{
	
		rs.absolute(row);
		rs.deleteRow();
	}
	
	public void addCol(String col,String origin,String caption,boolean isVisible,int width,byte specFormat){
		addCol(col, origin, caption, isVisible, width, specFormat, false);
	}
	
	public void addCol(String col,String origin,String caption,boolean isVisible,int width,byte specFormat, boolean bPrimaryKey){
	
	Column c=new Column();

		if (origin!=null) {
			String[] s=origin.split("\\|");
			if (s.length>1) c.OriginOrderBy=s[1];
			 origin=s[0];
		 }
		
		 c.ColumnName=col;
		 c.SpecFormat=specFormat;
		 c.PrimaryKey = bPrimaryKey;
		
		 c.Caption=caption;
		 c.Visible=isVisible;
		 c.Width=width;
		 if (c.Visible){ c.Index=columns.size();
		     columns.add(c);
		 } else {
			iv_columns.add(c);
	
		}
		 if (origin==null || (origin!=null && origin.trim().length()==0)) origin=col;
		
		 c.OriginColumnName=origin;
		 if(this.ColumnsForSQL.length()>0) this.ColumnsForSQL+=", ";
				this.ColumnsForSQL+=origin;
				if (!origin.equals(col))
					this.ColumnsForSQL+=" as "+col;
	}
	
	// [0]: column list for the statistic select, [1]: group by clause
	private String[] getColumnsForStatisticSQL(){
		String[] result=new String[2];
		result[0]="";
		result[1]="";
			
				for (int i=0;i<columns.size();i++){
						Column c = columns.get(i);
						if (result[0].length()>0) result[0]+=", ";
						if (Column.getStatMode(c.StatFunction)==2) {
							result[0]+=Column.getStatFunction(c.StatFunction)+"("+c.OriginColumnName+") as "+c.ColumnName;
						} else
						if (Column.getStatMode(c.StatFunction)==1) {
							if (result[1].length()>0) result[1]+=", ";
                        String function_b = "";
                        String function_e = "";
                        if (2 == c.StatFunction) {
                            function_b = "GetSpecDateInterval(";
                            function_e = ", 'y')";
                        }
                        if (3 == c.StatFunction) {
                            function_b = "GetSpecDateInterval(";
                            function_e = ", 'm')";
                        }
                        if (12 == c.StatFunction) {
                            function_b = "GetSpecDateInterval(";
                            function_e = ", 'w')";
                        }
                        if (4 == c.StatFunction) {
                            function_b = "GetSpecDateInterval(";
                            function_e = ", 'q')";
                        }
                        if (5 == c.StatFunction) {
                            function_b = "GetSpecDateInterval(";
                            function_e = ", 'h')";
                        }
                        
							result[1]+=function_b + c.OriginColumnName + function_e;
							result[0]+=function_b + c.OriginColumnName + function_e;
                            if (!c.OriginColumnName.equals(c.ColumnName) || function_b.length() != 0) {
                                result[0]+=" as "+c.ColumnName;
                            }
						} else {
							result[0]+="null as "+c.ColumnName;

						}
				}
		result[1]="group by "+result[1];
		return result;
	}
		
public void setSQL(String SQL){
			this.SQL=SQL;
}

		public class CellEditor extends AbstractCellEditor implements TableCellEditor {

			JComponent component = new JTextField();
			Timer tmrReload=null;
			Column col;
			public CellEditor(Column c) {
				
				tmrReload = new Timer(850,new ActionListener(){
										 @Override
										public void actionPerformed(ActionEvent e){
										   tmrReload.stop();
										   while(AutoRefresh) {int t=0;t++;};
										   col.FilterVal =((JTextField) component).getText();
										   run();
										   if (tbl.getRowCount() > 0) {
										   	tbl.setRowSelectionInterval(0,0);
										   }
										   
										 }
										});

				
				component.setBackground(activeFilterColor);
				component.setForeground(Color.black);
				this.col=c;
				component.addKeyListener(new KeyAdapter() {
					@Override
	    			public void keyTyped(KeyEvent e){
						if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							e.consume();
						}
				    }
					@Override
					public void keyPressed(KeyEvent e){
						tmrReload.stop();
			 	    			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
							tmrReload.setDelay(10);
							tmrReload.setInitialDelay(10);
							tmrReload.start();
							e.consume();
						}
				    }
					@Override
					public void keyReleased(KeyEvent e){
			 	    			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			 	    					e.consume();
			 	    			}
			 	}	 	
				});
				
				component.addFocusListener( new FocusListener(){
			 		 @Override
			  	   public void focusLost(FocusEvent e) {
			  		  col.FilterVal =((JTextField) component).getText();
			  	 }


				@Override
			  	 public void focusGained(FocusEvent e) {
				   ((JTextField) component).setText(col.FilterVal);
			  	 }
			    });
				
			}



			@Override
			public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			return component;
			}
	
			@Override
			public Object getCellEditorValue() {
			return ((JTextField) component).getText();
			}
		}
	
	
	DefaultTableCellHeaderRenderer HeaderRenderer = new DefaultTableCellHeaderRenderer() {
	   private Color asc = new Color(0,128,0);
	   private Color desc = new Color(128,0,0);
	   private Color normal = Color.black;
	   @Override public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
		   DefaultTableCellHeaderRenderer rendererComponent=(DefaultTableCellHeaderRenderer) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		   if (OrderByIndex == column) {
			   setForeground(OrderByAsc ? asc : desc);
		   }
		   else{
			   setForeground(normal);
		   }
		   
		      rendererComponent.setPreferredSize(new Dimension(rendererComponent.getPreferredSize().width, COLUMNHEADER_HEIGHT));
	          rendererComponent.setToolTipText(value.toString());
	       return rendererComponent;
	   }
	};

	TableModel dataModel = new AbstractTableModel() {
		
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			try {
				Column c = columns.get(columnIndex);
				rs.absolute(rowIndex+1);
				byte sf=c.SpecFormat;
				if(sf==Column.SPECFORMAT_DATE) {
					if (!askForStatistics || c.StatFunction == 0 || Column.getStatMode(c.StatFunction) != 1) {
						return JDate.GetDateObj(rs.getObject(c.Index),true);
					}
				}
				if(sf==Column.SPECFORMAT_SEP_DATE)return FCommon.getNumberFormat(((Number)rs.getObject(c.Index)).doubleValue());
				if(sf==Column.SPECFORMAT_DOUBLE_NR)return FCommon.getNumberFormat(((Number)rs.getObject(c.Index)).doubleValue());
				if(sf==Column.SPECFORMAT_ROUND_NR)return FCommon.getNumber(((Number)rs.getObject(c.Index)).longValue());
				if(sf==Column.SPECFORMAT_PERCENT)return FCommon.getNumberFormat(((Number)rs.getObject(c.Index)).doubleValue())+" %";
				if(sf==Column.SPECFORMAT_BOOLEAN)return rs.getBoolean(c.Index);
				
				return rs.getObject(c.Index);

		    } catch (Exception e) { return null;}
		}
			
		@Override
		public int getRowCount() {
		    try {
				rs.last();
			    return rs.getRow();
			} catch (Exception e) { return 0;}
		}
			
		@Override
		public int getColumnCount() {
			return columns.size();
		}

		@Override
		  public String getColumnName(int index) {
			return columns.get(index).Caption;
	      }
		
		  public boolean isCellEditable(int row, int col) {
			  	return false;
		  }
	
				
	};

	TableModel dataModel2 = new AbstractTableModel() {
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
	    	Column c = columns.get(columnIndex);
	    
		 return c.FilterVal; 
	}
	
	@Override
	public int getRowCount() {
			    return 1;
			}
		
			@Override
			public int getColumnCount() {
				return columns.size();
			}

			@Override
			  public String getColumnName(int index) {
				return columns.get(index).Caption;
			  }
			
			  public boolean isCellEditable(int row, int col) {
				  return true;
			  }
	
	};
	
		public Color getRowColor(ResultSet rs) throws Exception{
			return Color.black;
		}
		public Icon getIcon(String col, Object Oval){
		    return null;
		}
		
		private int ROWHEIGHT = 15;
		public class CellRenderer extends JComponent implements TableCellRenderer {
			JLabel lbl = new JLabel();
			JCheckBox cb = new JCheckBox();
			public int RowHeight = 0;
			public CellRenderer() {
				lbl.setOpaque(true);
				cb.setOpaque(true);
				setOpaque(true);
			}
	
			@Override 
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Color szin = Color.black;
				try {
					rs.absolute(row+1);
					szin = getRowColor(rs);
					
				}
				catch (Exception e) {
				}
				
				JComponent co;
				co = lbl;
				
				
				((JLabel)co).setIcon(null);
				Column c = columns.get(column);
				byte sf=c.SpecFormat;
				if (sf == Column.SPECFORMAT_BOOLEAN) co=cb;
				if (sf == Column.SPECFORMAT_BOOLEAN) {
                    ((JCheckBox) co).setHorizontalAlignment(JCheckBox.CENTER);
			        	if (value instanceof Number) {
					((JCheckBox) co).setSelected(FCommon.equalNumbers(value, 1));
				    }
				    if (value instanceof Boolean) {
					((JCheckBox) co).setSelected((Boolean) value);
				    }
				    if (value == null) {
					((JCheckBox) co).setSelected(false);
				    }
				}
				else if (sf==Column.SPECFORMAT_ICON) {
					((JLabel)co).setText("");
					((JLabel)co).setIcon(getIcon(c.ColumnName,value));
					((JLabel)co).setHorizontalAlignment(JLabel.CENTER);
				
				}else {
					((JLabel)co).setHorizontalAlignment(JLabel.LEFT);
					if (sf==Column.SPECFORMAT_DATE) 
						((JLabel)co).setHorizontalAlignment(JLabel.CENTER);
					if (sf==Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT
						||  sf==Column.SPECFORMAT_PERCENT
						||  sf==Column.SPECFORMAT_ROUND_NR
						||  sf==Column.SPECFORMAT_DOUBLE_NR					
							){
							((JLabel)co).setHorizontalAlignment(JLabel.RIGHT);
						}
				    if(value != null)
					((JLabel) co).setText(value.toString());
				    else
					((JLabel) co).setText(null);
				}					
				Color cl = filterColor;
				co.setBackground(isSelected? (sf==Column.SPECFORMAT_BOOLEAN ? selectionColor1 : selectionColor) : Color.white);
				co.setForeground(isSelected ? Color.white :szin);
            			if (RowHeight == 0) {
					RowHeight = (int)co.getMinimumSize().getHeight();
			               tbl.spHeader.setPreferredSize(new Dimension(100, COLUMNHEADER_HEIGHT + RowHeight));
				}
				return co;
			}
		    }
	public class CellRenderer2 extends JComponent implements TableCellRenderer {
		JLabel lbl = new JLabel();
		JCheckBox cb = new JCheckBox();
		public int RowHeight=0;
		public CellRenderer2() {
			lbl.setOpaque(true);
			cb.setOpaque(true);
			setOpaque(true);
			}

		@Override 
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
			JComponent co;
			co = lbl;
			((JLabel)co).setIcon(null);
			Column c = columns.get(column);
			Color cl = filterColor;
			if (c.FilterError != null && c.FilterError.length() > 0) {
				cl = errorFilterColor;
			    ((JComponent)co).setToolTipText(c.FilterError);
			}
			else {
			    ((JComponent)co).setToolTipText("");
			}
			if (value != null) {
				((JLabel) co).setText(value.toString());
			}
		    else
			((JLabel) co).setText(null);
			co.setBackground(cl);
			co.setForeground(Color.white);
			
			return co;
		}
	    }

	public abstract void create(); 
	public void Insert() throws Exception{};
	public void Delete() throws Exception{};
	public void Edit() throws Exception{};

	public void OnExit() {
		
		String s=OrderBy+","+(OrderByAsc ?"ASC":"DESC");
		Collections.sort(columns);
		for (int i=0;i<columns.size();i++){
			Column c=columns.get(i);
			c.FilterVal=(c.FilterVal==null?"":c.FilterVal);
			// the filter's bars (its "or") are kept as \u0001, as a bar separates the columns
			s+="|"+c.ColumnName+":"+c.ColumnTypeName+","+c.Width+","+c.FilterVal.replace('|', '\u0001');
					
		}
		
		Drv.SaveData(SQLID,s,FCommon.dbInfo);

		try {
			rs.close();
			columns.clear();
			iv_columns.clear();
			rs = null;
			tbl.forceClear();
			tbl = null;
			
			pnlButton = null;
		} catch (Exception e) { 
		};
	}
	
	public void forceClose() {
		//workpanel oles
		try {
		FInternalFrame ifr=(FInternalFrame)this.getParentWindow(this);
		ifr.Exit();
		} catch (Exception e){
			try {
				FDialog ifr=(FDialog)this.getParentWindow(this);
				ifr.Exit();
				}catch (Exception d){
					
				}
		}
	}
	
	public Container getParentWindow() {
		return getParentWindow(this);
	}
	
	public Container getParentWindow(Container c) {
		do {
			c=c.getParent();
			if (c==null)
				return null;
		} while( !(c instanceof FDialog) && !(c instanceof FInternalFrame) );
		return c;
	}
	
    	
	public Window getParentWin()
	{
	    Container c = this;
	    while (true)
	    {
	        c = c.getParent();
	        if (c == null)
	            return null;
	        else if (c instanceof FDialog)
	            return (JDialog) c;
	        else if (c instanceof JFrame)
	            return (JFrame) c;
	    }
	}
	
	protected void export(String filename) throws Exception {
		File f = FCommon.getPath(filename, this, "csv", "Struktúrált szöveg fájl");
		if (f==null) return;
	
		Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f),"UTF-8"), 65536);
		rs.beforeFirst();
		for (int i=0;i<columns.size();i++){
				if (i!=0) out.write("\t");
				out.write(columns.get(i).Caption);
		}
		while(rs.next()) {
			out.write("\n");
			for (int i=0;i<columns.size();i++){
				Object data=rs.getObject(columns.get(i).ColumnName);
				byte sf=columns.get(i).SpecFormat;
				if(sf==Column.SPECFORMAT_DATE)
					data=JDate.GetDateObj(data,true);
				if(sf==Column.SPECFORMAT_DOUBLE_NR && data!=null)
					data=FCommon.getNumberForCsv(((Number)data).doubleValue());
				if(sf==Column.SPECFORMAT_BOOLEAN && data!=null)
					data=FCommon.getBooleanString(data);
				
				String datas="";
				if (data!=null) datas=data.toString();	
				if (i!=0) out.write("\t");
				out.write(datas);
			}
				
		}
		out.close();
		
	}
	
	private Object[] getStatFunctions(boolean newstat) {
		ResultSet rs = Drv.Exec("select StatID, Name from Stats where SQLID="+SQLID+" order by Name");
		Vector<FName> d = new Vector<FName>();
		if (newstat) {
			FName n = new FName();
			n.Name = "Új statisztikát készítek";
			n.bID = -1;
			d.add(n);
		}
		try {
            while (rs.next()) {
            	FName n = new FName();
            	n.Name = rs.getString("Name");
            	n.bID = rs.getInt("StatID");
            	d.add(n);
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return d.toArray();
	}
	
	public void editStatistics() {
		Object[] d = getStatFunctions(true);
		
		FName s = (FName) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Kérem válassza ki a megfelelőt!", "Választás",
				  JOptionPane.QUESTION_MESSAGE, null, d, null);
		if (s==null) return;
		FTableGrouping tg = new  FTableGrouping(this, s.bID);
		tg.setVisible(true);
		
	}
	
	public void clearFilter() {
		for (int i=0;i<columns.size();i++){
			Column c=columns.get(i);
			c.FilterVal = "";
		}
		run();
	}
	
	public void setStatFields(byte mode, String ... fields) {
		for (int i = 0; i < fields.length; i++) {
			Column c = getColumn(fields[i]);
			if (c != null && (c.StatMode & mode) == 0) {
				c.StatMode += mode;
			}
		}
	}
	
	public void ChangeStat() {
		try{
			tbl.generateStatSQL(null, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void showStatistics() {
		Object[] d = getStatFunctions(false);
		if (d == null || d.length == 0) {
			if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Még nincsen létrehozva statisztika! Akar most létrehozni?") == JOptionPane.OK_OPTION) {
				FTableGrouping tg = new  FTableGrouping(this, -1);
				tg.setVisible(true);
				return;
			}
			else return;
		}
			
		FName s = (FName) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Kérem válassza ki a megfelelőt!", "Választás",
				  JOptionPane.QUESTION_MESSAGE, null, d, null);
		if (s==null) return;
		
		try {
			FTableGrouping.loadStatisticSettings(s.bID, this);
		} catch (EOFException e1) {
		} catch (Exception e2) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem sikerült a statisztika megnyitása" + e2.toString());
			e2.printStackTrace();
		}
		

		askForStatistics = true;
		run();
		
	}
	
	public void stopStatistics(){
		resetStatFunction();
		askForStatistics = false;
		run();
	}
    
    public void setSelectionListener(XSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

	@Override
	public void selectionChange(ResultSet rs) throws Exception {
	}
	
	public String setFilter(Vector<Object> vFilterParams) {
		return "";
	}

	
	@Override
	public void grabFocus() {
		tbl.grabFocus();
	}
	
	protected int[] getPKeys() throws Exception {
		int[] rows = tbl.getSelectedRows();
		int[] cs = new int[rows.length];
		ResultSet rs;
		for (int i = 0; i < rows.length; i++) {
			rs = this.getRecord(rows[i]);
			
			cs[i] = rs.getInt(PKEY);
		}
		
		return cs;
	}
	public void setOrderByAsc(boolean orderByAsc) {
	 this.OrderByAsc=orderByAsc;
	}

}
