/*
 * Processing information reporting that authentication failed at a storage destination, carrying
 * that destination's URI with the severity and time kept by StoreProcessingInfo.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;
import net.obsalio.types.URIValue;

public final class StoreAuthenticationFailurePI
                                                   extends
                                                       StoreProcessingInfo {

    /**
     * [MANDATORY] The destination which failed the authentication.
     */
    public final URIValue destination;

    public StoreAuthenticationFailurePI(
                                        ProcessingSeverity processingSeverity_p,
                                        PointInTime timeOccurred_p,
                                        URIValue destination_p) {
        super(processingSeverity_p, timeOccurred_p);
        // Checked only with assertions enabled; the destination must always be given.
        assert destination_p != null : "destination is not optional";
        destination = destination_p;
    }

    private static final long serialVersionUID = 8901917751121129090L;
}
