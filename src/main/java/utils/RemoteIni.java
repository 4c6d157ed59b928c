/*
 * Loads a UTF-8 key=value file into a table and answers lookups by key, ignoring the case of the
 * key. Reading errors are swallowed, so the table may be empty or partial.
 */
package utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

public class RemoteIni {
	private Hashtable<String,String> values;
	public Enumeration<String> getKeys(){
		return values.keys();
	}
	public RemoteIni(File f) throws Exception{
		values=new Hashtable<String,String>();
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f),"UTF-8"));

			while (true) {
				int c = in.read();

				if (c == -1)
					break;

				sb.append((char) c);
			}
			in.close();
		} catch (Exception e) {
		}
		// Each line is trimmed and split at its first '=' only, so "a=b=c" maps "a" to "b=c". Keys
		// are stored lowercase. A line with no '=' maps to "", and a later duplicate key
		// overwrites the earlier one.
		String[] data = sb.toString().split("\n");		
		for(int i=0;i<data.length;i++){
			String line=data[i].trim();
			String [] vals=line.split("=", 2);
			if (vals.length==1){
				values.put(vals[0].toLowerCase(), "");
			}else{				
				values.put(vals[0].toLowerCase(), vals[1]);
			}
		}
	}
	public String getValueString(String key){
		return values.get(key.toLowerCase());
	}
	public String getValueStringNONULL(String key){
		String value=values.get(key.toLowerCase());
		if (value==null)
			return "";
		else
			return value;
	}
	/**
	 * Returns null when the key is missing or its value is not a plain integer.
	 */
	public Integer getValueInt(String key){
		try{
			return Integer.parseInt(values.get(key.toLowerCase()));
		}catch(Exception e){
			return null;
		}
	}
}
