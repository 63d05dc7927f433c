/*
 * Abstract base for status reports of the document building feature; source, severity, whether
 * outside intervention is required and time of occurrence go to ObjectStatus, and subclasses must
 * live in this package.
 */
package net.obsalio.documentcreation.documentbuilding;

import net.obsalio.dci.statusbasics.ObjectStatus;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

public abstract class DocumentBuildStatus
                                              extends
                                                  ObjectStatus {

    /*pkg*/ DocumentBuildStatus(StatusedInterface source_p, StatusSeverity statusSeverity_p, boolean externalInterventionRequired_p, PointInTime timeOccurred_p) {
        super(source_p, statusSeverity_p, externalInterventionRequired_p, timeOccurred_p);
    }

    private static final long serialVersionUID = -7182684699048189009L;
}
