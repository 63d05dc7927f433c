/*
 * Lists the numbered cartridges a device accepts, held in an XOASet of StapleCartridgeByNumber; as
 * a StapleCartridgeNameCapabilityBase subtype it can be mixed with the keyword form inside
 * StapleCartridgeNameCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

/**
 * Capability of StapleCartridgeByNumber
 */
public final class StapleCartridgeByNumberCapability
extends StapleCartridgeNameCapabilityBase {
    private static final long serialVersionUID = -8025534693487523513L;

    public final XOASet<StapleCartridgeByNumber> allowedValues;

    public StapleCartridgeByNumberCapability(
        Collection<StapleCartridgeByNumber> allowedValues_p) {
        // Enforced only under -ea; otherwise null reaches XOASet.
        assert allowedValues_p != null: "allowedValues is not optional";
        this.allowedValues =
            new XOASet<StapleCartridgeByNumber>(
            allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
