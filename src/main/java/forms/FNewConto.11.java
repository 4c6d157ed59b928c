package forms;

import base.Devizak;
import base.FCommon;
import base.FPartner;
import base.FTitel;
import base.InfoObject;
import base.KibocsatoAdatok;
import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;

import foreign.nav3.NAVProcess;
import foreign.nav3.api.DetailedAddressType;
import foreign.nav3.api.IncorporationType;
import foreign.nav3.api.QueryTaxpayerResponse;
import foreign.nav3.api.TaxpayerAddressItemType;
import foreign.nav3.api.TaxpayerAddressListType;
import foreign.nav3.api.TaxpayerAddressTypeType;

import forms.Invoices.ConventionalForm;
import forms.Invoices.InvoiceOtherData;
import forms.PayMode.EditPayModeDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import sql.Drv;

public class FNewConto extends JDialog implements ActionListener {

    private Hashtable<Byte,String> htConventional = new Hashtable<Byte,String>();
    private KibocsatoAdatok kibocs=new KibocsatoAdatok(),
                            ckibocs=new KibocsatoAdatok(),
                            kepviselo=new KibocsatoAdatok((byte)1);
    private Vector<InfoObject> vInfoObjects;
    JRadioButton rbPerf=new JRadioButton("");
    JRadioButton rbWrite=new JRadioButton("");

    JTextArea taSzallito = new JTextArea();
    FNrDocument dSzallito = new FNrDocument(1, 255);
    JTextArea taVevo = new JTextArea();
    FNrDocument dVevo = new FNrDocument(1, 255);
    JMaskField mfPerfEnd, mfPerfStart;
    JTextField tfDayCount = new JTextField();
    JList listTetelek = new JList();
    JComboBox cbAlapu = new JComboBox(Devizak.getDevizak());
    MyButton btnPlus = new MyButton("+");

    private Timer t = null;
    
