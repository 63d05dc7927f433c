package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the app info manager, always with a message code.
 */
public class SMAppInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 224275349353673028L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> SMAppInfoManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

	public SMAppInfoManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
