package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Request for the activation key of an application.
 */
public class ActivationRequestContainer {

    private String activationRequest;

    public String getActivationRequest() {
        return activationRequest;
    }

    public void setActivationRequest(String activationRequest) {
        this.activationRequest = activationRequest;
    }
}
