package net.obsalio.ui.local.framework.core.resourceManager;

/**
 * Thrown when a message property file cannot be written.
 */
public class CanNotUpdatePropertyFileException extends Exception {

	private static final long serialVersionUID = 1L;

	public CanNotUpdatePropertyFileException(String message) {
		super(message);
	}
}
