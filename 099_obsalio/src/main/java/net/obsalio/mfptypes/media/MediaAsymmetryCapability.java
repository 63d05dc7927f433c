/*
 * Holds the asymmetry kinds that are allowed, as an XOASet built from the given collection in the
 * constructor.
 */
package net.obsalio.mfptypes.media;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class MediaAsymmetryCapability extends StructuredDataType
{
    private static final long serialVersionUID = -4029740537220064625L;

    public final XOASet<MediaAsymmetry> allowedValues;

    public MediaAsymmetryCapability(Collection<MediaAsymmetry> allowedValues)
    {
        // The assert runs only with assertions enabled; otherwise a null is passed on to the
        // XOASet constructor.
        assert allowedValues != null : "allowedValues is not optional";

        this.allowedValues = new XOASet<>(allowedValues, 0, Integer.MAX_VALUE);
    }
}
