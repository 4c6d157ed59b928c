/*
 * An abstract Swing panel that builds a one-record editor form from declared columns, loads the
 * row with SQL, and writes changes back as an insert or an update. A subclass registers columns
 * with addInput, optionally refines them with addSQL, addLink, addInterface and the mandatory or
 * read-only lists, and sets SQL, PKEY and tableName before create runs. create builds the labels,
 * then runs the select, whose result metadata picks each input component, and then lays the panel
 * columns out side by side across AllWidth. The Save button runs beforeSave, save and afterSave,
 * and then closes the enclosing FDialog or FInternalFrame. ChangedRowID is static, so every
 * instance shares it.
 */
package forms.Partner;

import base.Column;
import base.ColumnPanel;
import base.FCommon;
import base.FList;
import base.FTextArea;
import base.FTextField;
import base.IBaseDataI;
import base.IFInputField;

import components.AutoComplete;
import components.DBComboBox;
import components.FCheckBox;
import components.MyButton;
import components.SelectListField;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.FDialog;
import forms.FInternalFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import sql.Drv;

public abstract class y extends JPanel implements ActionListener {
	/**
	 * Set through setMandatoryFields; isMandatoryFieldsFilled loops over it without a null check,
	 * so it must be set before that method is called.
	 */
	String[] mandatoryFieldNames;
	/**
	 * May stay null; isReadOnlyField then reports no read-only fields.
	 */
	String[] readOnlyFieldNames;
	
		/**
		 * Keyed by column name; sqlSelect reads it when it builds an INPUT_LISTBOX field, so
		 * addInterface must be called before create.
		 */
		Hashtable<String, IBaseDataI> vInterfaces=new Hashtable<String, IBaseDataI>();
		MaskMacros macros=new MaskMacros();
		protected int PWidth=150; //panel width  
		/**
		 * Shared by all instances: the constructor resets it to null, save sets it, and
		 * actionPerformed passes it to afterSave.
		 */
		public static Integer ChangedRowID=null;
		protected String WindowName="";
		protected String SQL;
		protected String PKEY;
		protected String tableName;
		protected String Title;
		/**
		 * Placed directly into the WHERE clause of the update statement that save builds.
		 */
		protected int PKValue=-2;
		private static Color COLOR_INSERT=new Color(180,255,180);
		private static Color COLOR_UPDATE=new Color(170,227,255);
		/**
		 * Input type codes compared with Column.InputType in sqlSelect and setInputWidths.
		 */
		public static int INPUT_TEXT=1;
		public static int INPUT_NR=2;
		public static int INPUT_COMBO=3;
		public static int INPUT_CHECKBOX=4;
		public static int INPUT_SELECTLIST=5;
		public static int INPUT_ID_COMBO=6;
		public static int INPUT_DATE=7;
		public static int INPUT_AUTOCOMPLETE=8;
		public static int INPUT_HIDDEN=9;
		public static int INPUT_ID_COMBO_OPTIONAL=10;
		public static int INPUT_TEXTAREA=11;
		public static int INPUT_LISTBOX=12;

		/**
		 * Highest panel index passed to addInput; the layout loops run from 0 to PanelCount, so -1
		 * means there are no panels.
		 */
		private int PanelCount=-1;  
		private int InputFieldWidth;
		private boolean ResizeEventAllow=true;
		/**
		 * Set by setPanelColumnBounds to the tallest panel column plus the height of the button
		 * bar.
		 */
		public int AllHeight;
		public int AllWidth; //window's width
		/**
		 * Columns kept in the order addInput received them; this order also sets the field order
		 * in the select list and in the saved parameters.
		 */
		private Vector<Column> InputFields=new Vector<Column>();
		/**
		 * Panels and Dimensions run in parallel and are indexed by panel index; addInputsToPanels
		 * fills both.
		 */
		private Vector<ColumnPanel> Panels=new Vector<ColumnPanel>();
		private Vector<Dimension> Dimensions=new Vector<Dimension>();
		private int Margin=5;
		private int Distance=7;
	    private JPanel pnlButtons = new JPanel();
	    private JPanel pnlMainColumn = new JPanel();
	    private MyButton btnOK = new MyButton("Mentés");
	    private MyButton btnCancel = new MyButton("Mégsem");
	    protected int EditMode=0; //0 is select, 1 isinsert,2 is update
	    public static int EDITMODE_INSERT=1;
	    public static int EDITMODE_UPDATE=2;
		public y(int editmode,String Title){
			macros.addMacro('#', "[0-9]"); // legal digit characters
			EditMode=editmode;
			ChangedRowID=null;
			this.Title=Title;
		}
		public void setAllWidth(int AllWidth){
			this.AllWidth=AllWidth;
		}
		/**
		 * col must name a registered column whose component create has already built. For
		 * FCommon.NULL the field is cleared first, and setValue is still called with that value;
		 * any exception it throws is discarded.
		 */
		public void setValue(String col,Object val){
			Column c=getColumnByName(col);
			if (val==FCommon.NULL){
				c.InputField.clearField();
			}
			try{
				c.InputField.setValue(val);
			}
			catch(Exception e){
				
			}
		}
		
