/*
 * Processing information reporting that storing was denied access to a file or folder, carrying
 * that URI alongside the severity and time kept by StoreProcessingInfo.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;
import net.obsalio.types.URIValue;

public final class StoreAccessDeniedPI
                                           extends
                                               StoreProcessingInfo {

    /**
     * [MANDATORY] The file or folder to which access was denied
     */
    public final URIValue file;

    public StoreAccessDeniedPI(
                               ProcessingSeverity processingSeverity_p,
                               PointInTime timeOccurred_p,
                               URIValue file_p) {
        super(processingSeverity_p, timeOccurred_p);
        // Null is rejected only when Java assertions are enabled, so callers must always pass the
        // URI.
        assert file_p != null : "file is not optional";
        file = file_p;
    }

    private static final long serialVersionUID = 1022320381936199582L;
}
