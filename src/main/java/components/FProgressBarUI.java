package components;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

// ProgressBarUI of UI.MT_Colors (FMemoryBar, ProgressDialog): the bar in the component's own colours
public class FProgressBarUI extends BasicProgressBarUI
 {
  public static ComponentUI createUI(JComponent c)
   {return new FProgressBarUI();}
 }
