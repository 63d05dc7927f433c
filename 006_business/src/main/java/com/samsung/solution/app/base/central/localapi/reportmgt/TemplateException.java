/*
 * Exception for report template operations, carrying a message and a message code.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Failure while saving, loading or deleting a report template.
 */
public class TemplateException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    public TemplateException(String message, IMessageCode messageCode) {
        super(message, messageCode);
    }

    /**
     * Takes the same two arguments in reverse order and hands them to the superclass exactly like
     * the other constructor.
     */
    public TemplateException(IMessageCode messageCode, String message) {
        super(message, messageCode);
    }
}
