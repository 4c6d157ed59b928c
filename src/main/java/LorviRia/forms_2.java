/*
 * An empty Swing internal frame subclass with no added members.
 */
package LorviRia;

import javax.swing.JInternalFrame;

public class forms_2 extends JInternalFrame {

}
