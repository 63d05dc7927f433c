package com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetProperties;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.lang.reflect.FieldUtils;

/**
 * A device's asset change (an Asset row, devicemgt.device_asset) as the listing joined to the devices' listing gives it
 * to 017's asset history report: its properties are AssetProperties', its fields named as their ids (018's mapping,
 * read only).
 */
public class AssetHistoryRecord implements IForeignResource {

    private Long resourceId;
    private Long assetPropertiesDeviceId;
    private Long assetPropertiesDeviceGroupId;
    private AssetChangeType assetPropertiesType;
    private String assetPropertiesOldValue;
    private String assetPropertiesNewValue;
    private Calendar assetPropertiesDay;

    @Override
    public Long getForeignResourceId() {
        return assetPropertiesDeviceId;
    }

    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            return AssetProperties.ID.equals(property) ? (T) resourceId : AssetProperties.SUPPORTED_PROPERTIES.contains(property)
                    ? (T) FieldUtils.readField(this, property.getId(), true) : null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return AssetProperties.SUPPORTED_PROPERTIES;
    }
}
