package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * A notification sent by the application which is performing the scan
 * during the scanning of the back side of sheet.
 * <p>The user should place the sheet on the glass.
 */
public final class ScanWaitingForBackSideOnGlassStatus extends ScanStatus {

    public ScanWaitingForBackSideOnGlassStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p,
                                               PointInTime timeOccurred_p, ScanWaitingForBackSideOnGlassCallback callback_p) {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
        // A null callback is caught only when assertions are enabled; otherwise it is stored as
        // is.
        assert callback_p != null : "callback is not optional";
        this.callback = callback_p;
    }
    
    /**
     * The receiver answers through this callback, with sheetOnGlass to scan or noMoreSheets to
     * finish.
     */
    public final ScanWaitingForBackSideOnGlassCallback callback;
    
    private static final long serialVersionUID = 9139709124248039282L;
}
