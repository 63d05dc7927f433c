/*
 * Capability naming the ImageLayerType values that are allowed, kept as a set built from the
 * caller's collection.
 */
package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
public final class ImageLayerTypeCapability extends StructuredDataType {
  private static final long serialVersionUID = 2542520202729328618L;
  public final XOASet<ImageLayerType> allowedValues;

  public ImageLayerTypeCapability(Collection<ImageLayerType> allowedValues_p)
  {
    assert(null != allowedValues_p) : "allowedValues is not optional";
    // The lower bound 0 lets an empty collection through; Integer.MAX_VALUE leaves the size with
    // no practical upper limit.
    allowedValues = new XOASet<ImageLayerType>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
}
