/*
 * Job log management failure that carries two things: a message code for the base class and a
 * JlmExceptionCode naming the kind of failure. Each constructor passes the message code, and
 * optionally a message text and a cause, to the matching base constructor, then stores the kind.
 * The kind is never checked for null.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.common.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Job log management failure that carries a JlmExceptionCode alongside the message code passed to
 * the base class.
 */
public class JlmException extends AbstractBaseException {

    /**
     * Fixed so that serialized instances stay compatible across builds that keep the same fields.
     */
    private static final long serialVersionUID = 2310458865207364921L;

    /**
     * All job log management errors classified by code.
     */
    public enum JlmExceptionCode {
	/**
	 * Each constant carries a fixed English description. Callers read the kind through
	 * getNjaExceptionCode and this text through getErrorCodeDescription.
	 */
	InvalidArguments("Invalid arguments."), Unauthorized("The device refused the credentials."), Forbidden(
		"The device forbids the request."), HttpPageNotFound("The device page was not found."), InternalServerError(
		"The device reported an internal error."), CommunicationFailed("Communication with the device failed."), ConnectionError(
		"Could not connect to the device."), TaskFailure("The task failed."), Unknown(
		"Unknown exception occured. Please check message for more details");

	/** Job log exception code description. */
	private String errorCodeDescription;

	/**
	 * The description is set once per constant here and has no setter, so it is constant for the
	 * life of the program.
	 */
	private JlmExceptionCode(String errorCodeDescription_p) {
	    this.errorCodeDescription = errorCodeDescription_p;
	}

	public String getErrorCodeDescription() {
	    return this.errorCodeDescription;
	}
    }

    /**
     * Type of error that occurred.
     */
    private JlmExceptionCode njaExceptionCode;

    /**
     * This form gives the base class only the message code, with no message text and no cause.
     */
    public JlmException(IMessageCode messageCode_p, JlmExceptionCode njaExceptionCode_p) {
	super(messageCode_p);
	this.njaExceptionCode = njaExceptionCode_p;
    }

    /**
     * The message text and message code are passed on in that order; the stored kind does not
     * affect the text.
     */
    public JlmException(IMessageCode messageCode_p, JlmExceptionCode njaExceptionCode_p, String message_p) {
	super(message_p, messageCode_p);
	this.njaExceptionCode = njaExceptionCode_p;
    }

    /**
     * The cause is handed to the base class, which keeps the underlying failure.
     */
    public JlmException(IMessageCode messageCode_p, JlmExceptionCode njaExceptionCode_p, String message_p, Throwable cause_p) {
	super(message_p, cause_p, messageCode_p);
	this.njaExceptionCode = njaExceptionCode_p;
    }

    /**
     * May return null if a null kind was passed to the constructor.
     */
    public JlmExceptionCode getNjaExceptionCode() {
	return this.njaExceptionCode;
    }
}
