package com.samsung.dpd.syncthru.eam.lms.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Answer to the activate call: the activation key the server issued for the request.
 */
@XmlRootElement(name = "activateResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class ActivateResponse {

    @XmlElement(name = "activatekey")
    private String activatekey;

    public String getActivatekey() {
        return activatekey;
    }
}
