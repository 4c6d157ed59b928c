/*
 * Holds a pipe-delimited transport-type value whose first field is an integer kind code, and can
 * show its readable form in an attached text area. setVal parses the code, keeps the raw string
 * and refreshes the area, and clear resets both. toString and getObject hand the raw string to one
 * of the forms.Invoices converter classes, chosen by the kind code. getObject also switches on a
 * version number.
 */
package base;

import forms.Invoices.C_asvanyolaj_tipus;
import forms.Invoices.C_diesel_tipus;
import forms.Invoices.C_foldikozl_tipus;
import forms.Invoices.C_legikozl_tipus;
import forms.Invoices.C_vizikozl_tipus;

import javax.swing.JTextArea;

public class KozlTipus implements Cloneable
{

    JTextArea ta;

    public void setTextArea(JTextArea ta)
    {
        this.ta = ta;
    }

    /**
     * A null input clears the value. So does a first field that is not an integer, including the
     * empty first field of an empty string. For example, "2|a|b" sets tipus to 2 and keeps the
     * whole string as Val.
     */
    public void setVal(String Val)
    {
        if (Val == null)
        {
            clear();
            return;
        }
        String[] sp = Val.split("\\|");
        try
        {
            if (sp.length > 0)
            {
                tipus = Integer.parseInt(sp[0]);
            }
        } catch (Exception e)
        {
            clear();
            return;
        }
        // The raw string is stored only after its code has parsed, so tipus and Val always
        // describe the same value.
        this.Val = Val;
        if (ta != null)
        {
            ta.setText(toString());
        }
    }

    public void clear()
    {
        tipus = 0;
        Val = null;
        if (ta != null)
        {
            ta.setText(toString());
        }
    }

    public int tipus = 0;
    public String Val;

    @Override
    public String toString()
    {
        // Kinds 1 and 5 share a converter, and so do kinds 2 and 7. Any other non-zero code, such
        // as 3 or 6, falls through to C_vizikozl_tipus.
        if (tipus == 0)
        {
            return "";
        } else if (tipus == 1 || tipus == 5)
        {
            return C_foldikozl_tipus.getValueRepresentation(Val);
        } else if (tipus == 2 || tipus == 7)
        {
            return C_legikozl_tipus.getValueRepresentation(Val);
        } else if (tipus == 4)
        {
            return C_asvanyolaj_tipus.getValueRepresentation(Val);
        } else if (tipus == 8)
        {
            return C_diesel_tipus.getValueRepresentation(Val);
        } else
        {
            return C_vizikozl_tipus.getValueRepresentation(Val);
        }
    }

    public Object getObject() throws Exception
    {
        return getObject(2016);
    }

    /**
     * Only versions 2016 and 2018 are handled, and any other version returns null. Kind 4 has a
     * 2016 mapping but no 2018 one, and kind 8 has the reverse, so in the other version each falls
     * through to C_vizikozl_tipus.
     */
    public Object getObject(int version) throws Exception
    {
        if (version == 2016)
        {
            if (tipus == 1)
            {
                return C_foldikozl_tipus.getObject(Val);
            } else if (tipus == 2)
            {
                return C_legikozl_tipus.getObject(Val);
            } else if (tipus == 4)
            {
                return C_asvanyolaj_tipus.getObject(Val);
            } else
            {
                return C_vizikozl_tipus.getObject(Val);
            }
        } else if (version == 2018)
        {
            if (tipus == 1)
            {
                return C_foldikozl_tipus.getNewTransportMeanType(Val);
            } else if (tipus == 2)
            {
                return C_legikozl_tipus.getNewTransportMeanType(Val);
            } else if (tipus == 8)
            {
                return C_diesel_tipus.getNewTransportMeanType(Val);
            } else
            {
                return C_vizikozl_tipus.getNewTransportMeanType(Val);
            }
        }

        return null;
    }

    /**
     * The copy is shallow, so it shares the text area with the original, and setVal on the clone
     * rewrites that same area.
     */
    @Override
    public KozlTipus clone() throws CloneNotSupportedException
    {
        return (KozlTipus) super.clone();
    }
}
