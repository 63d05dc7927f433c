/*
 * Declares storage for a device's pages-printed record, looked up by device resource ID; add and
 * save each take and return that record.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DevicePagesPrinted;

public interface IDevicePagesPrintedRepository {
    public DevicePagesPrinted get(Long deviceResourceId);

    public DevicePagesPrinted add(DevicePagesPrinted pages);

    public DevicePagesPrinted save(DevicePagesPrinted pages);
}
