package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageDeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageSummary;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageTaskHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * <PRE>
 * Device file storage summary service
 *
 * </PRE>
 *
 */
public class FileStorageSummary implements IFileStorageSummary {
	private IFileStorageDeviceInfo iFileStorageDeviceInfo;
	private IFileStorageRepositoryInfo iFileStorageRepositoryInfo;
	private IFileStorageTaskHistory iFileStorageTaskHistory;

	//Constructor
	public FileStorageSummary(IFileStorageDeviceInfo iFileStorageDeviceInfo, IFileStorageRepositoryInfo iFileStorageRepositoryInfo, IFileStorageTaskHistory iFileStorageTaskHistory) {
		this.iFileStorageDeviceInfo = iFileStorageDeviceInfo;
		this.iFileStorageRepositoryInfo = iFileStorageRepositoryInfo;
		this.iFileStorageTaskHistory = iFileStorageTaskHistory;
	}

	/**
	 * <PRE>
	 * Summary Panel Lower Table same History viewListener data information
	 * FileStorage Task Summary History, Support Font/Form/Macro Type information
	 * Support Management Server information, Support Device Capability information
	 * </PRE>
	 *
	 * @return Map summarydetail
	 */
	@Transactional
	public Map<String, Object> getFileStorageSummaryDetail(Long deviceId) {

		Map<String, Object> map = new HashMap<String, Object>();

		//Task Summary History
		map.put("FileStorageHistory", iFileStorageTaskHistory.getTaskSummaryHistory(deviceId));
		// The total is fetched separately from the history list, so it need not equal the list
		// size.
		map.put("FileStorageHistoryTotal", iFileStorageTaskHistory.getTaskSummaryHistoryTotal(deviceId));

		//Support file Type Information
		map.put("FileTypeInformation", iFileStorageDeviceInfo.getFileTypeInformation(deviceId));

		//Management Server information
		map.put("ServerInformation", iFileStorageRepositoryInfo.getServerInformation());

		//check Device single capa support or not
		map.put("IsSupport", iFileStorageDeviceInfo.isSupport(deviceId));

		return map;
	}

	@Override
	@Transactional
	public boolean isSupport(List<Integer> deviceIds) {
		// Delegates the whole list to one call; how an empty list is answered is left to the
		// device info service.
		return iFileStorageDeviceInfo.isSupport(deviceIds);
	}
}
