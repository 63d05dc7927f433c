/*
 * Immutable annotation description with the same fields as ExtendedAnnotationDescription plus a
 * short rotation value.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.PageSelection;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationWithRotationDescription extends StructuredDataType {
    private static final long serialVersionUID = 6413558596720307704L;
    public final AnnotationContent content;
    public final SimpleColor color;
    public final short pointSize;
    public final SimplePageLocation location;
    public final PageSelection pages;
    public final SimpleOpacity opacity;
    public final short rotation;
    /**
     * Object fields are guarded by asserts that run only with assertions enabled; pointSize and
     * rotation are primitives stored with no range check, so a rotation of -90 or 400, for
     * example, is kept as given.
     */
    public ExtendedAnnotationWithRotationDescription(AnnotationContent content_p, SimpleColor color_p, short pointSize_p, SimplePageLocation location_p, PageSelection pages_p, SimpleOpacity opacity_p, short rotation_p) {
        assert content_p != null : "content is not optional";
        this.content = content_p;
        assert color_p != null : "color is not optional";
        this.color = color_p;
        this.pointSize = pointSize_p;
        assert location_p != null : "location is not optional";
        this.location = location_p;
        assert pages_p != null : "pages is not optional";
        this.pages = pages_p;
        assert opacity_p != null : "opacity is not optional";
        this.opacity = opacity_p;
        this.rotation = rotation_p;
    }
}
