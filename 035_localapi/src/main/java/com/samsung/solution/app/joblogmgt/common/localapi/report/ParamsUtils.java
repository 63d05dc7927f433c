/*
 * Builds a label-to-text map that summarizes a report's parameters from a DeviceParameters, keying
 * each entry by a caller-supplied id.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.text.Format;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.listing.IListingManagerService;

public class ParamsUtils {

	/**
	 * Positions in the ids array, so ids needs at least four entries.
	 */
	private static final int ReportNameIndex = 0;
	private static final int CreationDateIndex = 1;
	private static final int DevicesIndex = 2;
	private static final int PeriodIndex = 3;


	/**
	 * formats[0] formats the creation time, and formats[1] formats both period bounds, joined as
	 * from - to. Report name, device count and period are added only when present, so absent
	 * entries are missing from the map rather than empty.
	 */
	public static Map<String, String> newParamsEntry(DeviceParameters params,
			IListingManagerService listingManagerService, String[] ids, Format[] formats) {
		Map<String, String> map = new HashMap<String, String>();
		if (params.getReportName() != null) {
			map.put(ids[ReportNameIndex], params.getReportName());
		}
		map.put(ids[CreationDateIndex], formats[0].format(params.getCreationTime().getTime()));
		if(params.getDeviceIds()!=null && !params.getDeviceIds().isEmpty()) {
			map.put(ids[DevicesIndex], String.valueOf(params.getDeviceIds().size()));
		}
		if (params instanceof DeviceHistoryParameters) {
			DeviceHistoryParameters historyParams = (DeviceHistoryParameters)params;
			if (historyParams.getFrom()!=null && historyParams.getTo()!=null) {
				map.put(ids[PeriodIndex], formats[1].format(historyParams.getFrom().getTime())+" - "+formats[1].format(historyParams.getTo().getTime()));
			}
		}
		return map ;
	}
}
