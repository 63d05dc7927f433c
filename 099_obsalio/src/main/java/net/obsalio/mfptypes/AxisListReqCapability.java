package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class AxisListReqCapability extends StructuredDataType {

	private static final long serialVersionUID = -7148816773045917859L;

	/** Mandatory. The minimum required size of the axis values list. **/
	public final int axisValuesMinLength;

	/** Mandatory. The maximum size of the axis values list. **/
	public final int axisValuesMaxLength;

	/** Mandatory. Capability for the supported axis values. **/
	public final AxisCapability axisValuesCapabilities;

	/**
	 * The bounds are stored as given; nothing checks that the minimum is at most the maximum or
	 * that either is non-negative.
	 */
	public AxisListReqCapability(final int axisValuesMinLength_p, final int axisValuesMaxLength_p,
				final AxisCapability axisValuesCapabilities_p) {
		this.axisValuesMinLength = axisValuesMinLength_p;
		this.axisValuesMaxLength = axisValuesMaxLength_p;
		assert axisValuesCapabilities_p != null : "axisValuesCapabilities is not optional";
		this.axisValuesCapabilities = axisValuesCapabilities_p;
	}

}
