package components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class MyComboBox extends JComboBox  {
	private JComponent editor;
	static private String text = "";		
	
	
	public MyComboBox() {
		super();
		try {
			Init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MyComboBox(Object[] obj) {
		super(obj);
		try {
			Init();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void Init() {		
		  editor = (JComponent) getEditor().getEditorComponent();
		  editor.addKeyListener(new KeyAdapter() {
			
			public void keyTyped(KeyEvent e) {				
				kTyped(e);
			}

			
			public void keyReleased(KeyEvent e) {
				// backspace or delete closes the popup, other keys search for a matching item
				if (e.getKeyCode()==8 || e.getKeyCode()==127)   
					setPopupVisible(false);   
				else					
                  isSubItem();
			}

			public void keyPressed(KeyEvent e) {
					return;
			}

		});
	}
	
	
	public Object[] getItems() {
		Object ob[] = new Object[this.getItemCount()];
		for (int i = 0; i < this.getItemCount(); i++) 
			ob[i] = this.getItemAt(i);
		return ob;
	}
	
	public boolean isItem(Object ob) {
		for (int i = 0; i < this.getItemCount(); i++) 
			if (this.getItemAt(i).equals(ob)) 
				return true;
		return false;	
	}
	
	public void isSubItem() {	  
		
		String kar = ((JTextField)editor).getText();		
		int i = 0;	
		
		while (!kar.equals("") && i < this.getItemCount()) {
			String elem = this.getItemAt(i).toString();
			if (elem.length() < kar.length() || 
					!elem.substring(0,kar.length()).equals(kar)) {
				setPopupVisible(false);
			} else {
				if (getSelectedIndex() == i)  
					setSelectedIndex(-1);
				setSelectedIndex(i);
				((JTextField)editor).select(kar.length(), elem.length());
				setPopupVisible(true);
				break;
			}
			i++;
		}
		
	}
	
	public void kTyped(KeyEvent e) {
		char i = e.getKeyChar();
		if (i==8 ||
		    (i>=48 && i<=57) ||    
			(i>=97 && i<=122) ||
			(i>=65 && i<=90) || 
			i== 32 || i== 42 || i== 63 ||
			// Hungarian accented letters
	        (i == (char)225 || i == (char)233 || i == (char)237 || i == (char)243  ||
	         i == (char)246 || i == (char)252 ||i == (char)337 || i == (char)250  ||
	         i == (char)369 || 
	         i == (char)193 || i == (char)201 || i == (char)205 || i == (char)211  ||
	         i == (char)214 || i == (char)220 ||i == (char)336 || i == (char)218  ||
	         i == (char)368)	
	        ) {       
         	if (i==8) {
         		if (text.length()>0) {
         		text = text.substring(0, text.length()-1);
         		}
         	} else
        	 text = text + i;
		} else 
			e.setKeyChar('\u0000');	
		
		
	}


	private void jbInit() throws Exception {
		this.addKeyListener(new MyComboBox_this_keyAdapter(this));		  
	}


}
