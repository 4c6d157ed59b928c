/*
 * Shows a modal preview of how either the supplier block or, when given "SIGN", the stamp image
 * will look on paper. The inner panel draws everything once in its constructor onto the static
 * grayscale image bi, scaling the stamp or logo to fit a maximum box, and paint only copies bi to
 * the screen. The first drawing also sizes and centres the dialog over the main window through
 * setBound. The static scale and size fields are shared by all instances and are rewritten on each
 * build.
 */
package forms;

import base.FCommon;
import base.center;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

//A szállító adatok, illetve a bélyegző nyomtatás előtti nézete

public class FPreview extends JDialog {
  /**
   * Off-screen canvas shared by all previews; each new panel clears its 300x300 area and redraws
   * it.
   */
  public static BufferedImage bi = new BufferedImage(300, 300, BufferedImage.TYPE_BYTE_GRAY);
  private static ByteArrayInputStream logoStream = null;
  private static int AllowedImgWidth = 100; //a papírra rajzolt logó max méretei
  private static int AllowedImgHeight = 50;
  private static int AllowedSignWidth = 200; //a papírra rajzolt bélyegző max méretei
  private static int AllowedSignHeight = 200;
  /**
   * Size of the last scaled image, also used as the minimum height that paintMainData reports.
   */
  private static int ImgWidth = 100; //a papírra rajzolt logó számított méretei
  private static int ImgHeight = 50;
  /**
   * Alignment codes for FPaper.paintPart; this file passes only LEFT.
   */
  private static final byte LEFT = 0, RIGHT = 1, CENTER = 2;
  /**
   * Scale factor applied to the stamp or logo; 1 means drawn at natural size.
   */
  private static float MinArany = 0;
  private String Szallito = "";
  /**
   * Set after the first setBound call so that later calls do not resize the dialog again.
   */
  private boolean painted = false;

  public FPreview(String szallito) {
	super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
	Szallito = szallito;
	init();
	}

  private void Exit() {
	dispose();
	}

