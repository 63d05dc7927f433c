/*
 * Capability of an AnnotationDescriptionSet: the allowed size range of the set and the capability
 * every element must meet.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Allowed length range of an annotation set and the capabilities of its elements.
  */

public final class AnnotationDescriptionSetCapability extends StructuredDataType {
  private static final long serialVersionUID = 5979354068013376964L;
  /**
   * With 1 and 3, for example, a set may hold one to three annotations; the constructor stores
   * both bounds as given and does not compare them.
   */
  public final int annotationsMinLength;
  public final int annotationsMaxLength;
  /**
   * A single capability that applies to every annotation in the set.
   */
  public final AnnotationDescriptionCapability annotationsCapabilities;

  public AnnotationDescriptionSetCapability(
    int annotationsMinLength_p,
    int annotationsMaxLength_p,
    AnnotationDescriptionCapability annotationsCapabilities_p)
  {
    annotationsMinLength = annotationsMinLength_p;
    annotationsMaxLength = annotationsMaxLength_p;
    assert(null != annotationsCapabilities_p) : "annotationsCapabilities is not optional";
    annotationsCapabilities = annotationsCapabilities_p;
  }
}
