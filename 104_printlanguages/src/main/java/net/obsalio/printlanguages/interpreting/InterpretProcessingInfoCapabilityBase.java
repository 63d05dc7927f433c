package net.obsalio.printlanguages.interpreting;

/**
 * The base class of interpret processing info capabilities.
 *
 */
public abstract class InterpretProcessingInfoCapabilityBase extends net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase {
  private static final long serialVersionUID = -6171896957001553876L;

  /**
   * Package protected constructor to prevent the creation of derived classes outside this package
   * @param processingSeverityCapabilities_p The processing severity.
   * @param timeOccurredCapabilities_p The time when this event occurred.
   */
  InterpretProcessingInfoCapabilityBase(net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability processingSeverityCapabilities_p, net.obsalio.types.PointInTimeCapability timeOccurredCapabilities_p) {
    // Package-private access keeps every concrete capability inside this package, such as the
    // storage-full capability.
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }
}
