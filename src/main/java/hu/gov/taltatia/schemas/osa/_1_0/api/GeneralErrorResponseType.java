package hu.gov.taltatia.schemas.osa._1_0.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GeneralErrorResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GeneralErrorResponseType", propOrder = {
    "schemaValidationMessages"
})
@XmlSeeAlso({
    // Lets a context built from this type also bind the GeneralErrorResponse root element.
    GeneralErrorResponse.class
})
public class GeneralErrorResponseType
    extends BasicResponseType
{

    // With nillable set, a null item in the list is written as an xsi:nil element rather than
    // skipped.
    @XmlElement(nillable = true)
    protected List<TechnicalValidationResultType> schemaValidationMessages;

    /**
     * Gets the value of the schemaValidationMessages property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the schemaValidationMessages property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSchemaValidationMessages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TechnicalValidationResultType }
     * 
     * 
     */
    public List<TechnicalValidationResultType> getSchemaValidationMessages() {
        // The list is created on first access, so this getter never returns null. An empty list
        // marshals to no elements.
        if (schemaValidationMessages == null) {
            schemaValidationMessages = new ArrayList<TechnicalValidationResultType>();
        }
        return this.schemaValidationMessages;
    }

}
