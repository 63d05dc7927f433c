/*
 * Reports the outcome of a licensing operation: the action record id, transaction id, activation
 * key and a success flag, besides the inherited message id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Result of a licensing operation done on a device, for the action record it belongs to.
 */
public class LicensingOperationResultMessage extends AbstractMessage {

    /**
     * A boxed Long, so unlike the primitive inherited id it can be null. Unboxing a null into a
     * long throws NullPointerException.
     */
    private Long actionrecordId;
    private String transactionId;
    private String activationKey;
    /**
     * Reads false until setResult is called.
     */
    private boolean result;

    public Long getActionrecordId() {
        return actionrecordId;
    }

    public void setActionrecordId(Long actionrecordId) {
        this.actionrecordId = actionrecordId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // A null actionrecordId or string field prints as the word null.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", actionrecordId: ");
        buffer.append(actionrecordId);
        buffer.append(", transactionId: ");
        buffer.append(transactionId);
        buffer.append(", activationKey: ");
        buffer.append(activationKey);
        buffer.append(", result: ");
        buffer.append(result);
        return buffer.toString();
    }
}
