package com.samsung.solution.app.xoahappmgt.common.localapi.parmanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the par requestor, always with a message code.
 */
public class ParRequestorException extends AbstractBaseException {

	private static final long serialVersionUID = 114022183479146520L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> ParRequestorException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

	public ParRequestorException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
