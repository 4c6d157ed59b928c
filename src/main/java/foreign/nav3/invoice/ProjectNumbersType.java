package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Projektszám
 * 
 * <p>Java class for ProjectNumbersType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProjectNumbersType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="projectNumber" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}String50" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectNumbersType", propOrder = {
    "projectNumber"
})
public class ProjectNumbersType {

    // Stays null until the getter first runs. Project numbers go in through the returned list, and
    // the schema's at-least-one rule is left to the caller.
    @XmlElement(required = true)
    protected List<String> projectNumber;

    /**
     * Gets the value of the projectNumber property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the projectNumber property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProjectNumber().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getProjectNumber() {
        // Created on first call so the result is never null. An empty list writes no projectNumber
        // elements.
        if (projectNumber == null) {
            projectNumber = new ArrayList<String>();
        }
        return this.projectNumber;
    }

}
