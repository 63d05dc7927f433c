/*
 * Same shape as the plain annotation description set, but holding descriptions that carry a
 * rotation; the XOASet is built once in the constructor from a caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationWithRotationDescriptionSet extends StructuredDataType {
    private static final long serialVersionUID = 4910243909003427849L;
    public final XOASet<ExtendedAnnotationWithRotationDescription> annotations;
    public ExtendedAnnotationWithRotationDescriptionSet(Collection<ExtendedAnnotationWithRotationDescription> annotations_p) {
        // With assertions disabled, a null argument passes this line unchecked.
        assert annotations_p != null : "annotations is not optional";
        // Uses the same 1 and Integer.MAX_VALUE arguments as the set without rotation.
        this.annotations = new XOASet<ExtendedAnnotationWithRotationDescription>(annotations_p, 1, Integer.MAX_VALUE);
    }
}
