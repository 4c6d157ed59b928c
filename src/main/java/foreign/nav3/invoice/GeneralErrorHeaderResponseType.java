/*
 * Adds no fields to BasicResponseType and binds its content under this type name in its own
 * namespace. XmlSeeAlso adds GeneralErrorHeaderResponse to any JAXB context built from this class.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GeneralErrorHeaderResponseType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common")
@XmlSeeAlso({
    GeneralErrorHeaderResponse.class
})
public class GeneralErrorHeaderResponseType
    extends BasicResponseType
{
}
