/*
 * Sends a site its trap-listening option. The code finds the site whose name equals the connection
 * setting's host id, reads the option stored for that site's managed domain, and pushes it to the
 * site through the sender. It also registers a configuration property with the value true. Listing
 * and communication failures are logged as warnings and do not reach the caller.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.Arrays;
import java.util.Iterator;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class TrapsManager implements ITrapsManager {
	private final IListingManagerService listingManagerService;
	private final LogService logService;
	private final IConfigurationManagement configurationManagement;
	private ITrapSettingsRepository trapSettingsRepository;
	private ISender<Boolean> siteSender;
	
	public TrapsManager(
			ITrapSettingsRepository trapSettingsRepository,
			IListingManagerService listingManagerService,
			IConfigurationManagement configurationManagement,
			LogService logService, ISender<Boolean> siteSender) {
		this.configurationManagement = configurationManagement;
		this.trapSettingsRepository = trapSettingsRepository;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
		this.siteSender = siteSender;
	}
	
	public void registerProperties() {
		// The key is passed with true, so data collection on traps is the registered setting
		// unless configuration elsewhere changes it.
		this.configurationManagement.register("devicemgt.run.datacollection.on.traps", true);
	}

	@Override
	public void refreshListenTrapsOptionOnSite(
			IXoaSiteConnectionSetting siteConnectionSetting) {
		// The listing service is looked up by the fully qualified name of the site interface.
		final IListingService<IXoaSite> listingService = this.listingManagerService.getService(IXoaSite.class.getName());
		try {
			final Object restriction = listingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), siteConnectionSetting.getHostId());
			final Iterator<IXoaSite> iterator = listingService.getIterator(Arrays.asList(restriction));
			// Only the first matching site is used. With no match, nothing is sent and nothing is
			// logged.
			if (iterator.hasNext()) {
				final IXoaSite site = iterator.next();
				Long managedDomainResourceId = site.getManagedDomainResourceId();
				// The option is stored per managed domain resource id, not per site, so sites in
				// one domain get the same value.
				Boolean listenTraps = this.trapSettingsRepository.getTroubleTrapsListenOption(managedDomainResourceId);
				this.siteSender.send(siteConnectionSetting, listenTraps);
			}
		} catch (ListingException e) {
			this.logService.log(LogService.LOG_WARNING, "Central manager request listen traps option failed."); 
		} catch (CommunicationException e) {
			this.logService.log(LogService.LOG_WARNING, "Central manager request listen traps option failed.");
		}
	}
}
