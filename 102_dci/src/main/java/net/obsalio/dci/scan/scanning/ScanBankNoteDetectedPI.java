/*
 * Scan processing record for a detected bank note, adding the action taken and the sheet side to
 * the severity and time kept by ScanProcessingInfo.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.mfptypes.DocSheetSideIdentifier;
import net.obsalio.types.PointInTime;

public final class ScanBankNoteDetectedPI extends ScanProcessingInfo {

	private static final long serialVersionUID = 7343257260272280226L;

	public final ScanBankNoteActionType action;

	/** Sheet side identifier of the detected bank note. */
	public final DocSheetSideIdentifier sheetSideId;

	public ScanBankNoteDetectedPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p, ScanBankNoteActionType action_p, DocSheetSideIdentifier sheetSideId_p) {

		// The super call must come first, so the assertions on action and sheetSideId follow it.
		super(processingSeverity_p, timeOccurred_p);
		assert(action_p != null) : "action is not optional";
		action = action_p;
		assert(sheetSideId_p != null) : "sheetSideId is not optional";
		sheetSideId = sheetSideId_p;

	}

}
