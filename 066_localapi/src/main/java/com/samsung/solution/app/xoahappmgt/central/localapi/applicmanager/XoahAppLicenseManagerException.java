/*
 * Exception for the plugin license manager that always carries a message code next to its text and
 * optional cause.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applicmanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class XoahAppLicenseManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 4218188225793436227L;

	public XoahAppLicenseManagerException(String message,
			IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	public XoahAppLicenseManagerException(String message,
			IMessageCode messageCode_p, Throwable e) {
		super(message, e, messageCode_p);
	}

	/**
	 * Copies the wrapped exception's message and message code and keeps it as the cause.
	 */
	public <E extends AbstractBaseException> XoahAppLicenseManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

}
