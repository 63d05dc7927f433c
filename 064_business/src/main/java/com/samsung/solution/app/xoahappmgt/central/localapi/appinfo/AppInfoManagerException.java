package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the app info manager, always with a message code.
 */
public class AppInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 896880231193228624L;

	public AppInfoManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
