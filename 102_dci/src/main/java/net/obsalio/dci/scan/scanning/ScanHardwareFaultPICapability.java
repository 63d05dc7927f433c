/*
 * Holds the capability description for each field of ScanHardwareFaultPI: the severity and
 * time-occurred capabilities go to the shared base class, and the fault and sheet-side
 * capabilities are kept here as required, immutable fields.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.devices.FaultDescriptionCapability;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.mfptypes.DocSheetSideIdentifierCapability;
import net.obsalio.types.PointInTimeCapability;

/**
 * Capabilities for ScanHardwareFaultPI.
 */
public final class ScanHardwareFaultPICapability extends ScanProcessingInfoCapabilityBase
{
  private static final long serialVersionUID = 1425038109470946714L;

  /**
   * Capabilities for fault.
   *
   * Constraints:
   * invariant: faultCapabilities != null : "faultCapabilities is not optional"
   */
  public final FaultDescriptionCapability faultCapabilities;

  /**
   * Reference to the scanned page side.
   *
   * Constraints:
   * invariant: sheetSideIdCapabilities != null : "sheetSideIdCapabilities is not optional"
   */
  public final DocSheetSideIdentifierCapability sheetSideIdCapabilities;

  /**
   * Relevant constructor.
   */
  public ScanHardwareFaultPICapability(final ProcessingSeverityCapability processingSeverityCapabilities_p,
                        final PointInTimeCapability timeOccurredCapabilities_p,
                        final FaultDescriptionCapability faultCapabilities_p,
                        final DocSheetSideIdentifierCapability sheetSideIdCapabilities_p)
  {
    // Java runs the base constructor first, so the severity and time capabilities are set before
    // this class's own fields.
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);

    // These null checks are assertions, so they run only when assertions are enabled at runtime.
    assert faultCapabilities_p != null : "faultCapabilities is not optional";
    this.faultCapabilities = faultCapabilities_p;

    assert sheetSideIdCapabilities_p != null : "sheetSideIdCapabilities is not optional";
    this.sheetSideIdCapabilities = sheetSideIdCapabilities_p;
  }
}
