/*
 * Immutable request holding ImageProfile values. Unlike ImageProfileCapability, its XOASet is
 * built with 1 rather than 0 as the first numeric argument.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageProfileSetReq extends StructuredDataType {
    private static final long serialVersionUID = -7415129664105498982L;

    public final XOASet<ImageProfile> profiles;

    public ImageProfileSetReq(
            Collection<ImageProfile> profiles_p) {
        assert profiles_p != null : "profiles is not optional";
        profiles = new XOASet<ImageProfile>(profiles_p, 1, Integer.MAX_VALUE);
    }
}
