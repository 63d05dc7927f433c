package com.samsung.dpd.syncthru.eam.era.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The applications installed on a device, or an error for the whole list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EraApplications {

    @XmlElement(name = "error")
    private EraError error;

    @XmlElement(name = "application")
    private List<EraApplication> application;

    public EraError getError() {
        return error;
    }

    public void setError(EraError error) {
        this.error = error;
    }

    /** Live list, never null. */
    public List<EraApplication> getApplication() {
        if (application == null) {
            application = new ArrayList<EraApplication>();
        }
        return application;
    }
}
