package net.obsalio.solutionplatform.aa.exception;

import org.springframework.security.AccountStatusException;

/**
 * Account status failure raised when a login limit is exceeded; as an AccountStatusException it is
 * reported like other account-state rejections.
 */
public class LoginLimitExceededException extends AccountStatusException {
	
	private static final long serialVersionUID = 1L;


	/**
	 * @param msg the detail message.
	 */
	public LoginLimitExceededException(String msg, Object extraInformation) {
		super(msg, extraInformation);
	}

	/**
	 * Constructs a <code>LoginLimitExceededException</code> with the
	 * specified message and root cause.
	 *
	 * @param msg the detail message.
	 * @param t root cause
	 */
	public LoginLimitExceededException(String msg, Throwable t) {
		super(msg, t);
	}


	public LoginLimitExceededException(String msg) {
		super(msg);
	}
}
