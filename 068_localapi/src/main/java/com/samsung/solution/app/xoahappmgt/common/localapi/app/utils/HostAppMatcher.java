package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;

/**
 * 
 * Class provides matching of host application by plain application id and
 * version.
 * 
 */
public class HostAppMatcher implements IApplicationMatcher {

	/**
	 * Compares the ID directly with appId, with no prefix, plus version; both ignore case.
	 */
	@Override
	public Boolean doesMatch(Application application,
			ApplicationIdentificator appId) {
		// @formatter:off
		return application.getMetaInfo(EAppKey.ID).equalsIgnoreCase(
				appId.getAppId())
				&& application.getMetaInfo(EAppKey.VERSION)
						.equalsIgnoreCase(appId.getVersion());
		// @formatter:on
	}

}
