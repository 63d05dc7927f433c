/*
 * Processing information reporting that a file to be stored already existed, carrying that file's
 * URI with the severity and time kept by StoreProcessingInfo.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;
import net.obsalio.types.URIValue;

public final class StoreFileAlreadyExistsPI
                                               extends
                                                   StoreProcessingInfo {

    /**
     * [MANDATORY] The file which already existed
     */
    public final URIValue file;

    public StoreFileAlreadyExistsPI(
                                    ProcessingSeverity processingSeverity_p,
                                    PointInTime timeOccurred_p,
                                    URIValue file_p) {
        super(processingSeverity_p, timeOccurred_p);
        // Null is rejected only when Java assertions are enabled, so callers must always pass the
        // URI.
        assert file_p != null : "file is not optional";
        file = file_p;
    }

    private static final long serialVersionUID = 4092385706341403594L;
}
