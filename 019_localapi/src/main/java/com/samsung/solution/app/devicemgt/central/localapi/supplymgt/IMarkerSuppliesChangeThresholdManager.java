/*
 * Declares saving and loading a MarkerSuppliesChangeThreshold by managed domain id, and storing a
 * domain's default through saveAsDefault.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

public interface IMarkerSuppliesChangeThresholdManager {
	public void save(MarkerSuppliesChangeThreshold settings);
	public MarkerSuppliesChangeThreshold getSettings(Long domainId);
	public void saveAsDefault(Long domainId);
}
