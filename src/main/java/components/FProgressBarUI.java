package components;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

// Az UI.MT_Colors ProgressBarUI-ja (FMemoryBar, ProgressDialog): a sáv a komponens saját színeivel
public class FProgressBarUI extends BasicProgressBarUI
 {
  public static ComponentUI createUI(JComponent c)
   {return new FProgressBarUI();}
 }
