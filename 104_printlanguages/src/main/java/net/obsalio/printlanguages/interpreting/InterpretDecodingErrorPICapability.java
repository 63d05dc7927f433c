package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Capabilities for InterpretDecodingErrorPI.
 *
 */
public final class InterpretDecodingErrorPICapability extends InterpretProcessingInfoCapabilityBase {

  private static final long serialVersionUID = 6556795830239712292L;


  /**
   * Creates new InterpretDecodingErrorPICapability with the given values.
   *
   * @param processingSeverityCapabilities_p
   *          processing severity capabilities
   * @param timeOccurredCapabilities_p
   *          time occurred capabilities
   */
  public InterpretDecodingErrorPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p) {
    // Passes both capability values on unchanged; this class adds no state, so its type is the
    // only thing that sets it apart from other processing info capabilities.
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }
}
