package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the file handler, always with a message code.
 */
public class FileHandlerException extends AbstractBaseException {

	private static final long serialVersionUID = 493188118176114357L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> FileHandlerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

	public FileHandlerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
