package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.util.Collection;
import java.util.Map;

/**
 * Gives the localized header text of each export column.
 */
public interface IColumnDataManager {

	Map<String, String> getLocalizedColumnMap(Collection<String> columns);
}
