/*
 * Pushes a log4j debug-log configuration, with a set of bundle symbolic names, to one remote site
 * and retries when communication fails. run drives a bounded loop. Before each attempt it re-reads
 * the site's connected flag through the listing service, and it calls sendRequest only while the
 * site is connected. The boolean that sendRequest returns tells run whether to stop. Every attempt
 * after the first waits retryTimeout milliseconds before it starts.
 */
package com.samsung.solution.app.base.central.business.logging;

import com.samsung.solution.app.base.common.business.logging.SiteDebugLogMessageCode;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogReply;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogRequest;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.Set;
import java.util.concurrent.TimeoutException;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class RemoteDebugSettingsRunnable implements Runnable {
	private static final Logger logger = Logger.getLogger(RemoteDebugSettingsRunnable.class);

	private final IRequester<SiteDebugLogRequest, SiteDebugLogReply> siteDebugLogSettingsRequester;
	private final IListingManagerService listingManagerService;
	private final Log4JConfiguration log4jConfiguration;
	private final Set<String> bundleSymbolicNames;
	private final IXoaSite remoteSite;
	/**
	 * Pause in milliseconds before each retry; zero or a negative value retries at once.
	 */
	private final long retryTimeout;
	/**
	 * Upper bound on attempts, counting the first one; zero or less means run sends nothing.
	 */
	private final int retryCount;

	public RemoteDebugSettingsRunnable(
			IListingManagerService listingManagerService,
			Log4JConfiguration log4jConfiguration,
			Set<String> bundleSymbolicNames,
            IXoaSite remoteSite,
            IRequester<SiteDebugLogRequest, SiteDebugLogReply> siteDebugLogSettingsRequester,
			long retryTimeout, int retryCount) {
		this.listingManagerService = listingManagerService;
		this.log4jConfiguration = log4jConfiguration;
		this.bundleSymbolicNames = bundleSymbolicNames;
		this.remoteSite = remoteSite;
		this.siteDebugLogSettingsRequester = siteDebugLogSettingsRequester;
		this.retryTimeout = retryTimeout;
		this.retryCount = retryCount;
	}

	@Override
	public void run() {
		IXoaSiteConnectionSetting siteConnectionSetting = remoteSite.getConnectionSetting();
		// Without connection settings there is no host to address, so run sends and logs nothing.
		if (siteConnectionSetting == null) {
			return;
		}
		try {
			boolean needToCancel = false;
			// needToCancel ends the loop early when the site is found disconnected or when a reply
			// arrives; e.g. retryCount 3 with retryTimeout 5000 makes the first attempt at once,
			// then waits 5 seconds after each communication failure before attempts 2 and 3.
			for (int i = 0; i < retryCount && !needToCancel; i++) {
				if (i > 0) {
					if (retryTimeout > 0) {
						Thread.sleep(retryTimeout);
					}
					logger.info("Retrying send debug log configuration to remote site " + siteConnectionSetting.getHostId() + " attempt " + (i + 1) + " of " + retryCount);
				}
				// The connection state is checked again on every pass, because the site may drop
				// during the sleep.
				needToCancel = checkRemoteSiteDisconnected();
				if (!needToCancel) {
					needToCancel = sendRequest(siteConnectionSetting);
				} else {
					logger.info("Sending debug log configuration to remote site " + siteConnectionSetting.getHostId() + " Aborted. Remote site is disconnected");
				}
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the owning thread still sees the interruption; any
			// remaining attempts are abandoned.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Looks the site up again by resource id rather than reading remoteSite, so it sees the
	 * current CONNECTED value; a missing or false value counts as disconnected.
	 */
	private boolean checkRemoteSiteDisconnected() {
		IListingService<IXoaSite> listingService = this.listingManagerService.getService(IXoaSite.class.getName());
		IXoaSite site = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), remoteSite.getResourceId());
		return !Boolean.TRUE.equals(site.getPropertyValue(ISiteManagerPropertyIds.CONNECTED));
	}

	/**
	 * Returns true once any reply arrives, even one with an error code, so only a
	 * CommunicationException or TimeoutException leads to another attempt.
	 */
	public boolean sendRequest(IXoaSiteConnectionSetting siteConnectionSetting) throws InterruptedException {
		try {
			logger.info("Sending debug log configuration to remote site " + siteConnectionSetting.getHostId() + ": " + log4jConfiguration);
			SiteDebugLogRequest request = new SiteDebugLogRequest(log4jConfiguration, bundleSymbolicNames);
			// get blocks this thread until the requester's result is ready; an
			// InterruptedException from it propagates up to run.
			SiteDebugLogReply reply = siteDebugLogSettingsRequester.sendRequest(siteConnectionSetting, request).get();
			if (SiteDebugLogMessageCode.OK.getMessageCodeId().equals(reply.getMessageCodeId())) {
				logger.info("Settings sent to " + siteConnectionSetting.getHostId() + " successfully");
			} else {
				logger.error("Site Debug Log processing error: " + reply.getMessageCodeId());
			}
			return true;
		} catch (CommunicationException e) {
			logger.warn("error sending debug log request to remote site", e);
		} catch (TimeoutException e) {
			logger.warn("error sending debug log request to remote site", e);
		}
		return false;
	}
}
