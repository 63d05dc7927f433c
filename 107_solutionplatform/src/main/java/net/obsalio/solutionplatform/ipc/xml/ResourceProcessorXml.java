package net.obsalio.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Resource processor entry mapped entirely from XML attributes.
 */
public class ResourceProcessorXml {

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name_p
     *            the name to set
     */
    @XmlAttribute(name = "name")
    public void setName(String name_p) {
        this.name = name_p;
    }

    /**
     * @return the providerId
     */
    public String getProviderId() {
        return providerId;
    }

    /**
     * @param providerId_p
     *            the providerId to set
     */
    @XmlAttribute(name = "providerId")
    public void setProviderId(String providerId_p) {
        this.providerId = providerId_p;
    }

    /**
     * @return the resource
     */
    public String getResource() {
        return resource;
    }

    /**
     * @param resource_p
     *            the resource to set
     */
    @XmlAttribute(name = "resource")
    public void setResource(String resource_p) {
        this.resource = resource_p;
    }

    /**
     * @return the serviceId
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId_p
     *            the serviceId to set
     */
    @XmlAttribute(name = "serviceId")
    public void setServiceId(String serviceId_p) {
        this.serviceId = serviceId_p;
    }

    /**
     * Boxed Boolean stays null when the attribute is absent, so callers must not unbox it without
     * a check.
     */
    public Boolean getIpcProcessFlag() {
        return ipcProcessFlag;
    }

    /**
     * @param ipcProcessFlag_p
     *            the ipcProcessFlag to set
     */
    @XmlAttribute(name = "ipcProcessFlag")
    public void setIpcProcessFlag(Boolean ipcProcessFlag_p) {
        this.ipcProcessFlag = ipcProcessFlag_p;
    }

    private String name;
    private String resource;
    private String providerId;
    private String serviceId;
    private Boolean ipcProcessFlag;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" name: " + getName() + " ipcProcessFlag: " + getIpcProcessFlag() + " resource: " + getResource());
        sb.append(" providerId: " + getProviderId() + " serviceId: " + getServiceId() + "\n");
        return sb.toString();
    }

}
