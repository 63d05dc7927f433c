/*
 * JAXB maps the root "era" element of a device answer onto this class by field access, so each
 * child element fills its field directly. A child missing from the document leaves its field null,
 * so callers test the three fields for null to learn which kind of answer arrived.
 */
package com.samsung.dpd.syncthru.eam.era.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of every ERA answer: one application, a list of applications, or an error.
 */
@XmlRootElement(name = "era")
@XmlAccessorType(XmlAccessType.FIELD)
public class Era {

    /**
     * Present only when the device reports a failure for the request as a whole.
     */
    @XmlElement(name = "error")
    private EraError error;

    @XmlElement(name = "application")
    private EraApplication application;

    @XmlElement(name = "applications")
    private EraApplications applications;

    public EraError getError() {
        return error;
    }

    public void setError(EraError error) {
        this.error = error;
    }

    public EraApplication getApplication() {
        return application;
    }

    public void setApplication(EraApplication application) {
        this.application = application;
    }

    public EraApplications getApplications() {
        return applications;
    }

    public void setApplications(EraApplications applications) {
        this.applications = applications;
    }
}
