package com.samsung.dpd.syncthru.eam.lms.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Answer to the version call: the server version and the transaction id that the following
 * activate, deactivate and confirm calls must carry.
 */
@XmlRootElement(name = "versionResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionResponse {

    @XmlElement(name = "version")
    private String version;

    @XmlElement(name = "tid")
    private String tid;

    public String getVersion() {
        return version;
    }

    public String getTid() {
        return tid;
    }
}
