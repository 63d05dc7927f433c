/*
 * Exception hierarchy for device transactions: each specific failure is a static nested subclass
 * of TransactionException, so callers can catch the base type or a single case. Most subclasses
 * carry no data; HttpException stores the status code of a response that was not 200, and the
 * recoverable and unrecoverable variants wrap the cause passed to their constructors.
 */
package com.samsung.dpd.sopapi.http;

public class TransactionException extends Exception {

	private static final long serialVersionUID = -454749300809434997L;

	public static class NotSupportedException extends TransactionException {

		private static final long serialVersionUID = 664104834733718977L;
	}
	public static class DeviceNotFoundExceptopn extends TransactionException {

		private static final long serialVersionUID = 6943657262831006851L;
	}
	public static class TransactionInterruptedException extends TransactionException {

		private static final long serialVersionUID = 2011125175192050833L;
	}
	public static class FileNotFoundException extends TransactionException {

		private static final long serialVersionUID = -216285723866019480L;
	}
	
	public static class HttpException extends TransactionException {

		private static final long serialVersionUID = -4341393181093550091L;
		/**
		 * Status code the server returned, e.g. 404 when neither the plain nor the HTTPS path was
		 * found.
		 */
		private final int status;

		public HttpException(int status)
		{
			this.status = status;
		}

		public int getStatus() {
			return status;
		}
	}

	/**
	 * Wraps a protocol-level error; HttpTransaction uses it for the commons-httpclient
	 * HttpException.
	 */
	public static class HttpExceptionRecoverable extends TransactionException {

		private static final long serialVersionUID = 3410109974303952033L;

		public HttpExceptionRecoverable(Throwable t) {
			super(t);
		}
	}

	public static class PrinterDoesntTurnedOnException extends TransactionException {
		private static final long serialVersionUID = -6652104269035498728L;
	}

	public static class PrinterDoesntSwitchedOffException extends TransactionException {
		private static final long serialVersionUID = 4067305008706250646L;
	}
	
	/**
	 * Wraps any other I/O failure during a send, such as a timeout or a refused connection.
	 */
	public static class HttpExceptionUnrecoverable extends TransactionException {

		private static final long serialVersionUID = -7875172871969231861L;

		public HttpExceptionUnrecoverable(Throwable t) {
			super(t);
		}
	}

	public static class CanceledException extends TransactionException {
		private static final long serialVersionUID = 5065689526335705700L;
	}

	public TransactionException() {
	}

	public TransactionException(String message) {
		super(message);
	}

	public TransactionException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransactionException(Throwable cause) {
		super(cause);
	}

}
