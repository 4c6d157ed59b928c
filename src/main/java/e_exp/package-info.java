/**
 * Puts every element of the e_exp classes into one XML namespace, written qualified.
 */
@XmlSchema(namespace = "http://www.apeh.hu/2005/szamla", elementFormDefault = XmlNsForm.QUALIFIED)
package e_exp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
