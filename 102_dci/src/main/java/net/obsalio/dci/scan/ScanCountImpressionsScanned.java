package net.obsalio.dci.scan;

import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristics;

/** Represents the number of pages that were successfully processed for scanning.
 * Partial pages will count as one if scanned either in simplex or duplex.
 */
public final class ScanCountImpressionsScanned extends ScanCountableItem {
  /**
   * Changing this value makes previously serialized instances fail to deserialize, so keep it
   * fixed while the field layout stays compatible.
   */
  private static final long serialVersionUID = 2095177540481474709L;
  
  public final ImageOnMediaAccountingCharacteristics imageCharacteristics;

  public ScanCountImpressionsScanned(
      ImageOnMediaAccountingCharacteristics imageCharacteristics_p
  ) {
    // The null check is an assert, so it only runs when assertions are enabled; otherwise a null
    // is stored as is.
    assert ((imageCharacteristics_p != null)):
            "imageCharacteristics is not optional";
    this.imageCharacteristics = imageCharacteristics_p;
  }
}
