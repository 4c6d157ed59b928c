/*
 * JAXB binding for a user header with four elements, all marked required and written in propOrder
 * order: login, password hash, tax number and request signature. The class only holds these values
 * and computes neither the hash nor the signature. The setters store any string they receive,
 * including null.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserHeaderType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserHeaderType", propOrder = {
    "login",
    "passwordHash",
    "taxNumber",
    "requestSignature"
})
public class UserHeaderType {

    @XmlElement(required = true)
    protected String login;
    @XmlElement(required = true)
    protected String passwordHash;
    @XmlElement(required = true)
    protected String taxNumber;
    @XmlElement(required = true)
    protected String requestSignature;

    public String getLogin() {
        return login;
    }

    public void setLogin(String value) {
        this.login = value;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String value) {
        this.passwordHash = value;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String value) {
        this.taxNumber = value;
    }

    public String getRequestSignature() {
        return requestSignature;
    }

    public void setRequestSignature(String value) {
        this.requestSignature = value;
    }

}
