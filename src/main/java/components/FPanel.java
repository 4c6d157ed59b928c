/*
 * Lays out label and component pairs as a two-column form inside a null-layout centre panel, with
 * optional buttons in a flow-layout panel at the bottom. All rows must be added with addField
 * before calculate runs. Its first call measures the widest label and adds the children. Every
 * call repositions the rows in 23-pixel steps and sets the centre panel's height.
 */
package components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FPanel extends JPanel
  {private MyButton btn[];

   class InputRow
    {JLabel lbl;
     JComponent c;

     InputRow(JLabel lbl, JComponent c)
      {this.lbl=lbl; this.c=c;}

    }

   // először mindenkinek hozzáadod a feliratot és a mezőt,
   // aztán meghívod a calculate()-ot
   private boolean firstcalc=true;
   private int maxlblw=0;
   private JPanel pnlC=new  JPanel();
   private JPanel pnlS=new  JPanel();
   Vector<InputRow > rows=new Vector<>();
   private int h;

   public FPanel(String bordertitle)
    {if(bordertitle!=null) setBorder(BorderFactory.createTitledBorder(bordertitle));

     setLayout(new BorderLayout());
     pnlC.setLayout(null);
     pnlS.setLayout(new FlowLayout());
     add(pnlC, BorderLayout.CENTER);
    }

   public void addField(JLabel lbl, JComponent c)
    {rows.add(new InputRow(lbl, c));
    }

   public void addButtons(MyButton ...b)
    {btn=b;
     for(int i=0; i<b.length; i++)
       pnlS.add(b[i]);
     this.add(pnlS, BorderLayout.SOUTH);
    }

   public void calculate()
    {int y;
     if (firstcalc)
      {int mw = 0;                  // címkék legnagyobb szélessége
       for (int i = 0; i < rows.size(); i++)
         {InputRow ir = rows.get(i);
          // A row without a label does not count toward the width but still takes a row slot.
          if(ir.lbl == null) continue;
          FontMetrics metrics = ir.lbl.getFontMetrics(ir.lbl.getFont());
          metrics.getHeight();
          int w = metrics.stringWidth(ir.lbl.getText());
          if (w > mw) mw = w;
         }
       maxlblw=mw;
      }

     y=5;
     for(int i=0; i<rows.size(); i++)
      {InputRow ir=rows.get(i);
       if(ir.lbl != null)
        {ir.lbl.setBounds(5, y, maxlblw, 14);
         if (firstcalc)
          {ir.lbl.setHorizontalAlignment(SwingConstants.RIGHT);
           pnlC.add(ir.lbl);
          }
        }
       y += 23;   // tablázat-sor magasság
      }

     // 2. lépes: milyen az szélességû panel?
     y=1;
     int allw=pnlC.getWidth();
     // Before layout the panel width is often 0, so the width falls back to twice the widest
     // label. For example, maxlblw 80 gives allw 160 and tw = 160-15-80 = 65.
     if(allw<100) allw=2*maxlblw;
     int tw = allw - 5 - 5 - 5 - maxlblw;

     // 3. lépes: a komponensek elhelyezése
     for(int i=0; i<rows.size(); i++)
      {InputRow ir=rows.get(i);
       ir.c.setBounds(5+maxlblw+5, y, tw, 20);
       // Children are added only on the first call, so later calls just move them.
       if (firstcalc) pnlC.add(ir.c);
       y += 23;   // tablázat-sor magasság
      }
     h=y;
     // 4. lépes: mekkora a panel!?
     pnlC.setMaximumSize(new Dimension(allw,y));
     // The minimum width is the widest label plus the 15 pixels of margins plus 40 pixels for a
     // field.
     pnlC.setMinimumSize(new Dimension(maxlblw+15+40,y));
     pnlC.setSize(new Dimension(pnlC.getWidth(),y));
     pnlC.setBounds(new Rectangle(pnlC.getX(), pnlC.getY(), pnlC.getWidth(), y));
     firstcalc = false;
    }


   /**
    * Relies on the panels' current sizes, so it reflects calculate only after the height has been
    * set there. The 25 extra pixels go between the centre and button panels.
    */
   @Override
   public Dimension getPreferredSize()
    {return new Dimension(pnlC.getWidth(), pnlC.getHeight() + 25 + pnlS.getHeight());}

  }
