/*
 * Checked exception that carries a LogMessageEnum, an optional message parameter and a cause; the
 * enum's message key becomes the Throwable message, so getMessage on an exception built from
 * ERROR_FILE returns "error.file".
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.exception;

import com.samsung.solution.bcps.secuthrulite.xoaweb.enums.LogMessageEnum;

/**
 * Custom Exception for XOA
 *
 */
public class XraException extends Exception {

	private static final long serialVersionUID = 1L;
	private LogMessageEnum errorMessage;
	private String msgParam;
	private Throwable exception;

	/**
	 * Constructor for XraException
	 * 
	 * @param errorMessage
	 * @param msgParam
	 * @param exception
	 */
	public XraException(LogMessageEnum errorMessage, String msgParam, Throwable exception) {
		// errorMessage must be non-null: getMessageKey is called on it in the super call, before
		// any field is set, so a null throws NullPointerException.
		super(errorMessage.getMessageKey(), exception);
		this.errorMessage = errorMessage;
		this.exception = exception;
		this.msgParam = msgParam;
	}

	/**
	 * Constructor for XraException
	 * 
	 * @param errorMessage
	 * @param exception
	 */
	public XraException(LogMessageEnum errorMessage, Throwable exception) {
		super(errorMessage.getMessageKey(), exception);
		this.errorMessage = errorMessage;
		this.exception = exception;
	}

	/**
	 * Constructor for XraException
	 * 
	 * @param errorMessage
	 */
	public XraException(String errorMessage) {
		// Only the message text is set here; getErrorMessage, getMsgParam and getThrowable all
		// return null for instances built this way.
		super(errorMessage);
	}

	/**
	 * Constructor for XraException
	 * 
	 * @param errorMessage
	 */
	public XraException(LogMessageEnum errorMessage) {
		// No cause is given, so getThrowable and getCause both return null, and msgParam stays
		// null until setMsgParam is called.
		super(errorMessage.getMessageKey());
		this.errorMessage = errorMessage;
	}

	/**
	 * Getters and Setters
	 * 
	 * @return
	 */
	public LogMessageEnum getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(LogMessageEnum errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getMsgParam() {
		return msgParam;
	}

	public void setMsgParam(String msgParam) {
		this.msgParam = msgParam;
	}

	/**
	 * getThrowable and getException read the same field; the setters change only that field, not
	 * the cause passed to super, so getCause keeps the constructor's value.
	 */
	public Throwable getThrowable() {
		return exception;
	}

	public void setThrowable(Throwable exception) {
		this.exception = exception;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

}
