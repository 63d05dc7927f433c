/*
 * Reads, saves and removes a customer's working-time setup through a DAO, and records each
 * completed save and removal as an information entry in the application event log. The message
 * names the customer id as the group number, and the entry also carries the WORKINGTIME category
 * and the current user id. The DAO is injected through its setter and must be set before any
 * working-time method is called.
 */
package com.samsung.solution.app.base.central.business.commonsettings.workingtime.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerDao;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class WorkingTimeManagerBcImpl implements IWorkingTimeManagerBc{	
	private LogService logService;
	
	private IEventLogService eventLogService;

	private IWorkingTimeManagerDao workingTimeManagerDao;
	
	public WorkingTimeManagerBcImpl(LogService logService, IEventLogService eventLogService){
		this.logService = logService;
		this.eventLogService = eventLogService;
	}
	
	public void setWorkingTimeManagerDao(IWorkingTimeManagerDao workingTimeManagerDao){
		this.workingTimeManagerDao = workingTimeManagerDao;
	}
	
	public void initialized(){
		System.out.println("WorkingTimeManagerBcImpl : Initialized.");
		logService.log(LogService.LOG_INFO, "WorkingTimeManagerBcImpl : Initialized.");
	}

	@Override
	public IWorkingTime getWorkingTime(int customerId) {
		return workingTimeManagerDao.getWorkingTime(customerId); 
	}

	@Override
	public void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException {
		// If the DAO throws CommonSettingsException it propagates before the event entry is built,
		// so only completed saves are logged.
		workingTimeManagerDao.setWorkingTime(workingTime);
		
		IEventLogEntry eventLogEntry = eventLogService.instance(	IEventLogService.SystemEventLogIds.Application.toString(),
												"CommonSettings", EventTypeEnum.Information, "WorkingTime is setup : Group Number " + workingTime.getCustomerId(),
												"WORKINGTIME", SecurityUtils.getUserId());
					
		// A failure to write the event entry is printed and not rethrown, so the caller sees the
		// save as successful.
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void removeWorkingTime(IWorkingTime workingTime) throws CommonSettingsException {
		// Same ordering as setWorkingTime: removal first, and the log entry only after it returns.
		workingTimeManagerDao.removeWorkingTime(workingTime);
		
		IEventLogEntry eventLogEntry = eventLogService.instance(	IEventLogService.SystemEventLogIds.Application.toString(),
												"CommonSettings", EventTypeEnum.Information, "WorkingTime is removed : Group Number " + workingTime.getCustomerId(),
												"WORKINGTIME", SecurityUtils.getUserId());
					
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			e.printStackTrace();
		}		
	}
}
