/*
 * Carries the type, severity and message id of a message code lookup as plain strings, while
 * IMessageCodeRetriever.getCode takes MessageTypeEnum and SeverityLevelEnum. A receiver passing
 * these to getCode would first have to turn the two names back into those enum constants.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Asks central for the code of a message by the names of its type and severity and its id.
 */
public class MessageCodeRequestMessage extends AbstractMessage {

    private String messageTypeEnumValue;
    private String severityLevelEnumValue;
    private String messageId;

    /**
     * Leaves all three fields null, for the setters to fill in afterwards.
     */
    public MessageCodeRequestMessage() {
    }

    /**
     * Sets all three fields at once, while the inherited id stays 0. All three are Strings, so
     * swapping two arguments still compiles.
     */
    public MessageCodeRequestMessage(String messageTypeEnumValue, String severityLevelEnumValue, String messageId) {
        this.messageTypeEnumValue = messageTypeEnumValue;
        this.severityLevelEnumValue = severityLevelEnumValue;
        this.messageId = messageId;
    }

    public String getMessageTypeEnumValue() {
        return messageTypeEnumValue;
    }

    public void setMessageTypeEnumValue(String messageTypeEnumValue) {
        this.messageTypeEnumValue = messageTypeEnumValue;
    }

    public String getSeverityLevelEnumValue() {
        return severityLevelEnumValue;
    }

    public void setSeverityLevelEnumValue(String severityLevelEnumValue) {
        this.severityLevelEnumValue = severityLevelEnumValue;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", messageTypeEnumValue: ");
        buffer.append(messageTypeEnumValue);
        buffer.append(", severityLevelEnumValue: ");
        buffer.append(severityLevelEnumValue);
        buffer.append(", messageId: ");
        buffer.append(messageId);
        return buffer.toString();
    }
}
