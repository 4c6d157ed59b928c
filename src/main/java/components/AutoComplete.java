/*
 * Editable combo box whose items are loaded once from an SQL query into ID/name pairs, with Glazed
 * Lists auto-completion installed over them. Loading runs on the event thread after construction.
 * Values can be set by ID or by name, and both setters queue a retry until the list has loaded.
 * When the user types text that matches no item, getValue inserts it through the insert statement,
 * adds the new pair to the list and selects it. The auto flag is raised around each programmatic
 * selection so item listeners can tell those apart from user choices.
 */
package components;

import base.FCommon;
import base.FName;
import base.IFInputField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import java.awt.Color;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import sql.Drv;

public class AutoComplete extends JComboBox<FName> implements IFInputField<Number>{
	public static int MODE_STRING = 1;
	public static int MODE_INT = 0;
    private int Mode = MODE_INT;
	private String SQL;
	private String SQLInsert;
	private String TableName;
    /**
     * The background colour is kept so that setValue and setString can apply it again to the
     * editor component once the list has loaded.
     */
    private Color c = null;
	private Integer id;
    AutoCompleteSupport<FName> support;
    private boolean downloaded = false;
    /**
     * True only while this class itself is selecting an item; callers read it through isAuto.
     */
    private boolean auto = false;
    private boolean autoIncrement = false;
    private String tablePKName = "ID";
    
    public AutoComplete(String SQL, String SQLInsert, String TableName, Integer id){
        super();
        this.SQL = SQL;
    	this.id = id;
    	this.SQLInsert = SQLInsert;
    	this.TableName = TableName;
    	// The query and the auto-completion install are deferred to the event thread. Until init
    	// finishes, downloaded stays false and the setters retry later.
    	SwingUtilities.invokeLater(new Runnable() { public void run() { init(); }});
    }
    
