package com.samsung.solution.app.devicemgt.central.web.deviceusageinfo;

import java.util.List;

import net.obsalio.listing.ListingException;

/**
 * Usage counters of a device, one entry per row of its counters table.
 */
public interface IDeviceUsageInfoService {

    List<DeviceCounterDTO> getDeviceUsageInfo(Long deviceId) throws ListingException;
}
