package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import java.util.List;
import java.util.Map;

/**
 * Dashboard summary for file storage, scoped by user ID, plus its own device support check.
 */
public interface IFileStorageSummary {

    /**
     * Get dashboard detail of file storage summary
     *
     * @return Map
     */
    Map<String, Object> getFileStorageSummaryDetail(Long userid);

    /**
     * Check storage summary supported by Device Asset
     *
     * @param deviceIDs Device Ids
     * @return Boolean
     */

    boolean isSupport(List<Integer> deviceIDs);

}
