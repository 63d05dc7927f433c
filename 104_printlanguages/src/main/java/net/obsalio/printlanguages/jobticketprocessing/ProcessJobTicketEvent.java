package net.obsalio.printlanguages.jobticketprocessing;

/**
 * The base class of all events which can be fired to {@link ProcessJobTicketAccess} and received by {@link ProcessJobTicketObservation}.
 *
 */
public abstract class ProcessJobTicketEvent extends net.obsalio.dci.events.Event {
  private static final long serialVersionUID = 3962738620958902318L;

  /**
   * Package protected constructor to prevent the creation of derived classes outside this package
   * @param source_p The source of this event.
   */
  ProcessJobTicketEvent(net.obsalio.dci.events.Observable source_p) {
    // The package-private constructor restricts event subclasses to this package.
    super(source_p);
  }
}
