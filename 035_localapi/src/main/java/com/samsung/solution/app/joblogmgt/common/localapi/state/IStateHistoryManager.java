package com.samsung.solution.app.joblogmgt.common.localapi.state;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;

import java.util.Date;
import java.util.List;

import net.obsalio.ext.types.AbstractBaseException;

/**
 * Interface for JLM State History Manager
 */
public interface IStateHistoryManager {
	
	/**
	 * Find a state history by task id
	 * 
	 * @param taskId
	 * @return state history matching with taskId
	 * @throws JlmException
	 */

	public DeviceOperation findStateHistoryByTaskId(Long taskId) throws JlmException;
	
	/**
	 * Delete a state history by task id
	 * 
	 * @param taskId
	 * @throws JlmException
	 */

	public void deleteStateHistoryByTaskId(Long taskId) throws JlmException;
	
	/**
	 * Retry collection of one or more results.
	 * 
	 * @param taskId task id
	 * @param listOfResults list of long results id
	 * @throws AbstractBaseException
	 */
	public void retryResults(Long taskId, List<Long> listOfResults) throws AbstractBaseException;
	
	/**
	 * Update the NJA schedule related fields.
	 * 
	 * @param tblSists 
	 * @param tblSistsDate 
	 * @param tiffUUID 
	 */
	public void updateNjaSchedule(Long tblSists,  Date tblSistsDate, String tiffUUID) throws AbstractBaseException;
}