  private void init() {

	Action toFrontAction = new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
			toFront();
		}
	};
	// F1 brings the dialog to the front; Escape, bound only while the root pane has focus,
	// disposes it.
	KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
	getRootPane().getActionMap().put("F1", toFrontAction);

	setTitle("Szállító adatok nyomtatási nézete");

	Action escapeAction = new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
			Exit();
		}
	};
	KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	getRootPane().getInputMap(JComponent.WHEN_FOCUSED).put(escapeKeyStroke, "ESCAPE");
	getRootPane().getActionMap().put("ESCAPE", escapeAction);

	setBounds(200, 200, 200, 200);
	FContoPanel cp = new FContoPanel();
	getContentPane().add(cp);

	}

  /**
   * h is the drawn content height; the dialog is centred over the main frame at 280 wide and h +
   * 25 high.
   */
  private void setBound(int h) {
	//csak az első rajzoláskor méretezünk
	if (!painted) setBounds(center.Exec(FCommon.main.getBounds(), 280, h + 25));
	painted = true;
	}

  private class FContoPanel extends JPanel {

	public FContoPanel() {
	  int y = 10, topY;
	  Graphics2D g2 = bi.createGraphics();

	  g2.setBackground(Color.white);
	  g2.setColor(Color.black);
	  // The canvas is cleared to white so drawings from an earlier preview do not show through.
	  g2.clearRect(0, 0, 300, 300);

	  topY = y;
	  y += 5;
	  if (Szallito.equals("SIGN")) { //az aláírás rajza
		setTitle("Bélyegző előnézete");
		int w = FSajatAdatForm.biSign.getWidth();
		int h = FSajatAdatForm.biSign.getHeight();

		// The four cases pick the factor that fits the stamp into 200x200 while keeping its aspect
		// ratio. For 400x300 the factors are 0.5 and 0.667, the smaller 0.5 wins, and the result
		// is 200x150.
		if (w <= AllowedSignWidth && h <= AllowedSignHeight) {
		  ImgWidth = w;
		  ImgHeight = h;
		  MinArany = 1; //változatlan méret
		}

		if (w > AllowedSignWidth && h <= AllowedSignHeight) {
		  MinArany = (float) AllowedSignWidth / w;
		  ImgWidth = (int) (w * MinArany);
		  ImgHeight = (int) (h * MinArany);
		}

		if (w <= AllowedSignWidth && h > AllowedSignHeight) {
		  MinArany = (float) AllowedSignHeight / h;
		  ImgWidth = (int) (w * MinArany);
		  ImgHeight = (int) (h * MinArany);
		}

		if (w > AllowedSignWidth && h > AllowedSignHeight) {
		  float aranyw = (float) AllowedSignWidth / w, aranyh = (float) AllowedSignHeight / h;
		  MinArany = Math.min(aranyw, aranyh);
		  ImgWidth = (int) (w * MinArany);
		  ImgHeight = (int) (h * MinArany);
		}

		int x = 5;
		y = topY + 5;
		// Drawing coordinates are divided by the factor so that, after scaling, the image lands at
		// pixel (5, 15); the inverse scale afterwards restores the transform for any later
		// drawing.
		g2.scale(MinArany, MinArany);

		g2.drawImage(FSajatAdatForm.biSign, FPaper.biop, (int) (x / MinArany), (int) (y / MinArany));
	  
		g2.scale(1 / MinArany, 1 / MinArany);

		setBound(10 + ImgHeight);
	  }
	  else { //Szállító
		// Text wraps around the logo area only when LogoOnConto is set and a logo exists. The
		// returned height plus 5 sizes the titled frame drawn around it.
		int h = paintMainData(g2, Szallito, 0, y, 275, FCommon.SajatAdat.SajatAdat.LogoOnConto && (FSajatAdatForm.biLogo != null), true);
		h += 5;
		FPaper.drawTitleRect(g2, 1, topY, 275, h, "Szállító:");

		//Ha van cég logó, rajzoljuk le.
		if (FSajatAdatForm.biLogo != null) {
		  int w = FSajatAdatForm.biLogo.getWidth();
		  int h1 = FSajatAdatForm.biLogo.getHeight();

		  if (w <= AllowedImgWidth && h1 <= AllowedImgHeight) {
			ImgWidth = w;
			ImgHeight = h1;
			MinArany = 1; //változatlan méret
		  }

		  if (w > AllowedImgWidth && h1 <= AllowedImgHeight) {
			MinArany = (float) AllowedImgWidth / w;
			ImgWidth = (int) (w * MinArany);
			ImgHeight = (int) (h1 * MinArany);
		  }

		  if (w <= AllowedImgWidth && h1 > AllowedImgHeight) {
			MinArany = (float) AllowedImgHeight / h1;
			ImgWidth = (int) (w * MinArany);
			ImgHeight = (int) (h1 * MinArany);
		  }

		  if (w > AllowedImgWidth && h1 > AllowedImgHeight) {
			float aranyw = (float) AllowedImgWidth / w, aranyh = (float) AllowedImgHeight / h1;
			MinArany = Math.min(aranyw, aranyh);
			ImgWidth = (int) (w * MinArany);
			ImgHeight = (int) (h1 * MinArany);
		  }

		  // Right-aligns the logo inside the 276-wide frame with a 5 pixel margin; a 100-wide logo
		  // starts at x = 171.
		  int x = 276 - ImgWidth - 5;
		  y = topY + 5;

		  g2.scale(MinArany, MinArany);

		  g2.drawImage(FSajatAdatForm.biLogo, FPaper.biop, (int) (x / MinArany), (int) (y / MinArany));

		  g2.scale(1 / MinArany, 1 / MinArany);
		}
		// Passes the text height plus padding so the dialog fits the supplier frame.
		setBound(10 + h + 5);
	  }
	}

	  /**
	   * Only copies the prepared image, so repaints do not recompute any layout.
	   */
	  public void paint(Graphics g) {
		((Graphics2D) g).drawImage(bi, FPaper.biop, 0, 0);
		}


	/**
	 * Each newline-separated line is drawn as its own paragraph through FPaper.paintPart, whose
	 * return value advances y. While y is still above the logo bottom (start + 5 + 50), the width
	 * is reduced by the logo width plus 10: 275 becomes 165. Once past that point, lines use the
	 * full width.
	 */
	private int paintMainData(Graphics2D g2, String adat, int x, int y, int w1, boolean vanlogo, boolean draw) {
	  //adat-ban \n szerint lekéri azokat a sorokat amiket külön bekezdésekben
	  //kell kirajzolni, közben meghívja a paintPart metódust.
	  //Visszaadja az egész rajz magasságát
	  int h = y, h1 = y + 5 + AllowedImgHeight; //h a kezdő pozíció, h1 a kép alatti
	  int width = w1;
	  StringTokenizer st = new StringTokenizer(adat, "\n"); //\n-nel választja el a sorokat

	  while (st.hasMoreTokens()) {
		if (!vanlogo) width = w1; //ha nincs logó, nem építünk bele logó szélességet
		if (vanlogo) {
		  if (y >= h1) {
			width = w1;
		    y += FPaper.paintPart(g2, x + 5, y, width, st.nextToken(), LEFT, false, draw);
		  }
		  else { //a képig ne lépjük túl a szélességet
			width = w1 - AllowedImgWidth - 5 - 5;
		    y += FPaper.paintPart(g2, x + 5, y, width, st.nextToken(), LEFT, false, draw);
		  }
		}
		   else {
		    y += FPaper.paintPart(g2, x + 5, y, width, st.nextToken(), LEFT, false, draw);
		   }
	  }

	  // The result is the text height or the image height, whichever is larger, plus 3. With 40
	  // pixels of text and a 50-high logo it returns 53.
	  return Math.max(h = (y - h), ImgHeight) + 3; //ha kisebb a beszúrt kép a szövegnél, akkor a szöveget vesszük alapul
	}
	}
  }
