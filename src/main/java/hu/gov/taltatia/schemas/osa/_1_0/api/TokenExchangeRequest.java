/*
 * Root element TokenExchangeRequest with an anonymous type that adds nothing of its own to
 * BasicRequestType.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TokenExchangeRequest")
public class TokenExchangeRequest extends BasicRequestType {

}
