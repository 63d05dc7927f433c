package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the validation checker, always with a message code.
 */
public class ValidationCheckerException extends AbstractBaseException {

	private static final long serialVersionUID = 23193762177329972L;

	public ValidationCheckerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}
}
