package net.obsalio.spi.types;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.messagecode.IMessageCode;

/**
 * Deserialization failure that carries a DeserializerExceptionCode alongside the message code
 * passed to the base class.
 */
public class DeserializerException extends AbstractBaseException {

    /**
     * The serial version UID for serialization.
     */
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * All {@link net.obsalio.spi.types.DeserializerException} errors classified by code. One can easily perform an
     * exhaustive switch over values to assign specific behavior depending on the error.
     * 
     */
    public enum DeserializerExceptionCode {
	/**
	 * InvalidParameterValue and InvalidParameterVersion let callers tell an unsupported payload
	 * from an unsupported version; Unknown covers everything else.
	 */
	InvalidParameterValue("Opaque value is not supported."), InvalidParameterVersion("Version is not supported."), Unknown(
		"Unknown exception occured. Please check message for more details");

	/** Deserializer exception code description. */
	private String errorCodeDescription;

	/**
	 * Define {@link DeserializerExceptionCode} with a given description.
	 * 
	 * @param errorCodeDescription_p
	 *            error description.
	 */
	private DeserializerExceptionCode(String errorCodeDescription_p) {
	    // The description is fixed per constant when the enum is loaded and never changes
	    // afterwards.
	    this.errorCodeDescription = errorCodeDescription_p;
	}

	/**
	 * Get error description.
	 * 
	 * @return The error code description.
	 */
	public String getErrorCodeDescription() {
	    return this.errorCodeDescription;
	}
    }

    /**
     * Type of error that occurred.
     */
    private DeserializerExceptionCode deserializerExceptionCode;

    // =========================================================================
    // DEFAULT CONSTRUCTORS
    // =========================================================================
    public DeserializerException(IMessageCode messageCode_p, DeserializerExceptionCode deserializerExceptionCode_p) {
	// Each constructor stores the code as given; a null code is kept and returned by the getter.
	super(messageCode_p);
	this.deserializerExceptionCode = deserializerExceptionCode_p;
    }

    public DeserializerException(IMessageCode messageCode_p, DeserializerExceptionCode deserializerExceptionCode_p, String message_p) {
	// Base class argument order differs from this constructor: the message comes first, then the
	// message code.
	super(message_p, messageCode_p);
	this.deserializerExceptionCode = deserializerExceptionCode_p;
    }

    public DeserializerException(IMessageCode messageCode_p, DeserializerExceptionCode deserializerExceptionCode_p, String message_p, Throwable cause_p) {
	// The cause is passed between the message and the message code, matching the base class
	// signature.
	super(message_p, cause_p, messageCode_p);
	this.deserializerExceptionCode = deserializerExceptionCode_p;
    }

    public DeserializerException(IMessageCode messageCode_p, DeserializerExceptionCode deserializerExceptionCode_p, Throwable cause_p) {
	// Without a message, the cause and the message code are handed to the base class.
	super(cause_p, messageCode_p);
	this.deserializerExceptionCode = deserializerExceptionCode_p;
    }

    // =========================================================================
    // GETTERS AND SETTERS
    // =========================================================================
    public DeserializerExceptionCode getDeserializerExceptionCode() {
	// Returns the code given at construction, which may be null.
	return this.deserializerExceptionCode;
    }
}
