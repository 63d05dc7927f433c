/*
 * Mutable holder for one device's identity and network values, with one private field and a getter
 * and setter per value. Setters store input unchanged with no checks, so empty or null strings
 * pass straight through.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * Device data shown by the driver installation wizard.
 */
public class DeviceDTO {

    /**
     * Free-form status string; no set of allowed values is enforced.
     */
    private String status;
    /**
     * Boxed Long, unlike the primitive ids elsewhere, so the id can be null; unboxing it to long
     * in caller code would then throw NullPointerException.
     */
    private Long id;
    private String hostName;
    private String ipAddress;
    private String manufacturer;
    private String macAddress;
    private String modelName;
    private String serialNumber;
    private String siteId;
    /**
     * Primitive boolean, false until set, read through the is-prefixed accessor that bean
     * conventions expect for booleans.
     */
    private boolean faxEnabled;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public boolean isFaxEnabled() {
        return this.faxEnabled;
    }

    public void setFaxEnabled(boolean faxEnabled) {
        this.faxEnabled = faxEnabled;
    }

}
