/*
 * Builds a discovery task from a map of algorithm name to properties. Each algorithm that matches
 * a registered discovery service becomes one discovery process. All of those processes share one
 * bounded result queue, which fifty preliminary data-collection processes also receive, together
 * with a map from each service's id and provider to its properties. An unsupported algorithm is
 * reported through a status message and does not fail the whole request. The task is returned
 * unstarted, so the caller must call start on it.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryResultMessage;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryTaskStatusMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class SiteDiscoveryFactory
{
	/**
	 * Fixed number of preliminary data-collection processes per task, however many algorithms were
	 * requested.
	 */
	private static final Integer DATACOLLECTION_THREADS_NUMBER = 50;

	/**
	 * Capacity of the result queue shared by one task's discovery and data-collection processes;
	 * an ArrayBlockingQueue never grows past it.
	 */
	private static final Integer DEVICE_QUEUE_LENGTH = 300;

	private final SiteDiscoveryRegistry siteDiscoveryRegistry;

	private final Collection<IDeviceDiscoveryFactorySpiService> allDiscoverySpiServices;

	/**
	 * This network default and localDataCollectionSpiService are used when the request supplies
	 * none; if either is null, createDiscoveryTask throws before any process is built.
	 */
	private final IDeviceDataCollectionSpiService networkDataCollectionSpiService;

	private final ISender<CommonDiscoveryTaskStatusMessage> discoveryStatusSender;

	private final ISender<CommonDiscoveryResultMessage> discoveryResultSender;

	private final LogService logService;

	private final IDeviceDataCollectionSpiService localDataCollectionSpiService;

	public SiteDiscoveryFactory(
			Collection<IDeviceDiscoveryFactorySpiService> allDiscoverySpiServices,
			IDeviceDataCollectionSpiService networkDataCollectionSpiService,
			IDeviceDataCollectionSpiService localDataCollectionSpiService,
			SiteDiscoveryRegistry siteDiscoveryRegistry,
			ISender<CommonDiscoveryTaskStatusMessage> discoveryStatusSender,
			ISender<CommonDiscoveryResultMessage> discoveryResultSender,
			LogService logService)
	{
		super();
		this.allDiscoverySpiServices = allDiscoverySpiServices;
		this.networkDataCollectionSpiService = networkDataCollectionSpiService;
		this.localDataCollectionSpiService = localDataCollectionSpiService;
		this.siteDiscoveryRegistry = siteDiscoveryRegistry;
		this.discoveryStatusSender = discoveryStatusSender;
		this.discoveryResultSender = discoveryResultSender;
		this.logService = logService;
	}

	/**
	 * Throws when parameters is null or either configured default is missing. A service passed in
	 * replaces only its own default, so a network service with a null local one keeps the local
	 * default.
	 */
	public SiteDiscoveryTask createDiscoveryTask(Long taskTrackId,
			Map<String, Collection<IProperty<?>>> parameters,
			IXoaSiteConnectionSetting connectionSetting,
			IDeviceDataCollectionSpiService networkInitialDataCollectionSpiService,
			IDeviceDataCollectionSpiService localInitialDataCollectionSpiService)
			throws DeviceManagementException
	{
		// create blocking queue
		BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> resultBlockingQueue = new ArrayBlockingQueue<Result<Result.ResultEnum, IConnectionSetting>>(
				DEVICE_QUEUE_LENGTH);

		Collection<SiteDiscoverySpiProcess> discoveryProcesses = new HashSet<SiteDiscoverySpiProcess>();
		Collection<SitePreliminaryDataCollectionProcess> dataCollectionProcesses = new HashSet<SitePreliminaryDataCollectionProcess>();

		IDeviceDataCollectionSpiService activeNetworkInitialDataCollectionSpiService = this.networkDataCollectionSpiService;
		IDeviceDataCollectionSpiService activeLocalInitialDataCollectionSpiService = this.localDataCollectionSpiService;
		
		if (parameters != null)
		{

			if ((activeNetworkInitialDataCollectionSpiService != null)
					&& (activeLocalInitialDataCollectionSpiService != null))
			{
				if (networkInitialDataCollectionSpiService != null)
				{
					activeNetworkInitialDataCollectionSpiService = networkInitialDataCollectionSpiService;
				}

				if (localInitialDataCollectionSpiService != null)
				{
					activeLocalInitialDataCollectionSpiService = localInitialDataCollectionSpiService;
				}
				
				// Keyed by service id plus provider id. The map is filled before the collection
				// processes are built, and all fifty share it. If two algorithms resolve to the
				// same service, the later entry replaces the earlier one.
				Map<SiteDiscoverySpiServiceKey, Collection<IProperty<?>>> serviceMappedProperties = new HashMap<SiteDiscoverySpiServiceKey, Collection<IProperty<?>>>();
				for (Map.Entry<String, Collection<IProperty<?>>> parameter : parameters.entrySet())
				{
					String algorithm = parameter.getKey();
					// Names are matched exactly; an unknown name gives null.
					IDeviceDiscoveryFactorySpiService discoverySpiService = findDiscoverySpiService(algorithm);
					if (discoverySpiService != null)
					{
						Collection<IProperty<?>> properties = parameter.getValue();
						discoveryProcesses.add(new SiteDiscoverySpiProcess(taskTrackId, resultBlockingQueue, properties,
								discoverySpiService, this.logService));
						serviceMappedProperties.put(new SiteDiscoverySpiServiceKey(discoverySpiService.getId(),
								discoverySpiService.getProviderId()), properties);
					}
					else
					{
						try
						{
							// The unsupported algorithm is reported with progress 0 and the loop
							// moves on to the next entry, so one bad name does not block the
							// others.
							SiteDiscoveryTask.sendStatusMessage(discoveryStatusSender, connectionSetting,
								new CommonDiscoveryTaskStatusMessage(taskTrackId, false, 0,
									DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, algorithm));
						}
						catch (InterruptedException e)
						{
						    // Restores the interrupt flag before turning the interruption into a
						    // DeviceManagementException, so code further up can still see it.
						    Thread.currentThread().interrupt();
							throw new DeviceManagementException(null,
									DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Interrupted");
						}
					}
				}

				for (int i = 0; i < DATACOLLECTION_THREADS_NUMBER; i++)
				{
					// Every process gets the same queue, the chosen network and local services,
					// the result sender and the shared property map.
					SitePreliminaryDataCollectionProcess preliminaryDataCollectionProcess = new SitePreliminaryDataCollectionProcess(
							taskTrackId, resultBlockingQueue, activeNetworkInitialDataCollectionSpiService, activeLocalInitialDataCollectionSpiService,
							this.discoveryResultSender, connectionSetting, this.logService, serviceMappedProperties);
					dataCollectionProcesses.add(preliminaryDataCollectionProcess);
				}
				return new SiteDiscoveryTask(taskTrackId, this.siteDiscoveryRegistry, discoveryProcesses,
						dataCollectionProcesses, this.discoveryStatusSender, connectionSetting, this.logService);
			}
			else
			{
				throw new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.Unknown,
						"Preliminary Data Collection Spi Service not found");
			}
		}
		else
		{
			throw new DeviceManagementException(null,
					DeviceManagementException.DeviceManagementExceptionCode.Unknown, "The parameters are absent");
		}
	}

	/**
	 * Linear search that returns the first service whose algorithm equals the name, so when
	 * services share a name the collection's iteration order decides. A null name or no match
	 * gives null.
	 */
	public IDeviceDiscoveryFactorySpiService findDiscoverySpiService(String algorithm)
	{
		if (algorithm != null)
		{
			for (IDeviceDiscoveryFactorySpiService deviceDiscoverySpiService : allDiscoverySpiServices)
			{
				if (algorithm.equals(deviceDiscoverySpiService.getAlgorithm()))
				{
					return deviceDiscoverySpiService;
				}
			}
		}
		return null;
	}
}
