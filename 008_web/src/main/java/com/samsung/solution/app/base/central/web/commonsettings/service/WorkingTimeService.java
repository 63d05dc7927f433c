/*
 * Adapts the working-time and holiday business components for web callers in two styles. The
 * get/set methods wrap the outcome in a VOResult whose VOHeader carries a success flag, the method
 * name and any exception message. The load/save/remove methods instead return plain values or
 * booleans and print stack traces on failure. Both managers are injected through setters after
 * construction and must be set before any method that uses them, while the log service comes from
 * the constructor and is used only by initialized. removeHolidays resolves each id and delegates
 * to removeHoliday, so the per-holiday rules apply to bulk removal as well.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayDTO;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOHeader;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOResult;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class WorkingTimeService {

	/**
	 * Stays null until setWorkingTimeManagerBc runs, so any working-time method called earlier
	 * throws NullPointerException.
	 */
	private IWorkingTimeManagerBc workingTimeManagerBc;
	private IHolidayManagerBc holidayManagerBc;

	private LogService logService;

	public WorkingTimeService(LogService logService){
		this.logService = logService;
	}

	public void setWorkingTimeManagerBc(
			IWorkingTimeManagerBc workingTimeManagerBc) {
		this.workingTimeManagerBc = workingTimeManagerBc;
	}

	public void setHolidayManagerBc(IHolidayManagerBc holidayManagerBc) {
		this.holidayManagerBc = holidayManagerBc;
	}

	/**
	 * Logs through logService only when the constructor received one; otherwise it only prints to
	 * standard output.
	 */
	public void initialized(){

        if(logService != null){
        	System.out.println("================================================ \u00a1\u00da WorkingTimeService Start");
            this.logService.log(LogService.LOG_INFO,"WorkingTimeService : Initialized.");
        }else{
        	System.out.println("================================================ Null");
        }
	}

	/**
	 * Success is set unconditionally: an exception from the manager propagates to the caller
	 * instead of reaching the header, unlike setWorkingTime.
	 */
	public VOResult getWorkingTime(int customerId) {

		IWorkingTime workingTime = workingTimeManagerBc.getWorkingTime(customerId);

		VOHeader header = new VOHeader();
		VOResult result = new VOResult();

		header.setIsSuccess(true);
		header.setMethodName("getWorkingTime");

		result.setHeader(header);
		result.setData(workingTime);

		return result;

	}

	public VOResult setWorkingTime(IWorkingTime workingTime) {

		VOHeader header = new VOHeader();
		VOResult result = new VOResult();

		// Any exception is caught and reported in the header before the return in finally.
		try {

			workingTimeManagerBc.setWorkingTime(workingTime);

			header.setIsSuccess(true);


		} catch (Exception e) {
			header.setIsSuccess(false);
			header.setMessage(e.getMessage());
			e.printStackTrace();
		}finally{

			// always returns a result, even when an unexpected error occurred
			header.setMethodName("setWorkingTime");

			result.setHeader(header);
			// The data is the caller's own object, not a value read back from the manager, so it
			// is returned even when the save failed.
			result.setData(workingTime);

			return result;
		}

	}

	/**
	 * As in getWorkingTime, an exception from the manager is not caught here, and an empty list
	 * still counts as success.
	 */
	public VOResult getHolidays(HolidayListSettings holidayListSettings) {

		List<IHoliday> holidays = holidayManagerBc.getAllHolidays(holidayListSettings);

		VOHeader header = new VOHeader();
		VOResult result = new VOResult();

		header.setIsSuccess(true);
		header.setMethodName("getHolidays");

		result.setHeader(header);
		result.setData(holidays);

		return result;

	}

	/**
	 * Acts as an upsert: an existing id means update, otherwise add. A false from update or add
	 * is reported as failure.
	 */
	public VOResult setHoliday(IHoliday holiday) {

		VOHeader header = new VOHeader();
		VOResult result = new VOResult();

		try {

			boolean saved;
			// A null holiday throws at getId() inside the try, so it is reported as a failed
			// header rather than escaping.
			if(holidayManagerBc.getHolidayById(holiday.getId()) != null)
				saved = holidayManagerBc.updateHoliday(holiday);

			else
				saved = holidayManagerBc.addHoliday(holiday);

			header.setIsSuccess(saved);

		} catch (Exception e) {
			header.setIsSuccess(false);
			header.setMessage(e.getMessage());
			e.printStackTrace();
		}finally{

			// always returns a result, even when an unexpected error occurred
			header.setMethodName("setHoliday");

			result.setHeader(header);
			result.setData(holiday);

			return result;
		}
	}

	/**
	 * Returns the stored record, or on first access stores a record with all seven days false and
	 * reads it back; if that save throws, only the stack trace is printed and the result is
	 * whatever the second read returns.
	 */
	public IWorkingTime loadWorkingTime(int customerId) {
		IWorkingTime workingTime = workingTimeManagerBc.getWorkingTime(customerId);

		if(workingTime == null) {
			System.out.println(">>>>>>>>>> WorkingTime Variable is NULL <<<<<<<<<<");

			// create a default working time with no working days
			IWorkingTime wt = new BeWorkingTime();
			wt.setCustomerId(customerId);
			wt.setMon(false);
			wt.setTue(false);
			wt.setWed(false);
			wt.setThu(false);
			wt.setFri(false);
			wt.setSat(false);
			wt.setSun(false);

			try {
				workingTimeManagerBc.setWorkingTime(wt);
			} catch (CommonSettingsException e) {
				e.printStackTrace();
			}

			workingTime = workingTimeManagerBc.getWorkingTime(customerId);
		}

		return workingTime;
	}

	/**
	 * Only CommonSettingsException maps to false; any runtime exception from the manager
	 * propagates to the caller.
	 */
	public boolean saveWorkingTime(IWorkingTime workingTime) {

		boolean resultValue = false;

		try {
			workingTimeManagerBc.setWorkingTime(workingTime);
			resultValue = true;
		} catch (CommonSettingsException e) {
			e.printStackTrace();

			resultValue = false;
		}

		return resultValue;
	}

	public ListWithTotal<HolidayDTO> loadHolidays(HolidayListSettings holidayListSettings) {

		// Unlike loadIds, there is no null check, so a null list from the manager throws
		// NullPointerException in the loop.
		List<IHoliday> holidays = holidayManagerBc.getAllHolidays(holidayListSettings);
		List<HolidayDTO> holidayList = new ArrayList<HolidayDTO>();

		for(IHoliday holiday : holidays){
			holidayList.add(new HolidayDTO(holiday));
		}

		// The total is the size of this list itself rather than a separately queried count.
		return new ListWithTotal<HolidayDTO>(holidayList,holidayList.size());

	}

	/**
	 * Upsert like setHoliday; a false from addHoliday or updateHoliday is reported as failure.
	 */
	public boolean saveHoliday(IHoliday holiday) {

		boolean resultValue = false;

		System.out.println("holiday web");
		try {
			// The early returns leave resultValue unused on a false from the manager; any
			// exception, including one from a null holiday, also yields false.
			if(holidayManagerBc.getHolidayById(holiday.getId()) != null){
				if(!holidayManagerBc.updateHoliday(holiday))
					return false;
			}
			else{
				if(!holidayManagerBc.addHoliday(holiday))
					return false;
			}

			resultValue = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultValue;
	}

	public boolean removeHoliday(IHoliday holiday) {

		boolean resultValue = false;

		try {

			// A holiday whose id is no longer stored still yields true, so removing it twice
			// succeeds both times.
			if(holidayManagerBc.getHolidayById(holiday.getId()) != null)
				holidayManagerBc.removeHoliday(holiday);

			resultValue = true;

		} catch (Exception e) {
			e.printStackTrace();
			resultValue = false;
		}

		return resultValue;

	}

	public boolean updateHoliday(IHoliday holiday) {

		boolean resultValue = false;

		try {

			// Unlike saveHoliday, a holiday that is not found is not added; the method then
			// returns true without changing anything.
			if(holidayManagerBc.getHolidayById(holiday.getId()) != null)
				if(!holidayManagerBc.updateHoliday(holiday)){
					return false;
				}

			resultValue = true;

		} catch (Exception e) {
			e.printStackTrace();
			resultValue = false;
		}

		return resultValue;
	}

	public List<Integer> loadIds(
			HolidayListSettings holidayListSettings) {

		List<IHoliday> holidays = holidayManagerBc.getAllHolidays(holidayListSettings);
		List<Integer> ids = new ArrayList<Integer>();

		// A null list from the manager gives an empty id list rather than an exception.
		if(holidays!=null){
			for(IHoliday holiday : holidays){
				ids.add(holiday.getId());
			}
		}
		return ids;
	}

	public boolean removeHolidays(List<Integer> list) {

		// Each id is looked up again; an id that no longer exists gives null, removeHoliday then
		// fails at getId() and returns false, which stops the loop, and holidays removed before it
		// stay removed. An empty list returns true.
		for(int i=0 ;i<list.size(); i++){
			if(!removeHoliday(holidayManagerBc.getHolidayById(list.get(i)))){
				return false;
			}
		}

		return true;
	}

	public IHoliday getHolidayById(int id){
		return holidayManagerBc.getHolidayById(id);
	}

}
