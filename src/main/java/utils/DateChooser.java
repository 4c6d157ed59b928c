package utils;

import javax.swing.JDialog;

/* Dátumválasztó ablak; MONTHS a hónapok neve (a JDate szöveges dátumához is) */
public class DateChooser extends JDialog {

	public static final String[] MONTHS = {"Január", "Február", "Március", "Április", "Május", "Június",
			"Július", "Augusztus", "Szeptember", "Október", "November", "December"};

	public DateChooser(String title) {
		super(ActiveWindowHolder.getActiveWindow(), title);
	}
}
