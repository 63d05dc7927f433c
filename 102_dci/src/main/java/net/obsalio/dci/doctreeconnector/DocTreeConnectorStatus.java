/*
 * Abstract base for doc tree connector status reports, passing the source, severity, whether
 * external intervention is required and the time of occurrence up to ObjectStatus.
 */
package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * Base class for Doc Tree Connector Status events
 */
public abstract class DocTreeConnectorStatus extends ObjectStatus
{
    private static final long serialVersionUID = -3441249848460640149L;

    /**
     * Package-private, so only subclasses in this package can be built.
     */
    DocTreeConnectorStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p)
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}
