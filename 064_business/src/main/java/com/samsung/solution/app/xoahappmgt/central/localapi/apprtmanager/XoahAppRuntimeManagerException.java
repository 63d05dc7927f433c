package com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the xoah app runtime manager, always with a message code.
 */
public class XoahAppRuntimeManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 666692309880734140L;

	/** Wraps another framework exception, keeping its message, cause and message code. */
	public <E extends AbstractBaseException> XoahAppRuntimeManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
