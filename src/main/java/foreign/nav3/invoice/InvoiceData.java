/*
 * Root-element subclass of InvoiceDataType with no members, so an invoice data tree can be
 * marshalled or unmarshalled on its own as a document.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "InvoiceData")
public class InvoiceData
        extends InvoiceDataType {

}
