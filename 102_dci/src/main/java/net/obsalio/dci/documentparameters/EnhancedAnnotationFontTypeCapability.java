/*
 * Capability naming the allowed EnhancedAnnotationFontType values, kept as a set built from the
 * caller's collection.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////


public final class EnhancedAnnotationFontTypeCapability extends StructuredDataType {
  private static final long serialVersionUID = 8490067117091836146L;
  public final XOASet<EnhancedAnnotationFontType> allowedValues;

  public EnhancedAnnotationFontTypeCapability(Collection<EnhancedAnnotationFontType> allowedValues_p)
  {
    assert(null != allowedValues_p) : "allowedValues is not optional";
    // Bounds 0 and Integer.MAX_VALUE accept an empty collection; since the font types are a
    // dynamic enum, the set can also hold values created at runtime.
    allowedValues = new XOASet<EnhancedAnnotationFontType>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
