/*
 * Abstract base for status reports from byte-stream connectors, passing source, severity,
 * intervention flag and time of occurrence to ObjectStatus; the package-private constructor means
 * subclasses must live in this package.
 */
package net.obsalio.dci.bytestreamconnector;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class ByteStreamConnectorStatus extends ObjectStatus {
    private static final long serialVersionUID = -2836091470618424310L;

    ByteStreamConnectorStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p) {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }
}
