package net.obsalio.dci.doctreestream;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

/**
 *
 * @exclude
 */
public final class DocTreeCopyRangeExtended extends StructuredDataType {
  /**
   *
   * List of ranges of copies to produce
   *
   * @requires_capability {@link DocTreeCopyRangeExtendedCapability#rangesCapabilities}
   * @requires_capability {@link DocTreeCopyRangeExtendedCapability#rangesMaxLength}
   * @requires_capability {@link DocTreeCopyRangeExtendedCapability#rangesMinLength}
   */
  public final XOABag<DocTreeCopyRange> ranges;

  public DocTreeCopyRangeExtended(Collection<DocTreeCopyRange> ranges_p) {
    assert ranges_p != null:
      "ranges is not optional";
    // The lower bound of 1 requires at least one range. An empty collection is rejected by XOABag,
    // while a null fails only when assertions are enabled.
    ranges = new XOABag<DocTreeCopyRange>(ranges_p, 1, Integer.MAX_VALUE);
  }

  private static final long serialVersionUID = -1090730231367003246L;
}
