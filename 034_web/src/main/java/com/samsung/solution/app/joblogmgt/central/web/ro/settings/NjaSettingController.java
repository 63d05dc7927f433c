/*
 * Moves the two job log collection settings between the settings manager and a SettingsDTO.
 * Reading copies their values from the manager's list into a new DTO. Writing loads that same
 * list, overwrites those two values from the DTO and saves the whole list back. Settings with a
 * null name or any other name pass through unchanged.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.settings;

import com.samsung.solution.app.joblogmgt.central.web.ro.settings.model.SettingsDTO;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.IJlmSettingsManager;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;

import java.util.List;

public class NjaSettingController {
    private IJlmSettingsManager njaSettingsManager;
    
    public NjaSettingController() {
	    
    }
    
    public NjaSettingController(
	    IJlmSettingsManager njaSettingsManager) {
	this.njaSettingsManager = njaSettingsManager;
    }

    public SettingsDTO getNjaSettings() throws Exception {
	SettingsDTO settingsDTO = new SettingsDTO();
	List<ISetting> settingsDTOTemp = njaSettingsManager.getJlmSettings();

	for (ISetting<JlmSettingPropertyEnum> setting : settingsDTOTemp) {
	    // Switching on a null enum throws NullPointerException, so unnamed settings are skipped
	    // first.
	    if (setting.getName() != null) {
		// Names other than the two cases match no branch and are ignored; if two settings share a
		// name, the later one's value wins.
		switch (setting.getName()) {
		case JoblogCollectionAmount:
		    settingsDTO.setJoblogCollectionAmount(setting.getValue());
		    break;
		case JoblogCollectionInterval:
		    settingsDTO.setJoblogCollectionInterval(setting.getValue());
		    break;
		}

	    }
	}

	return settingsDTO;
    }

    public void setNjaSettings(SettingsDTO settingsDTO) throws JlmException {
        List<ISetting> settingsDTOTempList = njaSettingsManager.getJlmSettings();

	for (ISetting<JlmSettingPropertyEnum> settingsObj : settingsDTOTempList) {
	    if (settingsObj.getName() != null) {
		switch (settingsObj.getName()) {
		case JoblogCollectionAmount:
		    // DTO values, including null, are written as they are with no parsing or checks.
		    settingsObj.setValue(settingsDTO.getJoblogCollectionAmount());
		    break;

		case JoblogCollectionInterval:
		    settingsObj.setValue(settingsDTO.getJoblogCollectionInterval());
		    break;
		}

	    }
	}

	// Every setting the manager returned is passed back, including the ones this method did not
	// touch.
	njaSettingsManager.saveJlmSettings(settingsDTOTempList);
    }
}
