package com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site;

import java.util.Map;

/**
 * Stored run state of the applications of each site manager.
 */
public interface ISiteRuntimeInfoManager {

	boolean batchUpdate(long mdResourceId, long smResourceId, Map<Map<String, String>, String> dataMap) throws SiteRuntimeInfoManagerException;
}
