/*
 * Answers an initialize discovery request that comes over a site connection. It looks up the
 * network and local initial data collection services by the provider and service ids the request
 * carries. It has the discovery factory build a task for the request's task id and parameters,
 * using the connection setting as the destination for status messages, and starts it. A true reply
 * is returned as soon as start returns, while discovery goes on in background threads.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryReply;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonInitializeDiscoveryRequest;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class SiteInitializeDiscoveryReplier
		implements
		IReplier<CommonInitializeDiscoveryRequest, CommonInitializeDiscoveryReply>
{
	private final SiteDiscoveryFactory discoveryFactory;

	public SiteInitializeDiscoveryReplier(SiteDiscoveryFactory discoveryFactory)
	{
		super();
		this.discoveryFactory = discoveryFactory;
	}

	@Override
	public CommonInitializeDiscoveryReply onRequest(IXoaSiteConnectionSetting siteConnectionSetting,
			CommonInitializeDiscoveryRequest request)
	{

		try
		{
			// Both lookups use the same service class name and differ only in the provider and
			// service ids taken from the request.
			IDeviceDataCollectionSpiService networkDataCollectionService = (IDeviceDataCollectionSpiService) OsgiUtils
					.getXoaServices(IDeviceDataCollectionSpiService.class.getName(),
							request.getNetworkInitialDataCollectionProviderId(),
							request.getNetworkInitialDataCollectionServiceId());

			IDeviceDataCollectionSpiService localDataCollectionService = (IDeviceDataCollectionSpiService) OsgiUtils
					.getXoaServices(IDeviceDataCollectionSpiService.class.getName(),
							request.getLocalInitialDataCollectionProviderId(),
							request.getLocalInitialDataCollectionServiceId());

			SiteDiscoveryTask task = this.discoveryFactory.createDiscoveryTask(request.getDiscoveryTaskId(),
					request.getDiscoveryParameters(), siteConnectionSetting, networkDataCollectionService,
					localDataCollectionService);
			// start returns once the pools, the task thread and the timer are launched, so the
			// reply does not wait for discovery to finish.
			task.start();
			return new CommonInitializeDiscoveryReply(true);		}
		catch (DeviceManagementException e)
		{
			// Failure replies with false and the attached message.
			return new CommonInitializeDiscoveryReply(false, e.getMessage());
		}

	}
}
