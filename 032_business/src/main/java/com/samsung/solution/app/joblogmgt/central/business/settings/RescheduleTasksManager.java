/*
 * Applies changed settings to the running schedules, and only the JoblogCollectionInterval setting
 * has any effect; every other property in the map is ignored. The interval value is matched
 * against the scheduler's RecurringIntervalEnum constant names, and the matching constant is
 * passed to the regular job log collection manager's modifySchedule.
 */
package com.samsung.solution.app.joblogmgt.central.business.settings;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.IRegularJoblogCollectionManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.obsalio.scheduler.RecurringIntervalEnum;

/**
 * RescheduleTasksManager class used to modify the schedule of all tasks after changing the settings
 */
public class RescheduleTasksManager {

	private IRegularJoblogCollectionManager njaRegularJoblogCollectionManager;
	
	public RescheduleTasksManager() {
	}
	
	public RescheduleTasksManager(IRegularJoblogCollectionManager njaRegularJoblogCollectionManager) {
		this.njaRegularJoblogCollectionManager = njaRegularJoblogCollectionManager;
	}


	/**
	 * Re-schedule all tasks 
	 *  
	 * @throws JlmException
	 * @param propertiesToBeRescheduled
	 */
	public void rescheduleTasks(Map<JlmSettingPropertyEnum, String> propertiesToBeRescheduled)throws JlmException{
		
		// A null map does nothing.
		if(propertiesToBeRescheduled != null){			
			Set<JlmSettingPropertyEnum> settingsProperties = propertiesToBeRescheduled.keySet();
	
			Iterator<JlmSettingPropertyEnum> iterator = settingsProperties.iterator();
			while(iterator.hasNext()){
				// Each key is visited, but the interval value is read back by the fixed
				// JoblogCollectionInterval key, so the work below runs at most once per call.
				switch (iterator.next()) {				
				// case statement for reschedule (collection interval)NJA task
				case JoblogCollectionInterval:
	
					String reccranceInterval = propertiesToBeRescheduled.get(JlmSettingPropertyEnum.JoblogCollectionInterval);
	
					for(RecurringIntervalEnum recurringIntervalEnum : RecurringIntervalEnum.values()){
	
						// Matching is exact and case-sensitive on the constant name. A value that
						// equals no constant name, or is null, leaves the schedule as it is, and
						// the second argument to modifySchedule is always null.
						if(recurringIntervalEnum.name().equals(reccranceInterval)){
							njaRegularJoblogCollectionManager.modifySchedule(recurringIntervalEnum, null);
						}
	
					}
					break;
				default:
					break;
				}
			}
		}
	} 

}
