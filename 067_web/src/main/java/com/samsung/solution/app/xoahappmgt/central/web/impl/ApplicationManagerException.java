package com.samsung.solution.app.xoahappmgt.central.web.impl;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the application manager, always with a message code.
 */
public class ApplicationManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 446366846777767085L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> ApplicationManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

	public ApplicationManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	public ApplicationManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
