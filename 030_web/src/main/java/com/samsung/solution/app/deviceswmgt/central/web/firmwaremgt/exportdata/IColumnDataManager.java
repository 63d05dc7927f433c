package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata;

import java.util.Collection;
import java.util.Map;

/**
 * <pre>
 * Interface that defines the methods for managing column data manager.
 * </pre>
 * 
 * Purpose : Defines the methods for managing column data manager.
 */
public interface IColumnDataManager {

	/**
	 * Get the localized column map.
	 * @param virtualColumns
	 *          The set of virtual columns.
	 * @return
	 *          The localized column data.
	 */
	 Map<String, String> getLocalizedColumnMap(Collection<String> virtualColumns);
}
