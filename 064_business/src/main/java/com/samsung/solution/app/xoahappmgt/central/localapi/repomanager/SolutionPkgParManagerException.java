package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the solution pkg par manager, always with a message code.
 */
public class SolutionPkgParManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 229246839678401760L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> SolutionPkgParManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
