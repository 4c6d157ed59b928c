/*
 * A modal dialog that assigns a statistic function to each column of the parent's column list and
 * saves the choice as a named settings record in the Stats table. On opening, the stored Settings
 * blob is decoded onto the parent's columns, and the list shows every column coloured by its
 * function mode. The mode buttons write a function into the selected columns. Save and save-as
 * serialize the non-zero functions back into a blob, and delete removes the record. The changed
 * flag links editing to the exit confirmation.
 */
package forms;

import base.Column;
import base.FCommon;
import base.center;

import components.MyButton;
import components.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FTableGrouping extends JDialog implements ActionListener {
	
	/**
	 * Set by any mode assignment and cleared only by a successful save; while it is true, exit
	 * asks before discarding.
	 */
	private boolean changed = false;
	
	/**
	 * Shared by the renderer: a row's text uses this colour, and a selected row uses it as its
	 * background.
	 */
	private static Color functColor = new Color(23,121,53);
	private static Color selectionColor = new Color(63,72,204);
	
	/**
	 * The renderer reuses one label, so every branch resets both colours; otherwise a row would
	 * keep the colours of the row painted before it.
	 */
	public class ListRenderer extends JLabel implements ListCellRenderer<Column> {

		public Component getListCellRendererComponent (
				JList<? extends Column> list, Column c, int index, boolean isSelected, boolean cellHasFocus) {
			if (Column.getStatMode(c.StatFunction)==0) {
				setForeground (isSelected  ? Color.white  : Color.black);
				setBackground (isSelected  ? FTableGrouping.selectionColor : null);
			}
			if (Column.getStatMode(c.StatFunction)==2) {
				setForeground (isSelected  ? Color.white  : FTableGrouping.functColor);
				setBackground (isSelected  ? FTableGrouping.functColor : null);
			}
			if (Column.getStatMode(c.StatFunction)==1) {
				setForeground (isSelected  ? Color.white  : Color.RED);
				setBackground (isSelected  ? Color.RED : null);
			}
			this.setOpaque (true);
			this.setText(c.toString());
			return this;
		}

	}
	private java.lang.String Title = "Statisztika összeállító";
	private x parent;
	private java.lang.String subTitle = "Névtelen";
	DefaultListModel<Column> dlm = new DefaultListModel<> ();
	JList<Column> list = new JList<> (dlm);
	Hashtable<Byte, MyButton> htR = new Hashtable<> ();
	/**
	 * -1 means no stored record yet, so the first save must ask for a name and insert.
	 */
	private Integer StatID;


	
	/**
	 * Fields must be set before init(), because init() reads StatID and parent through loadSQL and
	 * fillList.
	 */
	public FTableGrouping(x parent, Integer StatID) {
		super(ActiveWindowHolder.getActiveWindow(),
				"",
				Dialog.ModalityType.APPLICATION_MODAL);
		this.StatID = StatID;
		this.parent = parent;
		list.setCellRenderer(new ListRenderer ());
		init();
		setResizable(true); 
		setBounds(	center.Exec(FCommon.main.getBounds(), 400, 400) );
	}
	
	
	public void init() {
	    Action toFrontAction = new AbstractAction() {

	        public void actionPerformed(ActionEvent e) {
	            toFront();
	        }

	    };
	    // F1 raises the dialog above other windows while it has focus.
	    KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
	    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
	    getRootPane().getActionMap().put("F1", toFrontAction);


		final MyButton btnSave = new MyButton ("M");
	    btnSave.setIcon(FCommon.saveIcon);
	    btnSave.setActionCommand("SAVE");
	    btnSave.addActionListener(this);
	    btnSave.setToolTipText("Mentés");
	    final MyButton btnSaveAs = new MyButton ("MM");
	    btnSaveAs.setIcon(FCommon.exitIcon);
	    btnSaveAs.setActionCommand("SAVEAS");
	    btnSaveAs.addActionListener(this);
	    btnSaveAs.setToolTipText("Mentés másként");
	    final MyButton btnDelete = new MyButton ("T");
	    btnDelete.setIcon(FCommon.exitIcon);
	    btnDelete.setActionCommand("DELETE");
	    btnDelete.addActionListener(this);
	    btnDelete.setToolTipText("Törlés");
	    final MyButton btnCancel = new MyButton ("K");
	    btnCancel.setIcon(FCommon.exitIcon);
	    btnCancel.setActionCommand("EXIT");
	    btnCancel.addActionListener(this);
	    btnCancel.setToolTipText("Kilépés");
	    final JPanel pnlLeft = new JPanel(new BorderLayout());
	    final JPanel pnlRight = new JPanel(new VerticalFlowLayout()); 
	    final JPanel pnlButtons = new JPanel(new FlowLayout()); 
	    final JPanel pnlTop = new JPanel(new BorderLayout());
	    final JScrollPane sp = new JScrollPane();
	    sp.getViewport().add(list);
	    pnlLeft.add(sp, BorderLayout.CENTER);
	    pnlTop.add(pnlLeft, BorderLayout.CENTER);
	    pnlTop.add(pnlRight, BorderLayout.EAST);
	    this.setLayout(new BorderLayout());
	    this.add(pnlTop, BorderLayout.CENTER);
	    this.add(pnlButtons, BorderLayout.SOUTH);
	    pnlButtons.add(btnSave);
	    pnlButtons.add(btnSaveAs);
	    pnlButtons.add(btnDelete);
	    pnlButtons.add(btnCancel);
	    final ButtonGroup bg = new ButtonGroup();
	    // Buttons stack in pnlRight in call order, so mode 0 comes last even though its value is
	    // smallest.
	    createRB ((byte) 1, bg, pnlRight);
	    createRB ((byte) 2, bg, pnlRight);
	    createRB ((byte) 12, bg, pnlRight);
	    createRB ((byte) 3, bg, pnlRight);
	    createRB ((byte) 4, bg, pnlRight);
	    createRB ((byte) 5, bg, pnlRight);
	    createRB ((byte) 9, bg, pnlRight);
	    createRB ((byte) 8, bg, pnlRight);
	    createRB ((byte) 6, bg, pnlRight);
	    createRB ((byte) 7, bg, pnlRight);
	    createRB ((byte) 10, bg, pnlRight);
	    createRB ((byte) 11, bg, pnlRight);
	    createRB ((byte) 0, bg, pnlRight);
	    // Starts with the mode-0 button marked as selected.
	    htR.get((byte) 0).setSelected(true);
	    // Loading must come before fillList so that the list shows the columns with their stored
	    // functions already applied.
	    loadSQL();
	    fillList();
		setTitle2(subTitle);
	}

	/**
	 * Any failure, including the end-of-stream exception that always ends the read loop, is
	 * silently ignored, so a missing or damaged record leaves the columns as resetStatFunction
	 * left them.
	 */
	private void loadSQL() {
		parent.resetStatFunction();
		

		try {

			Hashtable<String, Object> ht =
					Drv.resultToHash("select Settings from Stats where StatID=?", Drv.params(StatID));
			if (ht.get("Settings")!=null) {
		       InputStream is = (InputStream)ht.get("Settings");
		       DataInputStream dis = new DataInputStream(is);
			   // reads entries until the end of the stream throws
			   while(true) {
					// The blob is a run of pairs: a modified-UTF column name followed by one
					// function byte, matching what saveSQL writes.
					parent.getColumn(dis.readUTF()).StatFunction=dis.readByte();
			   }
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same decoding as loadSQL, but for callers outside the dialog; here exceptions, including the
	 * one from reaching the end of the stream, propagate to the caller.
	 */
	public static void loadStatisticSettings(int StatID, x parent) throws Exception {
		parent.resetStatFunction();
		
				Hashtable<String, Object> ht =
						Drv.resultToHash("select Settings from Stats where StatID=?", Drv.params(StatID));
				if (ht.get("Settings")!=null) {
			       InputStream is = (InputStream)ht.get("Settings");
			       DataInputStream dis = new DataInputStream(is);
				   // reads entries until the end of the stream throws
				   while(true) {
						parent.getColumn(dis.readUTF()).StatFunction=dis.readByte();
				   }
				}
	}


	/**
	 * The maskent flag forces a new named record even when StatID already points to one; failures
	 * are reported, then rethrown.
	 */
	private void saveSQL(boolean maskent) throws Exception {
		
		try {
			String name = null;
			// Example: with StatID 7 and maskent false, the loop is skipped and the existing
			// record is updated; with StatID -1 it prompts until a unique name is given, and on
			// save-as it loops until the break.
			while((name==null && StatID==-1) || maskent) {
				name = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Adja meg a mentendő beállítás állomány nevét!");
				
				// A cancelled prompt or a blank name ends the save without writing anything.
				if (name==null || (name!=null && name.trim().length()==0)) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Nem történt mentés!");
					return;
				}
				Hashtable<String, Object> ht =
						Drv.resultToHash("select count(*) c from Stats where SQLID=? and Name=?", Drv.params(parent.SQLID, name));
				// Names must be unique per SQLID, so a taken name re-prompts instead of saving.
				if (FCommon.szam(ht.get("c")) >= 1) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Nem történt mentés! Ez a név már létező állomány neve! Adjon másik nevet!");
				} else {
					break;
				}
			}
			
			ByteArrayOutputStream baos = null;
			DataOutputStream dos = new DataOutputStream(baos = new ByteArrayOutputStream());
			// Only columns with a non-zero function are stored; on load, absent columns keep the
			// state left by resetStatFunction.
			for (int i=0; i<parent.columns.size(); i++) {
				if (parent.columns.get(i).StatFunction != 0) {
					dos.writeUTF(parent.columns.get(i).ColumnName);
					dos.writeByte(parent.columns.get(i).StatFunction);
				}
			}
			ByteArrayInputStream bais = new ByteArrayInputStream (baos.toByteArray());
			bais.reset();
		

			// Save-as always inserts a new row, even when StatID is set, and StatID itself is left
			// unchanged.
			if (StatID==-1 || maskent) {
				Drv.execUpdate("insert Stats (SQLID, Name, Settings) values (?,?,?)", Drv.params(parent.SQLID, name, bais), "Stats","StatID");
			} else {
				Drv.execUpdate("update Stats set Settings=? where StatID=?", Drv.params(bais,StatID), "Stats","StatID");
			}
			changed = false;
			
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Nem történt mentés!");
			throw e;
		}
		

	}

 	
	private void setTitle2 (java.lang.String subt) {
	 	setTitle(Title+" - "+subt);
	}
	
	/**
	 * Adds the parent's Column objects themselves, so edits through dlm change the parent's
	 * columns directly.
	 */
	private void fillList() {
		for (int i=0; i<parent.columns.size(); i++) {
			dlm.addElement(parent.columns.get(i));
		}

	}

	/**
	 * The mode is encoded in the action command, so actionPerformed can recover it; the button is
	 * also kept in htR by mode.
	 */
	private MyButton createRB (byte statmode, ButtonGroup bg, JPanel pnl) {
		MyButton rb = new MyButton (Column.getStatFunctName(statmode));
		rb.setActionCommand("sf"+statmode);
		htR.put(statmode, rb);
		rb.addActionListener(this);
		pnl.add(rb);
		return rb;
	}



	/**
	 * Every exception, including a save failure that saveSQL rethrows, ends here and is only
	 * printed, so the dialog stays open.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			String cmd = e.getActionCommand();

			if (cmd.startsWith("sf")) {
				if (list.getSelectedValue()==null) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Jelöljön ki egy mezőt!");
					return;
				} 
				int[] c = list.getSelectedIndices();
				for (int i=0; i<c.length; i++) {
					// Example: command "sf12" gives substring "12", parsed to byte 12, which is
					// applied to every selected index.
					dlm.get(c[i]).StatFunction = Byte.parseByte(cmd.substring(2));
				}
				changed=true;
				list.repaint();
				
			}
	
			if (cmd.equals("SAVE")) {
				saveSQL(false); 
			}
			if (cmd.equals("SAVEAS")) {
				saveSQL(true); 
			}

			if (cmd.equals("DELETE")) {
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),"Biztosan törli ezt a beállítást?")==0) {
					Drv.execUpdate("delete from Stats where StatID=?", Drv.params(StatID));
					// Rewriting cmd makes the exit branch below run next, so after a delete,
					// unsaved edits still trigger the discard confirmation.
					cmd="EXIT";
				}	
			}
			if (cmd.equals("EXIT")) {
				if (changed) {
					// showConfirmDialog returns 0 for the Yes option; any other answer keeps the
					// dialog open.
					if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),
							"Biztosan kilép mentés nélkül?")==0) {
						// Clearing the model and dropping parent releases the column references
						// before the dialog is disposed.
						dlm.clear();
						parent=null;
						this.dispose();
					}	
				} else {
					dlm.clear();
					parent=null;
					this.dispose();
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}


	}

}
