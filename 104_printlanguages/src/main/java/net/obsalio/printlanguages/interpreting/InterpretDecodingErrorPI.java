package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * InterpretDecodingErrorPI reports a decoding error
 * that occurred while the interpret action was active.
 *
 */
public final class InterpretDecodingErrorPI extends InterpretProcessingInfo {

  private static final long serialVersionUID = 4470988551484258589L;


  /**
   * Creates a new InterpretDecodingErrorPI with the given values.
   *
   * @param processingSeverity_p
   *          processing severity of this processing info item
   * @param timeOccurred_p
   *          time when this processing info item actually occurred
   */
  public InterpretDecodingErrorPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
    // Adds no state; the type alone tells a decoding error apart from other processing info.
    super(processingSeverity_p, timeOccurred_p);
  }
}
