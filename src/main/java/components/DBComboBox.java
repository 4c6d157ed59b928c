/*
 * Combo box filled synchronously at construction from an SQL query returning ID and Name columns.
 * When a choice is not mandatory, the list starts with an empty entry whose ID is null. setValue
 * selects the entry whose ID matches, and reload runs the query again after clearing the
 * remembered ID.
 */
package components;

import base.FName;
import base.IFInputField;

import java.awt.Color;
import java.awt.event.ItemListener;
import java.sql.ResultSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import sql.Drv;

public class DBComboBox extends JComboBox<FName> implements IFInputField<Number> {
    private String SQL;

    private Color c = null;
    private Integer id;
    private boolean mandatory = true;
    
    private DefaultComboBoxModel <FName>cbm = new DefaultComboBoxModel<FName>();
    
    public DBComboBox(String SQL, Integer id, boolean mandatory){
        // The mandatory flag must be set and the model installed before init, which reads the flag
        // and fills this model.
        this.mandatory = mandatory;
        super.setModel(cbm);
        this.SQL = SQL;
        this.id = id;
        init();        
    }
    
	@Override
	public void addItemListener(ItemListener il){
		super.addItemListener(il);
	}		
    
    @Override
    public void setValue(Number id){
        // The colour saved by setBackground is only painted here, and the box is made opaque
        // first.
        if(c != null){
            if(getEditor() != null){
                setOpaque(true);
                super.setBackground(c);
            }
        }
        FName n;
        int s = getModel().getSize();
        for (int i = 0; i < s; i++){
            n = getModel().getElementAt(i);
            // A null ID selects the first entry with a null ID, which is the placeholder when the
            // choice is not mandatory. If no entry matches, the selection is left unchanged.
            if(id==null && n.bID==null){
                setSelectedItem(n);
                break;
            }
            if(id != null && n.bID != null && id.longValue() == n.bID.longValue()){
                setSelectedItem(n);
            }
        }
    }

    @Override
    public Number getValue(){
        Object selected = getSelectedItem();
        if(selected instanceof FName) return ((FName)selected).bID;
        return null;
    }
    
    @Override
    public void setBackground(Color c){
        // Only stores the colour; it shows on the next setValue call.
        this.c = c;    	
    }
    public void reload(){//Dinamikusan változtatva
        // Clearing the ID means the new query ends with setValue(null), which selects the
        // placeholder if there is one.
        this.id = null;
        init();
    }
    private void init(){		
        cbm.removeAllElements();
        try{
            FName n;
            if (!mandatory){
                n = new FName();
                n.bID = null;
                n.Name = " -- ÜRES -- ";
                cbm.addElement(n);
            }
            // A query error is swallowed, leaving only the entries added before it.
            ResultSet rs = Drv.Exec(SQL);
            while(rs.next()){
                n = new FName();
                n.bID = rs.getInt("ID");
                n.Name = rs.getString("Name");
                cbm.addElement(n);
            }
            rs.close();
        }catch(Exception e){

        }
        this.setValue(this.id);
    }
	@Override
	public void clearField() {
		setValue(null);
	}
}
