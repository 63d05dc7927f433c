package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis;

import java.util.Map;

import net.obsalio.solutionplatform.reportgenerator.IChartModel;

/**
 * 
 * A mean to get data from DBMS for report usage.
 * 
 */
public interface IAnalysisManager {

    /**
     * 
     * Get paged data from DBMS.
     * 
     * @param params
     *            Properties for the DBMS query.
     * 
     * @return ListDTO includes total item number in DB and records in current
     *         page.
     */
    ListDTO getPagedData(Map<String, Object> params);

    /**
     * 
     * get chart data from DBMS
     * 
     * @param params
     *            properties for the DBMS query
     * 
     * @return the model representing a chart
     */
    IChartModel getChartData(Map<String, Object> params);
}
