/*
 * Maps an error element, which Era, EraApplication and EraApplications may each carry, onto two
 * strings by field access; the code stays text, so comparisons against it are string comparisons,
 * and each field is null when its element is missing.
 */
package com.samsung.dpd.syncthru.eam.era.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Error reported by the device for a request or for one application.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EraError {

    @XmlElement(name = "code")
    private String code;

    @XmlElement(name = "message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
