package com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the pkg info manager, always with a message code.
 */
public class PkgInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 580063354866519431L;

	public PkgInfoManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
