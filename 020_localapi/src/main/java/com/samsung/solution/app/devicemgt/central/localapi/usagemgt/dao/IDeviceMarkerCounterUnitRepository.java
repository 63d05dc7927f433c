/*
 * Declares storage for per-device marker counter records: get finds one by device resource ID plus
 * color, duplex, media size, unit and job type, while add and save each take and return a record.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DeviceMarkerCounterUnit;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public interface IDeviceMarkerCounterUnitRepository {
    public DeviceMarkerCounterUnit get(Long deviceResourceId, IMarkerCounterUnit.ColorEnum color,
            IMarkerCounterUnit.DuplexEnum duplex, IMarkerCounterUnit.MediaSizeEnum mediaSize, IMarkerCounterUnit.UnitEnum unit,
            IMarkerCounterUnit.JobTypeEnum jobType);

    public DeviceMarkerCounterUnit add(DeviceMarkerCounterUnit unit);

    public DeviceMarkerCounterUnit save(DeviceMarkerCounterUnit unit);
}
