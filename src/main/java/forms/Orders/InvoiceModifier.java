/*
 * Collects new performance ranges per order item for one invoice, then replays that invoice with
 * them. addModifiable accepts rows until one from another invoice arrives; exec attaches this
 * object to the loaded FConto, calls FContoBrowser.helyesbit and resets its state; modifyItem
 * copies a stored range onto an FTitel.
 */
package forms.Orders;

import base.FConto;
import base.FTitel;

import forms.FContoBrowser;

import java.sql.ResultSet;
import java.util.Hashtable;

public class InvoiceModifier {
	private Integer InvoiceID=null;
	public class Modifiable {
		int OrderItemID;
		short PerfStart;
		short PerfEnd;
		short newPerfStart;
		short newPerfEnd;
		double period;
		char mode='H';
	}
	private Hashtable<Integer,Modifiable> modifiables=new Hashtable<Integer,Modifiable>();
	
	public void addModifieable(int InvoiceID,int OrderItemID,byte PerfUnit,short PerfStart,short PerfEnd,short newPerfStart,short newPerfEnd){
		Modifiable m=new Modifiable();
		m.OrderItemID=OrderItemID;
		m.PerfStart=PerfStart;
		m.PerfEnd=PerfEnd;
		m.newPerfStart=newPerfStart;
		m.newPerfEnd=newPerfEnd;
		// Mode is 'S' when the new range ends before the old one starts (old 10..20, new 3..8
		// gives 'S'); otherwise it stays 'H', and modifyItem returns true only for 'H'.
		if (m.newPerfEnd<m.PerfStart) m.mode='S';
		m.period=OrderInvoice.getInterval(PerfUnit, newPerfStart, newPerfEnd);
		this.InvoiceID=InvoiceID;
		modifiables.put(OrderItemID, m);
	}

	public boolean addModifiable(ResultSet rs) throws Exception {
		// Returns false without storing the row once a different invoice is pending; a repeated
		// OrderItemID replaces its earlier entry.
		if (InvoiceID!=null&&InvoiceID!=rs.getInt("InvoiceID")) return false;
		addModifieable(rs.getInt("InvoiceID"),rs.getInt("OrderItemID"), rs.getByte("PerfUnit"), rs.getShort("oPerfStart"), rs.getShort("oPerfEnd"), rs.getShort("newPerfStart"), rs.getShort("newPerfEnd"));
		return true;
	}

	public boolean modifyItem(FTitel t) {
		if (t.OrderItemID==null) return true;
		Modifiable m=modifiables.get(t.OrderItemID);
		if (m==null) return true;
		t.PerfStart=m.newPerfStart;
		t.PerfTo=m.newPerfEnd;
		t.Interval=m.period;
		if (m.mode=='H') return true;
		return false;
	}
	
	public void exec() throws Exception {
		if (InvoiceID==null) return;
		FConto c = FConto.getConto(InvoiceID);
		FContoBrowser.fillTitelsData(c, false);//a tételeket betölti
		c.invoiceModifier=this;
		FContoBrowser.helyesbit(c, null,null);
		modifiables.clear();
		this.InvoiceID=null;
	}

}
