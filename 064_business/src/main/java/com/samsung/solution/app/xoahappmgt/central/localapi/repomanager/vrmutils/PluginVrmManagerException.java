/*
 * Exception of the plug-in repository manager that carries a framework message code. It is built
 * either from a message and code alone or with an underlying cause as well.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the plugin vrm manager, always with a message code.
 */
public class PluginVrmManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 517137801625252911L;

	public PluginVrmManagerException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	public PluginVrmManagerException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
