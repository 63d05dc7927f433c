package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;

/**
 * 
 * Class provides matching of Dynamic Xoa Xml applications. The application id
 * is expected in the form provider_appId.
 * 
 */
public class DynamicXoaXmlAppMatcher implements IApplicationMatcher {

	/**
	 * Unlike the device matcher, the prefix comes from the application's own PROVIDER entry, not
	 * from appId, so only appId and version of the identificator are compared.
	 */
	@Override
	public Boolean doesMatch(Application application, ApplicationIdentificator appId) {
		String metaInfoAppId = application.getMetaInfo(EAppKey.ID);
		String metaInfoAppVersion = application.getMetaInfo(EAppKey.VERSION);
		// A missing provider yields the prefix "null_" through string concatenation.
		String metaInfoAppProvider = application.getMetaInfo(EAppKey.PROVIDER);
		// @formatter:off
		return metaInfoAppId.equalsIgnoreCase(metaInfoAppProvider + "_" + appId.getAppId())
				&& metaInfoAppVersion.equalsIgnoreCase(appId.getVersion());
		// @formatter:on
	}
}
