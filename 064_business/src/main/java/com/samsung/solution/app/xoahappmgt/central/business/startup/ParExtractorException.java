package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the par extractor, always with a message code.
 */
public class ParExtractorException extends AbstractBaseException {

	private static final long serialVersionUID = 264093445982525141L;

	public ParExtractorException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
