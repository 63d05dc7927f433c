package com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the site runtime info manager, always with a message code.
 */
public class SiteRuntimeInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 260903850593077254L;

	public SiteRuntimeInfoManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
