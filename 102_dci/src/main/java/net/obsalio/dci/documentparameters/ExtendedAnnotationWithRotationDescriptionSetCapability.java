/*
 * Capability counterpart of ExtendedAnnotationWithRotationDescriptionSet, giving the accepted
 * number of annotations and the capabilities that apply to each one.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationWithRotationDescriptionSetCapability extends StructuredDataType {
    private static final long serialVersionUID = -86342783480629240L;
    public final int annotationsMinLength;
    public final int annotationsMaxLength;
    public final ExtendedAnnotationWithRotationDescriptionCapability annotationsCapabilities;
    /**
     * The two length bounds are ints stored without validation, so callers must keep the minimum
     * at or below the maximum; only the element capability is asserted non-null.
     */
    public ExtendedAnnotationWithRotationDescriptionSetCapability(int annotationsMinLength_p, int annotationsMaxLength_p, ExtendedAnnotationWithRotationDescriptionCapability annotationsCapabilities_p) {
        this.annotationsMinLength = annotationsMinLength_p;
        this.annotationsMaxLength = annotationsMaxLength_p;
        assert annotationsCapabilities_p != null : "annotationsCapabilities is not optional";
        this.annotationsCapabilities = annotationsCapabilities_p;
    }
}
