package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * A notification sent by the application which is performing the scan
 * when it waits for confirmation of the next segment.
 * <p>The user has the option to scan another segment.
 */
public final class ScanWaitingForSegmentConfirmationStatus extends ScanStatus {

    /**
     * Callback must be non-null; this is checked only by an assert, so it is enforced only when
     * assertions are enabled.
     */
    public ScanWaitingForSegmentConfirmationStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p,
                                             ScanWaitingForSegmentConfirmationCallback callback_p) {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        assert callback_p != null : "callback is not optional";
        this.callback = callback_p;
    }
    
    /**
     * The receiver answers through this callback, with startSegment to scan another segment or
     * noMoreSegments to stop.
     */
    public final ScanWaitingForSegmentConfirmationCallback callback;
    
    private static final long serialVersionUID = -1297328792324372160L;
}
