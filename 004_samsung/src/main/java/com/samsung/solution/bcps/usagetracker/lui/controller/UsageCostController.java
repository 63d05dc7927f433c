/*
 * Concrete usage controller that takes all page preparation from BaseUsageController and only
 * supplies the required fillUsageData.
 */
package com.samsung.solution.bcps.usagetracker.lui.controller;

import java.util.Date;
import java.util.HashMap;

/**
 * <br>Class Name   : UsageCostController
 *
 */
public class UsageCostController extends BaseUsageController {

    /*
     * (non-Javadoc)
     *
     * @see
     * com.samsung.solution.bcps.usagetracker.lui.controller.BaseUsageController
     * #fillUsageData(java.lang.String, java.util.HashMap, java.lang.String,
     * java.lang.String, java.util.Date, java.util.Date)
     */
    @Override
    protected boolean fillUsageData(String loginId, HashMap<String, String> usageData,
            String device, String userId, Date startDate, Date endDate) {
        // Returns false and leaves usageData unchanged; prepareContentsData does not call this
        // method.
        return false;
    }

}
