/*
 * Declares queries over Asset history: a day history for a device or group paged by start and
 * count, a count query with the same ids, and the previous value for a day, type and device.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;

import java.util.Calendar;
import java.util.List;

import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

public interface IAssetRepository extends CleanupableRepository {
	List<Asset> getDeviceAssetDayHistory(Long deviceId, Long deviceGroupId, int start, int count);
	Asset getAssetPreviousValue(Calendar day, AssetChangeType assetChangeType, Long deviceId);
	Integer getDeviceAssetDayHistoryCount(Long deviceId, Long deviceGroupId);
}
