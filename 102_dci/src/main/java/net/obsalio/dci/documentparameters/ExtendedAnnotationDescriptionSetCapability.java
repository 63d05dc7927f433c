/*
 * Describes what is accepted for an ExtendedAnnotationDescriptionSet: the allowed number of
 * annotations and the capabilities that apply to each annotation.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationDescriptionSetCapability extends StructuredDataType {
    private static final long serialVersionUID = -8895592356206029851L;
    public final int annotationsMinLength;
    public final int annotationsMaxLength;
    public final ExtendedAnnotationDescriptionCapability annotationsCapabilities;
    public ExtendedAnnotationDescriptionSetCapability(int annotationsMinLength_p, int annotationsMaxLength_p, ExtendedAnnotationDescriptionCapability annotationsCapabilities_p) {
        // Neither length bound is checked here, so a minimum above the maximum or a negative value
        // is stored unchanged.
        this.annotationsMinLength = annotationsMinLength_p;
        this.annotationsMaxLength = annotationsMaxLength_p;
        assert annotationsCapabilities_p != null : "annotationsCapabilities is not optional";
        this.annotationsCapabilities = annotationsCapabilities_p;
    }
}
