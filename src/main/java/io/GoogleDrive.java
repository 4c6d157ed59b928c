/*
 * Talks to the Google Drive v3 REST API with plain HTTP calls and keeps one OAuth access token in
 * static fields shared by all instances. authorize reuses that token until shortly before it
 * expires. Otherwise it trades the stored refresh token for a new one, or runs the browser consent
 * flow and saves the refresh token returned. Every Drive request goes through call, which
 * re-authorizes, adds the bearer header in execute and parses the JSON reply. folder resolves a
 * folder path name by name from the Drive root, and list follows nextPageToken until every page of
 * a query has been read.
 */
package io;

import base.FCommon;
import base.FName;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import javax.swing.JOptionPane;

import utils.ActiveWindowHolder;
import utils.JDate;

/**
 * Google Drive elérés (Drive v3 REST API): biztonsági mentések és e-számla pdf-ek a "j-Konto" mappában.
 * A kliens beállítás a conf fájl #gdauth sora (Google "installed" kliens json), a jogosultság
 * (refresh token) a getCredentialFile() könyvtár StoredCredential fájlja; ha nincs, böngészős jóváhagyást kér.
 */
public class GoogleDrive{
	static final String DRIVE="https://www.googleapis.com/drive/v3/files";
	static final String UPLOAD="https://www.googleapis.com/upload/drive/v3/files";
	static final String SCOPE="https://www.googleapis.com/auth/drive.file";
	static final String FOLDER="application/vnd.google-apps.folder";
	static final String ROOT="j-Konto";
	private static String accessToken;
	/**
	 * Epoch milliseconds after which authorize fetches a new token; reset clears the token so the
	 * next authorize fetches one regardless.
	 */
	private static long expires;

	public GoogleDrive() throws Exception{
		authorize();
	}

	public static File getCredentialFile(){
		// One credential directory per database name under the application path, created if it is
		// absent.
		File dir=new File(FCommon.ApplicationPath+"gdcredentials"+File.separatorChar+FCommon.UsedDatabase);
		dir.mkdirs();
		return dir;
	}

	public static synchronized void reset(){
		accessToken=null;
	}

	private static synchronized void authorize() throws Exception{
		if (accessToken!=null && System.currentTimeMillis()<expires)
			return;
		String auth=(String)FCommon.readConfig("#gdauth","STRING");
		if (auth==null)
			throw new Exception("Nincsen Google Drive jogosultság fájl beállítva!");
		Map<?,?> c=(Map<?,?>)parseJson(auth);
		// Client settings may sit under the installed or the web key; installed wins when both are
		// present.
		Map<?,?> client=(Map<?,?>)(c.get("installed")!=null?c.get("installed"):c.get("web"));
		String tokenUri=client.get("token_uri")!=null?(String)client.get("token_uri"):"https://oauth2.googleapis.com/token";
		File stored=new File(getCredentialFile(),"StoredCredential");
		Map<?,?> t=null;
		if (stored.exists()){
			String refresh=new String(Files.readAllBytes(stored.toPath()),StandardCharsets.UTF_8).trim();
			try{
				t=token(tokenUri,client,"grant_type","refresh_token","refresh_token",refresh);
			}catch (Exception e){
				// Any failure of the refresh deletes the stored token, so the browser consent flow
				// below runs and writes a new one.
				stored.delete();
			}
		}
		if (t==null){
			t=authorizeInBrowser(tokenUri,client);
			FileOutputStream fos=new FileOutputStream(stored);
			// Only the refresh token is written to disk; the access token lives in memory only.
			fos.write(((String)t.get("refresh_token")).getBytes(StandardCharsets.UTF_8));
			fos.close();
		}
		accessToken=(String)t.get("access_token");
		// The lifetime is cut by 60 seconds, so expires_in 3600 keeps the token for 3540 seconds.
		// The Number cast holds because Gson parses numbers as Double.
		expires=System.currentTimeMillis()+(((Number)t.get("expires_in")).longValue()-60)*1000;
	}

