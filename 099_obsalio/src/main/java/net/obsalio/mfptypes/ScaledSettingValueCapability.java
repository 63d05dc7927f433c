/*
 * Holds the set of byte values a ScaledSettingValue may take, wrapped in an XOASet when the object
 * is built; the field is final and public, so callers read the set directly.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability for ScaledSettingValue
 */
public final class ScaledSettingValueCapability extends StructuredDataType {
    private static final long serialVersionUID = -306104581100970112L;

    public final XOASet<Byte> allowedValues;

    public ScaledSettingValueCapability(Collection<Byte> allowedValues_p) {
        // This check runs only when assertions are enabled with -ea; with them off, a null
        // collection goes straight to the XOASet constructor.
        assert allowedValues_p != null: "allowedValues is not optional";
        this.allowedValues =
            new XOASet<Byte>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

}
