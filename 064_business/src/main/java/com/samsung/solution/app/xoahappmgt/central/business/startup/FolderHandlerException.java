package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the folder handler, always with a message code.
 */
public class FolderHandlerException extends AbstractBaseException {

	private static final long serialVersionUID = 705079489923508743L;

	public FolderHandlerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
