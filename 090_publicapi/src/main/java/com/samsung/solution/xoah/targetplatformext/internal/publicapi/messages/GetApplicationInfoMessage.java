/*
 * Names the application whose information is wanted. The device address, credentials and port come
 * from HttpDeviceIntendedMessage.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Asks a site for the information of an application on a device.
 */
public class GetApplicationInfoMessage extends HttpDeviceIntendedMessage {

    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public String toString() {
        // Adds the application id to the inherited text, which leaves out the password.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", applicationId: ");
        buffer.append(applicationId);
        return buffer.toString();
    }
}
