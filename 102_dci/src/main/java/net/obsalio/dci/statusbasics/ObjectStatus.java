/*
 * Records one status: the object it concerns, its severity, whether outside action is needed, and
 * when it occurred. Subclasses only pass these four values up, and the constructor stores them in
 * public final fields.
 */
package net.obsalio.dci.statusbasics;

import net.obsalio.types.PointInTime;
import net.obsalio.types.support.StructuredDataType;

public abstract class ObjectStatus extends StructuredDataType {

    private static final long serialVersionUID = 3972503622577802783L;

    /**
     * The object this status belongs to, which can in turn report its whole status set through
     * StatusedInterface.
     */
    public final StatusedInterface source;

    public final StatusSeverity statusSeverity;

    public final boolean externalInterventionRequired;

    public final PointInTime timeOccurred;

    public ObjectStatus(final StatusedInterface source_p,
                        final StatusSeverity statusSeverity_p,
                        final boolean externalInterventionRequired_p,
                        final PointInTime timeOccurred_p)
    {
        // The three reference arguments are checked only by assert, so with assertions disabled a
        // null is stored as it is.
        assert source_p != null : "source is not optional";
        source = source_p;

        assert statusSeverity_p != null : "statusSeverity is not " +
         "optional";
        statusSeverity = statusSeverity_p;

        // A primitive, so it needs no null check, unlike the other three arguments.
        externalInterventionRequired = externalInterventionRequired_p;

        assert timeOccurred_p != null : "timeOccurred is not optional";
        timeOccurred = timeOccurred_p;
    }

}
