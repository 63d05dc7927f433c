/*
 * Maps one String host property to the realm field of a single KerberosServer in the
 * kerberosServers list, chosen by backupNumber as a list index. On read it pulls the list, picks
 * that entry, passes getRealm through the inherited StringAdapter conversion and wraps the result
 * with the host property's createPropertyWithValue. On write it sets the realm on the existing
 * entry and returns the list it was given, so the change lives in that object. Non-list values,
 * entries of another class and out-of-range indices all end in an UnsupportedProperty
 * DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;

import java.util.Collection;
import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class KerberosRealmAdapter extends StringAdapter
{

    /**
     * Zero-based index into the kerberosServers list; 0 is the first entry.
     */
    private final int backupNumber;

    public KerberosRealmAdapter(IProperty<String> hostProperty, int backupNumber)
    {
        // The attribute name is fixed, so realm and port adapters all exchange the same table.
        super(hostProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }

    @Override
    public String getDestinationAddress()
    {
        // For backupNumber 0 this yields "kerberosServers[0].realm".
        return "kerberosServers" + "[" + backupNumber + "]" + ".realm";
    }

    @Override
    public IProperty<String> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException
    {
        IProperty<String> result = null;
        if (sopapiValue instanceof List)
        {
            List table = (List) sopapiValue;

            try
            {
                // An out-of-range index, including a negative one, throws
                // IndexOutOfBoundsException, which the catch below wraps with its cause.
                Object element = table.get(backupNumber);
                if (element instanceof KerberosServer)
                {
                    Object elementValue = ((KerberosServer) element).getRealm();
                    // The realm passes through the inherited conversion before the host property
                    // is built.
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
                // Only an existing KerberosServer entry is changed; the list is never extended to
                // reach backupNumber.
                Object element = table.get(backupNumber);
                if (element instanceof KerberosServer)
                {
                    ((KerberosServer) element).setRealm(getSopApiPropertyValue(device, unithruValue));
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
        // The same list comes back with the realm of one entry replaced.
        return hostObject;
    }
}
