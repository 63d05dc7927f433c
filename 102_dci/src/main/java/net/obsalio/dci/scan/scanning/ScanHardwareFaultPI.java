package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.devices.FaultDescription;
import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.mfptypes.DocSheetSideIdentifier;
import net.obsalio.types.PointInTime;

/**
 * Data structure for the processing information type ProcessingInfoTypesEnum.SCAN_HARDWARE_FAULT_PI.
 */
public final class ScanHardwareFaultPI extends ScanProcessingInfo
{
  private static final long serialVersionUID = -4031632330898555470L;

  /**
   * Contains fault description.
   *
   * Constraints:
   * invariant: fault != null : "fault is not optional"
   */
  public final FaultDescription fault;

  /**
   * Reference to the scanned page side.
   *
   * Constraints:
   * invariant: sheetSideId != null : "sheetSideId is not optional"
   */
  public final DocSheetSideIdentifier sheetSideId;

  /**
   * Relevant constructor.
   */
  public ScanHardwareFaultPI(final ProcessingSeverity processingSeverity_p, final PointInTime timeOccurred_p, final FaultDescription fault_p,
    final DocSheetSideIdentifier sheetSideId_p)
  {
    // The superclass stores the severity and time first, and it checks them itself.
    super(processingSeverity_p, timeOccurred_p);

    // These asserts run only when assertions are enabled; with them off, a null fault or sheet
    // side is accepted.
    assert fault_p != null : "fault is not optional";
    this.fault = fault_p;

    // The sheet side names the page side where the fault happened, so it cannot be left out.
    assert sheetSideId_p != null : "sheetSideId is not optional";
    this.sheetSideId = sheetSideId_p;
  }
}
