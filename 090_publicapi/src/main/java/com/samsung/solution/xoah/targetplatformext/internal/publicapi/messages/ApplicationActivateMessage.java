/*
 * Extends HttpDeviceIntendedMessage with the values for activating an application: application id,
 * LSN, activation request and key, and an action record id. All of them are optional and stay null
 * until set.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class ApplicationActivateMessage extends HttpDeviceIntendedMessage {

    private String applicationId;
    private String lsn;
    private String activationRequest;
    private String activationKey;
    /**
     * A Long rather than a long, so an unset id stays null instead of 0.
     */
    private Long actionRecordId;
    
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
    
    public String getActivationRequest() {
        return activationRequest;
    }

    public void setActivationRequest(String activationRequest) {
        this.activationRequest = activationRequest;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public void setActionRecordId(Long actionRecordId) {
        this.actionRecordId = actionRecordId;
    }

    public Long getActionRecordId() {
        return actionRecordId;
    }

    /**
     * Appends each field after the parent's text in a fixed order. Unset fields print as "null",
     * for example ", LSN: null".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(super.toString());
        buffer.append(", Application Id: ");
        buffer.append(applicationId);
        buffer.append(", LSN: ");
        buffer.append(lsn);
        buffer.append(", Activation Request: ");
        buffer.append(activationRequest);
        buffer.append(", Activation Key: ");
        buffer.append(activationKey);
        buffer.append(", Action Record Id: ");
        buffer.append(actionRecordId);
        
        return buffer.toString();
    }
}
