/*
 * Answers passive discovery requests from the central by replacing any running
 * SitePassiveDiscoveryTask with a new one built from the request's mDNS and SLP flags and SNMP
 * settings. Once Spring has set the bean up, it also tells the central that discovery on this site
 * is initialized. The central's connection setting is resolved once, in the constructor. It is
 * used both for that initialized message and as the destination handed to every task. onRequest is
 * synchronized, so stopping the old task and creating the new one happen as one step, and the
 * replier holds at most one task.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.passive;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.passive.CommonDiscoveryServiceOnSiteInitializedMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.passive.CommonPassiveDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.passive.CommonPassiveDiscoveryRequest;

import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.log.LogService;
import org.springframework.beans.factory.InitializingBean;

/**
 * Local site passive discovery and preliminary data collection initialization replier
 * installed on a remote site and listened by a local central
 */
public class SitePassiveDiscoveryReplier implements IReplier<CommonPassiveDiscoveryRequest, CommonPassiveDiscoveryReply>, InitializingBean {

	/**
	 * Connection setting for the central supplied on construction
	 */
	private final IXoaSiteConnectionSetting xoaSiteConnectionSetting;
	/**
	 * Discovery initialized message sender to the central
	 */
	private final ISender<CommonDiscoveryServiceOnSiteInitializedMessage> discoveryServiceOnSiteInitializedSender;
	/**
	 * Data collection spi to supply to the passive discovery task
	 */
	private final IDeviceDataCollectionSpiService dataCollectionSpiService;
	/**
	 * Discovery spi factory to supply to the passive discovery task
	 */
	private final IDeviceDiscoveryFactorySpiService passiveDiscoveryFactorySpiService;
	/**
	 * Discovery result message sender to a local central
	 */
	private final ISender<CommonDiscoveryResultMessage> discoveryResultSender;
	/**
	 * Log service for logging the processed information
	 */
	private final LogService logService;

	/**
	 * Current passive discovery task
	 */
	private SitePassiveDiscoveryTask sitePassiveDiscoveryTask;


	public SitePassiveDiscoveryReplier(final IXoaSiteManagerService xoaSiteManagerService,
			final ISender<CommonDiscoveryServiceOnSiteInitializedMessage> discoveryServiceOnSiteInitializedSender,
			final IDeviceDataCollectionSpiService dataCollectionSpiService,
			final IDeviceDiscoveryFactorySpiService passiveDiscoveryFactorySpiService,
			final ISender<CommonDiscoveryResultMessage> discoveryResultSender,
			final LogService logService) {
		this.discoveryServiceOnSiteInitializedSender = discoveryServiceOnSiteInitializedSender;
		this.dataCollectionSpiService = dataCollectionSpiService;
		this.passiveDiscoveryFactorySpiService = passiveDiscoveryFactorySpiService;
		this.discoveryResultSender = discoveryResultSender;
		this.logService = logService;

		// Resolved once at construction, so the central manager must already be available by then.
		// The onRequest parameter with the same name shadows this field, and the task is given
		// this field rather than the requester's setting.
		xoaSiteConnectionSetting = xoaSiteManagerService.getCentralManager().getConnectionSetting();
	}

	@Override
	public synchronized CommonPassiveDiscoveryReply onRequest(
			final IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			final CommonPassiveDiscoveryRequest commonPassiveDiscoveryRequest) {

		// Stopping first makes a new request replace the running discovery instead of adding to
		// it. Stopping calls shutdownNow on the old executor and cancels its cleanup timer entry.
		if (this.sitePassiveDiscoveryTask != null) {
			this.sitePassiveDiscoveryTask.stopPassiveDiscovery();
			// Clearing the reference means a request with both flags false leaves no task, so
			// discovery is simply switched off.
			this.sitePassiveDiscoveryTask = null;
		}

		// A task is only built when at least one algorithm is enabled.
		if (commonPassiveDiscoveryRequest.getMdnsPassiveDiscoveryEnabled() || commonPassiveDiscoveryRequest.getSlpPassiveDiscoveryEnabled()) {
			this.sitePassiveDiscoveryTask = new SitePassiveDiscoveryTask(
					commonPassiveDiscoveryRequest.getMdnsPassiveDiscoveryEnabled(), commonPassiveDiscoveryRequest.getSlpPassiveDiscoveryEnabled(),
					commonPassiveDiscoveryRequest.isDefaultSnmpV12ConnectionSettingsUsed(), commonPassiveDiscoveryRequest.isDefaultSnmpV3ConnectionSettingsUsed(),
					commonPassiveDiscoveryRequest.getConnectionSettings(),
					this.xoaSiteConnectionSetting, this.dataCollectionSpiService, this.passiveDiscoveryFactorySpiService,
					this.discoveryResultSender, this.logService);

			// Starting submits the processes and then shuts the executor down, so a task object
			// cannot be started twice. That is why every request builds a fresh task.
			this.sitePassiveDiscoveryTask.startPassiveDiscovery();
		}

		// The reply echoes the requested flags, not whether a task actually started. For example,
		// a request with both flags false gets the reply (false, false) after the previous task is
		// stopped.
		return new CommonPassiveDiscoveryReply(commonPassiveDiscoveryRequest.getMdnsPassiveDiscoveryEnabled(),
				commonPassiveDiscoveryRequest.getSlpPassiveDiscoveryEnabled());
	}

	@Override
	public void afterPropertiesSet() {
		// When no sender is wired in, the notification is skipped.
		if (this.discoveryServiceOnSiteInitializedSender != null) {
			try {
				this.discoveryServiceOnSiteInitializedSender.send(this.xoaSiteConnectionSetting, new CommonDiscoveryServiceOnSiteInitializedMessage());
			} catch (final CommunicationException e) {
				// A send failure is only logged, so bean initialization still completes and later
				// requests are still served.
				this.logService.log(LogService.LOG_ERROR, "Passive discovery on remote site initailized, but cannot send the message to the central manager:" + e.toString());
			}
		}
	}
}
