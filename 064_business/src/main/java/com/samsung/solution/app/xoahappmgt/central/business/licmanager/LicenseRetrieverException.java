package com.samsung.solution.app.xoahappmgt.central.business.licmanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the license retriever, always with a message code.
 */
public class LicenseRetrieverException extends AbstractBaseException {

	private static final long serialVersionUID = 45606125725636866L;

	public LicenseRetrieverException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}
}
