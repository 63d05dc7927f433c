package com.samsung.solution.app.xoahappmgt.central.localapi.details.site;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the site details manager, with the message code of its cause where it has one.
 */
public class SiteDetailsManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 521407494033658987L;

	public SiteDetailsManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	public SiteDetailsManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