	// a felhasználó a böngészőben hagyja jóvá a hozzáférést, a Google a kódot egy helyi címre küldi
	private static Map<?,?> authorizeInBrowser(String tokenUri,Map<?,?> client) throws Exception{
		final BlockingQueue<String> answer=new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system pick a free loopback port, and that port becomes the redirect
		// URI.
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
		server.createContext("/",ex->{
			String q=ex.getRequestURI().getRawQuery();
			byte[] b="A j-Kontó megkapta a választ, ez az ablak bezárható.".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type","text/plain; charset=UTF-8");
			ex.sendResponseHeaders(200,b.length);
			ex.getResponseBody().write(b);
			ex.close();
			// The queue holds a single answer; offer drops any later request instead of blocking
			// the server thread.
			answer.offer(q==null?"":q);
		});
		server.start();
		try{
			String redirect="http://127.0.0.1:"+server.getAddress().getPort();
			String authUri=client.get("auth_uri")!=null?(String)client.get("auth_uri"):"https://accounts.google.com/o/oauth2/auth";
			// access_type=offline together with prompt=consent asks for a refresh token in the
			// reply, which authorize then stores.
			URI uri=new URI(authUri+"?response_type=code&access_type=offline&prompt=consent&client_id="+enc((String)client.get("client_id"))+
					"&redirect_uri="+enc(redirect)+"&scope="+enc(SCOPE));
			try{
				Desktop.getDesktop().browse(uri);
			}catch (Exception e){
				// If the desktop browser cannot be opened, the URI is shown in an input dialog so
				// the user can copy it.
				JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Nyissa meg böngészőben az alábbi címet, és hagyja jóvá a hozzáférést:",uri.toString());
			}
			// Waits at most five minutes; a timeout leaves q null, which ends in the not-approved
			// exception.
			String q=answer.poll(5,TimeUnit.MINUTES);
			String code=null;
			// Looks for the code parameter in the raw query; a redirect that carries an error
			// instead has no code.
			for (String p:(q==null?"":q).split("&"))
				if (p.startsWith("code="))
					code=URLDecoder.decode(p.substring(5),"UTF-8");
			if (code==null)
				throw new Exception("A Google Drive hozzáférést nem hagyták jóvá!");
			return token(tokenUri,client,"grant_type","authorization_code","code",code,"redirect_uri",redirect);
		}finally{
			// The local server is stopped in every case, including a timeout or a failed token
			// exchange.
			server.stop(0);
		}
	}

	private static Map<?,?> token(String tokenUri,Map<?,?> client,String... params) throws Exception{
		List<NameValuePair> l=new ArrayList<NameValuePair>();
		l.add(new BasicNameValuePair("client_id",(String)client.get("client_id")));
		l.add(new BasicNameValuePair("client_secret",(String)client.get("client_secret")));
		// params alternates names and values, so its length must be even; each pair becomes one
		// form field.
		for (int i=0;i<params.length;i+=2)
			l.add(new BasicNameValuePair(params[i],params[i+1]));
		HttpPost p=new HttpPost(tokenUri);
		p.setEntity(new UrlEncodedFormEntity(l,"UTF-8"));
		// The token endpoint is called without a bearer header, and execute throws for any status
		// of 300 or more.
		return (Map<?,?>)parseJson(new String(execute(p,false),StandardCharsets.UTF_8));
	}

	private static byte[] execute(HttpRequestBase r,boolean bearer) throws Exception{
		if (bearer)
			r.setHeader("Authorization","Bearer "+accessToken);
		try{
			HttpResponse resp=URLConnection.createHttpClient().execute(r);
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			// The whole body is buffered first so it can be returned or placed in the error
			// message.
			if (resp.getEntity()!=null)
				resp.getEntity().writeTo(baos);
			if (resp.getStatusLine().getStatusCode()>=300)
				throw new Exception("Google Drive hiba ("+resp.getStatusLine().getStatusCode()+"): "+baos.toString("UTF-8"));
			return baos.toByteArray();
		}finally{
			// Closes the per-thread client created above, so each request opens and closes its own
			// client.
			URLConnection.closeHttpClient();
		}
	}

	private Map<?,?> call(HttpRequestBase r) throws Exception{
		authorize();
		byte[] b=execute(r,true);
		// An empty reply body gives null instead of a parse error.
		return b.length==0?null:(Map<?,?>)parseJson(new String(b,StandardCharsets.UTF_8));
	}

	private List<Map<?,?>> list(String q) throws Exception{
		List<Map<?,?>> files=new ArrayList<Map<?,?>>();
		String page=null;
		do{
			Map<?,?> m=call(new HttpGet(DRIVE+"?pageSize=1000&orderBy=name&fields="+enc("nextPageToken,files(id,name)")+
					"&q="+enc(q+" and trashed=false")+(page!=null?"&pageToken="+enc(page):"")));
			for (Object o:(List<?>)m.get("files"))
				files.add((Map<?,?>)o);
			page=(String)m.get("nextPageToken");
		}while (page!=null);
		return files;
	}

	// a ROOT/path mappa azonosítója; create esetén létrehozza (különben null, ha nincs)
	private String folder(String path,boolean create) throws Exception{
		String parent="root";
		// The path is always rooted at ROOT, and empty segments from leading, trailing or doubled
		// slashes are skipped; path "a/b" walks root, ROOT, a, b.
		for (String name:(ROOT+"/"+path).split("/")){
			if (name.length()==0)
				continue;
			List<Map<?,?>> l=list("'"+parent+"' in parents and mimeType='"+FOLDER+"' and name='"+esc(name)+"'");
			// When several folders share a name, the first one in name order is used.
			if (!l.isEmpty())
				parent=(String)l.get(0).get("id");
			else if (!create)
				return null;
			else
				parent=create(name,FOLDER,parent);
		}
		// With create false, a null return means some folder on the path does not exist.
		return parent;
	}

