package net.obsalio.printlanguages.interpreting;

/**
 * The base class of interpret statuses.
 *
 */
public abstract class InterpretStatus extends net.obsalio.dci.statusbasics.ObjectStatus {
  private static final long serialVersionUID = 7438416492843352862L;

  /**
   * Package protected constructor to prevent the creation of derived classes outside this package
   * @param source_p The source.
   * @param statusSeverity_p The status severity.
   * @param externalInterventionRequired_p True if the status fact requires external intervention.
   * @param timeOccurred_p The time when this event occurred.
   */
  InterpretStatus(net.obsalio.dci.statusbasics.StatusedInterface source_p, net.obsalio.dci.statusbasics.StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, net.obsalio.types.PointInTime timeOccurred_p) {
    // All arguments go unchanged to the object status base; subclasses can be created only within
    // this package.
    super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
  }
}
