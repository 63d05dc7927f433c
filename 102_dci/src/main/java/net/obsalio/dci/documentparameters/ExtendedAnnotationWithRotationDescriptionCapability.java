/*
 * Immutable set of per-field capabilities matching ExtendedAnnotationWithRotationDescription: each
 * description field has one capability object, and rotation is described by an
 * AnnotationRotationCapability.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.PageSelectionCapability;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationWithRotationDescriptionCapability extends StructuredDataType {
    private static final long serialVersionUID = -8865789016236001737L;
    public final AnnotationContentCapability contentCapabilities;
    public final SimpleColorCapability colorCapabilities;
    /**
     * The point size, a short in the description, is constrained by a TextFontSizeCapability, the
     * same type the non-rotating capability uses.
     */
    public final TextFontSizeCapability pointSizeCapabilities;
    public final SimplePageLocationCapability locationCapabilities;
    public final PageSelectionCapability pagesCapabilities;
    public final SimpleOpacityCapability opacityCapabilities;
    /**
     * Rotation is the only field absent from ExtendedAnnotationDescriptionCapability; code
     * converting between the two must supply or drop it.
     */
    public final AnnotationRotationCapability rotationCapabilities;
    /**
     * All seven arguments are required, but the asserts check them only when the JVM runs with
     * assertions enabled; without that, nulls are stored silently.
     */
    public ExtendedAnnotationWithRotationDescriptionCapability(AnnotationContentCapability contentCapabilities_p, SimpleColorCapability colorCapabilities_p, TextFontSizeCapability pointSizeCapabilities_p, SimplePageLocationCapability locationCapabilities_p, PageSelectionCapability pagesCapabilities_p, SimpleOpacityCapability opacityCapabilities_p, AnnotationRotationCapability rotationCapabilities_p) {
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
        assert rotationCapabilities_p != null : "rotationCapabilities is not optional";
        this.rotationCapabilities = rotationCapabilities_p;
    }
}
