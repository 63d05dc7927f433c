/*
 * Capability counterpart of ScanBankNoteDetectedPI: severity and time capabilities go to
 * ScanProcessingInfoCapabilityBase, and this class adds ones for the action and the sheet side.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.mfptypes.DocSheetSideIdentifierCapability;
import net.obsalio.types.PointInTimeCapability;

public final class ScanBankNoteDetectedPICapability extends ScanProcessingInfoCapabilityBase {

	private static final long serialVersionUID = -5543442853635473737L;

	public final ScanBankNoteActionTypeCapability actionCapabilities;
	public final DocSheetSideIdentifierCapability sheetSideIdCapabilities;

	public ScanBankNoteDetectedPICapability(ProcessingSeverityCapability processingSeverityCapabilities_p, PointInTimeCapability timeOccurredCapabilities_p, ScanBankNoteActionTypeCapability actionCapabilities_p,
	    DocSheetSideIdentifierCapability sheetSideIdCapabilities_p) {

		// Java requires the super call first, so the null checks below run only after the base
		// constructor returns.
		super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
		// Both added capabilities are required; either null fails its assertion when assertions
		// are enabled.
		assert(actionCapabilities_p != null) : "actionCapabilities is not optional";
		actionCapabilities = actionCapabilities_p;
		assert(sheetSideIdCapabilities_p != null) : "sheetSideIdCapabilities is not optional";
		sheetSideIdCapabilities = sheetSideIdCapabilities_p;

	}

}
