package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ManageInvoiceOperationType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code 
 * <simpleType name="ManageInvoiceOperationType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="CREATE"/>
 *     <enumeration value="MODIFY"/>
 *     <enumeration value="STORNO"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ManageInvoiceOperationType")
@XmlEnum
public enum ManageInvoiceOperationType {

    /**
     * Constant names must stay identical to the XML literals, because value() and fromValue() rely
     * on name() and valueOf().
     */
    CREATE,
    MODIFY,
    STORNO;

    public String value() {
        return name();
    }

    /**
     * Unknown strings throw IllegalArgumentException; null throws NullPointerException.
     */
    public static ManageInvoiceOperationType fromValue(String v) {
        return valueOf(v);
    }

}
