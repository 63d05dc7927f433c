/*
 * Describes an allowed StringWithLocaleList through a minimum length, a maximum length and a
 * StringWithLocaleCapability for its elements; how those numbers are applied is left to the code
 * that reads this object.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for an instance of StringWithLocaleList
 */
public final class StringWithLocaleListCapability extends StructuredDataType {
    private static final long serialVersionUID = 7594900888000130720L;

    public final int valuesMinLength;

    public final int valuesMaxLength;

    public final StringWithLocaleCapability valuesCapabilities;

    public StringWithLocaleListCapability(
        int valuesMinLength_p,
        int valuesMaxLength_p,
        StringWithLocaleCapability valuesCapabilities_p) {
        super();

        // The lengths are kept as passed, with no check that the minimum is at most the maximum or
        // that either is non-negative.
        this.valuesMinLength = valuesMinLength_p;

        this.valuesMaxLength = valuesMaxLength_p;

        // The element capability is required, but the assert runs only under -ea.
        assert valuesCapabilities_p != null: "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }

}
