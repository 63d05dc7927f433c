/*
 * Immutable capability record listing the allowed ImageProfile values. They are held in an XOASet
 * built from the caller's collection with arguments 0 and Integer.MAX_VALUE, and a null collection
 * is rejected only by assert.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ImageProfileCapability extends StructuredDataType {
    private static final long serialVersionUID = -549689865369911732L;

    public final XOASet<ImageProfile> allowedValues;

    public ImageProfileCapability(
            Collection<ImageProfile> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOASet<ImageProfile>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
