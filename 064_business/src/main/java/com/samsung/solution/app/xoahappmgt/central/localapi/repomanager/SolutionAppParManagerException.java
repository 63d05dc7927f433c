package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the solution app par manager, always with a message code.
 */
public class SolutionAppParManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 399253948543108721L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> SolutionAppParManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
