/*
 * Sends one e-mail over SMTP: either an invoice PDF to the customer or a test message. The
 * constructor loads server, port, user, password, SSL flag and subject from stored settings, and
 * the body text from the Settings table. After that, setConto or setContent sets the recipient,
 * and setConto also sets the sender name and attachment name. setFile adds the attachment before
 * send builds the MIME message and transmits it.
 */
package io;

import base.FCommon;
import base.FConto;

import forms.FEmailSettings;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.sql.ResultSet;
import java.util.Properties;

import sql.Drv;

// Az (e-)számla PDF-jét vagy az SMTP próbalevelet küldi el az FEmailSettings beállításaival
public class FMail{
	private String server,port,user,password,subject,text="";
	private boolean ssl;
	private String to,fromName,fileName;
	private File file;

	public FMail(){
		server=load(Drv.SMTP_SERVER);
		port=load(Drv.SMTP_PORT);
		user=load(Drv.SMTP_USER);
		password=FEmailSettings.decode(load(Drv.SMTP_PASSWORD));
		ssl="1".equals(load(Drv.SMTP_SSL));
		subject=load(Drv.E_INVOICE_SUBJECT_TEMPLATE);
		try{
			ResultSet rs=Drv.Exec("select EmailTemplate from "+FCommon.dbInfo+"Settings");
			if (rs.next() && rs.getString("EmailTemplate")!=null)
				text=rs.getString("EmailTemplate");
			rs.close();
		}catch (Exception e){}
		fromName=FCommon.SajatAdat._Name;
	}

	private static String load(int id){
		Object o=Drv.LoadData(id,FCommon.dbInfo);
		// A missing setting becomes an empty string, so callers test its length rather than null.
		return o==null?"":((String)o).trim();
	}

	public static boolean isSettingOK(){
		return load(Drv.SMTP_SERVER).length()>0;
	}

	public void setFile(File f){
		file=f;
	}

	public void setConto(FConto c){
		to=c.ckibocs.EEmail;
		fromName=c.kibocs.Name;
		// Slashes in the value from getContoNr are replaced so the attachment name is a plain file
		// name; A/12 becomes A_12.pdf.
		fileName=FCommon.getContoNr(c).replaceAll("/","_")+".pdf";
	}

	// SMTP próbalevél a megadott címre
	public void setContent(String address){
		to=address;
		subject="j-Kontó SMTP teszt";
		text="Ez a j-Kontó tesztlevele: az email beállítások helyesek.";
	}

	public void send(){
		try{
			Properties p=new Properties();
			p.put("mail.smtp.host",server);
			// An empty port falls back to 465 with SSL and to 25 without it. Without SSL, STARTTLS
			// is enabled instead.
			p.put("mail.smtp.port",port.length()>0?port:(ssl?"465":"25"));
			p.put(ssl?"mail.smtp.ssl.enable":"mail.smtp.starttls.enable","true");
			Authenticator a=null;
			// Authentication is switched on only when a user name is set; otherwise the session
			// gets no Authenticator.
			if (user.length()>0){
				p.put("mail.smtp.auth","true");
				a=new Authenticator(){
					protected PasswordAuthentication getPasswordAuthentication(){
						return new PasswordAuthentication(user,password);
					}
				};
			}
			MimeMessage m=new MimeMessage(Session.getInstance(p,a));
			m.setFrom(new InternetAddress(user,fromName,"UTF-8")); // a feladó az SMTP felhasználó
			m.setRecipients(Message.RecipientType.TO,InternetAddress.parse(to));
			m.setSubject(subject,"UTF-8");
			MimeMultipart mp=new MimeMultipart();
			MimeBodyPart body=new MimeBodyPart();
			body.setText(text,"UTF-8");
			mp.addBodyPart(body);
			if (file!=null){
				MimeBodyPart att=new MimeBodyPart();
				att.attachFile(file,"application/pdf",null);
				att.setFileName(fileName!=null?fileName:file.getName());
				mp.addBodyPart(att);
			}
			m.setContent(mp);
			Transport.send(m);
		}catch (Exception e){
			// Any failure, such as a malformed address or an unreadable attachment, is rethrown as
			// an unchecked IllegalStateException that keeps the cause.
			throw new IllegalStateException("Nem sikerült a levél elküldése: "+e.getMessage(),e);
		}
	}
}
