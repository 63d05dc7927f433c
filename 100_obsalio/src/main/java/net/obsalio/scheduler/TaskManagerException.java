/*
 * Wraps a scheduler failure in an exception that pairs an IMessageCode, handed to
 * AbstractBaseException, with a TaskManagerExceptionCode kept in this class. Each of the four
 * constructors forwards the message code, plus any message text and cause, to a superclass
 * constructor and then stores the code. Callers branch on getTaskManagerExceptionCode and can read
 * that code's fixed description.
 */
package net.obsalio.scheduler;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * An exception for <code>IScheduler</code>
 */
public class TaskManagerException extends AbstractBaseException {

	private static final long serialVersionUID = -1601008172324218902L;

	/**
	 * Each constant gets its English description once, in the enum constructor. The description is
	 * not passed to the superclass message, so callers must read it through
	 * getErrorCodeDescription.
	 */
	public enum TaskManagerExceptionCode {
		/**
		 * Duplicate entry
		 */
		DuplicateEntry("Entry already exists."),
		/**
		 * Task received an InterruptedException
		 */
		Interrupted("Task received InterruptedException."),
		/**
		 * Illegal value passed to a parameter
		 */
		InvalidParameter("Invalid parameter specified."),
		/**
		 * Task not found
		 */
		TaskNotFound("Task was not found."),
		/**
		 * Trying to perform an operation the current task state does not allow
		 */
		InvalidState("Cannnot perform operation from current task state."),
		/**
		 * Unknown task exception code
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;

		private TaskManagerExceptionCode(String errorCodeDescription_p) {
			this.errorCodeDescription = errorCodeDescription_p;
		}

		public String getErrorCodeDescription() {
			return this.errorCodeDescription;
		}
	}

	/**
	 * Stored exactly as given: a null argument makes the getter return null, not Unknown.
	 */
	private TaskManagerExceptionCode taskManagerExceptionCode;

	public TaskManagerException(IMessageCode messageCode_p,
			TaskManagerExceptionCode taskManagerExceptionCode_p) {
		super(messageCode_p);
		this.taskManagerExceptionCode = taskManagerExceptionCode_p;
	}

	public TaskManagerException(IMessageCode messageCode_p,
			TaskManagerExceptionCode taskManagerExceptionCode_p, String message_p) {
		// The superclass takes the arguments in a different order from this constructor: message
		// text first, message code last.
		super(message_p, messageCode_p);
		this.taskManagerExceptionCode = taskManagerExceptionCode_p;
	}

	public TaskManagerException(IMessageCode messageCode_p,
			TaskManagerExceptionCode taskManagerExceptionCode_p, String message_p,
			Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
		this.taskManagerExceptionCode = taskManagerExceptionCode_p;
	}

	public TaskManagerException(IMessageCode messageCode_p,
			TaskManagerExceptionCode taskManagerExceptionCode_p, Throwable cause_p) {
		// Only a cause is given here, so no explicit message text reaches the superclass.
		super(cause_p, messageCode_p);
		this.taskManagerExceptionCode = taskManagerExceptionCode_p;
	}

	/**
	 * 
	 * @return <code>TaskManagerExceptionCode</code>
	 */
	public TaskManagerExceptionCode getTaskManagerExceptionCode() {
		return this.taskManagerExceptionCode;
	}

}
