package forms.Invoices;

import base.FCommon;
import base.FConto;

import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.Orders.OrderInvoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;
import utils.print.ProgressDialog;

public class AtDatumoz extends Thread
{

    ActionListener al;
    ProgressDialog pd=new ProgressDialog();
    Vector<FConto> conto=new Vector<FConto>();
    short dt;

    public AtDatumoz(Vector<FConto> conto,short dt)
    {
        this.conto=conto;
        this.dt=dt;
        pd.setVisible(true);
    }

    public static Short getNewDate() throws Exception
    {
        Short t=getEarliestDate();
        
        MaskMacros macros = new MaskMacros();
		macros.addMacro('#', "[0-9]");
        JMaskField mfSzamlaKelte = new JMaskField("####.##.##.",macros);
        if(t!=null) mfSzamlaKelte.setValue(t);
        while(true)
        {
            int okCxl=JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),
                mfSzamlaKelte,"A legkorábbi számla kelte:"+JDate.GetDateObj(t,true),JOptionPane.OK_CANCEL_OPTION);
            if(okCxl!=JOptionPane.OK_OPTION) return null;
            if(JDate.isCorrectDate(mfSzamlaKelte.getText())&&(t==null||t<=JDate.getShortDateFormat(mfSzamlaKelte.getText())))
            {
                return JDate.getShortDateFormat(mfSzamlaKelte.getText());
            }
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Hibás dátumot adott meg!");
        }
    }

    public static boolean atDatumoz(FConto conto,short dt) throws Exception
    {
        if(conto.ID>=0||conto.Printed) return false;
        int diffr=JDate.getDateDiff2(conto.WriteDate,dt);
        if(diffr==0) return false;

        conto.PayDate=JDate.date_add(conto.PayDate,diffr);
        conto.WriteDate=dt;
        OrderInvoice.calcPerfDate(conto,true);
        Vector<Object> v=new Vector<Object>();
        v.add(conto.WriteDate);
        v.add(conto.ReadyDate);
        v.add(conto.PayDate);
        v.add(conto.InvoiceID);
        Drv.execUpdate("update Invoices set WriteDate=?, ReadyDate=?, PayDate=? where InvoiceID=?",v);
        return true;

    }

    public static Short getEarliestDate() throws Exception
    {
        ResultSet rs2=Drv.Exec("select max(WriteDate) wd from "+FCommon.dbInfo+"Invoices where Nr>0");
        Short dt=null;
        if(rs2.next())
        {
            dt=rs2.getShort("wd");
            if(rs2.wasNull()) dt=null;
        }
        return dt;
    }

    public void addActionListener(ActionListener al)
    {
        this.al=al;
    }

    @Override
    public void run()
    {
        try
        {
            pd.setMaximum(conto.size());
            for(int i=0;i<conto.size();i++)
            {
                FConto c=conto.get(i);
                if(atDatumoz(c,dt))
                {
                    if(al!=null) al.actionPerformed(new ActionEvent(c,i,""));
                }
                pd.setValue(i+1);
            }
            if(al!=null) al.actionPerformed(new ActionEvent(this,-1,""));
        }
        catch (Exception e)
        {
            pd.dispose();
            FCommon.showErrorMessage(e.toString());
        }
        pd.setVisible(false);
    }

}
