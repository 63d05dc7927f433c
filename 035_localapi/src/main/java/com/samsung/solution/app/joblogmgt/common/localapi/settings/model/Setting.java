/*
 * Pairs a setting name from JlmSettingPropertyEnum with its value kept as text, so callers parse
 * the value themselves. The no-argument constructor leaves both null until the setters run, and
 * the two-argument constructor sets both.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.settings.model;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;

/**
 * A job log collection setting, stored under its name.
 */
public class Setting implements ISetting<JlmSettingPropertyEnum> {

	private JlmSettingPropertyEnum name;
	private String value;

	public Setting() {
	}

	public Setting(JlmSettingPropertyEnum name, String value) {
		this.name = name;
		this.value = value;
	}

	public JlmSettingPropertyEnum getName() {
		return name;
	}

	public void setName(JlmSettingPropertyEnum name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
