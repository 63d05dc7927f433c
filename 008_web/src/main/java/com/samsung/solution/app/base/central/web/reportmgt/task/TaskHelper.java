package com.samsung.solution.app.base.central.web.reportmgt.task;

import java.util.UUID;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;

/**
 * Names and ids shared by the report task factories.
 */
final class TaskHelper {

    private static final String ALGORITHM = "ReportTask";

    private TaskHelper() {
    }

    /** Application id of the bundle that schedules the report tasks. */
    static String getApplicationId(BundleContext bundleContext) {
        return OsgiUtils.getApplicationId(bundleContext.getBundle());
    }

    /** A name for a report task stored without one. */
    static String createUniqTaskName(ReportTaskSpiProperties taskProperties) {
        return ALGORITHM + "_" + taskProperties.getManagedDomainResourceId() + "_" + UUID.randomUUID();
    }

    static String getAlgorithmName() {
        return ALGORITHM;
    }
}
