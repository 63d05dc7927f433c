package net.obsalio.dci.scan;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristicsCapability;

/**
 * Identifies that the number of sheets that the device can keep track of.
 * 
 * If the maximum number of sheets is not specified, then there is no maximum limit known for the number of sheets that the device can keep track of.
 */
public final class ScanCountSheetsJammedCapability extends ScanCountableItemCapabilityBase {
  /**
   * Fixed serialization identifier; keep it unchanged so existing serialized capabilities remain
   * compatible.
   */
  private static final long serialVersionUID = -1170736127569071217L;
  
  public final MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities;

  public ScanCountSheetsJammedCapability(
      MediaAccountingCharacteristicsCapability mediaCharacteristicsCapabilities_p
  ) {
    // The non-null rule holds only when assertions are enabled; otherwise null is stored without
    // complaint.
    assert ((mediaCharacteristicsCapabilities_p != null)):
            "mediaCharacteristicsCapabilities is not optional";
    this.mediaCharacteristicsCapabilities = mediaCharacteristicsCapabilities_p;
  }
}
