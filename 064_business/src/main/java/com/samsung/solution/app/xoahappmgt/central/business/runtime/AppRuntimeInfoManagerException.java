package com.samsung.solution.app.xoahappmgt.central.business.runtime;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the app runtime info manager, always with a message code.
 */
public class AppRuntimeInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 683969353634253053L;

	public AppRuntimeInfoManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	public AppRuntimeInfoManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
