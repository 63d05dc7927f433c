package com.samsung.solution.app.deviceswmgt.central.web;

import java.util.Collection;
import java.util.Map;

/**
 * Interface which provide to mapping the column name to the column messageID.
 * 
 *
 */
public interface IColumnDataManager {

	/**
	 * Returns a display header for each column, keyed by column name.
	 */
	Map<String, String> getLocalizedColumnMap(Collection<String> columns);
}
