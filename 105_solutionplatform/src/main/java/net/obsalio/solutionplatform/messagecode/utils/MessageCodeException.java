package net.obsalio.solutionplatform.messagecode.utils;

import java.io.UnsupportedEncodingException;

import net.obsalio.messagecode.IMessageCode;

/**
 * Exceptions that should be treated as user exceptions and cause
 * presentation of MFPUI messages should extends this class
 * <p>
 * Three parts to a MFPUI exception: message, cause and serialized messagecode
 */
public class MessageCodeException extends RuntimeException {

    /**
     * Disable release warning
     */
    private static final long serialVersionUID = -4028217051526172590L;

    /**
     * MessageCode associated with this message
     */
    private final IMessageCode messageCode;

    /**
     * Serialized MessageCode
     */
    private String messageCodeSerialized = null;

    /**
     * @param message
     *            description of the message code
     * @param cause
     * @param messageCode
     */
    public MessageCodeException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause);
        this.messageCode = messageCode;

        // serialize messagecode string
        if (messageCode != null) {
            // With a null message code the serialized form stays null, and the exception is still
            // built with its message and cause.
            try {
                // The serialized bytes are decoded as UTF-8, a charset every Java platform must
                // support, so the catch below does not run in practice.
                this.messageCodeSerialized = new String(messageCode.serialize(), "utf-8");
            }
            // the encoding is hardcoded, so this is not expected to happen
            catch (UnsupportedEncodingException e) {
                // intentionally ignored
            }
        }
    }

    public IMessageCode getMessageCode() {
        return messageCode;
    }

    public String getMessageCodeSerialized() {
        return messageCodeSerialized;
    }
}
