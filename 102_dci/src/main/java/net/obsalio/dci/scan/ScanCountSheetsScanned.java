package net.obsalio.dci.scan;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/** Represents the number of sheets that were successfully processed for scanning.  Partial pages will count as one if scanned either in simplex or duplex.
 * 
 * Such sheets might have been copied by the device, but these are not reported.
 */
public final class ScanCountSheetsScanned extends ScanCountableItem {
  /**
   * Fixed serialization identifier; changing it makes stored sheet counts unreadable.
   */
  private static final long serialVersionUID = -3787640941464172803L;
  
  public final MediaAccountingCharacteristics mediaCharacteristics;

  public ScanCountSheetsScanned(
      MediaAccountingCharacteristics mediaCharacteristics_p
  ) {
    // Checked by assert only, so production runs without assertions will store a null media
    // description.
    assert ((mediaCharacteristics_p != null)):
            "mediaCharacteristics is not optional";
    this.mediaCharacteristics = mediaCharacteristics_p;
  }
}
