/*
 * Answers whether a named destination is reachable by looking up the site resource of that name
 * through the listing manager and reading its "connected" property. Each destination name gets one
 * cache entry, created under the map's monitor with a second lookup so two threads cannot both add
 * one. Each entry refreshes itself on demand under its own lock. A cached answer lasts 30 seconds
 * after a connected reading and 5 seconds after a disconnected one, so an offline site is polled
 * again sooner.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.xoacommunication.IXoaSite;

/**
 * Destination checker skeleton which caches sites state. If state is valid, cached value is returned instead of calling
 * site manager. If state is expired/outdated then site manager is called and outcome is cached again.
 * 
 */
public class CachedSiteManagerStateBasedDestinationChecker implements IDestinationStateChecker {
	
	/**
	 * May be null; getSiteManagerState then keeps its default of true, so every destination
	 * reports reachable.
	 */
	private final IListingManagerService listingManagerService;
	
	public CachedSiteManagerStateBasedDestinationChecker(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}
	 
	/**
	 * One cache entry per destination; the fields are volatile so the unlocked freshness check in
	 * isConnected sees values written under the entry's lock.
	 */
	private final static class SiteConnectionCheckState {
		private final IListingManagerService listingManagerService;
		private volatile boolean connected;
		private volatile long lastCheckTimeStamp;
		private final String destinationName;
		/**
		 * Both intervals are in nanoseconds, to match System.nanoTime.
		 */
		private static final long TIMESTAMP_VALID_INTERVAL_ONLINE = 30000000000L; //30s
		private static final long TIMESTAMP_VALID_INTERVAL_OFFLINE = 5000000000L; //5s
		
		/**
		 * The lifetime depends on the last reading. Example: connected is false and the last check
		 * was 6 s ago, so 6e9 > 5e9 and the value is stale; had it been true, 6e9 < 3e10 keeps it
		 * fresh.
		 */
		private boolean isValueNotValid() {
			return System.nanoTime() - lastCheckTimeStamp > (connected ? TIMESTAMP_VALID_INTERVAL_ONLINE : TIMESTAMP_VALID_INTERVAL_OFFLINE);
		}
		
		/**
		 * Double-checked: only one thread per destination queries the site manager, and threads
		 * that waited on the lock find a fresh value on the recheck and skip the lookup. The new
		 * values are assigned only after the lookup returns, so a lookup that throws leaves the
		 * old value and timestamp in place.
		 */
		public boolean isConnected() {
			if (isValueNotValid()) {
				synchronized (this) {
					if (isValueNotValid()) {
						boolean connectedValue = getSiteManagerState(destinationName);
						long lastCheckTimeStampValue = System.nanoTime();
						connected = connectedValue;
						lastCheckTimeStamp = lastCheckTimeStampValue;
					}
				}
			}
			return connected;
		}

		public SiteConnectionCheckState(IListingManagerService listingManagerService, String destinationName) {
			this.listingManagerService = listingManagerService;
			this.destinationName = destinationName;
			// The timestamp is taken before the first lookup, so an isConnected call right after
			// construction returns this value without a second query.
			lastCheckTimeStamp = System.nanoTime();
			connected = getSiteManagerState(destinationName);
		}			
		
		/**
		 * Returns true when the listing manager, the site listing or the named site is missing;
		 * returns false only when the site exists and its "connected" property is false or null.
		 */
		private boolean getSiteManagerState(String destinationName) {
			boolean result = true;
			if (listingManagerService != null) {									
				IListingService<IXoaSite> service = listingManagerService.getService(IXoaSite.class.getName());
				if (service != null) {
					IXoaSite xoaSite = service.getResourceById(IXoaSite.IXoaSitePropertyIds.Name.getId(), destinationName);
					if (xoaSite != null) {
						Boolean propertyValue = xoaSite.getPropertyValue(new PropertyImpl<Boolean>("connected"));
						result = propertyValue == null ? false : propertyValue;
					}
				}
			}
			return result;
		}
	}	
	
	/**
	 * Plain HashMap, read and written only while holding its own monitor; entries are never
	 * removed.
	 */
	private final Map<String, SiteConnectionCheckState> connectionStateCache = new HashMap<String, SiteConnectionCheckState>();
	
	@Override
	public boolean isDestinationReachable(String destinationName) {
		// The fast path reads without locking the map for the refresh, so a slow refresh of one
		// destination does not block lookups of other names. A new entry's first site-manager
		// query runs while the map lock is held.
		SiteConnectionCheckState siteConnectionCheckState;
		synchronized (connectionStateCache) {
			siteConnectionCheckState = connectionStateCache.get(destinationName);
		}
		if (siteConnectionCheckState != null) 
			return siteConnectionCheckState.isConnected();
		synchronized (connectionStateCache) {
			// Catches an entry another thread added between the two synchronized blocks.
			siteConnectionCheckState = connectionStateCache.get(destinationName);
			if (siteConnectionCheckState != null) 
				return siteConnectionCheckState.isConnected();
			siteConnectionCheckState = new SiteConnectionCheckState(listingManagerService, destinationName);
			connectionStateCache.put(destinationName, siteConnectionCheckState);
			return siteConnectionCheckState.isConnected();
		}
	}
}
