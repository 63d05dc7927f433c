package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 *
 * Capabilities of {@link DocTreeCopyRangeExtended}
 */
public final class DocTreeCopyRangeExtendedCapability extends StructuredDataType {
  /**
   * Minimal length of {@link DocTreeCopyRangeExtended#ranges} list
   */
  public final int rangesMinLength;

  /**
   * Maximal length of {@link DocTreeCopyRangeExtended#ranges} list
   */
  public final int rangesMaxLength;

  /**
   * Capabilities of {@link DocTreeCopyRangeExtended#ranges} elements
   */
  public final DocTreeCopyRangeCapability rangesCapabilities;

  /**
   * Neither length is checked against the other or against the bound of at least 1 used in
   * DocTreeCopyRangeExtended. Only rangesCapabilities is required.
   */
  public DocTreeCopyRangeExtendedCapability(
    int rangesMinLength_p,
    int rangesMaxLength_p,
    DocTreeCopyRangeCapability rangesCapabilities_p
  ) {
    rangesMinLength = rangesMinLength_p;
    rangesMaxLength = rangesMaxLength_p;
    assert rangesCapabilities_p != null:
      "rangesCapabilities is not optional";
    rangesCapabilities = rangesCapabilities_p;
  }

  private static final long serialVersionUID = -3963705626585185267L;
}