    public boolean isAuto(){
    	return auto;
    }
	@Override
	public void addItemListener(ItemListener il){
		super.addItemListener(il);
	}		
    public void setMode(int mode){
    	Mode = mode;
    }
    public int getMode(){
    	return Mode;
    }
    @Override
    public void setValue(final Number id){
    	// Before init has run, this schedules a task on the event thread that waits for downloaded
    	// and then calls setValue again with the same ID.
    	if(!downloaded){
    		// wait until the item list has been loaded, then retry
	    	SwingUtilities.invokeLater(new Runnable() { int t = 0; public void run(){
	    		while(!downloaded){
	    		}
	    		setValue(id);
	    	}});
	    	return;
    	}
    	if(c != null){
    		if(getEditor() != null){
    			getEditor().getEditorComponent().setBackground(c);
    		}
    	}
   		// A null ID clears the editor text and returns without searching the list.
   		if(id == null){
   			((JTextField)getEditor().getEditorComponent()).setText("");
   			return;
   		}
   		auto = true;
   		FName n;
   		int s = getModel().getSize();
   		// The loop has no break, so if several items share the ID the last one stays selected. IDs
   		// are compared as long values, so Integer and Long inputs match alike.
   		for (int i = 0; i < s; i++){
   			n = (FName) getModel().getElementAt(i);
			if(id.longValue() == n.bID.longValue()){				
				setSelectedItem(n);
			}
    	}
   		auto = false;
    }
    public void setString(final String g){
    	if(!downloaded){
    		// wait until the item list has been loaded, then retry
	    	SwingUtilities.invokeLater(new Runnable() { int t = 0; public void run(){
	    		while(!downloaded){
	    		}
	    		setString(g);
	    	}});
	    	return;
    	}
    	if(c != null){
    		if(getEditor() != null){
    			getEditor().getEditorComponent().setBackground(c);
    		}
    	}
   		if(g == null){
   			((JTextField)getEditor().getEditorComponent()).setText("");
   			return;
   		}
   		auto = true;
   		FName n;
   		int s = getModel().getSize();
   		boolean se = false;
   		for (int i = 0; i < s; i++){
   			n = (FName) getModel().getElementAt(i);
			// This matches by exact name. If no name matches, the given text is put into the
			// editor instead.
			if(n!=null && n.Name!=null && n.Name.equals(g)){				
				setSelectedItem(n);
				se = true;
			}
    	}
   		if(!se) {
   			((JTextField)getEditor().getEditorComponent()).setText(g);
   		}
   		auto = false;
    }
    @Override
	public Number getValue(){
		Object selected = getSelectedItem();
		// A String selection means typed text that is not one of the loaded items. It is only
		// inserted when an insert statement was given.
		if(selected instanceof String && SQLInsert.length() > 0) {
			int id = -1; 
			// Without auto-increment, the new key is the current maximum plus one and is passed as
			// the first parameter: a maximum of 41 gives key 42 and parameters [42, text]. With
			// auto-increment, only the text is passed and the key comes back from execUpdate.
			if(!autoIncrement){
				id = Drv.getMaxdID(FCommon.dbInfo + TableName, tablePKName) + 1;
			}
			Vector <Object> v = new Vector<Object>();
			if(id != -1){
				v.add(id);
			}
			v.add((String)selected);
			try{
				int id1 = Drv.execUpdate(SQLInsert, v, TableName, tablePKName);
				if(id == -1){
					id = id1;
				}
			}
			catch(Exception e){				
				// A failed insert yields null and leaves the list unchanged.
				return null;
			}
			FName n = new FName();
			n.bID = id;
			n.Name = (String)selected;
			// Adding and selecting the new pair means a later getValue sees an FName and returns
			// its key without inserting again.
			addFName(n);
			auto = true;
			setSelectedItem(n);
			auto = false;
			return id;
		} else if(selected instanceof FName) return ((FName)selected).bID;
		return null;
	}    
	@Override
	public void setBackground(Color c){
    	this.c = c;
    	if(getEditor() != null) getEditor().getEditorComponent().setBackground(c);
    }
	private void init(){
		Vector <FName> v = new Vector<FName>(100,1000);
    	FName n;
    	boolean x = false;
    	try{
    		ResultSet rs = Drv.Exec(SQL);
	    	
	    	while(rs.next()){
				n = new FName();
				n.bID = rs.getInt("ID");
				// Once reading the Name column throws, x stays true, and this row and every later
				// row take the name from Name_ instead.
				if (!x){
					try{
						n.Name = rs.getString("Name");
					} catch (Exception ee){
						 x = true;
					}
				}
				
				// fall back to the "Name_" column when "Name" is missing
				if (x) n.Name = rs.getString("Name_");
				
				v.add(n);
			}
	    	rs.close();
    	}catch(Exception e){    		
    	}	    		
    	// Any query error is swallowed above. Support is still installed over whatever rows were
    	// read, possibly none, and downloaded still becomes true.
    	support = AutoCompleteSupport.install(this, GlazedLists.eventListOf(v.toArray(new FName[v.size()])));    	
        support.setHidesPopupOnFocusLost(true);
        support.setSelectsTextOnFocusGain(true);
        downloaded = true;
        // Applies the ID given to the constructor now that the items exist.
        setValue(this.id);
    }
    public boolean exists(int id){
    	// Needs init to have installed support first. It scans the item list linearly and compares
    	// IDs as ints.
    	EventList<FName> f = support.getItemList();
    	for(int i = 0; i < f.size(); i++){
    		if(f.get(i).bID.intValue()==id){
    			return true;
    		}
    	}
    	return false;
    }
    public void addFName(FName m){
    	support.getItemList().add(m);
    }
	@Override
	public void clearField() {
		setValue(null);
	}
	public String getString() {
		String Value = "";
		Object o = this.getSelectedItem();
		if(o == null){
			return "";
		}
		// Returns the item's name for a listed item, or the typed text when the selection is a
		// String.
		if(o instanceof FName){
			Value = ((FName)o).Name;
		}
		else{
			Value += (String) o;
		}
		return Value;
	}
	public void setTablePKName(String tablePKName) {
		this.tablePKName = tablePKName;
	}	
	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}
}
