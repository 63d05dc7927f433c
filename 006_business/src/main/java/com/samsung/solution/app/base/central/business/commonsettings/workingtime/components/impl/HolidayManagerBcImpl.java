/*
 * Manages holidays by passing each holiday request to a data access object and, for add, update
 * and single removal, writing an information entry to the application event log. Each entry
 * carries the CommonSettings source, the WORKINGTIME category, the current user id and the
 * holiday's end date in its message. The log services come in through the constructor, while the
 * DAO arrives later through its setter and must be set before any holiday method runs.
 */
package com.samsung.solution.app.base.central.business.commonsettings.workingtime.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerDao;

import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class HolidayManagerBcImpl implements IHolidayManagerBc{
	private LogService logService;
	
	private IEventLogService eventLogService;

    private IHolidayManagerDao holidayManagerDao;
	
	public HolidayManagerBcImpl(LogService logService, IEventLogService eventLogService){
		this.logService = logService;
		this.eventLogService = eventLogService;
	}
	
	public void setHolidayManagerDao(IHolidayManagerDao holidayManagerDao){
		this.holidayManagerDao = holidayManagerDao;
	}
	
	public void initialized(){
		System.out.println("HolidayManagerBcImpl : Initialized.");
		logService.log(LogService.LOG_INFO, "HolidayManagerBcImpl : Initialized.");
	}

	@Override
	public boolean addHoliday(IHoliday holiday) {
		// The log entry is written only when the DAO reports success; a false result returns false
		// with nothing logged.
		if(holidayManagerDao.addHoliday(holiday)){
			IEventLogEntry eventLogEntry = eventLogService.instance(	IEventLogService.SystemEventLogIds.Application.toString(),
													"CommonSettings", EventTypeEnum.Information, "Holiday is added : " + holiday.getEndHoliday(),
													"WORKINGTIME", SecurityUtils.getUserId());
						
			// Event log failures are printed and swallowed, so the holiday change still counts as
			// done and true is returned.
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
			
			return true;			
		}else{
			return false;
		}
	}

	@Override
	public List<IHoliday> getAllHolidays(HolidayListSettings holidayListSettings) {
		return holidayManagerDao.getAllHolidays(holidayListSettings);
	}

	@Override
	public IHoliday getHolidayById(int holidayId) {
		return holidayManagerDao.getHolidayById(holidayId);
	}

	/**
	 * Unlike single removal, the two bulk removals below write no event log entry.
	 */
	@Override
	public void removeAll() {
		holidayManagerDao.removeAll();
	}

	@Override
	public void removeHolidays(List<IHoliday> holidays) {
		holidayManagerDao.removeHolidays(holidays);
	}

	@Override
	public void removeHoliday(IHoliday holiday) {
		// The DAO returns nothing here, so the removal is logged whenever this call returns
		// without throwing.
		holidayManagerDao.removeHoliday(holiday);
		
		IEventLogEntry eventLogEntry = eventLogService.instance(	IEventLogService.SystemEventLogIds.Application.toString(),
												"CommonSettings", EventTypeEnum.Information, "Holiday is removed : " + holiday.getEndHoliday(),
												"WORKINGTIME", SecurityUtils.getUserId());
					
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean updateHoliday(IHoliday holiday) {		
		// Same pattern as addHoliday: only a successful DAO update is logged.
		if(holidayManagerDao.updateHoliday(holiday)){
			IEventLogEntry eventLogEntry = eventLogService.instance(	IEventLogService.SystemEventLogIds.Application.toString(),
													"CommonSettings", EventTypeEnum.Information, "Holiday is updated : " + holiday.getEndHoliday(),
													"WORKINGTIME", SecurityUtils.getUserId());
						
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
			
			return true;			
		}else{
			return false;
		}
	}

	/**
	 * Convenience lookup for one customer: it fills a settings object with the customer id,
	 * ascending false and no order column, then runs the same query as getAllHolidays.
	 */
	public List<IHoliday> getHolidayList(int customerId) {
		HolidayListSettings holidayListSettings = new HolidayListSettings();
		holidayListSettings.setCustomerId(customerId);
		holidayListSettings.setAscending(false);
		holidayListSettings.setOrderColumn(null);
		
		return getAllHolidays(holidayListSettings);
	}
}
