/*
 * Declares setting import and export in two shapes: stream-based methods selected by a type
 * string, and map-based cloning methods tied to a store path.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public interface SecuThruSettingSync {
	public int importSecuThrSettingSync(InputStream stream, String type) throws Exception;
	public int importSecuThrSettingSyncForCloning(Map<String, Object> settings, String storePath) throws Exception;
	public int exportSecuThrSettingSync(OutputStream os, String type) throws Exception;
	public Map<String, Object> exportSecuThrSettingSyncForCloning(String storePath) throws Exception;
	
}
