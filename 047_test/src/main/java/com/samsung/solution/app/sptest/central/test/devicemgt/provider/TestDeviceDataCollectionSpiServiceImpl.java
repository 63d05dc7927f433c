package com.samsung.solution.app.sptest.central.test.devicemgt.provider;

import com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils.DiscoveryUtil;
import com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils.RuntimeResourceStorage;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

public class TestDeviceDataCollectionSpiServiceImpl implements
		IDeviceDataCollectionSpiService {

	private final LogService logService;

	public TestDeviceDataCollectionSpiServiceImpl() {
		logService = null;
	}
	
	/**
	 * Create new service instance.
	 * @param logService
	 */
	public TestDeviceDataCollectionSpiServiceImpl(final LogService logService) {
		this.logService = logService;
	}

	/**
	 * Returns the properties stored for the device whose IP address is carried
	 * as the Windows account user name of the first local connection setting.
	 * 
	 * @param deviceConnectionSettings
	 *            the connection settings available to the device.
	 * @param properties
	 *            properties describing what to collect
	 * @return a result for each stored property of the device.
	 * @exception DeviceManagementException
	 *                {@link DeviceManagementExceptionCode#ConnectionError} if the
	 *                device is stored as disconnected,
	 *                {@link DeviceManagementExceptionCode#UnsupportedProperty} if
	 *                no local connection setting is given.
	 */
	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> collect(
			final Collection<IConnectionSetting> deviceConnectionSettings,
			final Collection<IProperty<?>> properties)
			throws DeviceManagementException {

		// Only the first local connection setting is used; any further settings are ignored.
		for (IConnectionSetting cSetting : deviceConnectionSettings) {

			if (cSetting instanceof ILocalDeviceConnectionSetting) {
				Collection<Result<ResultEnum, IProperty<?>>> result = 
						new ArrayList<Result<ResultEnum,IProperty<?>>>();

				// The Windows account user name is read as the IP address key under which
				// discovery stored this device's properties.
				final String ipAddress = ((ILocalDeviceConnectionSetting) cSetting)
						.getWindowsAccountUserName();

				@SuppressWarnings("unchecked")
				Collection<IProperty<?>> deviceProperties = (Collection<IProperty<?>> )RuntimeResourceStorage
						.getInstance().retrieveResourceById(ipAddress, false);
				// A device with nothing stored yields an empty result list rather than an error.
				if (deviceProperties != null) {
					for (final IProperty<?> property : deviceProperties) {
						if (property.getId().equals(IDeviceProperties.ConnectionState.getId())) {
							// The whole collection fails on a Disconnected state, and results
							// already added for this device are discarded.
							if (property
									.getValue()
									.equals(IDeviceProperties.DeviceConnectionStateEnum.Disconnected)) {						
								throw new DeviceManagementException(
										null,
										DeviceManagementExceptionCode.ConnectionError,
										"Property: " + IDeviceProperties.ConnectionState.getId() + ", with value " + IDeviceProperties.DeviceConnectionStateEnum.Disconnected + " was found during collection.");
							}
						}

						// Every stored property is returned, including the connection state,
						// whatever the requested properties were.
						result.add(new Result<ResultEnum, IProperty<?>>(
								property, ResultEnum.Ok, getId(), getProviderId()));
					}
				}
				// Nothing is logged when built with the no-argument constructor, since
				// the log service is then null.
				if (logService != null) {
					logService.log(LogService.LOG_INFO, "Data successfully collected from device(IP Address): "+ ipAddress);
				}
				return result;
			}
		}
		// Reached also for an empty settings collection.
		if (logService != null) {
			logService.log(LogService.LOG_ERROR, "Error collecting data from: "+ deviceConnectionSettings);
		}
		
		throw new DeviceManagementException(null,
				DeviceManagementExceptionCode.UnsupportedProperty,
				"Invalid connection setting. Should be InjectionConnectionSetting.");
	}


	@Override
	public String getId() {

		return TestDeviceDataCollectionSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return DiscoveryUtil.PROVIDER_ID;
	}

	@Override
	public String getAlgorithm() {
		return "LOCAL"+"+"+"SOP"+"+"+"API";
	}

	@Override
	public String getServiceClassName() {

		return IDeviceDataCollectionSpiService.class.getName();
	}
}
