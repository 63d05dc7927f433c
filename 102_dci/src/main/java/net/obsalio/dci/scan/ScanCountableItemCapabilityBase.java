package net.obsalio.dci.scan;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

/** Base class for Scan Count Capabilities
 * 
 * It is recommended that XOA-S or MFPs report the details for all media sides, as they can be different.
 */
public abstract class ScanCountableItemCapabilityBase extends CountableItemCapabilityBase {
  /**
   * Fixed serialization identifier for the abstract base; changing it breaks subclasses'
   * serialized form.
   */
  private static final long serialVersionUID = 1570611123262686628L;
}
