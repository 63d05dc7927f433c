package com.samsung.solution.app.joblogmgt.central.dao.settings;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;

import java.util.List;

/**
 * Contract for storing settings in bulk and for reading either all of them or one by its
 * JlmSettingPropertyEnum name.
 */
public interface SettingsDao {
	
	public void store(List<ISetting> settings)
			throws JlmException;

	public List<ISetting> findAll();

	public ISetting findByName(JlmSettingPropertyEnum name) throws JlmException;

}
