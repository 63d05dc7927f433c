package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Collection;

import net.obsalio.ext.types.IConnectionSetting;

/**
 * Persistence contract for device connection settings, keyed by managed domain id.
 */
public interface IConnectionSettingsRepository {

	/**
	 * Stores the given setting as the default for the domain identified by domainId.
	 */
	public void saveDefaultConnectionSetting(IConnectionSetting connectionSetting, Long domainId);

	/**
	 * Stores each of the given settings as a default for the managed domain.
	 */
	public void saveDefaultConnectionSettings(Collection<IConnectionSetting> allConnectionSettings, Long managedDomainResourceId);
	
	Collection<IConnectionSetting> loadAllDeviceConnectionSettingsForManagedDomain(Long managedDomainId);

	/**
	 * The parameter is named resourceId but selects the managed domain whose settings are removed.
	 */
	void deleteConnectionSettingsForManagedDomain(Long resourceId);

}
