/*
 * Immutable value describing one annotation: its content, color, point size, page location, the
 * pages it applies to and its opacity.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.PageSelection;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationDescription extends StructuredDataType {
    private static final long serialVersionUID = 3874726897100740616L;
    public final AnnotationContent content;
    public final SimpleColor color;
    public final short pointSize;
    public final SimplePageLocation location;
    public final PageSelection pages;
    public final SimpleOpacity opacity;
    /**
     * Null checks use assert, so they run only when assertions are enabled (-ea); otherwise a null
     * reference is stored. pointSize is a primitive and is stored without a range check.
     */
    public ExtendedAnnotationDescription(AnnotationContent content_p, SimpleColor color_p, short pointSize_p, SimplePageLocation location_p, PageSelection pages_p, SimpleOpacity opacity_p) {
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
    }
}
