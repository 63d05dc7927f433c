package net.obsalio.printlanguages.jobticketprocessing;

/**
 * Provides the capabilities of generated processing info events recorded on a joblet with this {@link ProcessJobTicketFeature}.
 *
 */
public final class ProcessJobTicketProcessingInfoCapability extends net.obsalio.types.support.StructuredDataType {
  private static final long serialVersionUID = -7822697782371506554L;

  /**
   * The values that can occur in their generated info events recorded on a joblet with this {@link ProcessJobTicketFeature}.
   */
  public final net.obsalio.types.collections.XOATSet<ProcessJobTicketProcessingInfoCapabilityBase> allowedValues;

  /**
   * Creates an {@link ProcessJobTicketProcessingInfoCapability} instance
   * @param allowedValues_p The allowed values.
   */
  public ProcessJobTicketProcessingInfoCapability(java.util.Collection<ProcessJobTicketProcessingInfoCapabilityBase> allowedValues_p) {
    super();
    // This is an assert only, so it is not enforced when assertions are off.
    assert allowedValues_p != null : "allowedValues is not optional";
    // An empty set is allowed by the lower bound 0, and there is no practical upper bound.
    allowedValues = new net.obsalio.types.collections.XOATSet<net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketProcessingInfoCapabilityBase>(allowedValues_p,
      0, Integer.MAX_VALUE);
  }
}