		public Iterator<Column> getColumns(){
			return this.InputFields.iterator();
		}
		public boolean isNULL(Object o){
			return FCommon.isNULL(o);
		}
		public Object getValue(String col){
			Column c=getColumnByName(col);
			return c.InputField.getValue();
		}
		public IFInputField getInputField(String col){
			Column c=getColumnByName(col);
			return c.InputField;
		}
		public boolean isValueNULL(String col){
			Column c=getColumnByName(col);
			return isNULL(c.InputField.getValue());
		}
		public void setAutoCompleteAutoIncrement(String col,boolean prop){
			Column c=getColumnByName(col);
			c.AutoIncrement=prop;
		}
		/**
		 * The argument is split on '|' into select SQL, insert SQL for the autocomplete, table
		 * name, autocomplete mode and table key name; trailing parts may be left out, e.g. "select
		 * ...|insert ...|T" sets only the first three. This must run after addInput and before
		 * create, because sqlSelect reads these values.
		 */
		public void addSQL(String col,String SQL){
		   	Column c=getColumnByName(col);
		   	if (c!=null){
		   		String[] s=SQL.split("\\|");
		   		c.SQL=s[0];
		   		if (s.length>1)
		   				c.SQLInsertForAutoComplete=s[1];
		   		if (s.length>2)
		   			c.TableName=s[2];
		   		if (s.length>3)
		   			c.AutoCompleteMode=s[3];
		   		if (s.length>4)
		   			c.TablePKName=s[4];
		   	}
	   }
		public boolean isReadOnlyField(String field){
			for (int i=0;(readOnlyFieldNames!=null)&&(i<readOnlyFieldNames.length);i++)
				if (readOnlyFieldNames[i].equals(field))				
					return true;
			return false;
		}
		/**
		 * Stops at the first mandatory field that is empty and visible and shows its caption; an
		 * empty field that is hidden resets b to null, so the scan goes on.
		 */
		public boolean isMandatoryFieldsFilled(){
			String b=null;
			for (int i=0;i<mandatoryFieldNames.length;i++){
				Object v=getValue(mandatoryFieldNames[i]);
				if (isEmpty(v)){
		  			b=mandatoryFieldNames[i];		  			
		  			Column c=getColumnByName(b);
		  			if (!c.InputField.isVisible())
		  				b=null;
		  		}
		  		if (b!=null)
		  			break;
			}
	  		if (b!=null){
	  			Column c=getColumnByName(b);
	  			FCommon.showErrorMessage("Kötelezően kitöltendő mező: "+c.Caption);
				return false;
			}
			return true;
		}
		/**
		 * Makes the column's label blue and clickable, which routes clicks to click; addField
		 * reads the flag, so this must be called before create.
		 */
		public void addLink(String col){
			Column c=getColumnByName(col);
			if (c!=null){
				c.LinkCommand=true;
			}
		}
		/**
		 * Only records the column; its input component is built later in sqlSelect. PanelCount
		 * grows to the largest index, so indices 0 and 2 give three panels, with panel 1 left
		 * empty.
		 */
		public void addInput(String ColumnName,String Hint,String Caption,int PnlIndex,int InputType,Object Default,int length,char mnemonic){
			Column c=new Column();
			c.ColumnName=ColumnName;
			c.Hint=Hint;
			c.Caption=Caption;
			c.PanelIndex=PnlIndex;
			c.InputType=InputType;
			c.Default=Default;
			c.InputLength=length;
			c.Mnemonic=mnemonic;
			InputFields.add(c);
			if (PnlIndex>PanelCount)	PanelCount=PnlIndex;
		}
		public void setReadOnlyFields(String ...fieldnames){
			this.readOnlyFieldNames=fieldnames;
		}
		public void setMandatoryFields(String ...fieldnames){
			this.mandatoryFieldNames=fieldnames;
		}
		/**
		 * Both buttons go to actionPerformed, which tells them apart by the SAVE and CANCEL action
		 * commands.
		 */
		private void createButtonPanel(){
		    FlowLayout fl = new FlowLayout(FlowLayout.LEFT);	    
		    fl.setHgap(Margin);
		    fl.setVgap(0);
		    pnlButtons.setPreferredSize(new Dimension(0, 36));
		    pnlButtons.setLayout(fl);
		    pnlButtons.add(btnOK);
		    pnlButtons.add(btnCancel);
		    btnCancel.setIcon(FCommon.cancelIcon);
		    btnOK.setIcon(FCommon.saveIcon);
		    btnCancel.addActionListener(this);
		    btnOK.addActionListener(this);
		    btnCancel.setActionCommand("CANCEL");
		    btnOK.setActionCommand("SAVE");
		}
		/**
		 * Creates one ColumnPanel and one zeroed Dimension for each index, adds the labels through
		 * addField, and keeps the widest label width in JLabelWidth for each panel.
		 */
		private void addInputsToPanels(){
			//add inputs to panels
			for (int i=0;i<=PanelCount;i++){
				ColumnPanel cp;
				Panels.add(cp=ColumnPanel.create());				 
				Dimensions.add(new Dimension(0,0));
			 	for (int j=0;j<InputFields.size();j++){
					Column c=InputFields.get(j);
					if (c.PanelIndex==i){
						addField(c);
						//calculate max label width in this column panel
						if (cp.JLabelWidth<c.LabelWidth)
							cp.JLabelWidth=c.LabelWidth;
					}
				} 
			}			
		}
		/**
		 * Linear search that returns the first match, or null; sqlSelect uses the null to skip
		 * result columns such as PKEY that have no input.
		 */
		protected Column getColumnByName(String cname){
			for (int j=0;j<InputFields.size();j++){
				if (InputFields.get(j).ColumnName.equals(cname))
					return InputFields.get(j);
			}
	 		return null;
		}
		/**
		 * Each panel gets the same input width. With AllWidth 800, two panels and label widths 80
		 * and 100, the width is (800-4-2*15-180)/2 = 293.
		 */
		private void InputFieldCalculation(){
			//input field width
			//minden panelnek ugyanaz lesz az adatmezőinek a szélessége
			int labelwidth=0;
			for (int i=0;i<=PanelCount;i++){
				ColumnPanel cp=Panels.get(i);
				labelwidth+=cp.JLabelWidth;
			}
			InputFieldWidth=(AllWidth - 4 -(PanelCount+1)*3*Margin-labelwidth) / (PanelCount+1);
		}		
		protected FDialog parentDialog=null;
		/**
		 * On the first call (create true) this adds the panels, sets the layouts and adds the
		 * resize listener; later calls only reposition. Panels are placed left to right at x
		 * offsets summed from Dimensions, so setInputWidths must update Dimensions first.
		 */
		private void setPanelColumnBounds(boolean create){
			if (create)
				pnlMainColumn.setLayout(null);
			int x = 0;
			AllHeight=0;
			for (int i=0;i<=PanelCount;i++){
				if (create)
					pnlMainColumn.add(Panels.get(i).pnl);
				ColumnPanel cp=Panels.get(i);
				cp.pnl.setBounds(x,0,(int)Dimensions.get(i).getWidth(),(int)Dimensions.get(i).getHeight());
				x+=(int)Dimensions.get(i).getWidth();
				//calculate max height
				if (AllHeight<Dimensions.get(i).getHeight())
					AllHeight=(int)Dimensions.get(i).getHeight();
			}
			AllHeight+=(int)pnlButtons.getPreferredSize().getHeight();
			if (create){
				setLayout(new BorderLayout());
				add(pnlButtons,BorderLayout.NORTH);
				add(pnlMainColumn,BorderLayout.CENTER);
				addComponentListener(new ComponentAdapter() {
					@Override
					public void componentResized(ComponentEvent e) {
						if (getWidth()>50){ //to avoid autoresize into getParent().getBounds()
							setAllWidth(getWidth());
							// Re-lays out with create false, so panels and listeners are not added
							// twice.
							calculateSizes(false);
							getParent().getBounds();
						}
						}
				});

			}
		}
		/**
		 * The order matters: labels must exist before sqlSelect attaches inputs to them, and
		 * sizing needs both. An exception from sqlSelect is discarded, and sizing still runs.
		 */
		public void create(){
			createButtonPanel();
			addInputsToPanels();
			try{
				sqlSelect();			
			} catch (Exception e1) {
				e1=null;
			}
			calculateSizes(true);
		}
		/**
		 * Returns PKEY followed by every column name, e.g. PKEY "id" with columns name and city
		 * gives "id,name,city"; an empty PKEY adds no leading comma.
		 */
		private String getFieldsForSelect(){
		  		String retval=PKEY;
		  		for (int j=0;j<InputFields.size();j++){
		  			Column c=InputFields.get(j);
		  			if (retval.length()>0)
		  				retval+=",";
		  			retval+=c.ColumnName;
		  		}
		  		return retval;
		}
		/**
		 * A null rs means no row was found. In insert mode each non-null Default is applied; an
		 * AutoComplete in string mode gets setString and needs a String Default. Otherwise the
		 * row's non-null values are shown, and c.Value keeps the loaded value, which
		 * getSettingsForSQL uses to detect changes.
		 */
		private void fillOutInputFields(ResultSet rs) throws Exception{
	   		Object val=null;
	  		for (int j=0;j<InputFields.size();j++){
	  			Column c=InputFields.get(j);
	  			if (rs!=null) //new insert
	  				val=rs.getObject(c.ColumnName);
	  			if (EditMode==EDITMODE_INSERT){
					if (c.Default!=null){
						if (c.InputField instanceof AutoComplete){
							if (((AutoComplete)c.InputField).getMode()==AutoComplete.MODE_STRING)
									((AutoComplete)c.InputField).setString((String)c.Default);
							else
								c.InputField.setValue(c.Default);
						}
						
						else
							c.InputField.setValue(c.Default);
					}
	  			}
				else
		  			if (!rs.wasNull()){
				    	if (c.InputField instanceof AutoComplete){
				    		if (((AutoComplete)c.InputField).getMode()==AutoComplete.MODE_STRING)
				    			((AutoComplete)c.InputField).setString((String)val);
				    		else
				    			c.InputField.setValue(val);
				    	}
		    			else	    		
		    				c.InputField.setValue(val);
		    			c.Value=rs.getObject(c.ColumnName);
		  			}
	  		}
		}
		private boolean isBooleanField(String typename){
			if ((!typename.toLowerCase().equals("bit"))&&(!typename.toLowerCase().equals("boolean")))
				return false;
			return true;
		}
		/**
		 * The [FIELDS] placeholder is replaced with the column list, e.g. "select [FIELDS] from t
		 * where id=5" becomes "select id,name,city from t where id=5". Each result column that
		 * matches a registered input takes its type, maximum length and nullability from the
		 * metadata, and that decides which component is built.
		 */
		private void sqlSelect() throws Exception {
	  		String fields=getFieldsForSelect();
	  		SQL=SQL.replaceAll("\\["+"FIELDS"+"\\]",fields);
	  		ResultSet rs=Drv.Exec(SQL);
	  		ResultSetMetaData rsmd= rs.getMetaData(); 
	  		for (int j=1;j<=rsmd.getColumnCount();j++){
	  			Column c=getColumnByName(rsmd.getColumnName(j));
	  			if (c!=null){
	  				c.ColumnType=rsmd.getColumnType(j);
	  				c.MaxLen=rsmd.getColumnDisplaySize(j);
	  				c.ColumnTypeName=rsmd.getColumnTypeName(j);
	  				// Character columns get 500 as their length limit for the save check, whatever
	  				// display size the driver reports.
	  				if (c.ColumnTypeName.toLowerCase().indexOf("char")>=0)
	  					c.MaxLen=500;
	  				// Non-nullable columns count as mandatory, and getSettingsForSQL enforces this
	  				// on save.
	  				c.Mandatory=rsmd.isNullable(j)==ResultSetMetaData.columnNoNulls;
	  				// A bit or boolean column, or an explicit checkbox column, becomes a checkbox
	  				// unless it is hidden; hidden columns fall through to FTextField.
	  				if ((isBooleanField(c.ColumnTypeName)||(c.InputType==INPUT_CHECKBOX))&&(c.InputType!=INPUT_HIDDEN))
	  					c.InputField=new FCheckBox();
	  				else{
		  				if ((c.InputType==INPUT_TEXT)||(c.InputType==INPUT_NR)||(c.InputType==INPUT_HIDDEN))
		  		    			c.InputField=new FTextField(c);
		  				if (c.InputType==INPUT_TEXTAREA)
		  					c.InputField=new FTextArea();
		  				if (c.InputType==INPUT_LISTBOX){
		  					c.InputField=new FList();
		  					IBaseDataI ibdi=vInterfaces.get(c.ColumnName);//Interface
		  					((FList)c.InputField).addInterface(ibdi);
		  				}
		  				if (c.InputType==INPUT_SELECTLIST)
		  					c.InputField=new SelectListField(c.SQL);
		  				if (c.InputType==INPUT_AUTOCOMPLETE){
		  	  				c.InputField=new AutoComplete(c.SQL,c.SQLInsertForAutoComplete,c.TableName,null);
		  	  				((AutoComplete)c.InputField).setAutoIncrement(c.AutoIncrement);
		  	  				if ((c.AutoCompleteMode!=null)&&(c.AutoCompleteMode.equals("MODE_STRING")))
		  	  					((AutoComplete)c.InputField).setMode(AutoComplete.MODE_STRING);
		  	  				if ((c.TablePKName!=null)&&(!c.TablePKName.equals("")))
		  	  					((AutoComplete)c.InputField).setTablePKName(c.TablePKName);
		  	  			}
		  				if (c.InputType==INPUT_DATE)
		  					c.InputField=new JMaskField("####.##.##.",macros);
		  				// The third argument is true only for INPUT_ID_COMBO; every selection is
		  				// passed to the comboBoxItemChange hook.
		  				if ((c.InputType==INPUT_ID_COMBO)||(c.InputType==INPUT_ID_COMBO_OPTIONAL)){
		  					c.InputField=new DBComboBox(c.SQL,null,c.InputType==INPUT_ID_COMBO);
		  					final Column col=c;
		  					((DBComboBox)c.InputField).addItemListener(new ItemListener(){
		  						public void itemStateChanged(ItemEvent e){
		  							if (e.getStateChange()==ItemEvent.SELECTED){
		  								comboBoxItemChange(col,e.getItem());
		  							}
		  						}
		  					});
		  				}
	  				}
	  				// Hidden fields are built and filled so that they still take part in saving,
	  				// but they are never added to a panel.
	  				if (c.InputType!=INPUT_HIDDEN)
	  					Panels.get(c.PanelIndex).pnl.add((JComponent)c.InputField);
			    	if (EditMode==EDITMODE_INSERT)
			    		c.InputField.setBackground(COLOR_INSERT);
			    	if (EditMode==EDITMODE_UPDATE)
			    		c.InputField.setBackground(COLOR_UPDATE);
			    	// Relies on addField having set c.Label in addInputsToPanels.
			    	c.Label.setLabelFor((JComponent)c.InputField);
			    	if (isReadOnlyField(c.ColumnName))
			    		c.InputField.setEnabled(false);
	  				}
	  			}
			// Only the first row is used; with no row the fields are filled as a new record.
			if (rs.next())
		   		fillOutInputFields(rs);
			else
				fillOutInputFields(null);
	  		rs.close();
		}
		/**
		 * Hook for subclasses; it receives the column and the newly selected item.
		 */
		protected void comboBoxItemChange(Column col,Object value){
			
		}
		protected void setInputFieldColor(){
			for (int i=0;i<InputFields.size();i++){
				if (EditMode==EDITMODE_INSERT)
					InputFields.get(i).InputField.setBackground(COLOR_INSERT);
				if (EditMode==EDITMODE_UPDATE)
					InputFields.get(i).InputField.setBackground(COLOR_UPDATE);
			}
		}
		/**
		 * The order is fixed: input width first, then field bounds and panel dimensions, then
		 * panel placement.
		 */
		public void calculateSizes(boolean create){
			InputFieldCalculation();
			setInputWidths();
			setPanelColumnBounds(create);
		}
		/**
		 * Visible fields are stacked from top=Margin; the row height is 20, 100 for a text area,
		 * or 50 for a list box. The row advances by max(label height + Distance, h): with label
		 * height 16, a text row moves 23 and a text area moves 100.
		 */
		private void setInputWidths(){
			//minden panelban: veszi az egyes fields-eket és beállítja a labeleknek és inputoknak a méretét
			//és az y/x helyét is!
			for (int i=0;i<=PanelCount;i++){
		 		ColumnPanel cp=Panels.get(i);
		 		int top=Margin;
			 	for (int j=0;j<InputFields.size();j++){
					Column c=InputFields.get(j);
					int h=20;
					if (c.InputType!=INPUT_HIDDEN){
				 		if (c.InputType==INPUT_TEXTAREA)
				 			h=100;
				 		if (c.InputType==INPUT_LISTBOX)
				 			h=50;
						if (c.PanelIndex==i){
				 			c.Label.setBounds(Margin,top,cp.JLabelWidth,c.LabelHeight);
							// The input is set 2 pixels above the label, to the right of the
							// panel's widest label.
							c.InputField.setBounds(Margin+cp.JLabelWidth+Margin,top-2,InputFieldWidth,h);
							top+=Math.max(c.LabelHeight+Distance,h);
						}
					}
				}
			 	//The field width depends on size of the input fields.
			 	//E.g.: there is a JMaskField.
			 	//If we do not set, getPreferredSize() returns a very large width!!
			 	//And so, the window size too!
			 	//ReSet Panel Dimension
			 	Dimensions.get(i).setSize(cp.JLabelWidth+InputFieldWidth+Margin*2,top+Distance);
			}
		}
		/**
		 * The label width is measured from the caption with the label's font metrics and rounded
		 * up; addInputsToPanels uses it to size the label column.
		 */
		private void addField(Column c){
			ColumnPanel pnl=Panels.get(c.PanelIndex);
		   	JLabel lbl=new JLabel(c.Caption);
		   	if (c.LinkCommand){
    			lbl.setForeground(Color.BLUE); 
    			lbl.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent arg0) {
						click(c);
					}    				
		    	});
		   	}
		   	lbl.setHorizontalAlignment(JLabel.RIGHT);
		   	lbl.setToolTipText(c.Hint);
		   	FontMetrics fm=lbl.getFontMetrics(lbl.getFont());
		   	c.LabelHeight=fm.getHeight();
		   	c.LabelWidth=(int)Math.ceil(fm.getStringBounds(c.Caption,(java.awt.Graphics2D)lbl.getGraphics()).getWidth());
		   	c.Label=lbl;
		   		pnl.pnl.add(lbl); 
		}
		/**
		 * Starts from the parent of c and climbs until it finds an FDialog or FInternalFrame, or
		 * returns null at the top.
		 */
		protected Container getParentWindow(Container c){
	    	do{
	    		c=c.getParent();
	    		if (c==null)
	    			return null;
	    		if (c instanceof FDialog)
	    			return c;
	    		if (c instanceof FInternalFrame)
	    			return c;
	    	}while(true);
		}
		protected void close(){	
	    	Object o=getParentWindow(this);
	    	if (o instanceof FDialog)
	    		((FDialog)o).Exit();
	    	if (o instanceof FInternalFrame)
	    		((FInternalFrame)o).Exit();			
		}
		/**
		 * Hook that runs after a successful save; returning false keeps the window open.
		 */
		protected boolean afterSave(int changedrowid) throws Exception{
	    	return true;
		}
		protected boolean beforeSave(){
			return true;
		}
	    /**
	     * Save goes ahead only if beforeSave returns true, and the window closes only if afterSave
	     * does too. Every exception, including the validation messages thrown while building the
	     * statement, is shown in an error dialog, and the window stays open.
	     */
	    @Override
	    public void actionPerformed(ActionEvent ae) {
	        String command = ae.getActionCommand();
	        	        
	        try {
		        if ("SAVE".equals(command))
		        	if (beforeSave()){
				        save();
				        if (afterSave(ChangedRowID))
				        	close();
		        	}
		        if ("CANCEL".equals(command))
		        	close();
			} catch (Exception e) {
				FCommon.showErrorMessage(e.getMessage());
				e.printStackTrace();
			}
	    }
	    private void saveWindowSettings(){
	    }
		/**
		 * showform calls this overload with the saved window width, or null; in this class it does
		 * nothing.
		 */
		public void create(Integer savedWidth){}
		public void showform(){
			Rectangle rec=Drv.getWindowBounds(WindowName);
			create(rec==null?null:rec.width);
			parentDialog =new FDialog(WindowName);
			parentDialog.setTitle(Title);
	            
	        parentDialog.add_(this,getEditorGUI());
	        parentDialog.setVisible(true);
		}
		/**
		 * For each field: a mandatory field that is null or blank throws, string-mode autocomplete
		 * contributes its text, and character values longer than MaxLen throw. The value is then
		 * converted, and only values that differ from c.Value are bound. Update produces "a = ?,b
		 * = ?"; insert rebuilds "(a,b) values (?,?)" after each added field. The parameters follow
		 * placeholder order.
		 */
		private Object[] getSettingsForSQL() throws Exception{
			String retval="";
			String col="";
			String vals="";
			Vector<Object> params=new Vector<Object>();
			for (int j=0;j<InputFields.size();j++){
				Column c=InputFields.get(j);
				Object Value = null;
				Value=c.InputField.getValue(); 
				if (c.Mandatory)
					if (Value==null || ((Value!=null)&&(Value instanceof String)&&(((String)Value).trim().length()==0)))
							throw new Exception("A kötelező mezőket ki kell tölteni:\npl: \""+c.Caption+"\"\nKöszönjük!");
				if ((c.InputField instanceof AutoComplete)&&(((AutoComplete)c.InputField).getMode()==AutoComplete.MODE_STRING))
						Value=((AutoComplete)c.InputField).getString();
				if ((Value!=null)&&(Value instanceof String)&&(c.ColumnTypeName.toLowerCase().indexOf("char")>=0)&&(c.MaxLen<((String)Value).length()))
						throw new Exception("Maximum megengedett karakterszám ("+c.MaxLen+") túllépés!\n"+"pl: \""+c.Caption+"\"\nKöszönjük!"); 
				Object newVal=convertValueToDBValue(Value,c.ColumnTypeName);
				//only changed fields are included; unchanged ones are skipped
				if (!equals(c.Value,newVal)){
					if (EDITMODE_UPDATE==EditMode){
						if (retval.length()>0)
							retval+=",";
						retval+=c.ColumnName+" = ?";
					}
					else{
						if (col.length()>0){
							col+=",";
							vals+=",";
						}
						col+=c.ColumnName;
						vals+="?";
						retval="("+col+") values ("+vals+")";
					}
					params.add(newVal);
				}			
			}
			return new Object[]{retval,params};
		}

		
		/**
		 * Two empty values are equal, and a single empty value counts as different. Numbers are
		 * compared as doubles, so Integer 5 equals Double 5.0. Any type other than String, Number
		 * or Boolean always counts as changed.
		 */
		private boolean equals(Object origin,Object changed){
			if (isEmpty(origin)&&isEmpty(changed))
				return true;
			if ((isEmpty(origin)&&(!isEmpty(changed)))||
				((!isEmpty(origin))&&isEmpty(changed)))
				return false;
			if (origin instanceof String){
				return ((String)origin).equals((String)changed);
			}
			if (origin instanceof Number){
				if (((Number)origin).doubleValue()==((Number)changed).doubleValue())
					return true;
				else return false;
			}
			if (origin instanceof Boolean){
				return ((Boolean)origin).equals((Boolean)changed);
			}
			return false;
		}
		/**
		 * Chosen by the SQL type name, ignoring case. Character values pass through; integer,
		 * smallint, tinyint and double parse strings or narrow numbers, e.g. "12" for smallint
		 * gives Short 12. An empty value gives null, and an unparsable string throws.
		 */
		private Object convertValueToDBValue(Object Value,String InputTypeName){
			if (InputTypeName.toLowerCase().indexOf("char")>=0)
				return Value;
			if (InputTypeName.toLowerCase().equals("integer")){
				if (isEmpty(Value))
					return null;
				if (Value instanceof String)
					return Integer.parseInt((String)Value);
				if (Value instanceof Number)
					return ((Number)Value).intValue();
			}
			if (InputTypeName.toLowerCase().equals("smallint")){
				if (isEmpty(Value))
					return null;
				if (Value instanceof String)
					return Short.parseShort((String)Value);
				if (Value instanceof Number)
					return ((Number)Value).shortValue();
			}
			if (InputTypeName.toLowerCase().equals("tinyint")){
				if (isEmpty(Value))
					return null;
				if (Value instanceof String)
					return Byte.parseByte((String)Value);
				if (Value instanceof Number)
					return ((Number)Value).byteValue();
			}
			if (InputTypeName.toLowerCase().equals("double")){
					if (isEmpty(Value))
						return null;
					if (Value instanceof String)
						return Double.parseDouble((String)Value);
					if (Value instanceof Number)
						return ((Number)Value).doubleValue();
			}
			if (isBooleanField(InputTypeName)){
				if (isEmpty(Value))
					return null;
				// "1", "igaz" and "true" mean true; "0", "hamis" and "false" mean false; any other
				// non-empty text also gives true.
				String a=Value.toString();
				if (a.equals("1")||a.toLowerCase().equals("igaz")||a.toLowerCase().equals("true"))
						return true;
				if ((a.equals("0"))||(a.toLowerCase().equals("hamis"))||(a.toLowerCase().equals("false")))
					return false;
				else return true;
			}
			// Type names not handled above convert to null.
			return null;
		}
		public boolean isEmpty(Object o){
				return FCommon.isEmpty(o);
		}
        
		/**
		 * The statement runs only when at least one field changed. After an insert, ChangedRowID
		 * comes from execUpdate, or stays null when nothing changed; after an update it is always
		 * PKValue.
		 */
		protected void save() throws Exception{
	    	String sql="";
	      	String sql1 = "";
	    	if (EDITMODE_UPDATE==EditMode)
	    		sql="update "+tableName+" set [SETTINGS] where "+PKEY+"="+PKValue;
	    	if (EDITMODE_INSERT==EditMode)
	    		sql="insert "+tableName+" [SETTINGS] ";
    		Object[] data=getSettingsForSQL();
    		sql1 = sql.replaceAll("\\["+"SETTINGS"+"\\]",(String)data[0]);
    		if (((Vector)data[1]).size()>0){
    			ChangedRowID=Drv.execUpdate(sql1,(Vector)data[1],tableName,PKEY);
    		}
    		if (EDITMODE_UPDATE==EditMode)
    			ChangedRowID=PKValue;
		}
		protected void click(Column col){}
		/**
		 * showform passes this panel to FDialog.add_ as the editor content.
		 */
		public JComponent getEditorGUI() {
			return this;
		}
		public void addInterface(String col,IBaseDataI ibdi){
			vInterfaces.put(col, ibdi);
		}
	}
