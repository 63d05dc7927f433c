/*
 * The failure type that every IRepositoryInfoRetriever method declares; both constructors require
 * a message code.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Error raised by the repository info retriever, always with a message code.
 */
public class RepositoryInfoRetrieverException extends AbstractBaseException {

	private static final long serialVersionUID = 525768508079819086L;

	public RepositoryInfoRetrieverException(String message_p, IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	/**
	 * The cause and the message code change places when passed to the superclass constructor.
	 */
	public RepositoryInfoRetrieverException(String message_p, IMessageCode messageCode_p, Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
}
