package com.samsung.solution.app.devicemgt.site.business.discovery.passive;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.site.business.discovery.SiteDiscoverySpiProcess;
import com.samsung.solution.app.devicemgt.site.business.discovery.SiteDiscoverySpiServiceKey;
import com.samsung.solution.app.devicemgt.site.business.discovery.SitePreliminaryDataCollectionProcess;
import com.samsung.solution.app.devicemgt.site.business.discovery.spi.PassiveDiscoverySpi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obsalio.devicemanagement.discovery.IPassiveDiscoveryParameters;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Task for performing passive discovery on remote site or a local central installation.
 * Schedule cleanup task to backed up spi services.
 */
public class SitePassiveDiscoveryTask {

	/**
	 * This value is used as task id for passive discovery. Should not intersect client tasks ids.
	 */
	public static final Long PASSIVE_DISCOVERY_VIRTUAL_TASK_ID = -100500L;
	/**
	 * Data clean period for spi services used for passive discovery in ms.
	 */
	private static final Long PASSIVE_DISCOVERY_CLEAN_PERIOD = 1000 * 60 * 60L;
	/**
	 * size of blocking queue of connection settings
	 */
	public static final int BLOCKING_QUEUE_SIZE = 5;

	/**
	 * Executor used to run passive discovery task
	 */
	private final ExecutorService passiveDiscoveryExecutor;
	/**
	 * Timer for initializing cleanup of retained by discovery process spi services
	 */
	private static final Timer cleanTimer = new Timer(true);
	/**
	 * Clean Timer task created on construction
	 */
	private final TimerTask cleanTimerTask;
	/**
	 * Passive discovery spi processes
	 */
	private final Collection<SiteDiscoverySpiProcess> passiveDiscoverySpiProcesses;
	/**
	 * Preliminary data collection processes
	 */
	private final Collection<SitePreliminaryDataCollectionProcess> preliminaryDataCollectionProcesses;

