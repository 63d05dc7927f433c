package net.obsalio.types;

/**
 * The caller does not have the permission to access or modify the requested configuration.
 */
public class NotAuthorizedEx extends CommonFailureEx {

	private static final long serialVersionUID = 4017555306221236800L;

	/**
	 * No added fields, so the caller cannot tell which permission was missing from this type.
	 */
	public NotAuthorizedEx(String message, Throwable cause) {
		super(message, cause);
	}

	public NotAuthorizedEx(String message) {
		super(message);
	}

	public NotAuthorizedEx() {
		super();
	}

}
