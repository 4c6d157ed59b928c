/**
 * Gives this package's JAXB classes a default XML namespace and writes their elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", elementFormDefault = XmlNsForm.QUALIFIED)
package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
