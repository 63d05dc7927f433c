package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/** Detail capability for ArbitraryStringList */
public final class ArbitraryStringListCapability extends StructuredDataType {

	private static final long serialVersionUID = -931030515430437049L;

	/**
	 * @param valuesMinLength (mandatory) Capability of minimum number of values.
	 * @param valuesMaxLength (mandatory) Capability of maximum number of values.
	 * @param valuesCapabilities (mandatory) Capability of allowed values used.
	 **/
	public ArbitraryStringListCapability(int valuesMinLength, int valuesMaxLength, StringCapability valuesCapabilities) {
		super();
		// Neither length is checked here, so a minimum above the maximum, or a negative value, is
		// stored as given.
		this.valuesMinLength = valuesMinLength;
		this.valuesMaxLength = valuesMaxLength;
		// Only valuesCapabilities is checked for null. That check is an assert, which does nothing
		// unless assertions are enabled.
		assert valuesCapabilities != null : "valuesCapabilities is not optional";
		this.valuesCapabilities = valuesCapabilities;
	}

	/** (mandatory) Capability of minimum number of values. */
	public final int valuesMinLength;
	/** (mandatory) Capability of maximum number of values. */
	public final int valuesMaxLength;
	/** (mandatory) Capability of allowed values used. */
	public final StringCapability valuesCapabilities;
}
