package components;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRootPaneUI;

// RootPaneUI of UI.MT_Colors: the Metal root pane, which draws the decorated dialogs
public class FRootPaneUI extends MetalRootPaneUI
 {
  public static ComponentUI createUI(JComponent c)
   {return new FRootPaneUI();}
 }
