/*
 * Builds the header values of a device report as a map from the caller's ids to display text,
 * looking the device group's name up through the listing service. Only values that are present are
 * added, so absent parameters leave their ids out of the map. The period entry comes only from
 * history parameters with both ends set.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import java.text.Format;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters;
import net.obsalio.solutionplatform.reportimpl.DeviceParameters;

/**
 * Builds report header parameters. The ids array needs at least five entries in the index order
 * below (report name, creation date, group, devices, period), and formats needs a creation date
 * format at [0] and a period format at [1].
 */
public class ParamsUtils {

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

    // The creation date is the one entry added unconditionally, so the creation time must be set
    // or this line throws.
    map.put(ids[CreationDateIndex], formats[0].format(params.getCreationTime().getTime()));

    if (params.getDeviceGroupId() != null) {
      // A group id that matches no group yields null here and leaves the group entry out.
      String groupName = getGroupName(listingManagerService, params.getDeviceGroupId());
      if (groupName != null) {
        map.put(ids[GroupIndex], groupName);
      }
    }

    if (params.getDeviceIds() != null && !params.getDeviceIds().isEmpty()) {
      // Only the number of selected devices is shown; three ids give the text "3".
      map.put(ids[DevicesIndex], String.valueOf(params.getDeviceIds().size()));
    }

    if (params instanceof DeviceHistoryParameters) {
      DeviceHistoryParameters historyParams = (DeviceHistoryParameters) params;
      if (historyParams.getFrom() != null && historyParams.getTo() != null) {
        // Both ends use the same period format, giving text like "<from> - <to>"; with either end
        // missing the entry is left out.
        map.put(ids[PeriodIndex],
          formats[1].format(historyParams.getFrom().getTime()) + " - " + formats[1].format(historyParams.getTo().getTime()));
      }
    }

    return map;
  }

  /**
   * @return the name of the device group with the given resource id, or null if there is none
   */
  private static String getGroupName(IListingManagerService listingManagerService, Number deviceGroupId) {
    IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
    IQueryFilter queryFilter;
    try {
      // The group id is narrowed to a long so the restriction compares against the resource id
      // property.
      Object restriction = listingService.getRestrictionFactory().eq(
          IResource.IResourcePropertyIds.ResourceId.getId(), deviceGroupId.longValue());
      queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
    } catch (ListingException e) {
      // A failure while building the filter is treated as an unknown group, so the header simply
      // lacks the group name.
      return null;
    }
    List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
    // Only the first matching group's name is used.
    return deviceGroups.isEmpty() ? null : deviceGroups.get(0).getName();
  }
}
