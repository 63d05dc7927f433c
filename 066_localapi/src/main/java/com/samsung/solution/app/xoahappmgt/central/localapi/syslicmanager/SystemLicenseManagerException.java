package com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the system license manager, always with a message code.
 */
public class SystemLicenseManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 744906956684267514L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> SystemLicenseManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

	public SystemLicenseManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}
}
