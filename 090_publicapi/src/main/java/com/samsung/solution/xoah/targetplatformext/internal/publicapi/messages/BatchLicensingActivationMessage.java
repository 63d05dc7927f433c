/*
 * Adds application id, LSN and activation key to HttpDeviceIntendedMessage's fields, each null
 * until set. It has no action record id and no toString override, so logging falls back to the
 * parent's toString.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * The request message to activate a bundle of licenses in a device.
 * 
 */
public class BatchLicensingActivationMessage extends HttpDeviceIntendedMessage {

    private String applicationId;
    private String lsn;
    private String activationKey;
    
    public String getApplicationId() {
        return applicationId;
    }
    
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
    
    public String getLsn() {
        return lsn;
    }
    
    public void setLsn(String lsn) {
        this.lsn = lsn;
    }
    
    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }
}
