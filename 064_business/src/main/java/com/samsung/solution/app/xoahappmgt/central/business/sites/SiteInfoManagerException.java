package com.samsung.solution.app.xoahappmgt.central.business.sites;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the site info manager, always with a message code.
 */
public class SiteInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 644114044436966634L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> SiteInfoManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
