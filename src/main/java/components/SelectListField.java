/*
 * Read-only text field that stores a numeric ID in an FName and displays a name looked up by SQL.
 * setValue stores the ID, runs the query with that ID as its only parameter, then shows the Name
 * column, or empty text if no row is found. Hovering paints a clear icon at the right edge.
 * Clicking that area asks for confirmation and clears the value through setValue(null).
 */
package components;

import base.FCommon;
import base.FName;
import base.IFInputField;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JTextField;

import sql.Drv;

public class SelectListField extends JTextField implements IFInputField<Number>,MouseListener {
	
	private String SQL;
	boolean painticon = false;
	FName name;
	
	/**
	 * The query must accept one parameter and return ID and Name columns.
	 */
	public SelectListField(String SQL) {
		this.SQL = SQL;
		this.name = new FName();		
		setEditable(false);
		this.addMouseListener(this);
	}
	
	private void loadValue() throws Exception {
		Vector<Object> v = new Vector<Object>(1);
		v.add(this.name.bID);
		ResultSet rs = Drv.result(this.SQL,v);
		if (rs.next()) {
			// The stored ID is replaced by the one returned from the database.
			name.bID = rs.getInt("ID");
			this.setText(rs.getString("Name"));
		} else {
			// With no matching row only the text is emptied; the ID stays as set.
			this.setText("");
		}
    	rs.close();
	}


    public void paintComponent( Graphics g) { 
       super.paintComponent(g);
       if (this.painticon) {
    	 // The icon is drawn 20 pixels from the right edge, matching the hit area checked in
    	 // mouseClicked.
    	 FCommon.stornoIcon.paintIcon(this,g,this.getWidth()-20,2);
       }

    }  
	
	
	@Override
	public void clearField() {
		setValue(null);
	}

	@Override
	public void setValue(Number o) {
		if (o==null)
			name.bID=null;
		else 
		   name.bID = o.intValue();
		try {
			loadValue();
		} catch (Exception e) {
			// The ID is already stored before the lookup, so a failed query leaves the new ID with
			// the old text.
			e.printStackTrace();
		}
	}
	@Override
	public Number getValue() {
		return this.name.bID;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// click on the clear icon area at the right edge
		if (e.getX()>=this.getWidth()-20 && e.getX()<=this.getWidth()-4 &&
				e.getY()>2 && e.getY()<19) 	{
			int t = FCommon.showConfirmMessage("Val\u00f3ban t\u00f6r\u00f6lni akarja az adatot a mez\u0151b\u0151l?",0);
			// Only a result of 0 from showConfirmMessage clears the field.
			if (t == 0) 
			   this.clearField();
		}
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {		
		painticon = true;
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		painticon = false;
		repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

}
