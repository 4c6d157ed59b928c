package forms;
import base.FAfaBontas;
import base.FCommon;
import base.FConto;
import base.FName;
import base.FTitel;
import base.KibocsatoAdatok;
import components.maskedit.JMaskField;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FNewConto extends JDialog implements ActionListener{
    private KibocsatoAdatok ckibocs=new KibocsatoAdatok();
    public static final short tvsplit=JDate.getShortDateFormat("20160101");
    boolean Tv2014Afa=true;

    public DefaultListModel<FTitel> TetelListModel=new DefaultListModel<FTitel>();
    JCheckBox cbElectronic=new JCheckBox("E-számla"), cbRemote=new JCheckBox("Táv"),
            cbShowLogo=new JCheckBox("Logo a számlára!"), cbShowSign=new JCheckBox("Bélyegző a számlára!");
    JTextArea taVevo=new JTextArea();
    JMaskField mfTeljesitesDatum, mfSzamlaKelte, mfFizHatarido, mfPerfEnd, mfPerfStart;
    JCheckBox cbKerekites=new JCheckBox("Kerekítéssel");
    JComboBox cbPayMode=new JComboBox();
    JComboBox cbFajta=null;
    JTextField tfPrintCount=new JTextField();
    JComboBox cbPerfCalcMode=new JComboBox(Drv.getMasterDataVector(9));
    private FConto Conto=new FConto();
    private boolean Storno=false;
        
    public boolean Vegszamla=false;
    private Timer t=null;
    
    private boolean isOK()
    {
    	int veg=0, afajo=TetelListModel.size();
		short kelte=JDate.getShortDateFormat(mfSzamlaKelte.getText());
        if (ckibocs.TaxNr!=null && ckibocs.TaxNr.length()>=10)
        {
        	String kod=ckibocs.TaxNr.substring(9,10);
        	if (kod.equals("4"))                                                        // VAT csoportos adózó
        	{
        		if (ckibocs.GTaxNr==null || (ckibocs.GTaxNr!=null && ckibocs.GTaxNr.length()<8))
        		{
        			int t=FCommon.showConfirmMessage("Ha az adószám 9. számjegye=\"4\", akkor csoportos adószámot is vár a NAV!\nMégis továbblép?",JOptionPane.YES_NO_OPTION);
        			if (t==JOptionPane.NO_OPTION) return false;
        		}
        		if (ckibocs.GTaxNr!=null && ckibocs.GTaxNr.length()>=10)
        		{
        			kod=ckibocs.GTaxNr.substring(9,10);
        			if (!kod.equals("5"))
                	{
        				int t=FCommon.showConfirmMessage("Ha az adószám 9. számjegye=\"4\", akkor csoportos adószámot is vár a NAV!\nCsoportos adószám 9. számjegye=\"5\"\nBiztosan továbblép?",JOptionPane.YES_NO_OPTION);
            			if (t==JOptionPane.NO_OPTION) return false;
                	}
        		}
        	}
        }
        
        short ma=JDate.getToday();
        if (kelte<JDate.dateAdd4Java(ma,0,(byte)6))
        {
            FCommon.showErrorMessage("A számla kelte nem lehet mai napnál korábbi keltezésű!");
            return false;
        }
        if (kelte>JDate.dateAdd4Java(ma,0,(byte)6))
        {
            FCommon.showErrorMessage("A számla kelte nem lehet mai napnál későbbi keltezésű!");
            return false;
        }

        for (int i=0;i<TetelListModel.size();i++)
        {
            FTitel t=TetelListModel.get(i);
            if (!Storno && t.Modified==0)
            {
                FAfaBontas afab=FCommon.htTax.get(t._TaxID);

                if (t.MarginSchemaIndicator!=null && (afab==null || (afab!=null && (afab.TaxType==null?-1:afab.TaxType)!=6)))
                {
                    FCommon.showErrorMessage("Az egyik tételnél meg van adva a különbözet szerinti szabályozás jogcíme, a tétel áfája mégsem különbözet szerinti szabályozású!");
                    return false;
                }
                if (afab!=null && (afab.TaxType==null?-1:afab.TaxType)==6 && t.MarginSchemaIndicator==null)
                {
                    FCommon.showErrorMessage("Az egyik tétel áfája különbözet szerinti szabályozású, de a jogcím nincs beállítva!");
                    return false;
                }
            }

            if (t._TaxValue.doubleValue()==5 || t._TaxValue.doubleValue()==7 || t._TaxValue.doubleValue()==12 ||
            	t._TaxValue.doubleValue()==18 || t._TaxValue.doubleValue()==20 ||t._TaxValue.doubleValue()==25 ||
            	t._TaxValue.doubleValue()==27 || t._TaxValue.doubleValue()==0)
                        afajo--;
        }
        
        if (afajo!=0)
        {
            FCommon.showErrorMessage("Valamely tétel áfakulcsa nem megfelelő mértékű. Valaha létező áfakulcsok: 0, 5, 7, 12, 18, 20, 25, 27 %.");
            return false;
        }

        for (int i=0;!Storno && i<TetelListModel.size();i++)
        {
            FTitel t=TetelListModel.get(i);

            if (t.Modified==0)
            {
                if ((t.Eloleg!=null && t.Eloleg==2) || t.Eloleg==null)
                                veg++;
            }
        }

        if (cbElectronic.isSelected() && !FCommon.isElectronicInvoiceEnabled()) {FCommon.showErrorMessage("Az Ön licence nem engedélyezi az elektronikus számlázást!\nAmennyiben elektronikus számlát állítana ki, keresse fel ügyfélszolgálatunkat!\nweb: invoiceapp.example"); return false;}
        else if (cbElectronic.isSelected() && (ckibocs.EEmail==null || (ckibocs.EEmail!=null && ckibocs.EEmail.indexOf("@")<0)))
        {
            FCommon.showErrorMessage("Elektronikus számla készítésekor kötelező megadni az ügyfél email címét!\nKattintson a 'Számlabefogadó módosítása' gombra és töltse ki az email cím mezőt!");
            return false;
        }
        else if (cbRemote.isSelected() && (ckibocs.EEmail==null || (ckibocs.EEmail!=null && ckibocs.EEmail.indexOf("@")<0)))
        {
            FCommon.showErrorMessage("Távszámla készítésekor kötelező megadni az ügyfél email címét!\nKattintson a 'Számlabefogadó módosítása' gombra és töltse ki az email cím mezőt!");
            return false;
        }
        else
        {
            Hashtable<String, Short> ht=new Hashtable<String, Short>();
            int gy=0, ngy=0; // ngy=nem gyujtos tetel
            
            for (int i=0;i<TetelListModel.size();i++)
            {
            	FTitel t=TetelListModel.get(i);
            	if (Vegszamla && !exists(t._TaxID))
				{
            		FCommon.showErrorMessage("Az egyik tételben szereplő áfakulcs régi!\nVálasszon az új áfakulcsok közül!");
                    return false;
				}
            	if (!Storno && t.Modified==0)
                {
            		if (!exists(t._TaxID))
            		{
                        FCommon.showErrorMessage("Az egyik tételben szereplő áfakulcs régi!\nVálasszon az új áfakulcsok közül!");
                        return false;
            		}
                }
                if (FCommon.isEmpty(t.Gyujto)) ngy++;
                else
                {
                    gy++;
                    Short pd=ht.get(t.Gyujto);
                    if (pd==null) ht.put(t.Gyujto,t.PerfDate);
                    else
                    {
                        if (!pd.equals(t.PerfDate))
                        {
                            FCommon.showErrorMessage("A "+(i+1)+". tételben szereplő \""+t.Gyujto+"\" nevű gyűjtőszámla csoport teljesítési napja eltér\negy másik tételben szereplő ugyanilyen nevű gyűjtőszámla csoport teljesítési napjától!\nNem történt mentés!");
                            return false;
                        }
                    }
                }
            }
            if (gy>0 && ngy>0)
            {
                FCommon.showErrorMessage("Nem minden tételhez adott meg gyűjtőszámla csoportot! Nem történt mentés!");
                return false;
            }
        }

        if (cbFajta.getSelectedIndex()==2)  // vegszamla
        {
            if (getNetto()<0)
            {
            	FCommon.showErrorMessage("Végszámla csak nem negatív végösszegű lehet.\nIlyen esetben valamely előlegszámlát kell helyesbíteni, vagy sztornózni!");
                return false;
            }
            if (veg==0)
            {
            	FCommon.showErrorMessage("Végszámla esetén legalább egy végszámla tétel szükséges!");
                return false;
            }
        }

        try
        {
            if (cbShowSign.isSelected() && (FSajatAdatForm.getImageID(2)==0)) // bélyegző
            {
                FCommon.showErrorMessage("Nem található bélyegző fájl! Állítsa be a 'Saját adatok' ablakban!");
                return false;
            }
            else if (cbShowLogo.isSelected() && (FSajatAdatForm.getImageID(1)==0))         // logó
            {
                FCommon.showErrorMessage("Nem található logó fájl! Állítsa be a 'Saját adatok' ablakban!");
                return false;
            }

        }
        catch (Exception e)
        {
        }

        int fordafa=0, nemfordafa=0;
        for (int i=0;i<TetelListModel.size();i++)
        {
            FTitel t=TetelListModel.get(i);
            if (t._TaxID.shortValue()==3) fordafa++;
            else nemfordafa++;
        }
        if (fordafa>0 && nemfordafa>0)
        {
            FCommon.showErrorMessage("Ugyanarra a számlára nem kerülhet fordított adózású tétel és\nnem fordított adózású tétel egyszerre!");
            return false;
        }
        
		Tv2014Afa=FNewConto.tvsplit<=kelte;

        short tol=JDate.getShortDateFormat(mfPerfStart.getText());
        short ig=JDate.getShortDateFormat(mfPerfEnd.getText());
        if (!Tv2014Afa && tol!=-1 && ig!=-1)
        {
	        short tel=JDate.getShortDateFormat(mfTeljesitesDatum.getText());
	    	short fiz=JDate.getShortDateFormat(mfFizHatarido.getText());
	    	if (tel!=fiz) {FCommon.showErrorMessage("Folyamatos teljesítésű tételeket tartalmazó számla esetén a fizetési határidő és a teljesítés napja megegyező kell, hogy legyen."); return false;}
        }

        if (Storno)
        {
			String s="<html><b>A számla érvénytelenítésémek természetét a jogszabályok szerint meg kell indokolnia!</b><br>"+
			"Használja erre a megjegyzés mezőt! Szeretné ezt most megtenni?<br><i>Megindokolom: Igen (yes) gomb<br>Nem, már megindokoltam: Nem (no) gomb.</i></html>";
    		int t=FCommon.showConfirmMessage(s, JOptionPane.YES_NO_OPTION);
    		if (t==JOptionPane.YES_OPTION) return false;
        }
        
        if (Conto!=null && Conto.helyesbit)
        {
			String s="<html><b>A számla módosításának természetét a jogszabályok szerint meg kell indokolnia!</b><br>"+
			"Használja erre a megjegyzés mezőt! Szeretné ezt most megtenni?<br><i>Megindokolom: Igen (yes) gomb<br>Nem, már megindokoltam: Nem (no) gomb.</i></html>";
    		int t=FCommon.showConfirmMessage(s, JOptionPane.YES_NO_OPTION);
    		if (t==JOptionPane.YES_OPTION) return false;
        }
        
        if (!Storno)
        {
			boolean fa=false; // fordítottan adózó tétel
	        int len=TetelListModel.getSize();
			for (int ind=0;ind<len;ind++)
			{
				FTitel t=TetelListModel.get(ind);
				if (t._TaxID.shortValue()==3) fa=true; // tehát van egy ilyen tétel a számlán
			}
			if (fa)
			{
				Object[] message=new Object[2];
				message[0]="<html><u>A számlán fordítottan adózó tétel(ek) szerepel(nek)!</u><br><b>Az ÁFA törvény értelmében a számlán jelezni kell, hogy a vevő az adófizetésre kötelezett!</b><br>A megjegyzés mezőben jelezheti; fent a megjegyzés gomb segítségével is megtalálja az<br>idevonatkozó szöveget! Szeretné ezt most megtenni?<br><i>Igen, szeretném: Igen (yes) gomb<br>Nem, már megtettem: Nem (no) gomb.</i></html>";
				int t=JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), message, "Fordított adózásnál szükséges", JOptionPane.YES_NO_OPTION);
				if (t==JOptionPane.YES_OPTION) return false;
			}
		}

        if (Vegszamla)
        {
	        int len=TetelListModel.getSize();
	        double ns=0, bs=0; // nettó és bruttó összeg
			for (int ind=0;ind<len;ind++)
			{
				FTitel t=TetelListModel.get(ind);
				double szorzo=1;
				if (t.Renting) szorzo=t.Interval;
				double v=szorzo*t.Netto*t.Darab;
				ns+=v;
				bs+=v+v*t._TaxValue/100;
			}
        }

        if (taVevo.getText()==null || taVevo.getText().trim().equals(""))
        {
        	FCommon.showErrorMessage("A vevő adatait meg kell adni!");
            taVevo.grabFocus();
            return false;
        }
        else
            if (cbPayMode.getSelectedItem()==null || cbPayMode.getSelectedItem().toString().trim().length()==0)
            {
            	FCommon.showErrorMessage("A fizetés módját meg kell adni!");
                cbPayMode.grabFocus();
                return false;
            }
            else
            {
            	String error ;
            	if ((error=Ellenorzes(mfTeljesitesDatum))!=null)
                {
            		FCommon.showErrorMessage("Teljesítés napja mező:\n"+error);
                    mfTeljesitesDatum.grabFocus();
                    return false;
                }
            	else if ((error=Ellenorzes(mfSzamlaKelte))!=null)
                {
            		FCommon.showErrorMessage("Számla kelte mező:\n"+error);
            		mfSzamlaKelte.grabFocus();
                    return false;
                }
            	else if ((error=Ellenorzes(mfPerfStart,true))!=null)
                {
            		FCommon.showErrorMessage("Teljesítési időszak kezdete mező:\n"+error);
                    mfPerfStart.grabFocus();
                    return false;
                }
            	else if ((error=Ellenorzes(mfPerfEnd,true))!=null)
                {
            		FCommon.showErrorMessage("Teljesítési időszak vége mező:\n"+error);
                    mfPerfEnd.grabFocus();
                    return false;
                }
            	else if ((tol==-1 && ig!=-1) || (tol!=-1 && ig==-1))
            	{
            		FCommon.showErrorMessage("Időszak megadása esetén mindkét dátumot ki kell tölteni!\nKöszönjük!");
                    return false;
            	}
            	else if (tol!=-1 && tol>ig)
            	{
            		FCommon.showErrorMessage("A teljesítési időszak kezdete korábbi legyen, mint a vége!\nKöszönjük!");
                    return false;
            	}
            	else
                {
                    short kerek5datum=JDate.getShortDateFormat("20080301");
                    if (JDate.getShortDateFormat(mfSzamlaKelte.getText())<kerek5datum && cbKerekites.isSelected())
                    {
                        JOptionPane.showMessageDialog(this, "A számla végösszegének kerekítését 2008. március 1-től kezdeményezheti!"); 
                        return false;
                    }
                    else
                    if (!JDate.isYearOK(JDate.getShortDateFormat(mfSzamlaKelte.getText())))
                    {
                        int t=FCommon.showConfirmMessage("A számla kelte mező nem megfelelő évszámot tartalmaz!\nA 'Saját adatok' menüpont alatti 'Kezelt év'-vel kell egyeznie.\nEl akarja most végezni az évváltást?", JOptionPane.YES_NO_OPTION);
                        mfSzamlaKelte.grabFocus();
                        if (t==JOptionPane.YES_OPTION)
                            FCommon.main.ShowSajatAdatok();
                        return false;
                    }
                    else if ((error=Ellenorzes(mfFizHatarido))!=null)
                    {
                    	FCommon.showErrorMessage("Fizetés határidő:\n"+error);
                        mfFizHatarido.grabFocus();
                        return false;
                    }
                    else
                    {
                    	if (((FName)cbPerfCalcMode.getSelectedItem()).bID==5 && JDate.Diff(mfTeljesitesDatum.getText(),mfSzamlaKelte.getText())>15)
                    	{
                    		int t=FCommon.showConfirmMessage("Jogszabályok szerint a teljesítés napja\nés a számla kiállítási napja között nem lehet 15 napnál több.\n\nSzertné ennek ellenére mégis menteni?",JOptionPane.YES_NO_OPTION);
                    		if (t==JOptionPane.NO_OPTION)
                    		{
                    			mfSzamlaKelte.grabFocus();
                    			return false;
                    		}
                    	}
                        if (tfPrintCount.getText()==null || tfPrintCount.getText().trim().equals(""))
                        {
                        	FCommon.showErrorMessage("A nyomtatás példányszámát meg kell adni!");
                            tfPrintCount.grabFocus();
                            return false;
                        }
                        else
                        	try
                            {
                                int t=java.lang.Integer.parseInt(tfPrintCount.getText());
                                if (t<2 || t>7)
                                    throw new NumberFormatException();
                                else return true;
                            }
                            catch (NumberFormatException e)
                            {
                            	FCommon.showErrorMessage("A nyomtatás példányszáma egész szám, 2 és 7 között.");
                                tfPrintCount.grabFocus();
                                return false;
                            }
                    }
                }
            }
        }
    
}
