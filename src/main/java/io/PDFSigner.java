/*
 * Signs a PDF with the first private key found in a PKCS#12 keystore, using iText and
 * BouncyCastle, and writes the signed copy to the output stream. The setters supply the keystore
 * stream, its password and optional timestamp server settings, and they must be called before
 * sign. sign consumes the keystore stream, so a second call needs a fresh stream set first.
 */
package io;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.DigestAlgorithms;
import com.itextpdf.text.pdf.security.ExternalSignature;
import com.itextpdf.text.pdf.security.MakeSignature;
import com.itextpdf.text.pdf.security.PrivateKeySignature;
import com.itextpdf.text.pdf.security.TSAClient;
import com.itextpdf.text.pdf.security.TSAClientBouncyCastle;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Enumeration;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Aláírja a pdf számlát a PFX (PKCS#12) fájl kulcsával, és ha van időbélyeg szerver,
 * időbélyeget is kér hozzá (RFC 3161).
 */
public class PDFSigner{
	private InputStream signerFile;
	/**
	 * The password defaults to empty so toCharArray works even when the setter is never called.
	 */
	private String signerPassword="",tsaServer,tsaUserName,tsaPassword;

	public void setSignerFile(InputStream signerFile){
		this.signerFile=signerFile;
	}

	public void setSignerPassword(String signerPassword){
		this.signerPassword=signerPassword;
	}

	public void setTsaServer(String tsaServer){
		this.tsaServer=tsaServer;
	}

	public void setTsaUserName(String tsaUserName){
		this.tsaUserName=tsaUserName;
	}

	public void setTsaPassword(String tsaPassword){
		this.tsaPassword=tsaPassword;
	}

	public void sign(InputStream pdf,OutputStream out) throws Exception{
		// The provider is registered only if it is absent; the signature below names it
		// explicitly.
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)==null)
			Security.addProvider(new BouncyCastleProvider());
		KeyStore ks=KeyStore.getInstance("PKCS12");
		ks.load(signerFile,signerPassword.toCharArray());
		String alias=null;
		Enumeration<String> aliases=ks.aliases();
		// Stops at the first alias that holds a key and skips entries that hold only a
		// certificate.
		while (alias==null && aliases.hasMoreElements()){
			String a=aliases.nextElement();
			if (ks.isKeyEntry(a))
				alias=a;
		}
		if (alias==null)
			throw new Exception("Az aláíró fájlban nincs kulcs!");
		PrivateKey key=(PrivateKey)ks.getKey(alias,signerPassword.toCharArray());
		Certificate[] chain=ks.getCertificateChain(alias);

		PdfReader reader=new PdfReader(pdf);
		// Opens the stamper in signature mode, writing to out; the '\0' version keeps the PDF
		// header version of the input.
		PdfStamper stamper=PdfStamper.createSignature(reader,out,'\0');
		PdfSignatureAppearance app=stamper.getSignatureAppearance();
		app.setReason("Elektronikus számla");
		TSAClient tsa=null;
		if (tsaServer!=null && tsaServer.trim().length()>0)
			tsa=new TSAClientBouncyCastle(tsaServer.trim(),emptyToNull(tsaUserName),emptyToNull(tsaPassword));
		ExternalSignature es=new PrivateKeySignature(key,DigestAlgorithms.SHA256,BouncyCastleProvider.PROVIDER_NAME);
		// Detached CMS signature with SHA-256. The size estimate of 0 leaves the reserved space to
		// iText, and no CRL or OCSP data is embedded.
		MakeSignature.signDetached(app,new BouncyCastleDigest(),es,chain,null,null,tsa,0,MakeSignature.CryptoStandard.CMS);
	}

	private static String emptyToNull(String s){
		return s==null || s.trim().length()==0?null:s;
	}
}
