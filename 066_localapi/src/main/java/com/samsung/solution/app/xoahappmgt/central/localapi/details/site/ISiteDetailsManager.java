/*
 * Contract that lists application info for the applications of one site, selected by site id.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.details.site;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;

import java.util.List;

public interface ISiteDetailsManager {

	List<SiteApplicationInfo> getSiteManagerApplications(Long siteId) throws SiteDetailsManagerException;
}
