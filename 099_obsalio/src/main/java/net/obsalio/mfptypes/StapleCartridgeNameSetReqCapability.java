/*
 * Describes what a StapleCartridgeNameSetReq may contain: two int lengths for the values set, plus
 * a StapleCartridgeNameCapability for its elements. StringWithLocaleListCapability follows the
 * same three-field pattern.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Capability of StapleCartridgeNameSetReq
 */
public final class StapleCartridgeNameSetReqCapability
extends StructuredDataType {
    private static final long serialVersionUID = -3644312347812961791L;

    public final int valuesMinLength;

    public final int valuesMaxLength;

    public final StapleCartridgeNameCapability valuesCapabilities;

    public StapleCartridgeNameSetReqCapability(
        int valuesMinLength_p,
        int valuesMaxLength_p,
        StapleCartridgeNameCapability valuesCapabilities_p) {
        super();

        // Both lengths are stored as given; nothing here checks that they are non-negative or that
        // the minimum does not exceed the maximum.
        this.valuesMinLength = valuesMinLength_p;

        this.valuesMaxLength = valuesMaxLength_p;

        // Only the element capability is required, and only under -ea.
        assert valuesCapabilities_p != null: "valuesCapabilities is not optional";
        this.valuesCapabilities = valuesCapabilities_p;
    }

}
