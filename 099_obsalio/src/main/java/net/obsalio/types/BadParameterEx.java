package net.obsalio.types;

/**
 * An implementation of an operation was provided with bad parameters. Includes index of
 *  first (0-based) parameter that has a problem and set of all other parameters that possess
 *  problems.
 */
public class BadParameterEx extends CommonFailureEx {

	private static final long serialVersionUID = 2129503265607697884L;
	
	/** Set of all other positions of function input parameters that possess errors */
	public final ParameterPositionSet additionalPositions;
	
	/** Index of first (0 based) parameter position that possess an error */
	 public final byte primaryPosition;

	/**
	 * primaryPosition is a byte, so positions above 127 cannot be expressed. Do not repeat the
	 * primary position inside additionalPositions, which holds only the other positions.
	 */
	public BadParameterEx(ParameterPositionSet additionalPositions, byte primaryPosition) {
		super();
		// All three constructors repeat this assert, so an empty ParameterPositionSet stands for
		// no further bad parameters.
		assert additionalPositions != null : "additionalPositions is not optional";
		this.additionalPositions = additionalPositions;
		this.primaryPosition = primaryPosition;
	}

	public BadParameterEx(ParameterPositionSet additionalPositions, byte primaryPosition, String message) {
		super(message);
		assert additionalPositions != null : "additionalPositions is not optional";
		this.additionalPositions = additionalPositions;
		this.primaryPosition = primaryPosition;
	}

	public BadParameterEx(ParameterPositionSet additionalPositions, byte primaryPosition, String message,
			Throwable cause) {
		super(message, cause);
		assert additionalPositions != null : "additionalPositions is not optional";
		this.additionalPositions = additionalPositions;
		this.primaryPosition = primaryPosition;
	}

}
