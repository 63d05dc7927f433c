package com.samsung.solution.app.xoahappmgt.central.business.domains;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the managed domain info manager, always with a message code.
 */
public class ManagedDomainInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 689770509226075479L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> ManagedDomainInfoManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
