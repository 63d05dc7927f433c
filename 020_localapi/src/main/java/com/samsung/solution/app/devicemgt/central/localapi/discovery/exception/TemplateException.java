package com.samsung.solution.app.devicemgt.central.localapi.discovery.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception thrown when an error occurred while processing the discovery templates.
 */
public class TemplateException extends AbstractBaseException {

    /** Serial */
    private static final long serialVersionUID = 5594412580986190538L;

    /**
     * @param messageCode_p the message code.
     */
    public TemplateException(final IMessageCode messageCode_p) {
        // Each constructor requires a message code and passes all arguments unchanged to the base
        // exception.
        super(messageCode_p);
    }

    /**
     * @param message_p the message.
     * @param messageCode_p the message code.
     */
    public TemplateException(final String message_p, final IMessageCode messageCode_p) {
        super(message_p, messageCode_p);
    }

    /**
     * @param message_p the message.
     * @param cause_p the cause.
     * @param messageCode_p the message code.
     */
    public TemplateException(final String message_p, final Throwable cause_p, final IMessageCode messageCode_p) {
        super(message_p, cause_p, messageCode_p);
    }

    /**
     * @param cause_p the cause.
     * @param messageCode_p the message code.
     */
    public TemplateException(final Throwable cause_p, final IMessageCode messageCode_p) {
        super(cause_p, messageCode_p);
    }

}
