package com.samsung.solution.app.devicemgt.central.localapi.configuration.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Exception thrown when a device configuration template cannot be saved, loaded or deleted.
 */
public class TemplateException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /**
     * @param messageCode_p the message code.
     * @param message_p the message.
     */
    public TemplateException(final IMessageCode messageCode_p, final String message_p) {
        super(message_p, messageCode_p);
    }
}
