/*
 * Capability listing the allowed kinds of annotation content, each as an element typed by the
 * abstract AnnotationContentCapabilityBase, so one set can hold different concrete subclasses.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** The allowed annotation content capabilities.
  */

public final class AnnotationContentCapability extends StructuredDataType {
  private static final long serialVersionUID = 6176072742374616133L;
  public final XOATSet<AnnotationContentCapabilityBase> allowedValues;

  public AnnotationContentCapability(Collection<AnnotationContentCapabilityBase> allowedValues_p)
  {
    assert(null != allowedValues_p) : "allowedValues is not optional";
    // The same 0 to Integer.MAX_VALUE bounds as the other capability sets, so an empty collection
    // is accepted; this one is built as an XOATSet rather than an XOASet.
    allowedValues = new XOATSet<AnnotationContentCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
