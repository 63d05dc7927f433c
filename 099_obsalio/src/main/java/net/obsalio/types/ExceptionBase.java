package net.obsalio.types;

/**
 * Common base class of the checked exceptions of the platform interfaces.
 */
public abstract class ExceptionBase extends Exception {

	private static final long serialVersionUID = 1L;

	protected ExceptionBase() {
	}

	protected ExceptionBase(String message) {
		super(message);
	}

	protected ExceptionBase(String message, Throwable cause) {
		super(message, cause);
	}
}
