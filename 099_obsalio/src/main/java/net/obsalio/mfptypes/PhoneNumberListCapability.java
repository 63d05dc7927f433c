/*
 * Describes accepted phone number lists: the minimum and maximum list lengths, and the
 * PhoneNumberCapability that each entry must satisfy.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PhoneNumberListCapability extends StructuredDataType {

    public PhoneNumberListCapability(int valuesMinLength, int valuesMaxLength,
            PhoneNumberCapability valuesCapabilities) {
        // Both lengths are stored without any check, so their consistency depends on the caller.
        this.valuesMinLength = valuesMinLength;
        this.valuesMaxLength = valuesMaxLength;

        assert valuesCapabilities != null : "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities;
    }

    public final int valuesMinLength;
    public final int valuesMaxLength;
    public final PhoneNumberCapability valuesCapabilities;

    private static final long serialVersionUID = 5496646081982580389L;
}
