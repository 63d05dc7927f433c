/*
 * Checked exception for script failures that pairs a ScriptExceptionCode with the usual Exception
 * message and cause variants, so callers can branch on the category rather than parse message
 * text. Each constructor stores the code it is given, and getScriptExceptionCode reads it back.
 */
package com.samsung.solution.xoah.spireq.common.localapi.scripting;

public class ScriptException extends Exception {

	private static final long serialVersionUID = -1601008172324218902L;
	
	/**
	 *  Error codes of script execution
	 */
	public enum ScriptExceptionCode {
		/**
		 * The script failed to execute
		 */
		ScriptExecutionFailed("Script failed to execute"),
		
		/**
		 * There was a security violation on script run
		 */
		ScriptSecurityViolation("Script security violation occurred."),
		
		/**
		 * Fallback category for failures that are neither execution nor security problems. Its
		 * description sends the reader to the exception message for details.
		 */
		Unknown("Unknown exception occured. Please check message for more details");
		
		private String errorCodeDescription;
		
		private ScriptExceptionCode(String errorCodeDescription_p) {
			this.errorCodeDescription = errorCodeDescription_p;
		}
		
		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}
	
	/**
	 * Set only by the constructor that ran. It is null only if a caller passed null.
	 */
	private ScriptExceptionCode scriptExceptionCode;
	
	public ScriptException(ScriptExceptionCode  scriptExceptionCode_p)
	  {
	      super();
	      this.scriptExceptionCode = scriptExceptionCode_p;
	  }

	  public ScriptException(ScriptExceptionCode scriptExceptionCode_p, String message)
	  {
	      super(message);
	      this.scriptExceptionCode = scriptExceptionCode_p;
	  }

	  public ScriptException(ScriptExceptionCode scriptExceptionCode_p, String message, Throwable cause)
	  {
	      super(message, cause);
	      this.scriptExceptionCode = scriptExceptionCode_p;
	  }

	  public ScriptException(ScriptExceptionCode scriptExceptionCode_p, Throwable cause)
	  {
	      super(cause);
	      this.scriptExceptionCode = scriptExceptionCode_p;
	  }
	  
	  public ScriptExceptionCode getScriptExceptionCode() {
		  return this.scriptExceptionCode;
	  }

}
