package com.samsung.solution.app.joblogmgt.common.localapi.settings;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;

import java.util.List;

/**
 * Interface for JLM Settings Manager
 */
public interface IJlmSettingsManager {

	/**
	 * Will save JLM settings.
	 * 
	 * @param settings
	 *            list ISetting
	 **/
	public void saveJlmSettings(List<ISetting> settings) throws JlmException;

	/**
	 * Will return JLM settings
	 */
	public List<ISetting> getJlmSettings() throws JlmException;

	/**
	 * Returns JLM settings by property.
	 * 
	 * @param property
	 * @throws JlmException
	 */
	public ISetting getJlmSettingsByProperty(JlmSettingPropertyEnum property)
			throws JlmException;
}
