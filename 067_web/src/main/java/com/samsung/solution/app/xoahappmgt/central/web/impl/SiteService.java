/*
 * Answers a site application lookup with no applications for any parameter value, including null,
 * and never throws.
 */
package com.samsung.solution.app.xoahappmgt.central.web.impl;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class SiteService {

	public List<SiteApplicationInfo> getApplicationsFromSite(SiteDetailsApplicationListParams deviceResIdParam)
			throws ApplicationManagerException {
		// Each call creates a new list, so callers may add to it.
		return new ArrayList<SiteApplicationInfo>();
	}
}
