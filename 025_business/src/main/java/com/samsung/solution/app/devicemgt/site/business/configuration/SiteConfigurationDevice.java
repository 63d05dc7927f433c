package com.samsung.solution.app.devicemgt.site.business.configuration;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

/**
 * Configuration operation needs the <code>IDevice</code> providing all the connection settings.
 * This class provides that. This is used only for the configuration operation and all but {@link #getAllConnectionSettings()} Are not implemented.
 *
 */
public class SiteConfigurationDevice implements IDevice {

    /**
     * Stored exactly as given, without a copy.
     */
    private final Collection<IConnectionSetting> allConnectionSettings;

    /**
     * Constructor.
     * 
     * @param allConnectionSettings - All the connection settings of the device.
     */
    public SiteConfigurationDevice(final Collection<IConnectionSetting> allConnectionSettings) {
        this.allConnectionSettings = allConnectionSettings;
    }

    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return allConnectionSettings;
    }

    public IConnectionSetting getConnectionSetting() {
        // Everything other than getAllConnectionSettings returns null, so callers must use only
        // that method.
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return null;
    }

    @Override
    public Event toEvent(final String deviceLocatorTopic, final String implementationId, final String supportStatusId) {
        return null;
    }

    @Override
    public Long getResourceId() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        // Unlike the other unimplemented methods, this one throws instead of returning null.
        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        // Reports the IDevice interface name rather than this class.
        return IDevice.class.getName();
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return null;
    }

    @Override
    public <T> T getPropertyValue(final IProperty<T> propertyId) {
        return null;
    }

}
