package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the app runtime manager, always with a message code.
 */
public class AppRuntimeManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 159196634587130778L;

	public AppRuntimeManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}
}
