/*
 * Declares reading one device's alerts as a list of maps, with a flag to include inactive alerts.
 */
package net.obsalio.solutionplatform.alert;

import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.AbstractBaseException;

/**
 * Interface for read alerts
 *
 */
public interface IAlertService {
	
	List<Map<String, Object>> getDeviceAlerts(Long deviceId, boolean showInactiveAlerts) throws AbstractBaseException;

}
