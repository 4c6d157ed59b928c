/*
 * Presents backup and e-invoice settings in an internal window, checks them, and stores them
 * through Drv in slots 5, 6, 7, 14 and 15. init builds a fixed-position layout, wires the buttons,
 * and fills the fields from those slots; slot 14 holds a string of '0'/'1' flags read by character
 * position. save validates through checkSettings, the e-invoice rules and numeric checks, then
 * writes every slot and closes the window. The static helpers read the same slots for callers
 * elsewhere, and convert maps small code values in slots 6 and 7 to day counts.
 * deleteCredentialFiles removes the stored Google Drive credential and resets GoogleDrive before a
 * new authorization test.
 */
package forms;

import base.FCommon;

import components.MyButton;

import io.GoogleDrive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.InputStream;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FBackupSettings extends FInternalFrame implements ActionListener {

	/**
	 * Holds the backup interval in days as typed text: "0" means every time, empty means never;
	 * save only accepts an integer or an empty field.
	 */
	private JTextField cbBackupMode = new JTextField();
    /**
     * Holds the age in days beyond which backups are cleared; empty means never clear, and it must
     * parse as an integer if filled.
     */
    private JTextField cbClearMode = new JTextField();
    private MyButton btnSave = new MyButton("OK");
    private MyButton btnCancel = new MyButton("Mégsem");
    private JButton btnChoose = new JButton("...");
    
    /**
     * rbLocal/rbGD choose the backup target and rbLocal2/rbGD2 the e-invoice target; init puts
     * each pair in its own ButtonGroup so that exactly one of each pair stays selected.
     */
    private JRadioButton rbLocal = new JRadioButton();
    private JRadioButton rbGD = new JRadioButton("Google Drive");
    private JRadioButton rbLocal2 = new JRadioButton();
    private JRadioButton rbGD2 = new JRadioButton("Google Drive");
    private JLabel lblPath = new JLabel("Útvonal:");
    private JTextField tfPath = new JTextField();
    private JLabel lblInfo2 = new JLabel("Elektronikus számla mentési útvonala:");
    private JLabel lblPath2 = new JLabel("Útvonal:");
    private JTextField tfPath2 = new JTextField();
    private JButton btnChoose2 = new JButton("...");
    private JLabel lblBackupMode = new JLabel("Mentés sűrűség (hány naponta? Mindig: 0, soha: üresen hagy.):");
    private JLabel lblClearMode = new JLabel("Törlés (hány napnál régebbieket töröljön? Soha ne töröljön: üresen hagy.)");
    private JCheckBox cbGDNoAvailable = new JCheckBox("Mentés helyben, ha Google Drive nem elérhető");
    private JCheckBox cbGDSaveOnClose = new JCheckBox("Google Drive mentés programból való kilépéskor");
    private JCheckBox cbGDForNet = new JCheckBox("Online megosztás engedélyezése");
    private JCheckBox cbEInvoice = new JCheckBox("E-számlát is ki szeretnék állítani");
    private MyButton btnGDFile = new MyButton("Google fiók választása Google Drive-hoz");
    /**
     * Placed below the authorization button; its text is only replaced by checkAuthFile.
     */
    private JLabel lblGDInfo = new JLabel("Sikeresen beállítva");
    
    public FBackupSettings() {
    	init();
    }    
    
    private void init() {
    	btnGDFile.setActionCommand("GD_AUTH");
    	btnGDFile.addActionListener(this);
    	ButtonGroup bg = new ButtonGroup();
    	bg.add(rbLocal);
    	bg.add(rbGD);
    	ButtonGroup bg1 = new ButtonGroup();
    	bg1.add(rbLocal2);
    	bg1.add(rbGD2);
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setFrameIcon(null);
        btnSave.setIcon(FCommon.applyIcon);
        btnCancel.setIcon(FCommon.cancelIcon);
        setName("BackupSettings");
        setTitle("Mentések beállítása");
        getContentPane().setLayout(null);
        
        // Absolute layout: labels start at x=5, fields at x=70 and are 200 wide, so the local
        // radio sits just left of the field at 50, the "..." button at 275 and the Google Drive
        // radio at 300.
        int col1X = 5, col1W = 100, col2X = 70, col2W = 200;
        getContentPane().add(lblPath);
        lblPath.setBounds(col1X, 10, col1W, 25);
        rbLocal.setBounds(col2X - 20, 10, 20, 22);
        rbGD.setBounds(col2X + col2W + 30, 10, 100, 22);
        getContentPane().add(tfPath);
        tfPath.setBounds(col2X, 10, col2W, 22);
        getContentPane().add(btnChoose);
        btnChoose.setBounds(col2X + col2W + 5, 10, 22, 22);
        
        getContentPane().add(lblBackupMode);
        lblBackupMode.setBounds(col1X, 35, 400, 25);
        getContentPane().add(cbBackupMode);
        cbBackupMode.setBounds(col2X, 60, col2W, 22);
        getContentPane().add(rbLocal);
        getContentPane().add(rbGD);
        getContentPane().add(lblGDInfo);
        
        getContentPane().add(lblClearMode);
        lblClearMode.setBounds(col1X, 85, 400, 25);
        getContentPane().add(cbClearMode);
        cbClearMode.setBounds(col2X, 110, col2W, 22);
        
        getContentPane().add(cbEInvoice);
        
        getContentPane().add(cbGDNoAvailable);
        getContentPane().add(cbGDSaveOnClose);
        getContentPane().add(cbGDForNet);
        getContentPane().add(btnGDFile);
        cbGDNoAvailable.setBounds(col1X, 135, 400, 22);
        cbGDSaveOnClose.setBounds(col1X, 160, 400, 22);
        cbGDForNet.setBounds(col1X, 185, 400, 22);
        btnGDFile.setBounds(col1X, 210, 400, 22);
        lblGDInfo.setBounds(col1X, 230, 400, 22);
        cbEInvoice.setBounds(col1X, 255, 400, 22);
        
        getContentPane().add(rbLocal2);
        getContentPane().add(rbGD2);
        getContentPane().add(lblInfo2);
        lblInfo2.setBounds(col1X, 280, 400, 25);
        getContentPane().add(lblPath2);
        lblPath2.setBounds(col1X, 305, col1W, 25);
        rbLocal2.setBounds(col2X - 20, 305, 20, 22);
        rbGD2.setBounds(col2X + col2W + 30, 305, 100, 22);
        getContentPane().add(tfPath2);
        tfPath2.setBounds(col2X, 305, col2W, 22);
        getContentPane().add(btnChoose2);
        btnChoose2.setBounds(col2X + col2W + 5, 305, 22, 22);
        
        // Button row: OK at x=50 and Cancel at 2*50+93 = 193, leaving a 50-pixel gap after the
        // 93-wide OK button.
        int x = 50, w = 93;
        getContentPane().add(btnSave);
        btnSave.setBounds(x, 365, w, 36);
        getContentPane().add(btnCancel);
        btnCancel.setBounds(2 * x + w, 365, w, 36);
        
        btnSave.addActionListener(new ActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent e) {
    			save();
    		}    		
    	});
        
        btnCancel.addActionListener(new ActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent e) {
    			dispose();
    		}    		
    	});
        
        btnChoose.addActionListener(new ActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent e) {
    			selectPath(1);
    		}    		
    	});
        
        btnChoose2.addActionListener(new ActionListener() {
    		@Override
    		public void actionPerformed(ActionEvent e) {
    			selectPath(2);
    		}    		
    	});

        // Toggling the e-invoice box re-runs setComponent2, so the second path row follows the
        // checkbox at once.
        cbEInvoice.addItemListener(new ItemListener() {			
			@Override
			public void itemStateChanged(ItemEvent e) {
				setComponent2();				
			}
		});

        // Slot 5 is the backup directory, 6 the interval and 7 the clear age; a null result leaves
        // the field empty.
        Object data = Drv.LoadData(5, FCommon.dbInfo);
        if (data != null) tfPath.setText((String) data);
        data = Drv.LoadData(6, FCommon.dbInfo);
        if (data != null) cbBackupMode.setText((String) data);
        data = Drv.LoadData(7, FCommon.dbInfo);
        if (data != null) cbClearMode.setText((String) data);
        data = Drv.LoadData(14, FCommon.dbInfo);
        if (data != null) {
	        // Positions 0 to 3 are read without a length check, so a stored flag string must have
	        // at least four characters here.
	        rbGD.setSelected(((String) data).substring(0, 1).equals("1"));
	        rbLocal.setSelected(((String) data).substring(0, 1).equals("0"));
	        cbGDNoAvailable.setSelected(((String) data).substring(1, 2).equals("1"));
	        cbGDForNet.setSelected(((String) data).substring(2, 3).equals("1"));
	        cbGDSaveOnClose.setSelected(((String) data).substring(3, 4).equals("1"));
	        // A string shorter than five characters carries no e-invoice target, so the local
	        // option is chosen; a missing seventh character leaves the e-invoice box unticked.
	        if (((String) data).length() >= 5) {
		        rbGD2.setSelected(((String) data).substring(4, 5).equals("1"));
		        rbLocal2.setSelected(((String) data).substring(4, 5).equals("0"));
	        } else rbLocal2.setSelected(true);
	        if (((String) data).length() >= 7) {
		        cbEInvoice.setSelected(((String) data).substring(6, 7).equals("1"));
	        }
        } else {
            rbLocal.setSelected(true);
            rbLocal2.setSelected(true);
        }
        data = Drv.LoadData(15, FCommon.dbInfo);
        if (data != null) tfPath2.setText((String) data);
		// When no "#gdauth" config entry exists yet, it is seeded from Drv.readGdJson; any failure
		// is only printed, so the window still opens.
		try {
			String auth = (String) FCommon.readConfig("#gdauth", "STRING");
			if (auth == null) FCommon.setConfig("#gdauth", Drv.readGdJson());
		} catch(Exception e) {
			e.printStackTrace();
		}

    	// Runs after loading so the e-invoice controls are enabled and reset to match the loaded
    	// checkbox state.
    	setComponent2();
    }

    /**
     * Answers from flag position 5 of slot 14: true only when the string has at least six
     * characters and that character is '1'; a missing slot or a shorter string gives false.
     */
    public static boolean isLocalSavingIfGDNoAvailable() {
    	Object data = Drv.LoadData(14, FCommon.dbInfo);
        if (data != null) {
        	String text = (String) data;
            if (text.length() >= 6) {            
            	if (text.charAt(5) == '1') return true;
            	else return false;
            } else return false;
        } else return false;
    }

    /**
     * Reads flag position 4: '0' means local e-invoice saving; a missing slot or a string under
     * five characters also counts as local, so the default is true.
     */
    public static boolean isEInvoiceSavingAtLocal() {
    	Object data = Drv.LoadData(14, FCommon.dbInfo);
        if (data != null) {
        	String text = (String) data;
            if (text.length() >= 5) {            
            	if (text.charAt(4) == '0') return true;
            	else return false;
            } else return true;
        } else return true;
    }

    /**
     * True only when slot 14 has a seventh character equal to '1'; every other case returns false.
     */
    public static boolean isEInvoiceEnabled() {
    	Object data = Drv.LoadData(14, FCommon.dbInfo);
        if (data != null) {
        	String text = (String) data;
            if (text.length() >= 7) {            
            	if (text.charAt(6) == '1') return true;
            	else return false;
            } else return false;
        } else return false;
    }

    /**
     * Returns slot 15 with a trailing separator added, e.g. "/data/inv" becomes "/data/inv/"; a
     * null slot returns null and an empty string is returned unchanged.
     */
    public static String getEInvoiceDir() {
    	Object data = Drv.LoadData(15, FCommon.dbInfo);
    	String dir = (String) data;
    	if (dir != null && dir.length() > 0)
    		if (dir.charAt(dir.length() - 1) != File.separatorChar) dir += File.separatorChar;
    	return dir;
    }

    /**
     * Reports the authorization state in lblGDInfo: no stream means nothing is set, a successful
     * GoogleDrive construction means it works, and any exception means the file exists but cannot
     * be used.
     */
    private void checkAuthFile() {
    	try {
    		InputStream in = (InputStream) FCommon.readConfig("#gdauth", "STREAM");
    		if (in == null) lblGDInfo.setText("Nincsen jogosultság fájl beállítva!");
    		else {
    			new GoogleDrive();
    			lblGDInfo.setText("Van jogosultság fájl és helyesen használható!");
    		}
    	} catch(Exception e) {
    		lblGDInfo.setText("Van jogosultság fájl de nem használható! Google Drive nem elérhető!");
    	}
    }

    /**
     * Rewrites coded values in place, e.g. interval code "3" becomes "7" and clear code "2"
     * becomes "62"; a code outside the mapped ones leaves result null, which is passed to SaveData
     * as is, and non-numeric text makes parseInt throw.
     */
    public static void convert() {
    	String data = (String) Drv.LoadData(6, FCommon.dbInfo);
        if (data != null) {
        	String result = null;
        	Integer modeValue = Integer.parseInt(data);
        	if (modeValue == 1) result = "0";
        	if (modeValue == 2) result = "1";
        	if (modeValue == 3) result = "7";
        	if (modeValue == 4) result = "31";
        	Drv.SaveData(6, result, FCommon.dbInfo);
        }
    	data = (String) Drv.LoadData(7, FCommon.dbInfo);
        if (data != null) {
        	String result = null;
        	Integer modeValue = Integer.parseInt(data);
        	if (modeValue == 0) result = "7";
        	if (modeValue == 1) result = "31";
        	if (modeValue == 2) result = "62";
        	if (modeValue == 3) result = "93";
        	Drv.SaveData(7, result, FCommon.dbInfo);
        }
    }

    /**
     * Rebuilds the check inputs from storage; missing slots become empty strings and a missing
     * flag string becomes "0000", so all four flags read as off.
     */
    public static boolean checkSettings() {
        Object data = Drv.LoadData(5, FCommon.dbInfo);
        String path = "";
        if (data != null) path = (String) data;
        data = Drv.LoadData(6, FCommon.dbInfo);
        String BackupMode = "";
        if (data != null) BackupMode = (String) data;
        data = Drv.LoadData(14, FCommon.dbInfo);
        String x = "0000";
        if (data != null) x = (String) data;        
        // Flag order in the string is target, fallback, sharing, save-on-close, while the overload
        // takes target, path, interval, save-on-close, fallback, sharing; the substring indexes
        // map one to the other.
        return checkSettings(x.substring(0, 1).equals("1"),
        		path, BackupMode, x.substring(3, 4).equals("1"), x.substring(1, 2).equals("1"), 
                x.substring(2, 3).equals("1"));        		
    }

    /**
     * Shows a message and returns false at the first failed rule; it may also create the backup
     * directory after asking, so calling it can change the file system even if a later rule fails.
     */
    public static boolean checkSettings(boolean rbGD, String tfPath, String cbBackupMode,
    		boolean cbGDSaveOnClose, boolean cbGDNoAvailable,
    		boolean cbGDForNet) {        
        // Local target: an empty path is only an error when an interval is set, so empty path plus
        // empty interval passes, since new File("") does not exist and the trimmed path is empty
        // at the creation step.
        if (!rbGD) {
            if (tfPath.trim().length() == 0 && cbBackupMode.trim().length() != 0) {
              JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A beállítások szerint szeretne bizonyos időnként biztonsági mentés készíteni!\nEhhez kérjük töltse ki a biztonsági mentés útonalát!");
              return false;
            }
            File f = new File(tfPath);
            if (f.exists() && !f.isDirectory()) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A biztonsági mentés útonala nem könyvtárra mutat, hanem egy fájlra!\nKönyvtárat kell beállítani!");
                return false;
            }
            if(tfPath.trim().length() != 0 && !f.exists()) {
            	// JOptionPane.YES_OPTION and OK_OPTION share the value 0, so comparing with
            	// OK_OPTION accepts the Yes answer.
            	int t = FCommon.showConfirmMessage("A biztonsági mentés útonala nem létezik! Akarja, hogy a j-Kontó létrehozza?", JOptionPane.YES_NO_OPTION);
            	if (t != JOptionPane.OK_OPTION) return false;
            	if (!f.mkdirs()) {
            		JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A j-Kontó nem tudta a könyvtárat létrehozni!" +
                    		"nKérjük hozza létre, majd ismételje meg a mentést!");
            		return false;
            	}
            }
        }
        // The local fallback for an unavailable Google Drive needs a path whatever the target or
        // interval, and the directory is offered for creation in the same way.
        if (cbGDNoAvailable) {
            if (tfPath.trim().length() == 0) {
              JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Ha a Google Drive nem elérhető, helyi mentést szeretne!\nEhhez kérjük töltse ki a biztonsági mentés útonalát!");
              return false;
            }
            File f = new File(tfPath);
            if (f.exists() && !f.isDirectory()) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A biztonsági mentés útonala nem könyvtárra mutat, hanem egy fájlra!\nKönyvtárat kell beállítani!");
                return false;
            }
            if(!f.exists()) {
            	int t = FCommon.showConfirmMessage("A biztonsági mentés útonala nem létezik! Akarja, hogy a j-Kontó létrehozza?", JOptionPane.YES_NO_OPTION);
            	if (t != JOptionPane.OK_OPTION) return false;
            	if (!f.mkdirs()) {
            		JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A j-Kontó nem tudta a könyvtárat létrehozni!" +
                    		"nKérjük hozza létre, majd ismételje meg a mentést!");
            		return false;            		
            	}
            }          	
        }
        // Any Google Drive use needs a stored "#gdauth" stream and a GoogleDrive instance that
        // constructs without error, which serves as the connection test.
        if (rbGD || cbGDSaveOnClose || cbGDForNet) {
        	InputStream is;
			try {
				is = (InputStream) FCommon.readConfig("#gdauth", "STREAM");			
	        	if (is == null) {
	                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A Google Drive jogosultság fájl még nincsen beállítva!\nEz szükséges a Google Drive eléréséhez!");
	                return false;
	            }
			} catch (Exception e) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A Google Drive jogosultság fájl meglétének ellenőrzése nem sikerült!");
                return false;
			}
			try {
				new GoogleDrive();
			} catch(Exception e) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A hozzáadott jogosultságfájl nem megfelelő!\nGoogle Drive teszt kapcsolódás sikertelen!");
                return false;
			}
        }
        return true;
    }
        
    /**
     * checkSettings runs first so its dialogs and any directory creation happen before the
     * e-invoice and numeric checks, but its result is only acted on after them.
     */
    private void save() {
    	boolean success = checkSettings(rbGD.isSelected(), tfPath.getText(), cbBackupMode.getText(), 
    			cbGDSaveOnClose.isSelected(), cbGDNoAvailable.isSelected(), 
    			cbGDForNet.isSelected());
    	if (cbEInvoice.isSelected()) {
    		// Ticking e-invoice without the licence feature aborts before any other check or
    		// write.
    		if (!FCommon.isElectronicInvoiceEnabled()) {
    			FCommon.showErrorMessage("Az Ön licence nem engedélyezi az elektronikus számlázást!\nAmennyiben elektronikus számlát állítana ki, keresse fel ügyfélszolgálatunkat!\nweb: vendor.example");
    			return;
    		}
    		// Both e-invoice targets need an existing directory here: for the local option it is
    		// the save place, for Google Drive it is the alternative used when the drive is
    		// unreachable.
    		File f = new File(tfPath2.getText().trim());
    		if (rbLocal2.isSelected() && (!f.isDirectory() || !f.exists() || tfPath2.getText().trim().equals(""))) {
    			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Ha szeretne e-számlát kiállítani, akkor annak\na pontos mentési útvonalát meg kell adni!");
    			return;
    		}
    		if (rbGD2.isSelected() && (!f.isDirectory() || !f.exists() || tfPath2.getText().trim().equals(""))) {
    			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
    					"Ha az e-számlát a Google Drive-ra mentené,\n" +
    			        "meg kell adnia egy mentési alternatívát,\n"+
    			        "ha a Google Drive nem lenne elérhető!");
    			return;
    		}
    	}
        String n1;
        try {
            n1 = cbBackupMode.getText().trim();
            // parseInt is used only to validate; the trimmed text, not the number, is what gets
            // stored.
            if (!n1.equals("")) Integer.parseInt(n1);
            n1 = cbClearMode.getText().trim();
            if (!n1.equals("")) Integer.parseInt(n1);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A mentési sűrűség és a mentések törlésére\nvonatkozó mezők szám értéket tartalmazhatnak!");
            return;
        }
        // Nothing is written unless every check has passed, so a rejected dialog leaves all slots
        // as they were.
        if (!success) return;
        Drv.SaveData(5, tfPath.getText().trim(), FCommon.dbInfo);
        Drv.SaveData(6, cbBackupMode.getText().trim(), FCommon.dbInfo);
        Drv.SaveData(7, cbClearMode.getText().trim(), FCommon.dbInfo);
        // settings flags stored as a string of '0'/'1' characters
        String gd = new StringBuilder().append((rbGD.isSelected() ? "1" : "0")).append((cbGDNoAvailable.isSelected() ? "1" : "0")).
        append((cbGDForNet.isSelected() ? "1" : "0")).append((cbGDSaveOnClose.isSelected() ? "1" : "0")).
        append(rbGD2.isSelected() ? "1" : "0").append("1").append(cbEInvoice.isSelected() ? "1" : "0").toString();
        // The sharing flag is mirrored into the "#ALLOW_GD_FOR_SHARE" config entry; a failure
        // there is swallowed so the slot writes still happen.
        try {
        	FCommon.setConfig("#ALLOW_GD_FOR_SHARE", cbGDForNet.isSelected() ? "1" : "0");
        } catch (Exception ex) {
        	
        }
        // gd has seven positions: 0 target, 1 fallback, 2 sharing, 3 save-on-close, 4 e-invoice
        // target, 5 a fixed '1', 6 e-invoice enabled; the static readers and init index into this
        // order.
        Drv.SaveData(14, gd, FCommon.dbInfo);
        // Written untrimmed, unlike slot 5, and empty when e-invoicing is off because
        // setComponent2 clears the field.
        Drv.SaveData(15, tfPath2.getText(), FCommon.dbInfo);
        dispose();
    }  

	/**
	 * target 1 edits the backup path and any other value the e-invoice path; the chooser starts in
	 * the field's current directory and only allows directories.
	 */
	private void selectPath(int target) {
		JFileChooser chooser = new JFileChooser(target == 1 ? tfPath.getText() : tfPath2.getText());
		chooser.setApproveButtonText("Választ");
		chooser.setDialogTitle("Automata biztonsági mentés helyének megadása");
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = chooser.showSaveDialog(this);
		if (returnVal == JFileChooser.CANCEL_OPTION) return;
		String path = chooser.getSelectedFile().getPath();
		// A separator is appended when missing, e.g. "/data/backup" becomes "/data/backup/", so
		// the fields keep a trailing separator.
		if (path.charAt(path.length() - 1) != File.separatorChar) path += File.separatorChar;
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			(target == 1 ? tfPath : tfPath2).setText(path);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only the authorization button carries the "GD_AUTH" command; the stored credential is
		// removed first so the following GoogleDrive construction is a fresh connection test whose
		// outcome picks the message.
		if ("GD_AUTH".equals(event.getActionCommand())) {			
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Ha az alábbi OK gombot megnyomja, akkor egy böngészőben jóvá kell hagynia,\nhogy a j-Kontó hozzáférjen a Google Drive tárhelyéhez! Ha éppen egy nem\n" +
					"megfelelő Google fiókba van bejelentkezve, akkor ebben a böngészőablakban\njelentkezzen ki, majd válassza ki a megfelelő fiókot, végül engedélyezze\na hozzáférést! Kérjük ne zárja be a böngésző ablakot!");
			deleteCredentialFiles();
	        try {
	    		new GoogleDrive();
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A hozzáadott jogosultságfájl megfelelő!\nGoogle Drive teszt kapcsolódás sikeres!");
	        } catch(Exception e) {
	            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A hozzáadott jogosultságfájl nem megfelelő!\nGoogle Drive teszt kapcsolódás sikertelen!");
	        }
	    }
	}		

	/**
	 * getCredentialFile is treated as a directory; listFiles returns null when it is not one or
	 * cannot be read, and then nothing happens.
	 */
	public static void deleteCredentialFiles() {
		File dir = GoogleDrive.getCredentialFile();
        File[] fs = dir.listFiles();
        if (fs != null) {
	        for (int i = 0; i < fs.length; i++) {
	        	// Only the first file named "StoredCredential" is deleted, and GoogleDrive.reset
	        	// runs only when such a file was found.
	        	if (fs[i].getName().equals("StoredCredential")) {
	        		fs[i].delete();
	        		GoogleDrive.reset();
	        		return;
	        	}
	        }
        }
	}

	/**
	 * Disabling e-invoicing also forces the local option and clears the path, so a later save
	 * writes '0' at flag position 4 and an empty slot 15.
	 */
	private void setComponent2() {
		rbLocal2.setEnabled(cbEInvoice.isSelected());
		rbGD2.setEnabled(cbEInvoice.isSelected());
		tfPath2.setEnabled(cbEInvoice.isSelected());
		btnChoose2.setEnabled(cbEInvoice.isSelected());
    	if (!cbEInvoice.isSelected()) {
    		rbLocal2.setSelected(true);
    		tfPath2.setText("");
    	}
	}
}
