package net.obsalio.dci.fax.faxsending;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Generated base class.
 */
public abstract class FaxSendStatus extends ObjectStatus {
    /**
     * @generated
     */
    private static final long serialVersionUID = 8860816933861033089L;

    /**
     * @generated
     */
    FaxSendStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p) {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}
