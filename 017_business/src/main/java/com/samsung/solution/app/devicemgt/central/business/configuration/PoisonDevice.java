/*
 * Serves only as the end-of-queue marker for DeviceConfigurationVerificationHandler and carries no
 * data. Every method throws UnsupportedOperationException, so any code that treats it as a real
 * device fails at once instead of reading empty values.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;

/**
 * The handler recognises the marker by reference to its single POISON instance, so further
 * instances are not treated as the marker.
 */
public class PoisonDevice implements IDevice
{
    
    @Override
    public Event toEvent(String topic, String providerId, String serviceId)
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public String getResourceClassName()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    /**
     * run reads this first from each taken device, so a PoisonDevice other than POISON ends the
     * handler here with this exception.
     */
    @Override
    public Long getResourceId()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public Long getManagedDomainResourceId()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public <T> T getPropertyValue(IProperty<T> property)
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public Long getUserResourceId()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public Collection<IDeviceGroup> getGroups()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public Collection<IDeviceGroup> getAllGroups()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings()
    {
        throw new UnsupportedOperationException("You've got a poison");
    }
    
}
