/*
 * Prints a one-page summary. Render stacks each TableForPrint down the page as a titled, bordered
 * grid. Below the last grid it lays the subtables out as three side-by-side columns of name/value
 * lines. Callers fill tables and subtables, and must set the three static fonts, before rendering.
 */
package forms.costs;

import base.FCommon;
import base.FName;
import base.TableForPrint;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Vector;

import utils.print.F2Paper;
import utils.print.FPaperType;

public class FProfit extends F2Paper {
  /**
   * Set on the first Render so the margin texts are measured once, without drawing, before the
   * drawing pass.
   */
  private boolean drawn = false;
  public static Font fontCaption, fontValue, fontLittle;
  public Vector<TableForPrint> tables = new Vector<>();
  public Vector<Vector<FName>> subtables = new Vector<>();

  public FProfit(FPaperType pt) {
    super(pt, "summary");
  }

  public void addTable(TableForPrint tbl) {
    tables.add(tbl);
  }

  public void Render(Graphics2D g2, int oldal, boolean draw) {
    if (!drawn) {
      drawn = true;
      drawAndCalculateMarginTexts(g2, 1, false);
    }
    drawAndCalculateMarginTexts(g2, 1, true);

    double w = getWidth();

    double x = getLeftMarginPos();
    double y = getTopMarginPos();

    double h = 0;
    for (int i = 0; i < tables.size(); i++) {
      TableForPrint tfp = tables.get(i);

      // cím rajzolás
      g2.setFont(fontCaption);
      y += paintPart(g2, x, y, w, tfp.Title, (byte) 0);

      int s = tfp.Columns.size();
      int rs = tfp.Rows.size();
      // Columns get equal integer widths: w 601 with 4 columns gives colw 150, and the last column
      // absorbs the leftover 1 because the right border is drawn at x+w.
      int colw = (int) (w / s);

      // j = -1 is the header row of column captions; it also records tfp.top as the start of the
      // vertical lines.
      for (int j = -1; j < tfp.Rows.size(); j++) {
        if (j == -1) {
          g2.draw(new Line2D.Double(x, y, x + w, y));
          tfp.top = y;
        }
        y += d(tfp.MMCellPadding);
        h = 0;
        for (int o = 0; o < s; o++) {
          String val = "";
          byte align = 1;
          if (j >= 0) {
            // Every data row except the last is set in fontValue; the last row uses fontCaption.
            if (rs > j + 1) {
              g2.setFont(fontValue);
            } else {
              g2.setFont(fontCaption);
            }

            Object v = tfp.Rows.get(j).get(o);
            // Numbers are formatted and right-aligned with align 1, Strings use align 0, and any
            // other value, including null, prints as an empty cell.
            if (v instanceof Number) {
              val = FCommon.getNumberFormat(((Number) v).doubleValue());
            }
            if (v instanceof String) {
              val = v.toString();
              align = 0;
            }
          } else {
            g2.setFont(fontCaption);
            val = tfp.Columns.get(o);
            align = 2;
          }
          // Row height is the tallest cell in the row, so wrapped text in one cell pushes the
          // whole row down.
          h = Math.max(h, paintPart(g2, x + o * colw + d(tfp.MMCellPadding), y, colw - 2 * d(tfp.MMCellPadding), val, align));
        }
        y += h + d(tfp.MMCellPadding);
        g2.draw(new Line2D.Double(x, y, x + w, y));
        tfp.bottom = y;
      }
      y += d(5);
      // Vertical lines are drawn only after the rows, once tfp.bottom holds the last horizontal
      // rule.
      for (int o = 0; o < s; o++) {
        g2.draw(new Line2D.Double(x + o * colw, tfp.top, x + o * colw, tfp.bottom));
      }
      g2.draw(new Line2D.Double(x + w, tfp.top, x + w, tfp.bottom));
    }
    double t = y;
    String[] subtitle = new String[] { "Társasági adó", "EVA", "KATA" };
    // Three equal columns separated by two d(5) gaps, each starting at the same y stored in t.
    double wcol = (w - d(5) * 2) / 3;
    for (int i = 0; i < subtables.size(); i++) {
      y = t;
      double x2 = x + wcol * i + i * d(5);
      g2.setFont(fontCaption);
      y += paintPart(g2, x2, y, wcol, subtitle[i], (byte) 0) + d(1);
      g2.setFont(fontLittle);
      for (int j = 0; j < subtables.get(i).size(); j++) {
        if (subtables.get(i).get(j) != null) {
          // Name and Value are painted at the same y with different alignments, so they share one
          // line; a null entry still advances y by the previous entry's height.
          h = paintPart(g2, x2, y, wcol, subtables.get(i).get(j).Name, (byte) 0);
          paintPart(g2, x2, y, wcol, subtables.get(i).get(j).Value, (byte) 1);
        }
        y += h;
      }
    }

    pageCount = 1;
  }
}
