/*
 * Processing information reporting a communication error while storing; unlike the other store
 * reports shown, it carries no URI, only the severity and time passed to StoreProcessingInfo.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

public final class StoreCommunicationErrorPI
                                                extends
                                                    StoreProcessingInfo {

    public StoreCommunicationErrorPI(
                                     ProcessingSeverity processingSeverity_p,
                                     PointInTime timeOccurred_p) {
        super(processingSeverity_p, timeOccurred_p);
    }

    private static final long serialVersionUID = 8661197061536728478L;
}
