package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the nested par handler, always with a message code.
 */
public class NestedParHandlerException extends AbstractBaseException {

	private static final long serialVersionUID = 810250731539725185L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> NestedParHandlerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
