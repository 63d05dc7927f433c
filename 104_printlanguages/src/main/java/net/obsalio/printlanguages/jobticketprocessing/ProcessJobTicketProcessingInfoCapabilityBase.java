package net.obsalio.printlanguages.jobticketprocessing;

/**
 * The base class of job ticket processing info capabilities.
 *
 */
public abstract class ProcessJobTicketProcessingInfoCapabilityBase extends net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase {
  private static final long serialVersionUID = -9146211088536070851L;

  /**
   * Package protected constructor to prevent the creation of derived classes outside this package
   * @param processingSeverityCapabilities_p The processing severity.
   * @param timeOccurredCapabilities_p The time when this event occurred.
   */
  ProcessJobTicketProcessingInfoCapabilityBase(net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability processingSeverityCapabilities_p, net.obsalio.types.PointInTimeCapability timeOccurredCapabilities_p) {
    // Package-private; concrete capabilities must live in this package.
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }
}
