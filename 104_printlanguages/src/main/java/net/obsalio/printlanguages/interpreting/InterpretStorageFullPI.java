package net.obsalio.printlanguages.interpreting;

/**
 * Processing info event signalling that the storage is full.
 *
 */
public final class InterpretStorageFullPI extends InterpretProcessingInfo {
  private static final long serialVersionUID = -453898266745666682L;

  /**
   * Creates an {@link InterpretStorageFullPI} instance
   * @param processingSeverity_p The processing severity.
   * @param timeOccurred_p The time when this event occurred.
   */
  public InterpretStorageFullPI(net.obsalio.dci.jobs.attributes.ProcessingSeverity processingSeverity_p, net.obsalio.types.PointInTime timeOccurred_p) {
    // Both arguments pass unchanged to the package-private base, the only public route to an
    // interpret processing info event.
    super(processingSeverity_p, timeOccurred_p);
  }
}
