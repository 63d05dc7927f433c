/*
 * Describes which color modes are permitted, as a set of allowed DocTreeColorMode values held in
 * an XOASet.
 */
package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * @exclude
 *
 * Capabilities of {@link DocTreeColorMode}
 */
public final class DocTreeColorModeCapability extends StructuredDataType {
  public final XOASet<DocTreeColorMode> allowedValues;

  public DocTreeColorModeCapability(Collection<DocTreeColorMode>  allowedValues_p) {
    assert allowedValues_p != null:
      "allowedValues is not optional";
    // The arguments 0 and Integer.MAX_VALUE are passed to XOASet along with the collection;
    // DocTreeCopyRangeExtended passes 1 in the first of these positions for its ranges.
    allowedValues = new XOASet<DocTreeColorMode>(allowedValues_p, 0, Integer.MAX_VALUE);
  }

  private static final long serialVersionUID = 3212047788301894478L;
}
