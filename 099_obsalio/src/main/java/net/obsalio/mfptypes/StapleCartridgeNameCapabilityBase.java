/*
 * Common supertype of the number and keyword cartridge capabilities, so
 * StapleCartridgeNameCapability can hold either kind in one set.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Capability of StapleCartridgeName
 */
public abstract class StapleCartridgeNameCapabilityBase
extends StructuredDataType {
    private static final long serialVersionUID = -4811026362520767158L;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    StapleCartridgeNameCapabilityBase() {
    }

}
