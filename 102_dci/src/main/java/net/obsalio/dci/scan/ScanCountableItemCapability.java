package net.obsalio.dci.scan;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Set of the allowed Scan Count Capabilities.
 * 
 * It is recommended that XOA-S or MFPs report the details for all media sides, as they can be different.
 */
public final class ScanCountableItemCapability extends StructuredDataType {
  /**
   * Fixed serialization identifier; keep it stable for compatibility with stored capability sets.
   */
  private static final long serialVersionUID = -168774309451416423L;
  
  public final XOATSet<ScanCountableItemCapabilityBase> allowedValues;

  public ScanCountableItemCapability(
      Collection<ScanCountableItemCapabilityBase> allowedValues_p
  ) {
    // Only with assertions enabled does a null collection fail here; otherwise the set constructor
    // receives null.
    assert ((allowedValues_p != null)):
            "allowedValues is not optional";
    // The bounds 0 and Integer.MAX_VALUE allow an empty set, so a device may list no countable
    // items at all.
    this.allowedValues = new XOATSet<ScanCountableItemCapabilityBase>(allowedValues_p, 
            0, Integer.MAX_VALUE);
  }
}
