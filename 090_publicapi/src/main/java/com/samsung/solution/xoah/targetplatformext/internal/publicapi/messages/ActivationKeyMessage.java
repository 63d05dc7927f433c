/*
 * Holds the transaction id and activation key that answer an activation request, next to the id
 * inherited from AbstractMessage. The getters and setters do no checks, so either field may be
 * null.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Answer to an activation request: the activation key issued for the transaction.
 */
public class ActivationKeyMessage extends AbstractMessage {

    private String transactionId;
    private String activationKey;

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

    @Override
    public String toString() {
        // Starts from the base text "ActivationKeyMessage Id: <id>" and appends both fields. A
        // null field prints as the word null.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", transactionId: ");
        buffer.append(transactionId);
        buffer.append(", activationKey: ");
        buffer.append(activationKey);
        return buffer.toString();
    }
}
