package com.samsung.solution.app.joblogmgt.common.localapi.state;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.JlmSchedule;

import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.scheduler.TaskManagerException;

/**
 * Interface for State Manager
 */
public interface IStateManager {
	
	/**
	 * Enable collection for the input EDs with the input schedule.
	 * 
	 * @param registrationList
	 * @param schedule - Input EDs will be enabled with input schedule
	 * @throws TaskManagerException
	 * @throws JlmException
	 */
	void enableCollection(List<IResource> registrationList, JlmSchedule schedule) throws TaskManagerException, JlmException;

	/**
	 * Input EDs will be disabled.
	 * 
	 * @param unregistrationList
	 * @param scheduleStartDate
	 * @throws TaskManagerException
	 * @throws JlmException
	 */
	public void disableCollection(List<IResource> unregistrationList, JlmSchedule scheduleStartDate) throws TaskManagerException, JlmException;

	/**
	 * Update a device state.
	 * 
	 * @param device
	 * @throws JlmException
	 */
	public void updateJlmDeviceState(JlmDevice device) throws JlmException;

	/**
	 * Add a device to the Jlm devices.
	 * 
	 * @param device
	 * @throws JlmException
	 */
	
	public void addJlmDevice(JlmDevice device) throws JlmException;


}
