package components;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRootPaneUI;

// Az UI.MT_Colors RootPaneUI-ja: a Metal root pane, amely a díszített dialógusokat rajzolja
public class FRootPaneUI extends MetalRootPaneUI
 {
  public static ComponentUI createUI(JComponent c)
   {return new FRootPaneUI();}
 }
