/*
 * Holds a MyComboBox reference but overrides no KeyAdapter methods.
 */
package components;

import java.awt.event.KeyAdapter;

class MyComboBox_this_keyAdapter extends KeyAdapter { 
  MyComboBox adaptee; 

  MyComboBox_this_keyAdapter(MyComboBox adaptee) {    
    this.adaptee = adaptee;
  }
}
