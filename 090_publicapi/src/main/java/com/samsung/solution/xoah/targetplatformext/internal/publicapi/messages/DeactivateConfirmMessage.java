/*
 * Holds whether a deactivation succeeded and the key the device returned, next to the inherited
 * message id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Confirms the deactivation of an application on a device, with the key returned by the device.
 */
public class DeactivateConfirmMessage extends AbstractMessage {

    /**
     * A primitive boolean, so a message built without setResult reports false, the same as a
     * failed deactivation.
     */
    private boolean result;
    private String returnKey;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getReturnKey() {
        return returnKey;
    }

    public void setReturnKey(String returnKey) {
        this.returnKey = returnKey;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", result: ");
        buffer.append(result);
        buffer.append(", returnKey: ");
        buffer.append(returnKey);
        return buffer.toString();
    }
}
