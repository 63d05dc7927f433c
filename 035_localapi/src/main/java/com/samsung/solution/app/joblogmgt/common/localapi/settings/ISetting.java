/*
 * Generic name-value setting: the implementer picks the name's type, while the value is always a
 * String.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.settings;

/**
 * JLM settings model interface.
 */
public interface ISetting<T> {
	public T getName();

	public void setName(T name);

	public String getValue();

	public void setValue(String value);
}
