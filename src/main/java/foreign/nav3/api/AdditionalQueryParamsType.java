package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

// Every element of the type is optional and the program sets none of them.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalQueryParamsType")
public class AdditionalQueryParamsType {
}
