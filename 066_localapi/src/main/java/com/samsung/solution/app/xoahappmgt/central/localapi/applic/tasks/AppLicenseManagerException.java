/*
 * Exception for the application license manager that always carries a message code, with
 * constructors combining an optional message, an optional cause, and a code given directly or
 * taken from a wrapped base exception.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class AppLicenseManagerException extends AbstractBaseException {

	private static final long	serialVersionUID	= -7045638115248001921L;

	public AppLicenseManagerException(IMessageCode messageCode_p) {
		super(messageCode_p);
	}

	public AppLicenseManagerException(IMessageCode messageCode_p
			, Throwable e) {
		super(e, messageCode_p);
	}

	/**
	 * Uses the wrapped exception as cause and reuses its message code, so the code survives the
	 * rethrow.
	 */
	public <E extends AbstractBaseException> AppLicenseManagerException(E e) {
		super(e, e.getMessageCode());
	}

	public AppLicenseManagerException(String message
			, IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	public AppLicenseManagerException(String message
			, IMessageCode messageCode_p , Throwable e) {
		super(message, e, messageCode_p);
	}

	public <E extends AbstractBaseException> AppLicenseManagerException(String message, E e) {
		super(message, e, e.getMessageCode());
	}

}
