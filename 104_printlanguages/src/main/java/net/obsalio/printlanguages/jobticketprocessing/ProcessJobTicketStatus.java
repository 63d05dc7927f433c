package net.obsalio.printlanguages.jobticketprocessing;

/**
 * The base class of job ticket processing statuses.
 *
 */
public abstract class ProcessJobTicketStatus extends net.obsalio.dci.statusbasics.ObjectStatus {
  private static final long serialVersionUID = 7256610760372360240L;

  /**
   * Package protected constructor to prevent the creation of derived classes outside this package
   * @param source_p The source.
   * @param statusSeverity_p The status severity.
   * @param externalInterventionRequired_p True if the status fact requires external intervention.
   * @param timeOccurred_p The time when this event occurred.
   */
  ProcessJobTicketStatus(net.obsalio.dci.statusbasics.StatusedInterface source_p, net.obsalio.dci.statusbasics.StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, net.obsalio.types.PointInTime timeOccurred_p) {
    // The package-private constructor passes all arguments unchanged and restricts subclasses to
    // this package.
    super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
  }
}
