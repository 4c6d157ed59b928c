/**
 * Sets the default XML namespace for this package's JAXB types and makes their child elements
 * namespace-qualified; a type's own namespace setting overrides it.
 */
@XmlSchema(namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/data", elementFormDefault = XmlNsForm.QUALIFIED)
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
