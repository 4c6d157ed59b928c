/*
 * Splits a free-text address into KozteruletNeve, KozteruletJellege and Hazszam by finding the
 * first word from a cached list that follows a space in the address; exec must run before the
 * getters.
 */
package utils;

import base.FCommon;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import sql.Drv;

public class FAddressSplitter {
	String Address;
	String KozteruletNeve; 
	String KozteruletJellege; 
	String Hazszam;
	/**
	 * Shared by all instances and filled once, from the ktj table and then u and t; list order
	 * decides which word is tried first.
	 */
	static Vector<String> jellegek=new Vector<String>();
	public FAddressSplitter(String Address) {
		this.Address=Address;
	}
	
	private void loadJellegek() throws Exception{
		if(jellegek.size()==0){
			ResultSet rs=Drv.Exec("select KTJName from "+FCommon.dbInfo+"ktj order by KTJName");
			while(rs.next()){
				String t=rs.getString("KTJName");
				jellegek.add(t);
			}
			rs.close();
			
			jellegek.add("u");
			jellegek.add("t");
		}			
	}
	
	public void exec() throws Exception{
		int i;
		String address=Address.toLowerCase();
		loadJellegek();
		
		Iterator<String> it=jellegek.iterator();
		while(it.hasNext()){
			String jj=it.next();
			
			// The search runs on the lowercased copy, but pieces are cut from the original: in
			// Kossuth u. 5. the word u is found at 7 and the next char is '.', so the name is
			// Kossuth and Hazszam is 5.
			i=address.indexOf(" "+jj);
			// i must be above zero, so a word at the very start never counts.
			if(i>0){
				if(Address.length()==i+1+jj.length()){
					KozteruletNeve=Address.substring(0,i);
					KozteruletJellege=jj;
					break;
				}else if(
						Address.length()<i+jj.length()
						){
					KozteruletNeve=Address.substring(0,i);
					KozteruletJellege=jj;
					break;
				}else if(
						Address.charAt(i+jj.length()+1)=='.' ||
						Address.charAt(i+jj.length()+1)==' '){
					KozteruletNeve=Address.substring(0,i).trim();
					KozteruletJellege=jj;
					Hazszam=Address.substring(i+jj.length()+1+1).trim();
					break;
				}
			}
		}
		
		// With no match the whole address becomes the name, with an empty type and number.
		if(KozteruletNeve==null){
			KozteruletNeve=Address;
			KozteruletJellege="";
			Hazszam="";
		}
	}
	

	public String getKozteruletNeve() {
		return KozteruletNeve;
	}
	public String getKozteruletJellege() {
		return KozteruletJellege;
	}
	public String getHazszam() {
		// Strips one trailing dot and stores the result back, so 5. becomes 5.
		if(Hazszam!=null && Hazszam.length()>0 && Hazszam.charAt(Hazszam.length()-1)=='.'){
			Hazszam=Hazszam.substring(0,Hazszam.length()-1);
		}
		return Hazszam;
	}
}
