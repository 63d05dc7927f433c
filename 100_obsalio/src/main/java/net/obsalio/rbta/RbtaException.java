/*
 * Wraps a rule-engine failure in an AbstractBaseException that also holds one RbtaExceptionCode.
 * Callers of the rule manager service can then branch on the code rather than on message text.
 * Each constructor passes the message code, plus an optional message and cause, to the base class,
 * then stores the code.
 */
package net.obsalio.rbta;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

public class RbtaException extends AbstractBaseException {
	private static final long serialVersionUID = -1601008172324218902L;

	/**
	 * Set once by each constructor and not reassigned; it holds whatever code was passed.
	 */
	private RbtaExceptionCode rbtaExceptionCode; 

	/**
	 * Each constant carries a fixed human-readable description, read back through
	 * getErrorCodeDescription.
	 */
	public enum RbtaExceptionCode {
		
		/**
		 * Could not interpret Opaque data.
		 */
		InvalidParameterValue("Could not interpret Opaque data."),
		
		/**
		 * Rule not found in database.
		 */
		RuleNotFound("Rule not found in database."),
		
		
		/**
		 * Unknown exception occured.
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;	

		private RbtaExceptionCode(String errorCodeDescription_p)
		{ 
			errorCodeDescription = errorCodeDescription_p;
		} 

		public String getErrorCodeDescription() 
		{ 
			return errorCodeDescription;
		}
	}

	public RbtaException(IMessageCode messageCode_p, RbtaExceptionCode rbtaExceptionCode_p)
	{
		super(messageCode_p);
		this.rbtaExceptionCode = rbtaExceptionCode_p;
	}

	public RbtaException(IMessageCode messageCode_p, RbtaExceptionCode rbtaExceptionCode_p, String message_p)
	{
		super(message_p,messageCode_p);
		this.rbtaExceptionCode = rbtaExceptionCode_p;
	}

	/**
	 * Only this constructor passes both a message and a cause to the base class.
	 */
	public RbtaException(IMessageCode messageCode_p, RbtaExceptionCode rbtaExceptionCode_p, String message_p, Throwable cause_p)
	{
		super(message_p, cause_p, messageCode_p);
		this.rbtaExceptionCode = rbtaExceptionCode_p;
	}

	public RbtaException(IMessageCode messageCode_p, RbtaExceptionCode rbtaExceptionCode_p, Throwable cause_p)
	{
		super(cause_p, messageCode_p);
		this.rbtaExceptionCode = rbtaExceptionCode_p;
	}

	public RbtaExceptionCode getRbtaExceptionCode() 
	{ 
		return rbtaExceptionCode; 
	}

}
