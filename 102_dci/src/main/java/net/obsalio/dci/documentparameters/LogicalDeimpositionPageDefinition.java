/*
 * Holds one page's settings for logical deimposition: orientation, scale and offset, plus a width
 * to erase at each of the four edges. The constructor sets all seven values once, and each is kept
 * in a final field.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.Coordinates2D;
import net.obsalio.mfptypes.ImageScaleFactor2DOpt;
import net.obsalio.mfptypes.Orientation;
import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.support.StructuredDataType;

/**
 * Logical deimposition page definition (used in an array of page definitions,
 * one for each imposed page, as a request parameter only).
 */
public final class LogicalDeimpositionPageDefinition extends StructuredDataType {
    /**
     * This is the fixed serialization ID. Changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8885334675223417649L;
    public final Orientation orientation;
    public final ImageScaleFactor2DOpt scale;
    public final Coordinates2D offset;
    /**
     * The four edge erase widths are never checked and may be null, unlike the three fields above.
     */
    public final UniversalSizeValue topEdgeEraseWidth;
    public final UniversalSizeValue leftEdgeEraseWidth;
    public final UniversalSizeValue rightEdgeEraseWidth;
    public final UniversalSizeValue bottomEdgeEraseWidth;
    public LogicalDeimpositionPageDefinition(Orientation _svr_orientation,ImageScaleFactor2DOpt _svr_scale,Coordinates2D _svr_offset,UniversalSizeValue _svr_topEdgeEraseWidth,UniversalSizeValue _svr_leftEdgeEraseWidth,UniversalSizeValue _svr_rightEdgeEraseWidth,UniversalSizeValue _svr_bottomEdgeEraseWidth) {
        super();
        // These asserts run only with assertions enabled (-ea); without them, a null orientation,
        // scale or offset is stored as is.
        assert _svr_orientation != null : "orientation is not optional";
        this.orientation = _svr_orientation;
        assert _svr_scale != null : "scale is not optional";
        this.scale = _svr_scale;
        assert _svr_offset != null : "offset is not optional";
        this.offset = _svr_offset;
        this.topEdgeEraseWidth = _svr_topEdgeEraseWidth;
        this.leftEdgeEraseWidth = _svr_leftEdgeEraseWidth;
        this.rightEdgeEraseWidth = _svr_rightEdgeEraseWidth;
        this.bottomEdgeEraseWidth = _svr_bottomEdgeEraseWidth;
    }
}
