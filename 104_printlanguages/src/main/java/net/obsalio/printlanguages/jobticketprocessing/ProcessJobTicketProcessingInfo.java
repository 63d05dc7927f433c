package net.obsalio.printlanguages.jobticketprocessing;

/**
 * The base class of processing info events recorded on a joblet for job ticket processing.
 *
 */
public abstract class ProcessJobTicketProcessingInfo extends net.obsalio.dci.jobs.attributes.JobletProcessingInfo {
  private static final long serialVersionUID = 1138071515912191522L;

  /**
   * Package protected constructor to prevent the creation of derived classes outside this package
   * @param processingSeverity_p The processing severity.
   * @param timeOccurred_p The time when this event occurred.
   */
  ProcessJobTicketProcessingInfo(net.obsalio.dci.jobs.attributes.ProcessingSeverity processingSeverity_p, net.obsalio.types.PointInTime timeOccurred_p) {
    // The package-private constructor restricts subclasses to this package.
    super(processingSeverity_p, timeOccurred_p);
  }
}
