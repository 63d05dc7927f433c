/*
 * Declares operations for listing domains from a remote server, registering a site manager with
 * it, unregistering, and reporting status as properties.
 */
package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

import java.util.Map;
import java.util.Properties;

public interface ISiteRegistrationService {
	public Map<?, ?> listManagedDomains(final String ovServerHost, final int ovServerPort,
			final boolean useSSL, final String loginName, final String password)
			throws RegistrationServiceException;

	/**
	 * Like listManagedDomains, takes server address and credentials on each call, plus site and
	 * domain identifiers; failures are reported as RegistrationServiceException.
	 */
	public Map<?, ?> registerSiteManager(final String ovServerHost, final int ovServerPort,
			final boolean useSSL, final String ovLoginName, final String ovPassword,
			final String siteId, final String siteCode, final boolean updateHost,
			final String domainName, final String domainId)
			throws RegistrationServiceException;

	public void unregister();

	public Properties getStatus();
}
