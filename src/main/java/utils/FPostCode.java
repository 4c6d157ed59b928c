/*
 * Completes a city from a postcode, or a postcode from a city, using the addresses already stored
 * in the Addresses table. addInputFields wires Enter and focus-lost listeners to the two text
 * fields. Enter looks the value up and overwrites the other field; leaving a field fills the other
 * one only if it is still empty. Each lookup takes the value recorded most often. A database error
 * is only logged, and the fields keep their text.
 */
package utils;

import base.FCommon;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JTextField;

import sql.Drv;

/**
 * Irányítószám <-> település kiegészítés a már rögzített címek (Addresses) alapján.
 * Enter: felülírja a másik mezőt, fókuszvesztés: csak az üreset tölti ki.
 */
public class FPostCode {

	/**
	 * Each field drives its own direction: the postcode field fills the city, and the city field
	 * fills the postcode.
	 */
	public static void addInputFields(final JTextField tfCity, final JTextField tfPostCode) {
		tfPostCode.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) PostCode2City(tfCity, tfPostCode, true);
			}
		});
		tfCity.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) City2PostCode(tfCity, tfPostCode, true);
			}
		});
		tfPostCode.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				PostCode2City(tfCity, tfPostCode, false);
			}
		});
		tfCity.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				City2PostCode(tfCity, tfPostCode, false);
			}
		});
	}

	private static void PostCode2City(JTextField tfCity, JTextField tfPostCode, boolean overwrite) {
		String sPostCode = tfPostCode.getText().trim();
		// Only a four-character postcode is looked up. On focus loss the lookup also needs an
		// empty city field.
		if ((tfCity.getText().trim().length() == 0 || overwrite) && sPostCode.length() == 4) {
			try {
				String c = getCity(sPostCode);
				if (c != null) tfCity.setText(c);
			} catch (Exception e) {
				FCommon.addLog(e);
			}
		}
	}

	private static void City2PostCode(JTextField tfCity, JTextField tfPostCode, boolean overwrite) {
		String Name = tfCity.getText().trim();
		if (Name.length() > 0 && (tfPostCode.getText().trim().length() == 0 || overwrite)) {
			try {
				String[] c = getCityAndPostCode(Name);
				if (c != null) {
					// The typed city is replaced as well, by the stored spelling of the best
					// match, so the case typed by the user is not kept.
					tfCity.setText(c[1]);
					tfPostCode.setText(c[0]);
				}
			} catch (Exception e) {
				FCommon.addLog(e);
			}
		}
	}

	/* a leggyakrabban ehhez az irányítószámhoz rögzített település, vagy null */
	public static String getCity(String PostCode) throws Exception {
		// Grouping by City and sorting by count descending puts the spelling recorded most often
		// first. Only that first row is read, and the order among equal counts is left to the
		// database.
		ResultSet rs = Drv.ParamsSQL("select City, count(*) c from " + FCommon.dbInfo + "Addresses where PostCode=? "
				+ "group by City order by c desc", FCommon.getParams(PostCode.trim()));
		String city = null;
		if (rs.next()) city = rs.getString("City");
		rs.close();
		return city;
	}

	/* {irányítószám, település} a település neve alapján, vagy null */
	public static String[] getCityAndPostCode(String City) throws Exception {
		// The column and the parameter are both lowercased, so the match ignores case. The
		// postcode and spelling pair recorded most often wins.
		ResultSet rs = Drv.ParamsSQL("select PostCode, City, count(*) c from " + FCommon.dbInfo + "Addresses where lower(City)=? "
				+ "group by PostCode, City order by c desc", FCommon.getParams(City.trim().toLowerCase()));
		String[] r = null;
		if (rs.next()) r = new String[] {rs.getString("PostCode"), rs.getString("City")};
		rs.close();
		return r;
	}
}
