/*
 * Declares the calls that answer the mobile dashboard's device requests as JSON: option and device
 * lists built from a settings map, the groups of one managed domain, and one device's details;
 * every call but the group list may throw any Exception.
 */
package com.samsung.solution.app.devicemgt.central.web.mobile.manager;

import java.util.Map;
import net.obsalio.devicemanagement.DeviceManagementException;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Device management data for the mobile dashboard.
 */
public interface IMobileDashboardDeviceMgtManager {

    JSONObject getOptionList(Map<String, Object> listSettings) throws Exception;

    JSONArray getDeviceListWithTotal(Map<String, Object> listSettings) throws Exception;

    JSONArray getGroupList(long managedDomainResourceId) throws DeviceManagementException;

    JSONObject getDeviceDetail(Long resourceId) throws Exception;
}

