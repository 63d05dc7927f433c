/*
 * Immutable record of what is allowed for each field of ExtendedAnnotationDescription, with one
 * capability object per field: content, color, point size, location, pages and opacity.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.PageSelectionCapability;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationDescriptionCapability extends StructuredDataType {
    /**
     * Fixed serialization identifier; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 99492383629788150L;
    public final AnnotationContentCapability contentCapabilities;
    public final SimpleColorCapability colorCapabilities;
    /**
     * Point size is a short in the description but is described here by a TextFontSizeCapability.
     */
    public final TextFontSizeCapability pointSizeCapabilities;
    public final SimplePageLocationCapability locationCapabilities;
    public final PageSelectionCapability pagesCapabilities;
    public final SimpleOpacityCapability opacityCapabilities;
    /**
     * Each argument is required, but the asserts fire only when assertions are enabled, so with
     * them off a null argument is stored as given.
     */
    public ExtendedAnnotationDescriptionCapability(AnnotationContentCapability contentCapabilities_p, SimpleColorCapability colorCapabilities_p, TextFontSizeCapability pointSizeCapabilities_p, SimplePageLocationCapability locationCapabilities_p, PageSelectionCapability pagesCapabilities_p, SimpleOpacityCapability opacityCapabilities_p) {
        assert contentCapabilities_p != null : "contentCapabilities is not optional";
        this.contentCapabilities = contentCapabilities_p;
        assert colorCapabilities_p != null : "colorCapabilities is not optional";
        this.colorCapabilities = colorCapabilities_p;
        assert pointSizeCapabilities_p != null : "pointSizeCapabilities is not optional";
        this.pointSizeCapabilities = pointSizeCapabilities_p;
        assert locationCapabilities_p != null : "locationCapabilities is not optional";
        this.locationCapabilities = locationCapabilities_p;
        assert pagesCapabilities_p != null : "pagesCapabilities is not optional";
        this.pagesCapabilities = pagesCapabilities_p;
        assert opacityCapabilities_p != null : "opacityCapabilities is not optional";
        this.opacityCapabilities = opacityCapabilities_p;
    }
}
