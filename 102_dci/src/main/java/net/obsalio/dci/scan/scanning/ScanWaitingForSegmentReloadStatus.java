package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.statusbasics.StatusClearingCallback;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * A notification sent by the application which is performing the scan
 * into a top-level side-stream of a scan job whenever the device requires
 * re-loading of segment documents.
 * <p>The user should re-load already scanned sheets of the segment.
 */
public final class ScanWaitingForSegmentReloadStatus extends ScanStatus {

    /**
     * The callback must be non-null, but this is checked only by an assert, so it is enforced only
     * with assertions on.
     */
    public ScanWaitingForSegmentReloadStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p,
                                           PointInTime timeOccurred_p, StatusClearingCallback callback_p) {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        assert callback_p != null : "callback is not optional";
        this.callback = callback_p;
    }
    
    /**
     * This is a generic StatusClearingCallback rather than a dedicated interface.
     */
    public final StatusClearingCallback callback;
    
    private static final long serialVersionUID = 1789714455677786365L;
}
