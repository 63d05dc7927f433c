/*
 * Abstract base for side-stream connector statuses, carrying source, severity, the intervention
 * flag and time through ObjectStatus. Its package-private constructor keeps subclasses in this
 * package.
 */
package net.obsalio.dci.sidestreamconnector;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract
class SideStreamConnectorStatus
extends ObjectStatus
{
    private static final long serialVersionUID = -8476944046029610306L;

    /**
     * ObjectStatus asserts that source, severity and time are non-null.
     */
    SideStreamConnectorStatus(final StatusedInterface source_p,
     final StatusSeverity statusSeverity_p,
     final boolean externalInterventionRequired_p,
     final PointInTime timeOccurred_p)
    {
        super(source_p, statusSeverity_p, externalInterventionRequired_p,
         timeOccurred_p);
    }
}
