/*
 * Shows heap use as a percentage, refreshed every second by a Swing Timer started in the
 * constructor. Used memory is totalMemory minus freeMemory, measured against maxMemory. The bar
 * turns red above 80 percent, and the tooltip shows both values in KiB.
 */
package components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class FMemoryBar extends JProgressBar
 {Timer PropertiesListener;
  public static Runtime rt=Runtime.getRuntime();

  public FMemoryBar()
   {super();
    setMaximum(100);
    setBorder(BorderFactory.createLineBorder(Color.gray));
    setBackground(Color.yellow);
    setPreferredSize(new Dimension(150,20));
    setToolTipText("Memória foglaltság");
    PropertiesListener=new Timer (1000, new ActionListener()
       {public void actionPerformed(ActionEvent evt)
         {int n=1;
          // Both values are doubles, so there is no integer division. For example, 400 MB used of
          // 1000 MB gives 40.0, which is green.
          double x=getReserved() / getMax() *100.0;
          if(x>80.0) setForeground(Color.red);
          else setForeground(Color.green);

          setToolTipText("Mem: "+(long)(getReserved()/1024.0)+" / "+(long)(getMax()/1024.0));
          setValue((int)x);
         }
       });
    PropertiesListener.start();
   }

  private double getReserved() {return rt.totalMemory()-rt.freeMemory();}
  private double getMax(){return rt.maxMemory();}
 }
