package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Capabilities for InterpretLanguageErrorPI.
 *
 */
public final class InterpretLanguageErrorPICapability extends InterpretProcessingInfoCapabilityBase {

  private static final long serialVersionUID = -6088161444893168983L;


  /**
   * Creates new InterpretLanguageErrorPICapability with the given values.
   *
   * @param processingSeverityCapabilities_p
   *          processing severity capabilities
   * @param timeOccurredCapabilities_p
   *          time occurred capabilities
   */

  public InterpretLanguageErrorPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
    // Passes both capability values on unchanged; like the decoding error capability, its type
    // alone tells it apart.
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }
}
