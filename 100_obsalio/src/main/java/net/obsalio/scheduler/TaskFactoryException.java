/*
 * Reports a task-factory failure as an AbstractBaseException tagged with one
 * TaskFactoryExceptionCode. Callers read the code back through getTaskFactoryExceptionCode to tell
 * invalid task properties apart from other errors.
 */
package net.obsalio.scheduler;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class TaskFactoryException extends AbstractBaseException {

	private static final long serialVersionUID = -1601008172324218902L;

	/**
	 * Assigned in every constructor after the base class is set up; it holds whatever code was
	 * passed, null included.
	 */
	private TaskFactoryExceptionCode taskFactoryExceptionCode; 

	/**
	 * Two codes, each keeping a fixed description string given in its constructor.
	 */
	public enum TaskFactoryExceptionCode {
		
		/**
		 * Invalid task properties.
		 */
		InvalidTaskProperties("Invalid task properties."),

		/**
		 * Unknown exception occured.
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;	

		private TaskFactoryExceptionCode(String errorCodeDescription_p)
		{ 
			errorCodeDescription = errorCodeDescription_p;
		} 

		public String getErrorCodeDescription() 
		{ 
			return errorCodeDescription;
		}
	}

	/**
	 * The four constructors take the code alone, or add a message, a message and a cause, or a
	 * cause. All of them pass the message code on to the base class.
	 */
	public TaskFactoryException(IMessageCode messageCode_p, TaskFactoryExceptionCode taskFactoryExceptionCode_p)
	{
		super(messageCode_p);
		this.taskFactoryExceptionCode = taskFactoryExceptionCode_p;
	}

	public TaskFactoryException(IMessageCode messageCode_p, TaskFactoryExceptionCode taskFactoryExceptionCode_p, String message_p)
	{
		super(message_p,messageCode_p);
		this.taskFactoryExceptionCode = taskFactoryExceptionCode_p;
	}

	public TaskFactoryException(IMessageCode messageCode_p, TaskFactoryExceptionCode taskFactoryExceptionCode_p, String message_p, Throwable cause_p)
	{
		super(message_p, cause_p, messageCode_p);
		this.taskFactoryExceptionCode = taskFactoryExceptionCode_p;
	}

	public TaskFactoryException(IMessageCode messageCode_p, TaskFactoryExceptionCode taskFactoryExceptionCode_p, Throwable cause_p)
	{
		super(cause_p, messageCode_p);
		this.taskFactoryExceptionCode = taskFactoryExceptionCode_p;
	}

	public TaskFactoryExceptionCode getTaskFactoryExceptionCode() 
	{ 
		return taskFactoryExceptionCode; 
	}
}
