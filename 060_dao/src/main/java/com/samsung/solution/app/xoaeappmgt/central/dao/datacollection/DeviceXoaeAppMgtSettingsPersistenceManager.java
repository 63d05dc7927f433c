/*
 * Records, for each device the device management layer asks it to persist, the device's app
 * management support status as a settings entry. The persist call builds a settings object keyed
 * by the device's resource id and fills in the support status, which is worked out from the
 * application info service and the device. It then passes the object to the settings manager,
 * which stores it. The passed property collection plays no part. The getters return fixed
 * identification strings for the provider.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.datacollection;

import com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings.DeviceXoaeAppMgtSettingsManager;
import com.samsung.solution.app.xoaeappmgt.central.dao.deviceutils.XoaeAppMgtDeviceSupport;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solutions.dao.entities.IsSupportedStatus;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

public class DeviceXoaeAppMgtSettingsPersistenceManager implements
		IDeviceResourcePersistenceSpiService {

	private static final String ALGORITHM = "DeviceXoaeAppMgtSettings Persistence Manager";
	private DeviceXoaeAppMgtSettingsManager settingsManager;
	private IApplicationInfoService applicationInfoService;

	public DeviceXoaeAppMgtSettingsPersistenceManager(
			IApplicationInfoService applicationInfoService,
			DeviceXoaeAppMgtSettingsManager settingsManager) {
		super();
		this.applicationInfoService = applicationInfoService;
		this.settingsManager = settingsManager;
	}

	@Override
	public String getId() {
		return DeviceXoaeAppMgtSettingsPersistenceManager.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return ALGORITHM;
	}

	@Override
	public String getServiceClassName() {
		return IDeviceResourcePersistenceSpiService.class.getName();
	}

	/**
	 * Returns true whenever the settings manager's add call finishes; any exception from the
	 * status lookup or from add propagates to the caller instead.
	 */
	@Override
	public boolean persist(IDevice device,
			Collection<IProperty<?>> deviceProperties)
			throws DeviceManagementException {

		DeviceXoaeAppMgtSettings xoaeAppMgtSettings = new DeviceXoaeAppMgtSettings();
		xoaeAppMgtSettings.setResourceId(device.getResourceId());
		IsSupportedStatus supportedStatus = XoaeAppMgtDeviceSupport
				.getSupportedStatus(applicationInfoService, device);
		// The status is stored as its toString text, so readers of the settings get a string, not
		// the status object.
		xoaeAppMgtSettings.setDeviceXoaeAppMgtIsSupported(supportedStatus
				.toString());
		this.settingsManager.add(xoaeAppMgtSettings);
		return true;
	}

}
