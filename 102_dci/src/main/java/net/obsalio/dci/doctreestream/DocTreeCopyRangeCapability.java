/*
 * Pairs the capabilities for the first and the last copy number of a DocTreeCopyRange, each as a
 * CopyCountCapability. DocTreeCopyRangeExtendedCapability uses it to describe each element of a
 * range list.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.CopyCountCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 *
 * Capabilities of {@link DocTreeCopyRange}
 */
public final class DocTreeCopyRangeCapability extends StructuredDataType {
  /**
   * Capabilities of {@link DocTreeCopyRange#first}
   */
  public final CopyCountCapability firstCapabilities;

  /**
   * Capabilities of {@link DocTreeCopyRange#last}
   */
  public final CopyCountCapability lastCapabilities;

  public DocTreeCopyRangeCapability(
    CopyCountCapability firstCapabilities_p,
    CopyCountCapability lastCapabilities_p
  ) {
    // Both capabilities are required, but the assertions reject null only when assertions are
    // enabled; otherwise null is stored as is.
    assert firstCapabilities_p != null:
      "firstCapabilities is not optional";
    firstCapabilities = firstCapabilities_p;
    assert lastCapabilities_p != null:
      "lastCapabilities is not optional";
    lastCapabilities = lastCapabilities_p;
  }

  private static final long serialVersionUID = -185331509176897182L;
}
