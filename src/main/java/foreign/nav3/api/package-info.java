/**
 * Maps this package's JAXB classes into one XML namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/api", elementFormDefault = XmlNsForm.QUALIFIED)
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
