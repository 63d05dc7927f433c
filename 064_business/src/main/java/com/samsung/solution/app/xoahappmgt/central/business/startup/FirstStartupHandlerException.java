package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the first startup handler, always with a message code.
 */
public class FirstStartupHandlerException extends AbstractBaseException {

	private static final long serialVersionUID = 337490979876473934L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> FirstStartupHandlerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