    private Vector deletedTitels = new Vector();
    
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.startsWith("CO-")) {
            String[] parts = cmd.split("-");
            String adat=htConventional.get(Byte.parseByte(parts[1]));
            ConventionalForm.setValue(adat);
            ConventionalForm ois = new ConventionalForm(parts[2]);
            ois.setVisible(true);
            adat = ConventionalForm.getValue();
            if (adat == null)
                return;
            if (adat.trim().length() == 0)
                htConventional.remove(Byte.parseByte(parts[1]));
            else
                htConventional.put(Byte.parseByte(parts[1]), adat);
            repaintConventional();
        }

        if (cmd.equals("EDITI")) {
            String g = taSzallito.getText().substring(dSzallito.Enter + 1);
            FSupplierEditer se = new FSupplierEditer(kibocs);
            se.setVisible(true);
            if (FSupplierEditer.ModalResult == 1) { // nem visszamondta, hanem elmentette
                setSzallitoData((cbAlapu.getSelectedIndex() == 0) ? g : null,
                        (cbAlapu.getSelectedIndex() != 0) ? g : null);
                setCombo();
            }
        }
        if (cmd.equals("EDITYOU")) {
            String g = taVevo.getText().substring(dVevo.Enter + 1);
            ckibocs.ContoNr=kibocs.ContoNr;
            FCustomerEditer se = new FCustomerEditer(ckibocs);
            se.setVisible(true);
            if (FCustomerEditer.ModalResult == 1) { // nem visszamondta, hanem elmentette
                ShowPartnersDialog(false, g);
                fillPayMethods();
            }
        }
      
        if (cmd.equals("OTHERDATA")) {
            InvoiceOtherData iod = new InvoiceOtherData();
            iod.setBounds(getBounds());
            iod.setElements(vInfoObjects);
            iod.setVisible(true);
            vInfoObjects = InvoiceOtherData.Result;
        }

    }
    public void fillPayMethods(){
        // alapértelmezett fizmód beallitasa
        if (!FCommon.isEmpty(ckibocs.FizMod))
            setPayMode(ckibocs.FizMod);
        if (!FCommon.isEmpty(ckibocs.ContoNr))
            kibocs.ContoNr=ckibocs.ContoNr;
        else
            kibocs.ContoNr=FCommon.SajatAdat._ContoNr;
        // alapértelmezett fizhatáridő beállítása
        if(ckibocs.DueDate!=null)
            tfDayCount.setText(""+ckibocs.DueDate);
        else
            tfDayCount.setText(""+FCommon.SajatAdat.SajatAdat.DifDay);
        // Fizetési határidő számítása gomb tooltipje beálltása   
        if(ckibocs.WorkDay)
            btnPlus.setToolTipText("Fizetési határidő kiszámítása - csak munkanappal számol");    
        else    
            btnPlus.setToolTipText("Fizetési határidő kiszámítása - munkanappal + szabadnappal is számol");        
        setSzallitoData(null, null);
        setCombo();
        // Fizetési határidő kiszámítása
        Kiszamit();
    }

    public void EditKepviselo() {
        FKepviseloEditer d = new FKepviseloEditer(kepviselo);
        d.setVisible(true);
    }
    
    
    private void newPayMode() {
        EditPayModeDialog epd = new EditPayModeDialog(-1);
        epd.showform();
        if (EditPayModeDialog.ChangedRowID!=null)
            reloadPaymodes(EditPayModeDialog.ChangedRowID);
    }

    private static class bankc{
        int retval=0;
        byte Euro;
        Integer BankCurrencyID;
        Short BankCurrencyDate;
        Double BankCurrencyPrice;
    }

    private boolean gyujto_currency() {
        for (int i = 0; i < TetelListModel.size(); i++) {
            FTitel t = TetelListModel.get(i);
            t.BankCurrencyID=null;
            byte eu = ((Devizak) cbAlapu.getSelectedItem()).ID;
            if(eu==0 || FCommon.isEmpty(t.Gyujto))
                continue;
            bankc bc=setDevizaPriceInDB(eu,t.PerfDate);
            if (bc.retval == 0)
                return false;
            t.BankCurrencyID=bc.BankCurrencyID;
        }
        return true;
    }

    private void setDevizaDay() {
        if (mfPerfEnd == null)
            return;
        rbPerf.setVisible(((Devizak) cbAlapu.getSelectedItem()).ID!=0);
        rbWrite.setVisible(((Devizak) cbAlapu.getSelectedItem()).ID!=0);
        if(mfPerfEnd.getValue()==null && mfPerfStart.getValue()==null)
            rbPerf.setSelected(true);
        else
            if(mfPerfEnd.getValue()==-1 || mfPerfStart.getValue()==-1)
                rbPerf.setSelected(true);
            else
                rbWrite.setSelected(true);
    }
    
    
    public DefaultListModel<FTitel> TetelListModel = new DefaultListModel<FTitel>();

    private boolean isParos(float n) {
        if (n / 2 == (int) (n / 2))
            return true;
        return false;
    }
    
    // azok a tételpárok törlődnek, amelyek két eleme egyezik
    private void RemoveDuplicateElement() {
        Vector<Integer> v = new Vector<Integer>();
        for (int i = 0; i < TetelListModel.size(); i += 2) {
            if (i + 1 == TetelListModel.size()) // utolso
                break;
            FTitel t0 = TetelListModel.get(i);
            FTitel t1 = TetelListModel.get(i + 1);
            if (t0.myEquals(t1,true))
                v.add(i);
        }
        int[] r = new int[v.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = v.get(i).intValue();
        RemoveSelectedDuplicates(r);
    }

    private void RemoveSelectedDuplicateElement() {
        RemoveSelectedDuplicates(listTetelek.getSelectedIndices());
    }

    
    private void RemoveSelectedDuplicates(int[] titels) {
        Vector<Integer> blokkok = new Vector<Integer>();
        for (int i = titels.length - 1; i >= 0; i--) {
            int index = titels[i];
            if (isParos(index) && blokkok.indexOf(index / 2) < 0)
                blokkok.add(index / 2);
            if (!isParos(index) && blokkok.indexOf((index - 1) / 2) < 0)
                blokkok.add((index - 1) / 2);
        }
        Collections.sort(blokkok);
        torles(blokkok);
    }

    private void torles(Vector<Integer> blokkok) {
        FTitel t;
        for (int i = blokkok.size() - 1; i >= 0; i--) {
            int bl = blokkok.get(i);
            // előbb a pár második eleme, hogy az index ne csússzon el
            t = TetelListModel.get(bl * 2 + 1);
            TetelEltavolitasa(t);
            t = TetelListModel.get(bl * 2);
            TetelEltavolitasa(t);
        }
    }

    
    private void TetelEltavolitasa(FTitel titel) {
        deletedTitels.add(titel);
        TetelListModel.removeElement(titel);
    }
    public static void checkTaxNrValidity(String taxnr){
        try {
            // lekérdezem a NAV-ból a taxnr alapján az adatokat
            QueryTaxpayerResponse qtr = NAVProcess.getCustomerDataFromNAV(taxnr);
            if (qtr==null ||
                qtr!=null && qtr.getTaxpayerData()==null ||
                qtr!=null && qtr.getTaxpayerData()!=null && FCommon.isEmpty(qtr.getTaxpayerData().getTaxpayerName())
                    ){
                FCommon.showErrorMessage("Nem található adat ezzel az adószámmal.");
                throw new Exception("Nem található adat ezzel az adószámmal.");
            }
            String v="";
            if (qtr.getTaxpayerData().getIncorporation().equals(IncorporationType.ORGANIZATION))
                v="Gazdasági társaság";
            if (qtr.getTaxpayerData().getIncorporation().equals(IncorporationType.SELF_EMPLOYED))
                v="Egyéni vállalkozó";
            if (qtr.getTaxpayerData().getIncorporation().equals(IncorporationType.TAXABLE_PERSON))
                v="Adózó személy";
            String cim=getAddresses(qtr);
            String tn = qtr.getTaxpayerData().getTaxNumberDetail().getTaxpayerId() + "-" +
                            FCommon.isNULL(qtr.getTaxpayerData().getTaxNumberDetail().getVatCode(),"_") + "-" +
                            FCommon.isNULL(qtr.getTaxpayerData().getTaxNumberDetail().getCountyCode(),"__");
            String datum=qtr.getInfoDate().getYear() + "." + FCommon.getNr2(qtr.getInfoDate().getMonth()) + "." + FCommon.getNr2(qtr.getInfoDate().getDay());
            String Name=FCommon.isNULL(qtr.getTaxpayerData().getTaxpayerName(),"");
            Name+="\n" + v;
            String ShortName=FCommon.isNULL(qtr.getTaxpayerData().getTaxpayerShortName(),"");
            
            if (qtr.isTaxpayerValidity()) // érvényes adószám
                cim+="\nAdószám: " + tn + " valós";
            else
                cim+="\nAdószám: " + tn + " nem valós!";
            cim+="\n\n" + datum + " óta a törzsben nem volt változás.";
            FCommon.showErrorMessage(Name + "\n" + ShortName + "\n" + cim);
                
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAddresses(QueryTaxpayerResponse qry){
        String result="";
        TaxpayerAddressListType talt=qry.getTaxpayerData().getTaxpayerAddressList();
        // első körben a székhely, utána a többi cím
        for(int z=0;z<2;z++){
            for(int i=0;i<talt.getTaxpayerAddressItem().size();i++){
                if (z==1)
                    if (i>6) break;
                TaxpayerAddressItemType item=talt.getTaxpayerAddressItem().get(i);
                if (z==0){ // HQ
                    if (item.getTaxpayerAddressType()!=TaxpayerAddressTypeType.HQ) continue;
                }
                else{
                    if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.HQ) continue;
                }
                if (result.length()>0) result+="\n";
                if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.HQ)
                    result+="Székhely: ";
                if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.SITE)
                    result+="Telephely: ";
                if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.BRANCH)
                    result+="Fióktelep: ";
                DetailedAddressType address = item.getTaxpayerAddress();
                
                result+=FCommon.isNULL(address.getPostalCode(),"");
                result+=" " + FCommon.isNULL(address.getCity(),"");
                
                result+=" " + FPartner.getStreet(
                        "",
                        FCommon.isNULL(address.getStreetName(),""),
                        FCommon.isNULL(address.getPublicPlaceCategory(),""),
                        FCommon.isNULL(address.getNumber(),""),
                        FCommon.isNULL(address.getBuilding(),""),
                        FCommon.isNULL(address.getStaircase(),""),
                        FCommon.isNULL(address.getFloor(),""),
                        FCommon.isNULL(address.getDoor(),""),
                        FCommon.isNULL(address.getCountryCode(),""),
                        "",
                        false
                    );
            }
        }
        return result;
    }

    Vector<Short> vTaxIDs=new Vector<Short>(); 
    private boolean exists(short taxid) {
        if (vTaxIDs.size()==0)
            try {
                int ii=-1;        
                ResultSet rs = Drv.Exec(
                        "select TaxID from " + FCommon.dbInfo + "Tax where ValidDate is null"
                        );
                while (rs.next()){
                    vTaxIDs.add(rs.getShort("TaxID"));
                }
                rs.close();        
            } catch (Exception e) {
            }
        
        if (vTaxIDs.indexOf(taxid)>=0)
            return true;
        return false;
    }
    
}
