package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * InterpretLanguageErrorPI reports a language error found
 * in the interpreted data.
 *
 */
public final class InterpretLanguageErrorPI extends InterpretProcessingInfo {

  private static final long serialVersionUID = 7690773273633035614L;


  /**
   * Creates a new InterpretLanguageErrorPI with the given values.
   *
   * @param processingSeverity_p
   *          processing severity of this processing info item
   * @param timeOccurred_p
   *          time when this processing info item actually occurred
   */
  public InterpretLanguageErrorPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
    // Adds no state; the type alone tells a language error apart from a decoding error.
    super(processingSeverity_p, timeOccurred_p);
  }
}
