/*
 * Holds one page's imposition settings when signature images are placed: orientation, scale,
 * alignment, offset, fit, a SignatureImageReference and an image flip axis, each set once in a
 * final field. It matches LogicalImpositionPageDefinition, except that the image is picked by a
 * reference object rather than an int.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.Alignment2D;
import net.obsalio.mfptypes.Axis;
import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.ImageScaleFactor2DOpt;
import net.obsalio.mfptypes.Orientation;
import net.obsalio.types.support.StructuredDataType;

/**
 * Logical imposition page definition for pages that have signature images (used
 * in an array of page definitions, one for each imposed page, as a request
 * parameter only).
 */
public final class LogicalImpositionPageDefintionForSignatures extends StructuredDataType {
    private static final long serialVersionUID = -6841566288942971125L;
    public final Orientation orientation;
    public final ImageScaleFactor2DOpt scale;
    public final Alignment2D alignment;
    public final Coordinates2D offset;
    public final ImageFit fit;
    /**
     * Named imageIndex but typed SignatureImageReference, which wraps a string formula.
     */
    public final SignatureImageReference imageIndex;
    public final Axis imageFlip;
    public LogicalImpositionPageDefintionForSignatures(Orientation _svr_orientation,ImageScaleFactor2DOpt _svr_scale,Alignment2D _svr_alignment,Coordinates2D _svr_offset,ImageFit _svr_fit,SignatureImageReference _svr_imageIndex,Axis _svr_imageFlip) {
        super();
        assert _svr_orientation != null : "orientation is not optional";
        this.orientation = _svr_orientation;
        assert _svr_scale != null : "scale is not optional";
        this.scale = _svr_scale;
        assert _svr_alignment != null : "alignment is not optional";
        this.alignment = _svr_alignment;
        assert _svr_offset != null : "offset is not optional";
        this.offset = _svr_offset;
        assert _svr_fit != null : "fit is not optional";
        this.fit = _svr_fit;
        // Unlike the int index in LogicalImpositionPageDefinition, this reference is asserted
        // non-null; as with the other asserts, the check runs only with assertions enabled.
        assert _svr_imageIndex != null : "imageIndex is not optional";
        this.imageIndex = _svr_imageIndex;
        // imageFlip alone is stored without a null check.
        this.imageFlip = _svr_imageFlip;
    }
}
