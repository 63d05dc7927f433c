/*
 * Non-empty set of AnnotationDescription values, built from the caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Set of annotations, holding at least one element.
  */

public final class AnnotationDescriptionSet extends StructuredDataType {
  private static final long serialVersionUID = -6999436881260974909L;
  public final XOASet<AnnotationDescription> annotations;

  public AnnotationDescriptionSet(Collection<AnnotationDescription> annotations_p)
  {
    assert(null != annotations_p) : "annotations is not optional";
    // The lower bound 1, where the capability sets use 0, encodes the at-least-one rule; the upper
    // bound is Integer.MAX_VALUE.
    annotations = new XOASet<AnnotationDescription>(annotations_p, 1, Integer.MAX_VALUE);
  }
}
