/*
 * Builds the header entries of a report as a map from caller-supplied column ids to display
 * strings. One overload takes this application's parameter classes and the other takes the
 * platform's. Both read the same five positions from ids and use formats[0] for the creation time
 * and formats[1] for the history period. The creation date is always written; every other entry is
 * written only when its source value is present.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.business.utils.DeviceGroupUtils;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;
import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceParameters;

import java.text.Format;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.listing.IListingManagerService;

public class ParamsUtils {

  /**
   * Positions in the ids array; ids must have an entry at every position that gets written, and
   * the creation date one is always written.
   */
  private static final int ReportNameIndex = 0;
  private static final int CreationDateIndex = 1;
  private static final int GroupIndex = 2;
  private static final int DevicesIndex = 3;
  private static final int PeriodIndex = 4;
  
  public static Map<String, String> newParamsEntry(DeviceParameters params, IListingManagerService listingManagerService,   
      String[] ids, Format[] formats) {
    
    Map<String, String> map = new HashMap<String, String>();
    
    if (params.getReportName() != null) {
      map.put(ids[ReportNameIndex], params.getReportName());
    }
    
    // The creation time must be non-null; its Date is formatted with the first format.
    map.put(ids[CreationDateIndex], formats[0].format(params.getCreationTime().getTime()));
    
    if (params.getDeviceGroupId() != null) {
      // Looks up the group name through DeviceGroupUtils; if the name cannot be resolved (null),
      // the group entry is left out.
      String groupName = DeviceGroupUtils.getGroupName(listingManagerService, params.getDeviceGroupId());
      if (groupName != null) {
        map.put(ids[GroupIndex], groupName);
      }
    }
    
    if (params.getDeviceIds() != null  && !params.getDeviceIds().isEmpty()) {
      // Stores the count of selected devices, not the ids themselves; for example, three devices
      // give "3".
      map.put(ids[DevicesIndex], String.valueOf(params.getDeviceIds().size()));
    }
    
    if (params instanceof DeviceHistoryParameters) {
      DeviceHistoryParameters historyParams = (DeviceHistoryParameters) params;
      if (historyParams.getFrom() != null && historyParams.getTo() != null) {
        // Both ends must be set; the value is the formatted start, " - ", then the formatted end,
        // both using formats[1].
        map.put(ids[PeriodIndex], 
          formats[1].format(historyParams.getFrom().getTime()) + " - " + formats[1].format(historyParams.getTo().getTime()));
      }     
    }
    
    return map;
  }

  /**
   * The same header entries for the platform's report parameters (asset and usage reports).
   */
  public static Map<String, String> newParamsEntry(net.obsalio.solutionplatform.reportimpl.DeviceParameters params,
      IListingManagerService listingManagerService, String[] ids, Format[] formats) {
    Map<String, String> map = new HashMap<String, String>();
    if (params.getReportName() != null) {
      map.put(ids[ReportNameIndex], params.getReportName());
    }
    map.put(ids[CreationDateIndex], formats[0].format(params.getCreationTime().getTime()));
    if (params.getDeviceGroupId() != null) {
      String groupName = DeviceGroupUtils.getGroupName(listingManagerService, params.getDeviceGroupId());
      if (groupName != null) {
        map.put(ids[GroupIndex], groupName);
      }
    }
    if (params.getDeviceIds() != null  && !params.getDeviceIds().isEmpty()) {
      map.put(ids[DevicesIndex], String.valueOf(params.getDeviceIds().size()));
    }
    // The period is added only for the platform's history parameter class, in the same way as in
    // the overload above.
    if (params instanceof net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters) {
      net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters historyParams =
          (net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters) params;
      if (historyParams.getFrom() != null && historyParams.getTo() != null) {
        map.put(ids[PeriodIndex],
          formats[1].format(historyParams.getFrom().getTime()) + " - " + formats[1].format(historyParams.getTo().getTime()));
      }
    }
    return map;
  }
}
