/*
 * Swing scroll pane holding a JList of BaseDataI elements, used as an input field whose value is
 * the elements' getValue results joined by commas. setValue turns such a string back into elements
 * through the IBaseDataI set by addInterface.
 */
package base;

import java.awt.Color;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class FList extends JScrollPane implements IFInputField<Object>{

   DefaultListModel<BaseDataI> model;
   JList<BaseDataI> list;
   IBaseDataI iBaseDataI;

   public FList(){
      model=new DefaultListModel<>();
      list=new JList<>(model);
      getViewport().add(list);
   }
   
	public void setBackground(Color c){
		// Guards calls made before the constructor has created list.
		if(list!=null)
			list.setBackground(c);	
	}

   public void setValue(Object o, Column c) {
      setValue(o);
   }

   /**
    * @param o az ID-k egymas utan, ahogy a getValue() adja
    */
   public void setValue(Object o){
      // Appends to the existing elements without clearing them; with no interface set, or on any
      // exception from the cast or lookup, nothing more is added.
      if(iBaseDataI!=null)
         try {
            BaseDataI[] bdi=iBaseDataI.getBaseDataI((String)o);
            for(int i=0;i<bdi.length;i++)
               model.addElement(bdi[i]);
         } catch (Exception e) {
         }
   }

   public void addInterface(IBaseDataI iBaseDataI){
      this.iBaseDataI=iBaseDataI;
   }

   public void clearField(){
      model.clear();
   }

   public void addElement(BaseDataI o){
      model.addElement(o);
   }

   public void removeElement(Object o){
      model.removeElement(o);
   }

   public Iterator<BaseDataI> getSelectedElements(){
      return list.getSelectedValuesList().iterator();
   }

   // az elemek ertekei vesszovel elvalasztva
   public Object getValue(){
      // Two elements with values 3 and 7 give "3,7"; an empty model gives an empty string.
      String val="";
      for(int i=0;i<model.size();i++){
         if(val.length()>0)
            val+=",";
         val+=model.getElementAt(i).getValue();
      }
      return val;
   }
}
