package net.obsalio.dci.scan;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/** Indicates the number of sheets of paper that misfeed in the scanner. */
public final class ScanCountSheetsJammed extends ScanCountableItem {
  /**
   * Fixed serialization identifier; altering it breaks deserialization of stored jam counts.
   */
  private static final long serialVersionUID = -1875256806080755052L;
  
  public final MediaAccountingCharacteristics mediaCharacteristics;

  public ScanCountSheetsJammed(
      MediaAccountingCharacteristics mediaCharacteristics_p
  ) {
    // Assertion-only check: with assertions disabled a null media description passes through
    // unchecked.
    assert ((mediaCharacteristics_p != null)):
            "mediaCharacteristics is not optional";
    this.mediaCharacteristics = mediaCharacteristics_p;
  }
}
