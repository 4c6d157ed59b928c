/*
 * Lets the user edit and store the SMTP mail settings, the e-invoice email template and the
 * signing settings: a PFX certificate file, its password, and a timestamp server with its user and
 * password. Scalar settings go through Drv.LoadData/SaveData under numeric keys 16–27, read in
 * init and written in the SAVE branch of actionPerformed. The template and the Base64-encoded
 * certificate go in the Settings table. The static getters read the same keys and columns back for
 * callers elsewhere, so those keys must stay the same across init, save and the getters.
 */
package forms;

import base.FCommon;
import base.JFileFilter;

import com.google.common.io.BaseEncoding;

import components.MyButton;

import io.FMail;
import io.SignerDownloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

import sql.Drv;

import utils.ActiveWindowHolder;

/**
 * Handles its own button events; each button is told apart by the action command set in init.
 */
public class FEmailSettings extends FInternalFrame implements ActionListener{
	JPanel pnlSMTP=new JPanel(),pnlEmail=new JPanel(),pnlSign=new JPanel();
	JLabel lblSMTPServer=new JLabel("SMTP Server:"),lblSMTPUserName=new JLabel("Felhasználó név:"),lblSMTPPassword=new JLabel("Jelszó:"),lblSubject=new JLabel("Levél tárgya:"),
	lblContent=new JLabel("Levél szövege"),lblPort=new JLabel("SMTP Port:");
	JTextField tfSMTPServer=new JTextField(),tfSMTPUserName=new JTextField(),tfSubject=new JTextField(),tfSMTPPort=new JTextField();
	JCheckBox cbSSL=new JCheckBox("SSL");
	JPasswordField tfSMTPPassword=new JPasswordField();
	JTextArea taContent=new JTextArea();
	MyButton btnSave=new MyButton("Mentés"),btnCancel=new MyButton("Mégsem"),btnSMTPTest=new MyButton("SMTP Teszt"),btnPfx=new MyButton("PFX fájl betöltése");
	JLabel lblPfxState=new JLabel("PFX fájl nincs.");
	JLabel lblPfxPassword=new JLabel("PFX jelszó:");
	JPasswordField tfPfxPassword=new JPasswordField();
	JLabel lblTSAServer=new JLabel("Időbélyeg szerver:"),lblTSAUser=new JLabel("Felh.név:"),lblTSAPassword=new JLabel("Jelszó:");
	JTextField tfTSAServer=new JTextField(),tfTSAUser=new JTextField();
	JPasswordField tfTSAPassword=new JPasswordField();
	JCheckBox cbSupplierSign=new JCheckBox("A szolgáltató aláírását használom"),cbSupplierTSA=new JCheckBox("A szolgáltató időbélyegét használom");
	/**
	 * Base64 text of the whole certificate file; the empty string means no certificate. It is
	 * changed by loading a file and written to the database only on save.
	 */
	String Pfx="";
	public FEmailSettings(){
		this.setName("FEmailSettings");
		this.setTitle("E-Számla feldolgozással kapcsolatos beállítások");
		init();
		this.setClosable(true);
		this.setMaximizable(true);
	}
	/**
	 * Layout is absolute (null layouts): the three panels stack at y 0, 90 and 375, and the
	 * buttons sit at y 481, so resizing one panel means shifting everything below it.
	 */
	private void init(){
		btnPfx.setActionCommand("SETPFX");
		btnPfx.addActionListener(this);
		btnSave.setIcon(FCommon.applyIcon);
		btnSave.setActionCommand("SAVE");
		btnSave.addActionListener(this);
		btnCancel.setIcon(FCommon.cancelIcon);
		btnCancel.setActionCommand("CANCEL");
		btnCancel.addActionListener(this);
		btnSMTPTest.setIcon(FCommon.settingIcon);
		btnSMTPTest.setActionCommand("TEST");
		btnSMTPTest.addActionListener(this);
		Border b1=BorderFactory.createTitledBorder("SMTP beállítások");
		Border b2=BorderFactory.createTitledBorder("E-számla email sablon");
		Border b3=BorderFactory.createTitledBorder("E-számla aláírás, időbélyeg szerver");
		pnlEmail.setBorder(b2);
		pnlSMTP.setBorder(b1);
		pnlEmail.setLayout(null);
		pnlSMTP.setLayout(null);
		pnlSign.setLayout(null);
		pnlSign.setBorder(b3);
		this.setLayout(null);
		lblSMTPServer.setBounds(5,28,75,14);
		tfSMTPServer.setBounds(80,25,145,20);
		lblSMTPUserName.setBounds(230,28,95,14);
		tfSMTPUserName.setBounds(325,25,100,20);
		cbSSL.setBounds(5,53,80,14);
		lblSMTPPassword.setBounds(275,53,50,14);
		tfSMTPPassword.setBounds(325,50,100,20);
		pnlSMTP.add(lblSMTPServer);
		pnlSMTP.add(tfSMTPServer);
		pnlSMTP.add(lblSMTPUserName);
		pnlSMTP.add(tfSMTPUserName);
		pnlSMTP.add(cbSSL);
		pnlSMTP.add(lblSMTPPassword);
		pnlSMTP.add(tfSMTPPassword);
		pnlSMTP.add(lblPort);
		lblPort.setBounds(115,53,70,14);
		pnlSMTP.add(tfSMTPPort);
		tfSMTPPort.setBounds(185,50,40,20);
		lblSubject.setBounds(5,28,75,14);
		tfSubject.setBounds(80,25,345,20);
		lblContent.setBounds(5,53,150,14);
		pnlEmail.add(lblSubject);
		pnlEmail.add(tfSubject);
		pnlEmail.add(lblContent);
		JScrollPane sp=new JScrollPane();
		sp.setBounds(5,75,420,190);
		sp.getViewport().add(taContent);
		pnlEmail.add(sp);
		pnlSMTP.setBounds(0,0,435,80);
		pnlEmail.setBounds(0,90,435,275);
		pnlSign.setBounds(0,375,435,106);
		this.getContentPane().add(pnlSMTP);
		this.getContentPane().add(pnlEmail);
		this.getContentPane().add(pnlSign);
		btnPfx.setBounds(5,25,100,20);
		lblPfxState.setBounds(110,28,150,14);
		lblPfxPassword.setBounds(200,28,60,14);
		tfPfxPassword.setBounds(260,25,60,20);
		pnlSign.add(btnPfx);
		pnlSign.add(lblPfxState);
		pnlSign.add(lblPfxPassword);
		pnlSign.add(tfPfxPassword);
		lblTSAServer.setBounds(5,53,100,14);
		tfTSAServer.setBounds(105,50,90,20);
		lblTSAUser.setBounds(200,53,50,14);
		tfTSAUser.setBounds(260,50,60,20);
		lblTSAPassword.setBounds(325,53,50,14);
		tfTSAPassword.setBounds(365,50,60,20);
		cbSupplierSign.setBounds(5,81,210,20);
		cbSupplierTSA.setBounds(210,81,230,20);
		pnlSign.add(lblTSAServer);
		pnlSign.add(lblTSAPassword);
		pnlSign.add(lblTSAUser);
		pnlSign.add(tfTSAServer);
		pnlSign.add(tfTSAPassword);
		pnlSign.add(tfTSAUser);
		pnlSign.add(cbSupplierSign);
		pnlSign.add(cbSupplierTSA);
		btnSave.setBounds(10,481,100,40);
		btnSMTPTest.setBounds(120,481,100,40);
		btnCancel.setBounds(230,481,100,40);
		this.getContentPane().add(btnSave);
		this.getContentPane().add(btnSMTPTest);
		this.getContentPane().add(btnCancel);
		// Each stored value is applied only when LoadData returns non-null, so a missing key
		// leaves the field at its empty default. Passwords are stored Base64-encoded and pass
		// through decode, and the flags are stored as "1" or "0".
		Object i;
		i=Drv.LoadData(16,FCommon.dbInfo);
		if (i!=null)
			tfSMTPServer.setText((String)i);
		i=Drv.LoadData(17,FCommon.dbInfo);
		if (i!=null)
			tfSMTPUserName.setText((String)i);
		i=Drv.LoadData(18,FCommon.dbInfo);
		if (i!=null)
			tfSMTPPassword.setText(FEmailSettings.decode((String)i));
		i=Drv.LoadData(19,FCommon.dbInfo);
		if (i!=null)
			cbSSL.setSelected(((String)i).equals("1"));
		i=Drv.LoadData(21,FCommon.dbInfo);
		if (i!=null)
			tfSMTPPort.setText((String)i);
		i=Drv.LoadData(20,FCommon.dbInfo);
		if (i!=null)
			tfSubject.setText((String)i);
		i=Drv.LoadData(24,FCommon.dbInfo);
		if (i!=null)
			tfTSAPassword.setText(FEmailSettings.decode((String)i));
		i=Drv.LoadData(25,FCommon.dbInfo);
		if (i!=null)
			tfPfxPassword.setText(FEmailSettings.decode((String)i));
		i=Drv.LoadData(22,FCommon.dbInfo);
		if (i!=null)
			tfTSAServer.setText((String)i);
		i=Drv.LoadData(23,FCommon.dbInfo);
		if (i!=null)
			tfTSAUser.setText((String)i);
		i=Drv.LoadData(26,FCommon.dbInfo);
		if (i!=null)
			cbSupplierSign.setSelected("1".equals((String)i));
		// Both supplier checkboxes are editable only when the second character of FCommon.Eli is
		// '2'. Their stored state is still shown either way.
		cbSupplierSign.setEnabled(FCommon.Eli.charAt(1)=='2');
		i=Drv.LoadData(27,FCommon.dbInfo);
		if (i!=null)
			cbSupplierTSA.setSelected("1".equals((String)i));
		cbSupplierTSA.setEnabled(FCommon.Eli.charAt(1)=='2');
		// Only the first Settings row is read. If a query throws, the catch block hides the error
		// and the fields keep whatever was already loaded.
		try{
			ResultSet rs=Drv.Exec("select EmailTemplate from "+FCommon.dbInfo+"Settings");
			if (rs.next()){
				String t=rs.getString("EmailTemplate");
				taContent.setText(t);
			}
			// A NULL column becomes "" so that setState and the length checks never see null. If
			// there is no row, setState is skipped and the label keeps its initial text.
			rs=Drv.Exec("select Pfx from "+FCommon.dbInfo+"Settings");
			if (rs.next()){
				Pfx=rs.getString("Pfx");
				if (Pfx==null)
					Pfx="";
				setState();
			}
		}catch (Exception ex){}

	}
	/**
	 * Shows one of two texts, chosen by whether a certificate is held in Pfx.
	 */
	private void setState(){
		lblPfxState.setText(Pfx.length()==0?"Még nincsen":"Feltöltve");
	}
	@Override
	public void actionPerformed(ActionEvent event){
		String ac=event.getActionCommand();
		if ("SETPFX".equals(ac)){
			JFileChooser chooser=new JFileChooser();
			JFileFilter filter=new JFileFilter();
			filter.addExtension("json");
			filter.addExtension("txt");
			filter.setDescription("Google Drive authentikciós fájl");
			chooser.addChoosableFileFilter(filter);
			chooser.setApproveButtonText("Választ");
			chooser.setDialogTitle("Google Drive authentikciós fájl kiválasztása");
			chooser.setDialogType(JFileChooser.OPEN_DIALOG);
			// Only the cancel and approve results are handled; any other return value, such as an
			// error, does nothing.
			int returnVal=chooser.showSaveDialog(this);
			if (returnVal==JFileChooser.CANCEL_OPTION)
				return;
			else if (returnVal==JFileChooser.APPROVE_OPTION){
				String file=chooser.getSelectedFile().getPath();
				// Copies the file into memory one byte at a time, then Base64-encodes all of it.
				// Pfx is assigned only after a full read, so a failed read keeps the previous
				// certificate.
				try{
					FileInputStream fis=new FileInputStream(file);
					ByteArrayOutputStream baos=new ByteArrayOutputStream();
					while (true){
						int h=fis.read();
						if (h==-1)
							break;
						else
							baos.write(h);
					}
					fis.close();
					Pfx=BaseEncoding.base64().encode(baos.toByteArray());
					setState();
				}catch (Exception ex){}
			}
		}
		if ("TEST".equals(ac)){
			String a=JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük adja meg email címét!");
			// A cancelled dialog gives null. Any text without '@' is also rejected, so "user@host"
			// passes and "user" does not.
			if ((a==null)||((a!=null)&&(a.indexOf("@")<0))){
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Nem megfelelő email cím!");
				return;
			}
			FMail m=new FMail();
			m.setContent(a);
			// The mail exception's message is shown as is. The success message appears only when
			// send returns normally.
			try{
				m.send();
			}catch (Exception ex){
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),ex.getMessage());
				return;
			}
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A "+a+" címre elküldtük a tesztlevelet.\nHa megkapja, akkor az email beállítások helyesek!");
		}
		// Writes every key that init reads. The three passwords go through encode, so for example
		// "abc" is stored as "YWJj".
		if ("SAVE".equals(ac)){
			Drv.SaveData(16,tfSMTPServer.getText(),FCommon.dbInfo);
			Drv.SaveData(17,tfSMTPUserName.getText(),FCommon.dbInfo);
			Drv.SaveData(18,encode(new String(tfSMTPPassword.getPassword())),FCommon.dbInfo);
			Drv.SaveData(19,(cbSSL.isSelected()?"1":"0"),FCommon.dbInfo);
			Drv.SaveData(20,tfSubject.getText(),FCommon.dbInfo);
			Drv.SaveData(21,tfSMTPPort.getText(),FCommon.dbInfo);
			Drv.SaveData(24,encode(new String(tfTSAPassword.getPassword())),FCommon.dbInfo);
			Drv.SaveData(25,encode(new String(tfPfxPassword.getPassword())),FCommon.dbInfo);
			Drv.SaveData(22,tfTSAServer.getText(),FCommon.dbInfo);
			Drv.SaveData(23,tfTSAUser.getText(),FCommon.dbInfo);
			// The supplier flags 26 and 27 are written only when FCommon.Eli starts with "222";
			// otherwise their stored values stay as they were.
			if (FCommon.Eli.startsWith("222")){
				Drv.SaveData(26,(cbSupplierSign.isSelected()?"1":"0"),FCommon.dbInfo);
				Drv.SaveData(27,(cbSupplierTSA.isSelected()?"1":"0"),FCommon.dbInfo);
			}
			// The two updates have no WHERE clause, so each one sets the column in every Settings
			// row. If the template update throws, the Pfx update does not run.
			try{
				PreparedStatement params=Drv.getParamSet("update "+FCommon.dbInfo+"Settings set EmailTemplate=?");
				params.setString(1,taContent.getText());
				params.executeUpdate();
				params.close();
				params=Drv.getParamSet("update "+FCommon.dbInfo+"Settings set Pfx=?");
				params.setString(1,Pfx);
				params.executeUpdate();
				params.close();
			}catch (Exception ex){
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Nem sikerült elmenteni a sablon szöveget!\n"+ex.getMessage());
			}
			// Runs after every save, even after the error message, and the window then closes
			// either way.
			SignerDownloader.clear();
			this.dispose();
		}
		if ("CANCEL".equals(ac))
			this.dispose();
	}
	/**
	 * Decodes the first Settings row's Pfx column into an in-memory stream. Returns null when the
	 * table has no row.
	 */
	public static ByteArrayInputStream getPfx()throws Exception{
		ResultSet rs=Drv.Exec("select Pfx from "+FCommon.dbInfo+"Settings");
		if (rs.next()){
			String t=rs.getString("Pfx");
			byte[] contentInBytes=BaseEncoding.base64().decode(t);
			return new ByteArrayInputStream(contentInBytes);
		}
		return null;
	}
	/**
	 * Returns true when the supplier-signature flag (key 26) is "1". Otherwise it checks that the
	 * first row's Pfx has nonzero length; a NULL column reads as 0 through getInt, which gives
	 * false.
	 */
	public static boolean existsPfx()throws Exception{
		if (getSignOwnerIsMe())
			return true;
		ResultSet rs=Drv.Exec("select length(Pfx) as l from "+FCommon.dbInfo+"Settings");
		if (rs.next()){
			int t=rs.getInt("l");
			if (t>0)
				return true;
		}
		return false;
	}
	/**
	 * Returns the decoded key-25 value. Through decode, any exception while decoding yields "".
	 */
	public static String getPfxPassword(){
		Object i=Drv.LoadData(25,FCommon.dbInfo);
		return decode((String)i);
	}
	/**
	 * Returns the raw stored value, or null when key 22 is absent.
	 */
	public static String getTSAServer(){
		Object i=Drv.LoadData(22,FCommon.dbInfo);
		return (String)i;
	}
	public static String getTSAUser(){
		Object i=Drv.LoadData(23,FCommon.dbInfo);
		return (String)i;
	}
	public static String getTSAPassword(){
		Object i=Drv.LoadData(24,FCommon.dbInfo);
		return decode((String)i);
	}
	/**
	 * Only the exact string "1" counts as true; an absent key gives false.
	 */
	public static boolean getSignOwnerIsMe(){
		Object i=Drv.LoadData(26,FCommon.dbInfo);
		if (i==null)
			return false;
		return ((String)i).equals("1");
	}
	public static boolean getTSAOwnerIsMe(){
		Object i=Drv.LoadData(27,FCommon.dbInfo);
		if (i==null)
			return false;
		return ((String)i).equals("1");
	}
	/**
	 * Base64 of the string's bytes in the platform default charset. Any exception, such as from a
	 * null argument, returns "".
	 */
	public static String encode(String x){
		try{
			return BaseEncoding.base64().encode(x.getBytes());
		}catch (Exception e){
			return "";
		}
	}
	/**
	 * Reverses encode using the platform default charset. Invalid Base64 or any other exception
	 * returns "", so callers never get null.
	 */
	public static String decode(String x){
		try{
			return new String(BaseEncoding.base64().decode(x));
		}catch (Exception e){
			return "";
		}
	}
}
