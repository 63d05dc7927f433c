/*
 * Runs a two-phase printer discovery. First it queries SLP for "service:printer" on each
 * configured multicast address in parallel and collects the reported host names into one shared
 * set. Then it hands that host list to a DiscoveryFromIterator configured with the SNMP v1/v2 and
 * v3 credentials, which reports results through a CommonDiscoveryListener into the caller's queue.
 * The object's monitor guards the stopped flag and the current discovery instance, so cancel and
 * getProgress on other threads see a consistent view. A cancel before or between the two phases
 * makes performDiscovery return early, and a cancel during the second phase stops the running
 * instance.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

import ch.ethz.iks.slp.Locator;
import ch.ethz.iks.slp.ServiceLocationEnumeration;
import ch.ethz.iks.slp.ServiceLocationException;
import ch.ethz.iks.slp.ServiceLocationManager;
import ch.ethz.iks.slp.ServiceType;
import ch.ethz.iks.slp.ServiceURL;

import com.samsung.dpd.sopapi.discovery.DiscoveryFromIterator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class SlpDiscoverySpi implements IDeviceDiscoverySpi {
	/**
	 * Each entry gets its own SLP lookup job; the factory builds this list by splitting the
	 * configured string on ';'.
	 */
	private final Collection<String> slpMulticastAddresses;
	private final LogService logService;
	/**
	 * Passed through unchanged to DiscoveryFromIterator.
	 */
	private final Integer concurrentInsert;
	/**
	 * Sizes both the SLP lookup thread pool and the DiscoveryFromIterator; when null,
	 * performDiscovery uses the factory default of 256 instead.
	 */
	private final Integer concurrentRequest;

	private final Integer slpRadius;

	/**
	 * Set by cancel and cleared in performDiscovery's finally block, so a cancel affects only the
	 * run in progress or the next one to start.
	 */
	private boolean stopped = false;
	/**
	 * Null until the second phase of performDiscovery; it is assigned only after start() inside
	 * the lock, so cancel and getProgress never see an unstarted instance.
	 */
	private DiscoveryFromIterator discoveryInstance;

	private final ISnmpV1ConnectionSetting settingV1;
	private final ISnmpV3ConnectionSetting settingV3;
	/**
	 * Used as the SNMP timeout unless a v1 or v3 setting supplies a positive one; it is unboxed in
	 * performDiscovery, so it must be non-null.
	 */
	private final Integer defaultTimeout;

	private final IDeviceDiscoveryFactorySpiService factoryService;

	/**
	 * Constructor
	 */
	public SlpDiscoverySpi(IDeviceDiscoveryFactorySpiService factoryService, LogService logService,
			Collection<String> slpMulticastAddresses, Integer slpRadius, ISnmpV1ConnectionSetting settingV1,
			ISnmpV3ConnectionSetting settingV3, Integer defaultTimeout, Integer concurrentInsert,
			Integer concurrentRequest) {
		this.factoryService = factoryService;
		this.logService = logService;
		this.slpMulticastAddresses = slpMulticastAddresses;
		this.slpRadius = slpRadius;
		this.settingV1 = settingV1;
		this.settingV3 = settingV3;
		this.defaultTimeout = defaultTimeout;
		this.concurrentInsert = concurrentInsert;
		this.concurrentRequest = concurrentRequest;
	}

	/**
	 * {@inheritDoc}
	 * @see net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi#cancel()
	 */
	@Override
	public void cancel() {
		try {
			logService.log(LogService.LOG_INFO, "ldap discovery: cancel request received");
			// Holding the monitor means performDiscovery either sees stopped before creating an
			// instance, or has already published its instance here for stopping.
			synchronized (this) {
				this.stopped = true;
				if (discoveryInstance != null) {
					discoveryInstance.stop();
				}
			}
		} catch (InterruptedException ie) {
			// Restores the interrupt status so callers can still observe the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * {@inheritDoc}
	 * @see net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi#getProgress()
	 */
	@Override
	public double getProgress() {
		synchronized (this) {
			if (discoveryInstance != null) {
				// The value from getPercentComplete is multiplied by 100, so 0.25 is reported as
				// 25.0.
				return discoveryInstance.getPercentComplete() * 100.00;
			}
		}
		// Progress stays 0 until the SNMP phase has started.
		return 0.0;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi#performDiscovery(java.util.concurrent.BlockingQueue)
	 */
	@Override
	public void performDiscovery(BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> discoveredDevicesQueue)
			throws DeviceManagementException {

		try {
			final int concurrentRequest;
			final Set<String> hosts;
			final ExecutorService executor;
			// One hour is the upper bound for the SLP lookup phase.
			final long awaitTerminationInSeconds = 60 * 60L;
			synchronized (this) {
				// Skip the run if a cancel was already requested
				if (stopped) {
					return;
				}

				// Synchronized because several SlpDiscoveryJob threads add to it at once; as a
				// set, it keeps a host reported by several addresses only once.
				hosts = Collections.synchronizedSet(new HashSet<String>());
				concurrentRequest = this.concurrentRequest != null ? this.concurrentRequest
						: SlpDiscoverySpiFactoryService.DEFAULT_DISCOVERY_REQUESTS;
			}

			// Assemble the set of hosts to perform discovery on
			logService.log(LogService.LOG_INFO, "slp discovery: hosts search initialized");

			// One task per multicast address; with the default of 256 threads, up to 256 addresses
			// are queried at the same time.
			executor = Executors.newFixedThreadPool(concurrentRequest);
			for (String slpMulticastAddress : slpMulticastAddresses) {
				executor.execute(new SlpDiscoveryJob(slpMulticastAddress, slpRadius, hosts));
			}
			// shutdown accepts no further tasks, then awaitTermination blocks until every job ends
			// or the hour passes, and the run continues with the hosts found so far.
			executor.shutdown();
			executor.awaitTermination(awaitTerminationInSeconds, TimeUnit.SECONDS);

			logService.log(LogService.LOG_INFO, "slp discovery: found " + hosts.size() + " hosts");

			// Takes a snapshot of the set so the iterator and the count handed to
			// DiscoveryFromIterator stay in step.
			final Collection<String> sHosts = Arrays.asList(hosts.toArray(new String[] {}));

			final DiscoveryFromIterator discoveryInstanceLocal;
			synchronized (this) {
				// Checked again because the lookup phase ran outside the lock, so a cancel during
				// it skips the SNMP phase.
				if (stopped) {
					return;
				}

				// Calculate common properties and initiate the instance
				int timeOut = this.defaultTimeout;
				// v3 is read after v1, so when both exist a positive v3 timeout and the v3 retry
				// count win; for example, v1 timeout 3000 with v3 timeout 0 keeps 3000 but takes
				// the v3 retries.
				int retryCount = 0;
				if (this.settingV1 != null) {
					if (settingV1.getTimeOutValue() > 0) {
						timeOut = settingV1.getTimeOutValue();
					}
					retryCount = settingV1.getRetryCount();
				}
				if (this.settingV3 != null) {
					if (settingV3.getTimeOutValue() > 0) {
						timeOut = settingV3.getTimeOutValue();
					}
					retryCount = settingV3.getRetryCount();
				}

				discoveryInstanceLocal = new DiscoveryFromIterator(sHosts.iterator(), sHosts.size(), timeOut,
						concurrentInsert, concurrentRequest);

				if (this.settingV1 != null) {
					final String readCommunity = this.settingV1.getGetCommunityName();
					final String writeCommunity = this.settingV1.getSetCommunityName();
					// The v1 community strings serve both SNMP v1 and v2.
					discoveryInstanceLocal.enableSnmp1(readCommunity, writeCommunity);
					discoveryInstanceLocal.enableSnmp2(readCommunity, writeCommunity);
				}

				if (this.settingV3 != null) {
					discoveryInstanceLocal.enableSnmp3(this.settingV3.getUserName(), this.settingV3.getContextName(),
							PropertiesConvertorUtility.computeAuthProtocol(settingV3),
							PropertiesConvertorUtility.computeAuthPassword(settingV3),
							PropertiesConvertorUtility.computePrivProtocol(settingV3),
							PropertiesConvertorUtility.computePrivPassword(settingV3));
				}

				final CommonDiscoveryListener commonDiscoveryListener = new CommonDiscoveryListener(
						discoveredDevicesQueue, this.factoryService.getId(), this.factoryService.getProviderId(),
						timeOut, retryCount);

				discoveryInstanceLocal.addDiscoveryListener(commonDiscoveryListener);

				// Start the discovery
				discoveryInstanceLocal.start();

				// Published after start within the same lock, so a later cancel can stop it.
				this.discoveryInstance = discoveryInstanceLocal;
			}

			logService.log(LogService.LOG_INFO, "slp discovery: started");

			// Wait for the discovery to complete
			discoveryInstanceLocal.waitDiscovery();

			logService.log(LogService.LOG_INFO, "slp discovery: finished");
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		} finally {
			synchronized (this) {
				// Reset so this object can run again; a cancel arriving after this point applies
				// to the next call.
				stopped = false;
			}
		}
	}

	/**
	 * Queries one multicast address and adds the host of each returned printer service URL to the
	 * shared set.
	 */
	private static final class SlpDiscoveryJob implements Runnable {
		private final String slpMulticastAddress;
		private final Set<String> hosts;
		private final Integer slpRadius;

		private SlpDiscoveryJob(String slpMulticastAddress, Integer slpRadius, Set<String> hosts) {
			this.slpMulticastAddress = slpMulticastAddress;
			this.slpRadius = slpRadius;
			this.hosts = hosts;
		}

		@Override
		public void run() {
			// A ServiceLocationException ends only this job; hosts it already added remain in the
			// set.
			try {
				final Locator locator = ServiceLocationManager.getLocator(Locale.getDefault());
				final ServiceLocationEnumeration sle = locator.findServices(new ServiceType("service:printer"), null,
						null, slpRadius, slpMulticastAddress);
				while (sle.hasMoreElements()) {
					ServiceURL foundService = (ServiceURL) sle.nextElement();

					final String host = foundService.getHost();

					hosts.add(host);
				}
			} catch (ServiceLocationException slpFindException) {
				// Nothing to do, just stop the discovery
			}
		}
	}
}
