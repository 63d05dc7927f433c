package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.web.logmgt.entities.LogDTO;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogDetailInfo;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings;

import java.util.Collection;
import java.util.List;

import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * The Interface ILogManagementService.
 */
public interface ILogManagementService {

    /**
     * Gets the logs list.
     * 
     * @param logModelParams
     *            the log model params
     * @return the model to render
     * @throws ListingException
     *             the listing exception
     */
    ListWithTotal<LogDTO> getLogList(LogListSettings logModelParams) throws ListingException;

    /**
     * Gets the IDs of all logs matching the given settings.
     * 
     * @param logModelParams
     *            the log model params
     * @return the log IDs
     * @throws ListingException
     *             the listing exception
     */
    public List<Long> listAllLogsIds(LogListSettings logModelParams) throws ListingException;

    /**
     * Gets the log id details.
     * 
     * @param logId
     *            the log id
     * @return the log id details
     */
    LogDetailInfo getLogIdDetails(String logId);

    /**
     * Gets the log id list.
     * 
     * @return the log id list
     */
    Collection<String> getLogIdList();

    /**
     * Delete selected logs.
     * 
     * @param logList
     *            the log list
     */
    void deleteSelectedLogs(List<Integer> logList);
}
