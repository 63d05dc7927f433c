/*
 * Extends HttpDeviceIntendedMessage with an application id and an activation return string, both
 * null until set.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class ApplicationDeactivateMessage extends HttpDeviceIntendedMessage {

    private String applicationId;
    private String activationReturn;
    
    public String getApplicationId() {
        return applicationId;
    }
    
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
    
    public String getActivationReturn() {
        return activationReturn;
    }

    public void setActivationReturn(String activationReturn) {
        this.activationReturn = activationReturn;
    }

    /**
     * Adds the two fields after the parent's text; for example, with only the id set to app1 it
     * ends ", Application Id: app1, Activation Return: null".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(super.toString());
        buffer.append(", Application Id: ");
        buffer.append(applicationId);
        buffer.append(", Activation Return: ");
        buffer.append(activationReturn);
        
        return buffer.toString();
    }
}
