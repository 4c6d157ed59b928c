/**
 * Sets the default XML namespace for package exp, with namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://schemas.taltatia.gov.hu/2013/szamla", elementFormDefault = XmlNsForm.QUALIFIED)
package exp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
