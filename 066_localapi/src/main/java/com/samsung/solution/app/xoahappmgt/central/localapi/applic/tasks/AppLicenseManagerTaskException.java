/*
 * Exception raised by license manager tasks, holding a message code beside its text and an
 * optional cause.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class AppLicenseManagerTaskException extends AbstractBaseException {

	private static final long	serialVersionUID	= 7730238598806153320L;

	public AppLicenseManagerTaskException(String message, IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	public AppLicenseManagerTaskException(String message, IMessageCode messageCode_p, Throwable e) {
		super(message, e, messageCode_p);
	}

	/**
	 * Copies the wrapped exception's message and message code and keeps it as the cause, so
	 * rethrowing loses neither.
	 */
	public <E extends AbstractBaseException> AppLicenseManagerTaskException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

}
