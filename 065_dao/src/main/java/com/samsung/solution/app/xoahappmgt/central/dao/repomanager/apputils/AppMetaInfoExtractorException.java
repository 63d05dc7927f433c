package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the app meta info extractor, always with a message code.
 */
public class AppMetaInfoExtractorException extends AbstractBaseException {

	private static final long serialVersionUID = 35844772293899017L;

	public AppMetaInfoExtractorException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}
}
