/*
 * Collects advance invoices (FConto) into a list so that one final invoice can be built from them
 * through the IFContoBrowser passed in. The add method rejects duplicates and asks for
 * confirmation when the partner name differs from the first invoice's name. The delete action
 * removes the selected invoice's related entries. The final-invoice button sorts the list and
 * hands it to main.endConto. Company holds the normalized partner name of the first invoice and is
 * reset when the list becomes empty.
 */
package forms;

import base.FCommon;
import base.FConto;

import components.MyButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class FEndContoForm extends FInternalFrame{
	/**
	 * Normalized partner name from getSkeletonCompanyName for the first invoice added; null while
	 * the list is empty.
	 */
	private String Company=null;
	DefaultListModel ListModel=new DefaultListModel();
	JList list=new JList(ListModel);
	JLabel lblInfo=new JLabel("Számlaszámok:");
	MyButton btnDelete=new MyButton("Törlés"),btnEndConto=new MyButton("Végszámla"),btnCancel=new MyButton("Mégsem");
	IFContoBrowser main;
	public FEndContoForm(IFContoBrowser mainBrowser){
		main=mainBrowser;
		init();
	}
	/**
	 * Asks FContoBrowser.getPreInvoiceIDs for the invoices related to the selection, then removes
	 * every list entry whose InvoiceID matches any of them.
	 */
	private void delete(){
		if (list.getSelectedValue()==null){
			FCommon.showErrorMessage("Előbb jelölje ki a listából törlendő számlát!");
			return;
		}
		FConto c=(FConto)list.getSelectedValue();
		//Végigfuttatjuk a lista tartalmán, létezik-e az előlegszámla
		FConto[] co=FContoBrowser.getPreInvoiceIDs(c);
		for (int i=0;i<co.length;i++){
			// Walks the list backwards so that removing index ix-1 does not shift entries still to
			// be checked.
			for (int ix=ListModel.getSize();ix>0;ix--){
				if (((FConto)ListModel.get(ix-1)).InvoiceID.equals(co[i].InvoiceID)){
					ListModel.remove(ix-1);
				}
			}
		}
		if (ListModel.getSize()==0)
			Company=null;
	}
	private void init(){
		this.setTitle("Végszámla - előlegszámlák listája");
		getContentPane().setLayout(null);
		JScrollPane sp=new JScrollPane();
		sp.getViewport().add(list);
		lblInfo.setBounds(10,10,200,15);
		sp.setBounds(10,35,100,100);
		btnEndConto.setBounds(120,35,70,20);
		btnDelete.setBounds(120,60,70,20);
		btnCancel.setBounds(120,85,70,20);
		getContentPane().add(lblInfo);
		getContentPane().add(sp);
		getContentPane().add(btnDelete);
		getContentPane().add(btnCancel);
		getContentPane().add(btnEndConto);
		btnDelete.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				delete();
			}
		});
		btnCancel.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				close();
			}
		});
		btnEndConto.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				FConto[] s=new FConto[ListModel.getSize()];
				for (int i=0;i<ListModel.getSize();i++){
					s[i]=(FConto)ListModel.get(i);
				}
				//Rendezzük -> Év+SorSzám>=Év+SorSzám
				for (int j=s.length-1;j>0;j--){
					for (int i=0;i<j;i++){
						// Swaps whenever the left Year is larger, or the Years are equal and the
						// left ID is greater or equal. The result is ascending by Year and then
						// ID: for example (2023, 5), (2022, 9) becomes (2022, 9), (2023, 5).
						if ((((s[i].ID>=s[i+1].ID)&&(s[i].Year>=s[i+1].Year))||((s[i].ID<s[i+1].ID)&&(s[i].Year>s[i+1].Year)))){
							FConto t=s[i];
							s[i]=s[i+1];
							s[i+1]=t;
						}
					}
				}
				try{
					// On failure the stack trace is printed, an error is shown and the window
					// stays open with the list intact.
					main.endConto(s);
				}catch (Exception ex){
					ex.printStackTrace();
					FCommon.showErrorMessage("Hiba történt a végszámla létrehozása közben!");
					return;
				}
				dispose();
			}
		});
	}
	/**
	 * A null argument is ignored.
	 */
	public void add(FConto Conto){
		if (Conto==null)
			return;
		//Cégnév sablonosítása (belső skeleton) -> Összevonás ellenőrzése
		String sn=getSkeletonCompanyName(Conto);
		// A name mismatch only asks for confirmation: just NO aborts, and any other answer carries
		// on with the add.
		if ((Company!=null)&&(!(Company.equals(sn)))){
			//Hibaüzenet -> Biztos benne, hogy ezekből hozzon létre számlát?
			int t=FCommon.showConfirmMessage("A program eltérést tapasztalt a végszámlához elskőként hozzáadott előlegszámla\nés a most hozzáadott előlegszámla partner neve között. Biztos abban, hogy ezen\nelőlegszámlák egy végszámlához kerüljenek?",JOptionPane.YES_NO_OPTION);
			if (t==JOptionPane.NO_OPTION)
				return;
		}
		//There's no problem, add this to listbox
		//But beware: 1: check duplication!
		for (int i=0;i<ListModel.getSize();i++){
			// Duplicates are matched on Year plus ID, not on InvoiceID.
			if (((FConto)ListModel.get(i)).Year==Conto.Year){
				if (((FConto)ListModel.get(i)).ID==Conto.ID){
					//This item is already in the list
					FCommon.showErrorMessage("Ezt a számlát már hozzáadta a végszámlához.");
					return;
				}
			}
		}
		// Company is set only by the first invoice, so later invoices added after a confirmed
		// mismatch do not change the reference name.
		if (ListModel.getSize()==0)
			Company=sn;
		ListModel.addElement(Conto);
	}
	/**
	 * Keeps the Partner text up to its first newline, removes the spaces and lowercases it, so
	 * "Acme Ltd\nMain St 1" becomes "acmeltd". Tabs and other whitespace are kept.
	 */
	private String getSkeletonCompanyName(FConto c){
		String cn=c.Partner,retVal="";
		for (int i=0;i<cn.length();i++){
			if (cn.charAt(i)=='\n')
				break;
			retVal+=cn.charAt(i);
		}
		// replaceAll removes every space in one pass, so this loop runs at most once.
		while (retVal.indexOf(" ")>=0)
			retVal=retVal.replaceAll(" ","");
		retVal=retVal.toLowerCase();
		return retVal;
	}
	/**
	 * Only a YES answer notifies main through resetEndContoForm and then closes the window.
	 */
	private void close(){
		int i=FCommon.showConfirmMessage("Biztos, hogy bezárja az ablakot?",JOptionPane.YES_NO_OPTION);
		if (i==JOptionPane.YES_OPTION){
			main.resetEndContoForm();
			this.dispose();
		}
	}
}
