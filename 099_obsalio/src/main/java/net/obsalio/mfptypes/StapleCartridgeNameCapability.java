package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability of StapleCartridgeName if the source capability is a mix of both
 * types StapleCartridgeByNumberCapability and StapleCartridgeByKeywordCapability
 */
public final class StapleCartridgeNameCapability extends StructuredDataType {
    private static final long serialVersionUID = 751334336116957556L;

    public final XOATSet<StapleCartridgeNameCapabilityBase>
    allowedValues;

    /**
     * The set holds capability bases, so number and keyword capabilities can be mixed in one set;
     * it may be empty.
     */
    public StapleCartridgeNameCapability(
        Collection<StapleCartridgeNameCapabilityBase> allowedValues_p) {
        assert allowedValues_p != null: "allowedValues is not optional";
        this.allowedValues =
            new XOATSet<>(allowedValues_p, 0,
                          Integer.MAX_VALUE);
    }

}
