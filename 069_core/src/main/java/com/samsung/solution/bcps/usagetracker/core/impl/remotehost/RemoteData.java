/*
 * Data subtype for remote-host results that also records the host's IP. The constants are action
 * names, which RemoteHost maps to URL paths; several of them also serve as JSON keys in the
 * replies.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.remotehost;

import com.samsung.solution.bcps.usagetracker.core.impl.Data;

public interface RemoteData extends Data {
	static final String NONE_REQUEST = "noneRequest";
	static final String USER_LIST = "userList";
	static final String USAGE_DATA_ALL = "usageDataAll";
	static final String USAGE_DATA_USER ="usageDataUser";
	static final String CURRENCY_UNIT = "currencyUnit";
	static final String DEVICE_STATUS = "deviceStatus";
	static final String SYNC_DEVICE_LIST = "syncDeviceList";
	static final String LOG_USER_LIST = "logUserList";
	static final String DEVICE_LIST = "deviceList";
	static final String SYNC_CONFIGURATION = "syncConfiguration";
	static final String DEVICE_SERINAL_NUMBER = "deviceSerialNumber";

	String getIp();
	void setIp(String ip);
}
