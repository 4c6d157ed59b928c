/*
 * Shows the errors collected by an FContoChecker for one invoice, one at a time, in a wrapped text
 * area with previous, close and next buttons. setInvoiceErrors stores the checker and invoice
 * number, caches the error count and shows the first entry. The buttons then move the shared index
 * act and redraw through showE. setInvoiceErrors must run before any button press, because showE
 * reads from the stored checker.
 */
package forms.Invoices;

import components.MyButton;

import forms.FInternalFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InvoiceErrors extends FInternalFrame implements ActionListener
{

    JTextArea ta=new JTextArea();     
    FContoChecker c;
    /**
     * Error count captured in setInvoiceErrors; it bounds NEXT navigation and gives the total
     * shown in the title.
     */
    int size=0;
    /**
     * Zero-based index of the shown error, kept within 0..size-1 by the button handlers.
     */
    int act=0;
    String inr="";

    public InvoiceErrors()
    {
        init();
        setName("InvoiceErrors");
    }

    public void setInvoiceErrors(FContoChecker c, String inr)
    {
        this.c=c;
        this.inr=inr;
        size=c.size();
        // Resets to the first error, so reusing the frame for another invoice does not start in
        // the middle of the list.
        act=0;
        showE();
    }

    private void init()
    {
        setLayout(new BorderLayout());

        JScrollPane sp=new JScrollPane();
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        sp.getViewport().add(ta);
        add(sp,BorderLayout.CENTER);

        JPanel btnP=new JPanel();
        add(btnP,BorderLayout.SOUTH);
        btnP.setLayout(new FlowLayout(FlowLayout.CENTER));

        MyButton btnPrev=new MyButton("<<<");
        MyButton btnNext=new MyButton(">>>");
        MyButton btnClose=new MyButton("Bezár");
        btnP.add(btnPrev);
        btnP.add(btnClose);
        btnP.add(btnNext);

        btnNext.addActionListener(this);
        btnNext.setActionCommand("NEXT");
        btnClose.addActionListener(this);
        btnClose.setActionCommand("CLOSE");
        btnPrev.addActionListener(this);
        btnPrev.setActionCommand("PREV");
    }

    private void showE()
    {
        FContoChecker.ContoError ce=c.getError(act);
        ta.setText("Adat: "+ce.DataName+"\n\nHiba: "+ce.Error+"\n\nHibás érték: "+ce.Value);
        // The title shows a one-based position, e.g. act=2 with size=5 gives 3/5.
        setTitle("A "+inr+" számla problémái "+(act+1)+"/"+size);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String cmd=e.getActionCommand();
        if (cmd.equals("PREV"))
        {
            // At the first error PREV leaves act unchanged but still redraws.
            if (act>0) act--;
            showE();
        }
        if (cmd.equals("NEXT"))
        {
            if (act<size-1) act++;
            showE();
        }
        if (cmd.equals("CLOSE"))
        {
            dispose();
        }
    }
}
