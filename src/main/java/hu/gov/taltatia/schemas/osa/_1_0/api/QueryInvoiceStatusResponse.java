package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BasicResponseType">
 *       &lt;sequence>
 *         &lt;element name="processingResults" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}ProcessingResultListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"processingResults"})
@XmlRootElement(name = "QueryInvoiceStatusResponse")
public class QueryInvoiceStatusResponse
        extends BasicResponseType {

    // Optional, so this can be null when the response holds no results. Guard it before calling
    // getProcessingResults().getProcessingResult().
    protected ProcessingResultListType processingResults;

    /**
     * Gets the value of the processingResults property.
     *
     * @return possible object is
     * {@link ProcessingResultListType }
     */
    public ProcessingResultListType getProcessingResults() {
        return processingResults;
    }

    /**
     * Sets the value of the processingResults property.
     *
     * @param value allowed object is
     *              {@link ProcessingResultListType }
     */
    public void setProcessingResults(ProcessingResultListType value) {
        this.processingResults = value;
    }

}
