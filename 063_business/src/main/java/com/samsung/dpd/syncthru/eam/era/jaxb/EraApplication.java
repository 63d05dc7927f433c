/*
 * Holds one "application" element of a device answer, filled by JAXB straight into the fields: the
 * id comes from an attribute and every other part from a child element. Each part is optional in
 * this mapping, so an element absent from the document leaves its field null and a reader must
 * expect any of them to be null, including the nested info and license objects.
 */
package com.samsung.dpd.syncthru.eam.era.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One application on the device, with its lifecycle and license data and the keys exchanged for
 * activation and return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EraApplication {

    /**
     * Read from the id attribute of the application element, not from a child element; null if the
     * attribute is absent.
     */
    @XmlAttribute(name = "id")
    private String id;

    /**
     * An error scoped to this one application, separate from the error on the Era root or on
     * EraApplications.
     */
    @XmlElement(name = "error")
    private EraError error;

    @XmlElement(name = "applicationInfo")
    private EraApplicationInfo applicationInfo;

    @XmlElement(name = "licenseInfo")
    private EraLicenseInfo licenseInfo;

    /**
     * Both keys are kept as the raw element text; this class does no decoding or checking of them.
     */
    @XmlElement(name = "activationKeyRequest")
    private String activationKeyRequest;

    @XmlElement(name = "returnKey")
    private String returnKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EraError getError() {
        return error;
    }

    public void setError(EraError error) {
        this.error = error;
    }

    public EraApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(EraApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public EraLicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(EraLicenseInfo licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public String getActivationKeyRequest() {
        return activationKeyRequest;
    }

    public void setActivationKeyRequest(String activationKeyRequest) {
        this.activationKeyRequest = activationKeyRequest;
    }

    public String getReturnKey() {
        return returnKey;
    }

    public void setReturnKey(String returnKey) {
        this.returnKey = returnKey;
    }
}
