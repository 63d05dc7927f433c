package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * @description : 								Trouble Monitoring Local Exception
 */
public class TroubleManagementException 
	extends AbstractBaseException 
{
	
	/**
	 * Keep this value fixed when fields change, so that serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -4774659602271230582L;
	
	/**
	 * @description : 							Troubleshooting Management Exception Code
	 */
	public enum TroubleManagementExceptionCode
	{
		/** Error Code : Not supported file format */
		NotSupportedFileFormat ("Not supported file format"),
		/** Error Code : File size is zero */
		FileSizeisZero ("File size is zero"),
		/** Error Code : Invalide listing service invocation */
		ListingServiceError ("Invalide listing service invocation."),
		/** Error Code : Input is unavailable */
		UnavailableInput("Input is unavailable"),
		/** Error Code : Value is null */
		NullPointException("Value is null"),
		/** Error Code : Error on Repository operation */
		RepositoryServiceError("Invalid Repository service invocation"),
		/** Error Code : Unknown Exception */
		Unknown("Unknown"),
		/** Error Code : Error in DB transaction */
		HibernateError("Invalid Hiberante service invocation"),
		/** Error Code : Script name already exists */
		ScriptNameAlreadyExists("Script name is already exists"),
		/** Error Code : Trouble Monitoring script file already exists */
		ScriptFileAlreadyExists("Script file is already exists")
		;
		
		/** Error code description */
		private String errorCodeDescription;
		
		/**
		 * Each constant carries a fixed human-readable text; it is never used for lookup, since
		 * getErrorCode compares against the constant name.
		 */
		private TroubleManagementExceptionCode(String errorCodeDescription_p)
		{
			errorCodeDescription = errorCodeDescription_p;
		}
		
		/**
		 * Returns the text given in the constructor, for example "File size is zero" for
		 * FileSizeisZero.
		 */
		public String getErrorCodeDescription()
		{
			return errorCodeDescription;
		}
		
		/**
		 * Returns the error code whose name matches the given string (ignoring case),
		 * or Unknown if none matches.
		 * 
		 * @param errorCodeDescription_p
		 * @return
		 */
		public static TroubleManagementExceptionCode getErrorCode(String errorCodeDescription_p)
		{
			// Unknown is the fallback, so a null or unmatched input never yields null.
			TroubleManagementExceptionCode retVal = Unknown;
			
			if (errorCodeDescription_p!=null)
			{
				for (TroubleManagementExceptionCode e : values()) {
					// toString is not overridden, so this compares the constant name:
					// "filesizeiszero" matches FileSizeisZero, but the text "File size is zero"
					// does not.
					if (errorCodeDescription_p.equalsIgnoreCase(e.toString())) {
						retVal = e;
						break;
					}
				}
			}
			
			return retVal;
		}
	}

	/** The Trouble Monitoring Exception code. */
	private TroubleManagementExceptionCode troubleManagementExceptionCode;
	
	/**
	 * Ctor.
	 */
	public TroubleManagementException()
	{
		// No message code is given here, and troubleManagementExceptionCode stays null, so callers
		// of getTroubleManagementExceptionCode must handle null.
		super(null);
	}

	/**
	 * Ctor.
	 * 
	 * @param messageCode_p - Message Code
	 * @param troubleManagementExceptionCode_p - Custom triggered error code
	 */
	public TroubleManagementException(IMessageCode messageCode_p, TroubleManagementExceptionCode troubleManagementExceptionCode_p)
	{
		super(messageCode_p);
		// The code is stored as passed and may be null; nothing here checks it.
		troubleManagementExceptionCode = troubleManagementExceptionCode_p;
	}

	/**
	 * Ctor.
	 * 
	 * @param messageCode_p - Message Code
	 * @param troubleManagementExceptionCode_p - Custom triggered error code
	 * @param message_p - Custom error message
	 */
	public TroubleManagementException(IMessageCode messageCode_p, TroubleManagementExceptionCode troubleManagementExceptionCode_p, String message_p)
	{
		// The message comes first for the base class; the argument order differs from this
		// constructor's own parameter order.
		super(message_p, messageCode_p);
		troubleManagementExceptionCode = troubleManagementExceptionCode_p;
	}

	/**
	 * Ctor.
	 * 
	 * @param messageCode_p - Message Code
	 * @param troubleManagementExceptionCode_p - Custom triggered error code
	 * @param message_p - Custom error message
	 * @param cause_p - Custom System exception
	 */
	public TroubleManagementException(IMessageCode messageCode_p, TroubleManagementExceptionCode troubleManagementExceptionCode_p, String message_p, Throwable cause_p)
	{
		// Message, cause and message code are passed in the order the base class expects.
		super(message_p, cause_p, messageCode_p);
		troubleManagementExceptionCode = troubleManagementExceptionCode_p;
	}

	/**
	 * Ctor.
	 * 
	 * @param messageCode_p - Message Code
	 * @param troubleManagementExceptionCode_p - Custom triggered error code
	 * @param cause_p - Custom System exception
	 */
	public TroubleManagementException(IMessageCode messageCode_p, TroubleManagementExceptionCode troubleManagementExceptionCode_p, Throwable cause_p)
	{
		// This form carries only the cause and no custom message.
		super(cause_p, messageCode_p);
		troubleManagementExceptionCode = troubleManagementExceptionCode_p;
	}

	/**
	 * Get the Trouble Monitoring Exception Code.
	 * 
	 * @return  the Trouble Monitoring Exception Code.
	 */
	public TroubleManagementExceptionCode getTroubleManagementExceptionCode()
	{
		// This is null when the no-argument constructor was used.
		return troubleManagementExceptionCode;
	}
}
