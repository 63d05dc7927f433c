package com.samsung.solution.app.devicemgt.central.localapi.slamgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.DeviceTroubleFix;

import java.util.Calendar;

/**
 * Persistence of the critical troubles tracked for the operation rate.
 */
public interface IDeviceTroubleFixRepository {

	void add(DeviceTroubleFix troubleFix);

	/**
	 * Sets the end date of the entry of the given trouble.
	 */
	void closeTrouble(Long troubleId, Calendar troubleDateEnd);

	void delete(Long deviceId, Long troubleId);

	/**
	 * Deletes all the entries of the given device.
	 */
	void delete(Long deviceId);

	/**
	 * Number of the device's entries that are closed (closed true) or still open (closed false).
	 */
	Long getTroubleTotalNumber(Long deviceId, boolean closed);

	DeviceTroubleFix getFirstOpenedEntry(Long deviceId);

	DeviceTroubleFix getLastClosedEntry(Long deviceId);
}
