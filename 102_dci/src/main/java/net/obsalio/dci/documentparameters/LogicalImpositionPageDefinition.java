/*
 * Holds one page's logical imposition settings: orientation, scale, alignment, offset, fit, a
 * numeric image index and an image flip axis, each set once in a final field. Five object fields
 * are asserted non-null. imageIndex is a primitive, so it cannot be null.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.Alignment2D;
import net.obsalio.mfptypes.Axis;
import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.ImageScaleFactor2DOpt;
import net.obsalio.mfptypes.Orientation;
import net.obsalio.types.support.StructuredDataType;

/**
 * Logical imposition page definition (used in an array of page definitions, one
 * for each imposed page, as a request parameter only).
 */
public final class LogicalImpositionPageDefinition extends StructuredDataType {
    private static final long serialVersionUID = -5805086830003777956L;
    public final Orientation orientation;
    public final ImageScaleFactor2DOpt scale;
    public final Alignment2D alignment;
    public final Coordinates2D offset;
    public final ImageFit fit;
    /**
     * A plain int with no range check; the signatures variant replaces it with a
     * SignatureImageReference.
     */
    public final int imageIndex;
    public final Axis imageFlip;
    public LogicalImpositionPageDefinition(Orientation _svr_orientation,ImageScaleFactor2DOpt _svr_scale,Alignment2D _svr_alignment,Coordinates2D _svr_offset,ImageFit _svr_fit,int _svr_imageIndex,Axis _svr_imageFlip) {
        super();
        // Asserts apply only with assertions enabled; otherwise nulls are stored unchanged.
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
        this.imageIndex = _svr_imageIndex;
        // imageFlip is the one object field stored without any null check.
        this.imageFlip = _svr_imageFlip;
    }
}