	/**
	 * Constructor for startup of passive discovery.
	 * 
	 * @param mdnsPassiveDiscoveryEnabled	 flag to enable mDNS passive discovery
	 * @param slpPassiveDiscoveryEnabled	 flag to enable SLP passive discovery
	 * @param nonDefaultConnectionSettings		connection settings for SNMP protocol
	 * @param centralSiteConnectionSetting		a connection setting of the central site to send messages to.
	 * @param dataCollectionSpiService			spi service for preliminary data processing during passive discovery.
	 * @param deviceDiscoveryFactorySpiService	spi discovery factory service providing passive discovery spi instance.
	 * 			SHOULD NOT BE NULL
	 * @param discoveryResultSender				discovery result message sender service
	 */
	public SitePassiveDiscoveryTask(final boolean mdnsPassiveDiscoveryEnabled, final boolean slpPassiveDiscoveryEnabled,
			final boolean defaultSnmpV12ConnectionSettingsUsed, final boolean defaultSnmpV3ConnectionSettingsUsed,
			final Collection<IConnectionSetting> nonDefaultConnectionSettings,
			final IXoaSiteConnectionSetting centralSiteConnectionSetting,
			final IDeviceDataCollectionSpiService dataCollectionSpiService, final IDeviceDiscoveryFactorySpiService deviceDiscoveryFactorySpiService,
			final ISender<CommonDiscoveryResultMessage> discoveryResultSender, final LogService logService) {

		// Construct the needed spi blocking queue
		final BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> passiveDiscoveryBlockingQueue = new ArrayBlockingQueue<Result<Result.ResultEnum, IConnectionSetting>>(
				BLOCKING_QUEUE_SIZE);

		// HashSets, so the executor is sized by the distinct processes added. Both algorithms give
		// 2 + 2 = 4 threads, one gives 1 + 1 = 2, and none would give 0, which is raised to 1.
		this.passiveDiscoverySpiProcesses = new HashSet<SiteDiscoverySpiProcess>();
		this.preliminaryDataCollectionProcesses = new HashSet<SitePreliminaryDataCollectionProcess>();
		// Construct the needed spi map from spi services to properties
		final Map<SiteDiscoverySpiServiceKey, Collection<IProperty<?>>> serviceMappedProperties = new HashMap<SiteDiscoverySpiServiceKey, Collection<IProperty<?>>>();

		// Create additional properties for SNMP version usage flags
		final Collection<IProperty<?>> discoveryAdditionalProperties = new ArrayList<IProperty<?>>();
		discoveryAdditionalProperties.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed
				.createPropertyWithValue(defaultSnmpV12ConnectionSettingsUsed));
		discoveryAdditionalProperties.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed
				.createPropertyWithValue(defaultSnmpV3ConnectionSettingsUsed));

		// Construct set of snmp connection settings with the proper interface
		final Collection<ISnmpManagementAgentSetting> connectionSettings = new HashSet<ISnmpManagementAgentSetting>();
		// Only SNMP v1 and v3 settings are kept; other kinds are dropped silently. A null
		// collection fails here.
		for(final IConnectionSetting currConnectionSetting: nonDefaultConnectionSettings){
			if(currConnectionSetting instanceof ISnmpV1ConnectionSetting){
				connectionSettings.add((ISnmpV1ConnectionSetting) currConnectionSetting);
			} else if(currConnectionSetting instanceof ISnmpV3ConnectionSetting){
				connectionSettings.add((ISnmpV3ConnectionSetting) currConnectionSetting);
			}
		}

		// Add local discovery spi factory with discovery additional properties
		serviceMappedProperties.put(new SiteDiscoverySpiServiceKey(
				deviceDiscoveryFactorySpiService.getId(), deviceDiscoveryFactorySpiService.getProviderId()), discoveryAdditionalProperties);

		// Construct mdns and slp Spi processes and add them to the set
		if (mdnsPassiveDiscoveryEnabled) {
			// Each algorithm gets its own parameter set, but both share the same
			// connectionSettings instance. Both also share the blocking queue of capacity
			// BLOCKING_QUEUE_SIZE (5) and the spi-key map.
			final Collection<IProperty<?>> parameters = new HashSet<IProperty<?>>();
			parameters.add(IPassiveDiscoveryParameters.PassiveDiscoveryAlgorithm.createPropertyWithValue("MDNS_DISCOVERY_ALGORITHM"));
			parameters.add(IPassiveDiscoveryParameters.SnmpSettings.createPropertyWithValue(connectionSettings));
			// Every passive process uses PASSIVE_DISCOVERY_VIRTUAL_TASK_ID, so processes from the
			// mDNS and SLP paths carry the same task id.
			final SiteDiscoverySpiProcess mdnsDiscoverySpiProcess = new SiteDiscoverySpiProcess(PASSIVE_DISCOVERY_VIRTUAL_TASK_ID,
					passiveDiscoveryBlockingQueue, parameters, deviceDiscoveryFactorySpiService, logService);
			// Pairs with the discovery process above through passiveDiscoveryBlockingQueue; the
			// discovery side feeds the queue that this process reads.
			final SitePreliminaryDataCollectionProcess mdnsPreliminaryDataCollectionProcess =
					new SitePreliminaryDataCollectionProcess(PASSIVE_DISCOVERY_VIRTUAL_TASK_ID, passiveDiscoveryBlockingQueue,
							dataCollectionSpiService, null, discoveryResultSender, centralSiteConnectionSetting, logService, serviceMappedProperties);

			// Add both processes to the sets
			this.preliminaryDataCollectionProcesses.add(mdnsPreliminaryDataCollectionProcess);
			this.passiveDiscoverySpiProcesses.add(mdnsDiscoverySpiProcess);
		}

		if (slpPassiveDiscoveryEnabled) {
			final Collection<IProperty<?>> parameters = new HashSet<IProperty<?>>();
			parameters.add(IPassiveDiscoveryParameters.PassiveDiscoveryAlgorithm.createPropertyWithValue("SLP_DISCOVERY_ALGORITHM"));
			parameters.add(IPassiveDiscoveryParameters.SnmpSettings.createPropertyWithValue(connectionSettings));
			final SiteDiscoverySpiProcess slpDiscoverySpiProcess = new SiteDiscoverySpiProcess(PASSIVE_DISCOVERY_VIRTUAL_TASK_ID,
					passiveDiscoveryBlockingQueue, parameters, deviceDiscoveryFactorySpiService, logService);
			final SitePreliminaryDataCollectionProcess slpPreliminaryDataCollectionProcess =
					new SitePreliminaryDataCollectionProcess(PASSIVE_DISCOVERY_VIRTUAL_TASK_ID, passiveDiscoveryBlockingQueue,
							dataCollectionSpiService, null, discoveryResultSender, centralSiteConnectionSetting, logService, serviceMappedProperties);

			// Add both slp processes to the sets
			this.preliminaryDataCollectionProcesses.add(slpPreliminaryDataCollectionProcess);
			this.passiveDiscoverySpiProcesses.add(slpDiscoverySpiProcess);
		}

		// Create Clean Timer task
		this.cleanTimerTask = new CleanTimerTask(this.passiveDiscoverySpiProcesses);

		// Prepare executor with threads number sufficient to initialize discovery spi's and preliminary data collection processes
		this.passiveDiscoveryExecutor = Executors.newFixedThreadPool(Math.max(1, this.passiveDiscoverySpiProcesses.size()
				+ this.preliminaryDataCollectionProcesses.size()));
	}

	/**
	 * Start passive discovery with predefined set of services.
	 * After discovery is started - start timer task for periodic cleaning.
	 */
	public void startPassiveDiscovery() {
		// Initialize and run the passive discovery process(es) and the preliminary data collection processes.
		for (final SiteDiscoverySpiProcess discoverySpiProcess : this.passiveDiscoverySpiProcesses) {
			this.passiveDiscoveryExecutor.execute(discoverySpiProcess);
		}

		for (final SitePreliminaryDataCollectionProcess dataCollectionProcess : this.preliminaryDataCollectionProcesses) {
			this.passiveDiscoveryExecutor.execute(dataCollectionProcess);
		}

		// shutdown only blocks new submissions; the tasks already queued keep running. The
		// interruption happens in stopPassiveDiscovery.
		this.passiveDiscoveryExecutor.shutdown();

		// Start timer task for clearing the backed up information
		SitePassiveDiscoveryTask.cleanTimer.schedule(this.cleanTimerTask, PASSIVE_DISCOVERY_CLEAN_PERIOD, PASSIVE_DISCOVERY_CLEAN_PERIOD);
	}

	/**
	 * Stop passive discovery on the remote site and stop cleanup task.
	 */
	public void stopPassiveDiscovery() {
		// Interrupt the running discovery and data collection processes
		this.passiveDiscoveryExecutor.shutdownNow();

		// Stop the cleanup task
		this.cleanTimerTask.cancel();
	}

	/**
	 * CleanTimerTask - task run by cleanTimer to perform cleaning of the backed-up remote information in the passive discovery spi services
	 */
	private static final class CleanTimerTask extends TimerTask {
		
		/**
		 * Passive discovery Spi processes to perform cleaning of
		 */
		private final Collection<SiteDiscoverySpiProcess> passiveDiscoverySpiProcesses;
		
		public CleanTimerTask(final Collection<SiteDiscoverySpiProcess> passiveDiscoverySpiProcesses) {
			this.passiveDiscoverySpiProcesses = passiveDiscoverySpiProcesses;
		}
		
		@Override
		public void run() {
			// getDiscoverySpi may return a non-passive spi, or none before the process has created
			// one. The instanceof check skips both cases, because instanceof is false on null.
			if (this.passiveDiscoverySpiProcesses != null) {
				for(final SiteDiscoverySpiProcess passiveDiscoverySpiProcess: this.passiveDiscoverySpiProcesses){
					if(passiveDiscoverySpiProcess != null){
						final IDeviceDiscoverySpi passiveDiscoverySpi = passiveDiscoverySpiProcess.getDiscoverySpi();
						if(passiveDiscoverySpi instanceof PassiveDiscoverySpi){
							((PassiveDiscoverySpi) passiveDiscoverySpi).performCleaning();
						}
					}
				} 
			}
		}
	}
}
