package net.obsalio.dci.scan;

import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicsCapability;

/**
 * Identifies that the number of pages that can be scanned per batch.
 * 
 * If the maximum number of pages is not specified, then there is no maximum limit known for the number of pages that can be scanned per batch.
 */
public final class ScanCountImpressionsScannedCapability extends ScanCountableItemCapabilityBase {
  /**
   * Keep this value fixed so serialized capability objects stay readable after the class is
   * recompiled.
   */
  private static final long serialVersionUID = -2198673320023404723L;
  
  public final ImageOnMediaAccountingCharacteristicsCapability imageCharacteristicsCapabilities;

  public ScanCountImpressionsScannedCapability(
      ImageOnMediaAccountingCharacteristicsCapability imageCharacteristicsCapabilities_p
  ) {
    // Only enforced with assertions enabled; without them a null capability is accepted and later
    // readers must cope with it.
    assert ((imageCharacteristicsCapabilities_p != null)):
            "imageCharacteristicsCapabilities is not optional";
    this.imageCharacteristicsCapabilities = imageCharacteristicsCapabilities_p;
  }
}
