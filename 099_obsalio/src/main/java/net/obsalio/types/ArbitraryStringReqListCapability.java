package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/** Detail capability for ArbitraryStringReqList */
public final class ArbitraryStringReqListCapability extends StructuredDataType {

	private static final long serialVersionUID = -7720951082800537294L;

	/**
	 * @param valuesMinLength (mandatory) Capability of minimum number of values.
	 * @param valuesMaxLength (mandatory) Capability of maximum number of values.
	 * @param valuesCapabilities (mandatory) Capability of allowed values used.
	 **/
	public ArbitraryStringReqListCapability(int valuesMinLength, int valuesMaxLength,
			StringCapability valuesCapabilities) {
		super();
		// The lengths are stored unchecked, so they may disagree with the minimum of 1 that
		// ArbitraryStringReqList enforces.
		this.valuesMinLength = valuesMinLength;
		this.valuesMaxLength = valuesMaxLength;
		// This null check is an assert and has no effect when assertions are disabled.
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
