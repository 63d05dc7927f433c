/*
 * Top-level imposition capability, holding only the required profile capability that lists the
 * allowed ImpositionProfile values.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public final class ImpositionCapability extends StructuredDataType {
    private static final long serialVersionUID = -1436004315986682184L;
    public final ImpositionProfileCapability profiles;
    public ImpositionCapability(ImpositionProfileCapability profiles_p) {
        assert profiles_p != null : "profiles is not optional";
        this.profiles = profiles_p;
    }
}