	private String create(String name,String mime,String parent) throws Exception{
		HttpPost p=new HttpPost(DRIVE);
		Map<String,Object> m=new HashMap<String,Object>();
		m.put("name",name);
		if (mime!=null)
			m.put("mimeType",mime);
		// This metadata-only POST makes an empty file or a folder; content uploads the file body
		// in a separate request.
		m.put("parents",Collections.singletonList(parent));
		p.setEntity(new StringEntity(new Gson().toJson(m),ContentType.APPLICATION_JSON));
		return (String)call(p).get("id");
	}

	private void content(String id,File f,String mime) throws Exception{
		// A media upload replaces the whole content of the file with this id.
		HttpPatch p=new HttpPatch(UPLOAD+"/"+id+"?uploadType=media");
		p.setEntity(new FileEntity(f,ContentType.create(mime)));
		call(p);
	}

	public void uploadFile(String path,String name) throws Exception{
		// Always creates a new file in ROOT, even when one with the same name already exists
		// there.
		content(create(name,null,folder("",true)),new File(path),"application/octet-stream");
	}

	public void uploadFileInvoicePDF(File f,String subdir,String name) throws Exception{
		String dir=folder(subdir,true);
		List<Map<?,?>> l=list("'"+dir+"' in parents and name='"+esc(name)+"'");
		// A PDF with this name in the subfolder is overwritten in place; otherwise a new file is
		// created.
		content(l.isEmpty()?create(name,null,dir):(String)l.get(0).get("id"),f,"application/pdf");
	}

	public File download(String subdir,String id,String mimeType) throws Exception{
		String dir=folder(subdir,false);
		if (dir==null)
			return null;
		for (Map<?,?> m:list("'"+dir+"' in parents and mimeType='"+mimeType+"'")){
			String name=(String)m.get("name");
			// Matches the exact name or the name with any extension: id 123 matches 123 and
			// 123.pdf but not 1234.
			if (name.equals(id) || name.startsWith(id+"."))
				return toFile((String)m.get("id"));
		}
		return null;
	}

	public InputStream getInputStream(String id) throws Exception{
		return new FileInputStream(toFile(id));
	}

	private File toFile(String id) throws Exception{
		authorize();
		File f=File.createTempFile("gdrive",".tmp");
		// The temp file is deleted when the JVM exits; the whole download is held in memory before
		// it is written.
		f.deleteOnExit();
		OutputStream os=new FileOutputStream(f);
		os.write(execute(new HttpGet(DRIVE+"/"+id+"?alt=media"),true));
		os.close();
		return f;
	}

	public void deleteFile(String id) throws Exception{
		call(new HttpDelete(DRIVE+"/"+id));
	}

	public Vector<FName> getTestFileID() throws Exception{
		Vector<FName> v=new Vector<FName>();
		// Creates ROOT if needed, then collects the files named gdteszt.txt in it.
		for (Map<?,?> m:list("'"+folder("",true)+"' in parents and name='gdteszt.txt'"))
			v.add(new FName((String)m.get("name"),(String)m.get("id")));
		return v;
	}

	// a számlatömb mentései (név@yyyyMMddHHmmss.zip), a legrégebbi elöl; az ID a mentés dátuma
	public Vector<FName> getListByFName() throws Exception{
		Vector<FName> v=new Vector<FName>();
		String prefix=FCommon.Profilname_("")+"@";
		for (Map<?,?> m:list("'"+folder("",true)+"' in parents and mimeType!='"+FOLDER+"'")){
			String name=(String)m.get("name");
			if (!name.startsWith(prefix) || !name.endsWith(".zip"))
				continue;
			FName n=new FName(name,(String)m.get("id"));
			String d=name.substring(prefix.length());
			// The ID is the day number of the yyyyMMdd part after the prefix, or -1 if fewer than
			// eight characters follow.
			n.ID=d.length()>=8?JDate.getShortDateFormat(d.substring(0,8)):-1;
			v.add(n);
		}
		Collections.sort(v);
		return v;
	}

	public String getLastBackup() throws Exception{
		Vector<FName> v=getListByFName();
		// An empty list throws instead of returning null.
		if (v.isEmpty())
			throw new Exception("A Google Drive-on nincs biztonsági mentés!");
		return v.lastElement().Value;
	}

	private static String enc(String s) throws Exception{
		return URLEncoder.encode(s,"UTF-8");
	}

	private static String esc(String s){
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again. The result is used inside single-quoted Drive query strings.
		return s.replace("\\","\\\\").replace("'","\\'");
	}

	// az objektumokból Map, a tömbökből List, a számokból Double lesz
	static Object parseJson(String s){
		// Untyped Gson parse, which is why callers cast to Map and List and read expires_in as
		// Number.
		return new Gson().fromJson(s,Object.class);
	}
}
