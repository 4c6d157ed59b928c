package foreign.nav3.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             A limitation of XSD is that there are elements that can not be differentiated but use the same
 *             complexType. Thus the resulting Java classes do not have type-safe concept.
 *             In order to avoid this complication we have opted to use global elements for all response/exception
 *             message. This implies that for the same type of response we will have to have builderType and response class.
 *         
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}BasicResultType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GeneralExceptionResponse")
public class GeneralExceptionResponse
    extends BasicResultType
{


}
