package com.samsung.solution.app.xoahappmgt.central.web.manager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the xoah app web manager, always with a message code.
 */
public class XoahAppWebManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 524516937825417108L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> XoahAppWebManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

	public XoahAppWebManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	public XoahAppWebManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
