/*
 * Acts as an evaluator criterion for the device data collection service under the "LOCAL+SOP+API"
 * algorithm. It accepts a resource only when it is an IDevice whose host-managed DeviceType
 * property equals DeviceTypeEnum.Local.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection.wmi;

import java.util.Collection;

import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.obsalio.spi.provider.IEvaluatorCriteriaSpiService;

public class LocalDeviceDataCollectionEvaluatorService implements
		IEvaluatorCriteriaSpiService {

	@Override
	public String getId() {
		return LocalDeviceDataCollectionEvaluatorService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "LOCAL+SOP+API";
	}

	@Override
	public String getServiceClassName() {
		return IDeviceDataCollectionSpiService.class.getName();
	}

	@Override
	public boolean evaluate(Object resource, Collection<IProperty<?>> properties) {
		if (resource instanceof IDevice) {
			IDevice iDevice = (IDevice) resource;
			DeviceTypeEnum deviceTypeEnum = iDevice
					.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.DeviceType);
			// equals is called on the constant, so a device with no DeviceType value gives false
			// instead of throwing.
			return DeviceTypeEnum.Local.equals(deviceTypeEnum);
		}
		// Any other resource, including null, is rejected; the properties argument is never
		// consulted.
		return false;
	}

}
