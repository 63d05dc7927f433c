package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.state.JobletDoneKind;
import net.obsalio.dci.jobs.state.JobletDoneState;

/**
 * InterpretCompleteState class.
 *
 */
public final class InterpretCompleteState extends JobletDoneState {

  private static final long serialVersionUID = -6454281030142903864L;

  /**
   * <code>true</code> indicates that the end of data was reached during
   * processing.
   */
  public final boolean reachedEOD;

  /**
   * Creates a new Interpret complete state with the given values.
   *
   * @param interventionRequired
   *          <code>true</code> indicates that user intervention is required.
   * @param completionKind
   *          kind of completion of the joblet
   * @param reachedEOD
   *          flag indicating if the data was seen to its end
   */
  public InterpretCompleteState(boolean interventionRequired, JobletDoneKind completionKind, boolean reachedEOD) {
    // The superclass holds the intervention flag and completion kind; this class adds only whether
    // end of data was reached.
    super(interventionRequired, completionKind);

    // Stored independently of completionKind, so the constructor allows any pairing of the two.
    this.reachedEOD = reachedEOD;
  }
}
