/*
 * Combo box look-and-feel delegate whose only change is a MyButton arrow pointing south.
 */
package components;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class FComboBoxUI extends BasicComboBoxUI {    
    protected JButton createArrowButton() {
        JButton button = new MyButton(true, MyButton.SOUTH);
        // Keeps the standard name for the combo box arrow button.
        button.setName("ComboBox.arrowButton");
        return button;
    }
    public static ComponentUI createUI(JComponent b) {
        return new FComboBoxUI();
    }
}
