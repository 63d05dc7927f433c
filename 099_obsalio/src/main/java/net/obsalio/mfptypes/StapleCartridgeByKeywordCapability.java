/*
 * Lists the keyword-named cartridges a device accepts, as an XOASet of StapleCartridgeByKeyword;
 * extending StapleCartridgeNameCapabilityBase lets it sit beside the number form in
 * StapleCartridgeNameCapability.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;

/**
 * Capability of StapleCartridgeByKeyword
 */
public final class StapleCartridgeByKeywordCapability
extends StapleCartridgeNameCapabilityBase {
    private static final long serialVersionUID = -4191541629679168315L;

    public final XOASet<StapleCartridgeByKeyword> allowedValues;

    public StapleCartridgeByKeywordCapability(
        Collection<StapleCartridgeByKeyword> allowedValues_p) {
        assert allowedValues_p != null: "allowedValues is not optional";
        // The diamond infers XOASet<StapleCartridgeByKeyword> from the field's declared type.
        this.allowedValues =
            new XOASet<>(allowedValues_p, 0,
                         Integer.MAX_VALUE);
    }

}
