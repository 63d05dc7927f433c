/*
 * Names repository failures: a file that already exists, a disallowed file extension, an entry
 * over the size limit, or a repository name already in use. The exception carries an IMessageCode,
 * handed to AbstractBaseException, and a RepositoryExceptionCode stored here. Each constructor
 * forwards the message code, plus any message text and cause, to the superclass before storing the
 * code, which callers read through getRepositoryExceptionCode.
 */
package net.obsalio.software.repository;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class RepositoryException extends AbstractBaseException {

	private static final long serialVersionUID = 1L;

	/**
	 * The descriptions are fixed per constant and stay separate from the exception's own message.
	 * A caller that wants both must combine them itself.
	 */
	public enum RepositoryExceptionCode {
		/**
		 * File already exiting
		 */
		FileExists("File already exists in repository."),
		/**
		 * File extension not valid
		 */
		InvalidFileExtension("Invalid file extension."),
		/**
		 * File content is larger than max size set in repository settings
		 */
		MaxFileSizeExceeded("Maximum File size execeeded."),
		/**
		 * Repository exists
		 */
		RepositoryExists("Repository already exists."),
		/**
		 * Unknown repository exception code
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;

		private RepositoryExceptionCode(String errorCodeDescription_p) {
			this.errorCodeDescription = errorCodeDescription_p;
		}

		public String getErrorCodeDescription() {
			return this.errorCodeDescription;
		}

	}

	/**
	 * Stored unchanged, so a null argument leaves the getter returning null instead of Unknown.
	 */
	private RepositoryExceptionCode repositoryExceptionCode;

	public RepositoryException(IMessageCode messageCode_p,
			RepositoryExceptionCode repositoryExceptionCode_p) {
		super(messageCode_p);
		this.repositoryExceptionCode = repositoryExceptionCode_p;
	}

	public RepositoryException(IMessageCode messageCode_p,
			RepositoryExceptionCode repositoryExceptionCode_p, String message_p) {
		super(message_p, messageCode_p);
		this.repositoryExceptionCode = repositoryExceptionCode_p;
	}

	public RepositoryException(IMessageCode messageCode_p,
			RepositoryExceptionCode repositoryExceptionCode_p, String message_p,
			Throwable cause_p) {
		// The superclass receives message, cause and message code in that order, unlike this
		// constructor's parameter order.
		super(message_p, cause_p, messageCode_p);
		this.repositoryExceptionCode = repositoryExceptionCode_p;
	}

	public RepositoryException(IMessageCode messageCode_p,
			RepositoryExceptionCode repositoryExceptionCode_p, Throwable cause_p) {
		super(cause_p, messageCode_p);
		this.repositoryExceptionCode = repositoryExceptionCode_p;
	}

	public RepositoryExceptionCode getRepositoryExceptionCode() {
		return this.repositoryExceptionCode;
	}

}
