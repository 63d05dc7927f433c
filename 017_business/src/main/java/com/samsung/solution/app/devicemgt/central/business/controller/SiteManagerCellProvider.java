/*
 * Maps each row's site manager host name to its display name for report cells. The names are
 * loaded lazily from the listing service into a map shared across threads. Any event passed to
 * handleEvent clears that map so the next lookup rebuilds it.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.xoacommunication.IXoaSite;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class SiteManagerCellProvider implements ISpecialCellProvider, EventHandler {
	/**
	 * Volatile so that a map published inside the synchronized block is fully visible to threads
	 * that read it on the unsynchronized fast path.
	 */
	private volatile Map<String, String> cache;

	private final Object monitor = new Object();
	private final IListingManagerService listingManagerService;

	public SiteManagerCellProvider(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	private Map<String, String> getSiteManagersMap() {
		if (cache != null) {
			return cache;
		}
		synchronized (monitor) {
			// Checked again under the lock so that only one thread builds the map when several
			// find it empty at once.
			if (cache != null) {
				return cache;
			}
			IListingService<IXoaSite> service = listingManagerService.getService(IXoaSite.class.getName());
			if (service != null) {

				Iterator<IXoaSite> iterator = service.getIterator(Collections.<Object>emptyList());
				// Filled in a local map and only then assigned to the field, so readers never see
				// a partly built map.
				Map<String, String> localCache = new HashMap<String, String>();
				while (iterator.hasNext()) {
					IXoaSite siteManager = iterator.next();
					// Keyed by site name; for duplicate names, the last site returned by the
					// iterator wins.
					localCache.put(siteManager.getName(), siteManager.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME));
				}
				cache = localCache;
				return cache;
			}
		}
		// When no listing service is registered, an empty map is returned but not cached, so the
		// next call tries again.
		return Collections.emptyMap();
	}

	@Override
	public String getPropertyValue(Object obj) {
		Map<String, String> siteManagersDisplayNames = getSiteManagersMap();
		Object value = ((IResource) obj).getPropertyValue(IDeviceManagementEventKeys.siteManagerHostName);
		if (value == null) {
			return null;
		}
		String siteManager = (String) value;
		String displayName = siteManagersDisplayNames.get(siteManager);
		// Host names with no known display name are shown as they are; for example, an unlisted
		// host "sm-01" is shown as "sm-01".
		return displayName != null ? displayName : siteManager;
	}

	// Drops the cached display names so they are reloaded on next access
	@Override
	public void handleEvent(Event event) {
		synchronized (monitor) {
			cache = null;
		}
	}
}
