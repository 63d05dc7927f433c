/*
 * Declares a per-property string lookup and a map form that pairs each column name with a string.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.exportdata;

import java.util.Collection;
import java.util.Map;

public interface IColumnDataManager {

	public abstract Map<String, String> getLocalizedColumnMap(Collection<String> columns);

	public abstract String getLocalizedStringValue(String property);

}
