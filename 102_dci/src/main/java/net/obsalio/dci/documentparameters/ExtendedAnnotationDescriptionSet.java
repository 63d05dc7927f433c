/*
 * Holds extended annotation descriptions in an XOASet built once, in the constructor, from a
 * caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class ExtendedAnnotationDescriptionSet extends StructuredDataType {
    private static final long serialVersionUID = 7103044264032947648L;
    public final XOASet<ExtendedAnnotationDescription> annotations;
    public ExtendedAnnotationDescriptionSet(Collection<ExtendedAnnotationDescription> annotations_p) {
        // This null check runs only when assertions are enabled.
        assert annotations_p != null : "annotations is not optional";
        // The int arguments are 1 and Integer.MAX_VALUE; the capability classes pass 0 in place of
        // the 1.
        this.annotations = new XOASet<ExtendedAnnotationDescription>(annotations_p, 1, Integer.MAX_VALUE);
    }
}
