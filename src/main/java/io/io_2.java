/*
 * Saves and loads text files in a ".mtinfo" folder under the user's home directory, creating the
 * folder on save and swallowing IO errors both ways.
 */
package io;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class io_2{
	public static void SaveData(String content,String fnev){
		try{
			String path=System.getProperty("user.home");File curDir=new File("");
			char SepChar = File.separatorChar;
			// Adds a separator only when the home path lacks a trailing one.
			if (path.charAt(path.length()-1)==File.separatorChar)path+=".mtinfo"+File.separatorChar;
			else path+=File.separatorChar+".mtinfo"+File.separatorChar;
			curDir=new File(path);
			if (!curDir.exists())curDir.mkdirs();
			FileOutputStream fos=new FileOutputStream(path+fnev);
			DataOutputStream dos=new DataOutputStream(fos);
			// writeBytes keeps only the low byte of each char, so characters above 255 do not
			// survive a save and load.
			dos.writeBytes(content);
			fos.flush();
			fos.close();
		}
	 	catch(IOException ioe){}  		
	 }
	public static String LoadData(String fnev){
			String path=System.getProperty("user.home");File curDir=new File("");
			char SepChar = File.separatorChar;
			if (path.charAt(path.length()-1)==File.separatorChar)path+=".mtinfo"+File.separatorChar;
			else path+=File.separatorChar+".mtinfo"+File.separatorChar;
			curDir=new File(path);
      StringBuffer retVal=new StringBuffer();
      // A missing file yields an empty string.
      try{
        FileInputStream fos=new FileInputStream(path+fnev);
        int  i=0;
        while((i=fos.read())!=-1)
          retVal.append((char) i);
    		fos.close();
      }catch(IOException ioe){}
      return retVal.toString();
  }
}
