package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the extraction complete handler, always with a message code.
 */
public class ExtractionCompleteHandlerException extends AbstractBaseException {

	private static final long serialVersionUID = 502328298794100563L;

	public ExtractionCompleteHandlerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
