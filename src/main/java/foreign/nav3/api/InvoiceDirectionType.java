package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceDirectionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code 
 * <simpleType name="InvoiceDirectionType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="INBOUND"/>
 *     <enumeration value="OUTBOUND"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "InvoiceDirectionType")
@XmlEnum
public enum InvoiceDirectionType {


    /**
     * an invoice from which the taxpayer has received the invoice
     * 
     */
    INBOUND,

    /**
     * an invoice from which the taxpayer has issued the invoice
     * 
     */
    OUTBOUND;

    /**
     * Each constant name is exactly the XML literal, so name() and valueOf() are the whole
     * mapping.
     */
    public String value() {
        return name();
    }

    /**
     * Any other string, including a lowercase one, throws IllegalArgumentException; null throws
     * NullPointerException.
     */
    public static InvoiceDirectionType fromValue(String v) {
        return valueOf(v);
    }

}
