package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;

/**
 * 
 * Class provides matching of application on Device. The application id is
 * expected in the form vendorId_appId.
 * 
 */
public class DeviceAppMatcher implements IApplicationMatcher {

	/**
	 * Matches when the ID equals vendorId + "_" + appId and the version is equal, both ignoring
	 * case; e.g. vendor "v1", app "scan" matches ID "V1_Scan".
	 */
	@Override
	public Boolean doesMatch(Application application, ApplicationIdentificator appId) {
		// @formatter:off
		return application.getMetaInfo(EAppKey.ID).equalsIgnoreCase(appId.getVendorId() + "_" + appId.getAppId()) &&
			   application.getMetaInfo(EAppKey.VERSION).equalsIgnoreCase(appId.getVersion());
		// @formatter:on
	}
}
