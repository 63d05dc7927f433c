package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;

import java.util.List;

/**
 * @description : 						Device alert repository. This repository is used for
 * 										operating with device resources.
 *
 * @see 								DeviceAlert
 */
public interface IAlertRepository
{

	/**
	 * Get list of device alerts for specified AP.
	 *
	 * @param accessPointId_p			ID of access point to get alert list for.
	 *
	 * @return							Alerts for specified AP.
	 */
	List<DeviceAlert> getDeviceAlerts(Long accessPointId_p);

	/**
	 * Save device alert into repository.
	 *
	 * @param alert_p					Alert to save.
	 */
	void save(DeviceAlert alert_p);

	/**
	 * Delete device alert from repository.
	 *
	 * @param alert_p					Alert to delete.
	 */
	void delete(DeviceAlert alert_p);
}
