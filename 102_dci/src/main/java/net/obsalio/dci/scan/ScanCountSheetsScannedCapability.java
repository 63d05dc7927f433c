package net.obsalio.dci.scan;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristicsCapability;

/**
 * Identifies that the number of sheets that the device can keep track of.
 * 
 * Note that a single collection of sheets might not be contiguous. Such sheets might have been copied by the device, but these are not reported.
 * 
 * The capabilities of the media characteristics of these sheets are reported.
 * 
 * If the maximum number of sheets is not specified, then there is no maximum limit known for the number of sheets that the device can keep track of.
 */
public final class ScanCountSheetsScannedCapability extends ScanCountableItemCapabilityBase {
  /**
   * Fixed serialization identifier; the class must keep this value for serialized data to
   * round-trip.
   */
  private static final long serialVersionUID = -4682510187240768179L;
  
  public final MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities;

  public ScanCountSheetsScannedCapability(
      MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities_p
  ) {
    // Non-null is required by contract, but the assert enforces it only when assertions are on.
    assert ((mediaCharacteristicsCapabilities_p != null)):
            "mediaCharacteristicsCapabilities is not optional";
    this.mediaCharacteristicsCapabilities = mediaCharacteristicsCapabilities_p;
  }
}
