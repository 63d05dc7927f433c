/*
 * Maps one Integer host property to the port field of a single KerberosServer inside the
 * kerberosServers list, picked by backupNumber as a list index. Reading takes the whole list,
 * selects that entry, runs its port through the inherited IntegerAdapter conversion and wraps the
 * result with the host property's createPropertyWithValue. Writing changes the selected entry in
 * place through setPort and hands back the same list. A value that is not a List, an entry that is
 * not a KerberosServer and an index outside the list each raise an UnsupportedProperty
 * DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class KerberosPortAdapter extends IntegerAdapter
{

    /**
     * Zero-based list index: 0 selects the first entry, 2 the third.
     */
    private final int backupNumber;

    public KerberosPortAdapter(IProperty<Integer> hostProperty, int backupNumber)
    {
        // Every instance names the same kerberosServers attribute, so the whole table is exchanged
        // and this adapter touches one row of it.
        super(hostProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }

    @Override
    public String getDestinationAddress()
    {
        // For backupNumber 2 this yields "kerberosServers[2].port".
        return "kerberosServers" + "[" + backupNumber + "]" + ".port";
    }

    @Override
    public IProperty<Integer> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException
    {
        IProperty<Integer> result = null;
        if (sopapiValue instanceof List)
        {
            List table = (List) sopapiValue;

            try
            {
                // An index below zero or at least the list size throws IndexOutOfBoundsException,
                // rethrown below with that cause attached.
                Object element = table.get(backupNumber);
                if (element instanceof KerberosServer)
                {
                    Object elementValue = ((KerberosServer) element).getPort();
                    // The raw port goes through the inherited conversion before the host property
                    // is filled.
                    result = getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, elementValue));
                }
                else
                {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "The returned value element isn't SvcService");
                }
            }
            catch (IndexOutOfBoundsException e)
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "The returned value size incorrect", e);
            }
        }
        else
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "The returned value isn't table");
        }

        return result;
    }

    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue)
            throws DeviceManagementException
    {
        if (hostObject instanceof List)
        {
            List table = (List) hostObject;

            try
            {
                // The entry must already exist, since nothing is added to the list; adapters with
                // other indices can fill the same list object one row each.
                Object element = table.get(backupNumber);
                if (element instanceof KerberosServer)
                {
                    ((KerberosServer) element).setPort(getSopApiPropertyValue(device, unithruValue));
                }
                else
                {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "The returned value element isn't SvcService");
                }
            }
            catch (IndexOutOfBoundsException e)
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "The returned value size incorrect", e);
            }
        }
        else
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "The host value isn't table");
        }
        // The same list is returned, now carrying the new port.
        return hostObject;
    }
}
