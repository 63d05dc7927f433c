/*
 * Capability naming the ImageUsageType values that are allowed (final form, thumbnail or both),
 * kept as a set built from the caller's collection.
 */
package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
public final class ImageUsageTypeCapability extends StructuredDataType {
  private static final long serialVersionUID = -3167077428672668897L;
  public final XOASet<ImageUsageType> allowedValues;

  public ImageUsageTypeCapability(Collection<ImageUsageType> allowedValues_p)
  {
    assert(null != allowedValues_p) : "allowedValues is not optional";
    // Bounds 0 and Integer.MAX_VALUE put no real limit on the size, so an empty collection is
    // accepted.
    allowedValues = new XOASet<ImageUsageType>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
