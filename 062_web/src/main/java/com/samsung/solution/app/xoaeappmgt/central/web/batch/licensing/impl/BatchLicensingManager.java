/*
 * Turns key-file entries into batch activation task records. isValidEntry drops entries whose
 * device serial matches no known device or that lack an activation key, serial or license serial
 * number. For the rest, the license serial number is parsed, reusing a per-call cache, and its app
 * and vendor registration ids are copied as strings into the record. Entries whose number fails to
 * parse are logged and dropped, so the result can be shorter than the input.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.impl;

import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.ILsnParser;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnParserException;
import com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.IBatchLicensingManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.log.LogService;

public class BatchLicensingManager implements IBatchLicensingManager {
	
	private ILsnParser lsnParser;
	private LogService logService;
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	
	public BatchLicensingManager(ILsnParser lsnParser, LogService logService, IDeviceInfoRetreiver deviceInfoRetreiver) {
		this.lsnParser = lsnParser;
		this.logService = logService;
		this.deviceInfoRetreiver = deviceInfoRetreiver;
	}
	
	@Override
	public List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> entries) {
		
		List<BatchActivationEntry> taskDatas = new ArrayList<BatchActivationEntry>(entries.size());
		// The cache lives only for this call. A number that fails to parse is never stored, so it
		// is parsed again for each entry carrying it.
		Map<String, LsnInfo> lsns = new HashMap<String, LsnInfo>(entries.size());
		
		int i = 0;
		for (SamsungKeyFileEntry entry : entries) {
			if (!isValidEntry(entry)) {
				continue;
			}
			
			try {
				LsnInfo lsnInfo = lsns.get(entry.getLsn());
				if (lsnInfo == null) {
					lsnInfo = lsnParser.getLsnInfo(entry.getLsn());
					lsns.put(entry.getLsn(), lsnInfo);
				}
				
				BatchActivationEntry taskData = new BatchActivationEntry();
				taskData.setActivationKey(entry.getActivationKey());
				taskData.setAppRegId(Integer.toString(lsnInfo.getAppRegId()));
				taskData.setVendorRegId(Integer.toString(lsnInfo.getVendorRegId()));
				taskData.setDeviceSerial(entry.getDeviceSerial());
				taskData.setLsn(entry.getLsn());
				// i advances only for added records, so ids run 0, 1, 2 without gaps. With entries
				// invalid, ok, parse-failing, ok, the two kept get ids 0 and 1.
				taskData.setId(i++);
				
				taskDatas.add(taskData);
			} catch (LsnParserException e) {
				// Only this entry is lost; the loop goes on with the next one.
				logService.log(LogService.LOG_ERROR, "Failed to parse " + entry.getLsn() + " license serial number");
			}
		}	
		return taskDatas;
	}
	
	private boolean isValidEntry(SamsungKeyFileEntry entry) {
		String activationKey = entry.getActivationKey();
		String deviceId = entry.getDeviceSerial();
		String lsn = entry.getLsn();
		
		IDevice device = deviceInfoRetreiver.getDeviceBySerialNumber(entry.getDeviceSerial());
		
		return (device==null) ? false : ((activationKey != null) && (deviceId != null) && (lsn != null));
	}
	
}
