/*
 * Capability for annotation rotation: a set of allowed short values together with a separate
 * isRange flag.
 */
package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////

public final class AnnotationRotationCapability extends StructuredDataType {
  private static final long serialVersionUID = -2771910314718216950L;
  /**
   * Boxed Short, because set elements must be objects; the bounds 0 and Integer.MAX_VALUE accept
   * an empty collection.
   */
  public final XOASet<Short> allowedValues;
  public final boolean isRange;

  public AnnotationRotationCapability(Collection<Short> allowedValues_p, boolean isRange_p)
  {
    assert(null != allowedValues_p) : "allowedValues is not optional";
    allowedValues = new XOASet<Short>(allowedValues_p, 0, Integer.MAX_VALUE);
    // Stored on its own; the constructor does not tie it to the contents of allowedValues.
    isRange = isRange_p;
  }
}
