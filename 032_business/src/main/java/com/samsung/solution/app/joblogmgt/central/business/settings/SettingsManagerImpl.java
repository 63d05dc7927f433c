/*
 * Saves and reads the JLM settings through the settings DAO, and after a save re-schedules the
 * tasks tied to settings whose value changed. A save first compares each incoming setting with its
 * stored copy, then stores the whole list, then passes the changed name-value pairs to
 * RescheduleTasksManager. Any failure along the way becomes a JlmException with code TaskFailure.
 */
package com.samsung.solution.app.joblogmgt.central.business.settings;

import com.samsung.solution.app.joblogmgt.central.dao.settings.SettingsDao;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.IJlmSettingsManager;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * This class is used for managing settings of JLM.
 */
public class SettingsManagerImpl implements IJlmSettingsManager {

	private SettingsDao settingsDao;

	private final IMessageCodeManagerService messageCodeManagerService;

	private static final String STATE_DEVICE_SETTINGS_SAVE_FAIL = "joblog.state.device.settings.save.fail";

	private static final String STATE_DEVICE_SETTINGS_SAVE_SUCCESS = "joblog.state.device.settings.save.success";
	
	private RescheduleTasksManager rescheduleTasksManager;

	public SettingsManagerImpl(SettingsDao settingsDao,IMessageCodeManagerService messageCodeManagerService,RescheduleTasksManager rescheduleTasksManager){

		this.settingsDao = settingsDao;
		this.messageCodeManagerService = messageCodeManagerService;
		this.rescheduleTasksManager = rescheduleTasksManager;
		
	}

	@Override
	public void saveJlmSettings(final List<ISetting> settingsList) throws JlmException {
		try {
			// Settings whose value changed and whose tasks must be re-scheduled
			Map<JlmSettingPropertyEnum, String> propertiesToBeRescheduled = new HashMap<JlmSettingPropertyEnum, String>();

			// A null or empty list skips the comparison, so nothing is re-scheduled, but the list
			// is still handed to the store call.
			if(settingsList != null && settingsList.size()>0){
	
				for (ISetting<JlmSettingPropertyEnum> iSettings : settingsList) {
	
					if (iSettings != null) {
						// The old value must be read before store runs; a read afterwards would
						// compare the new value with itself and find no change.
						ISetting iSettingsOld = getJlmSettingsByProperty(iSettings.getName());
						// The comparison ignores case, so a value that changes only in case, such
						// as a to A, is neither recorded nor re-scheduled.
						if (iSettingsOld != null
								&& iSettings.getName().equals(iSettingsOld.getName())
								&& !iSettings.getValue().equalsIgnoreCase(iSettingsOld.getValue())) {
							propertiesToBeRescheduled.put(iSettings.getName(), iSettings.getValue());
						}
					}
			
				}
			}

			// Every setting in the list is stored, changed or not; only the re-scheduling step is
			// limited to the changed ones.
			settingsDao.store(settingsList);

			if (propertiesToBeRescheduled != null && propertiesToBeRescheduled.size() > 0) {
				// Runs only after the store returns, so nothing is re-scheduled for a list that
				// failed to save; a re-scheduling failure is still reported as a save failure by
				// the catch below.
				rescheduleTasksManager.rescheduleTasks(propertiesToBeRescheduled);
			}

		} catch (Exception e) {
			// Any exception from the lookup, the comparison, the store or the re-scheduling is
			// replaced by a JlmException with code TaskFailure and the save-fail message text, and
			// the cause is not attached.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, STATE_DEVICE_SETTINGS_SAVE_FAIL);
			throw new JlmException(messageCode, JlmException.JlmExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
		}

	}

	@Override
	public List<ISetting> getJlmSettings() throws JlmException {

		final List<ISetting> settings = settingsDao.findAll();

		return settings;

	}

	@Override
	public ISetting getJlmSettingsByProperty(JlmSettingPropertyEnum properties) throws JlmException {

		final ISetting setting = settingsDao.findByName(properties);

		return setting;

	}
	
	/**
	 * Prints the class name to standard output.
	 */
	public void initialized() {
	       System.out.println( this.getClass().getName()+ " initialized.");
	    }

}
