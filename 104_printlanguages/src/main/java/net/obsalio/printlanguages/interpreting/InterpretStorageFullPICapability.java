package net.obsalio.printlanguages.interpreting;

/**
 * Capability of the info event {@link InterpretStorageFullPI}.
 *
 */
public final class InterpretStorageFullPICapability extends InterpretProcessingInfoCapabilityBase {
  private static final long serialVersionUID = -3894569164211759202L;

  /**
   * Creates an {@link InterpretStorageFullPICapability} instance
   * @param processingSeverityCapabilities_p The processing severity.
   * @param timeOccurredCapabilities_p The time when this event occurred.
   */
  public InterpretStorageFullPICapability(net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability processingSeverityCapabilities_p, net.obsalio.types.PointInTimeCapability timeOccurredCapabilities_p) {
    // This is the capability counterpart of the storage-full event; it passes severity and time
    // capabilities unchanged to the base.
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }
}
