/*
 * Abstract base for table adapters whose rows can be written back. It adds two operations every
 * subclass must supply: checking whether a device row already equals a desired row, and writing
 * the desired values onto the device row. compareEnabled is shared for comparing the two enabled
 * enum types.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.solution.app.core.common.sopapi.adapters.TableSopapiAdapter;

import java.util.List;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

public abstract class WritebleTablesSopapiAdapter<X, S> extends TableSopapiAdapter<X, S>
{

    public WritebleTablesSopapiAdapter(IProperty<List<X>> hostProperty, String sopapiAttributeName)
    {
        super (hostProperty, sopapiAttributeName);
    }

    /**
     * The arguments are typed Object rather than X and S, so each subclass checks the classes
     * itself.
     */
    public abstract void updateDeviceValue( Object valueToBeStoredObject, Object valueOnDeviceObject )
        throws DeviceManagementException;

    public abstract boolean checkDeviceValueUnchanged( Object valueToBeStoredObject, Object valueOnDeviceObject )
        throws DeviceManagementException;

    /**
     * A null desired value matches only null. For example, Enable against ENABLE gives true and
     * NotSupported against DISABLE gives false. Any unlisted constant gives false.
     */
    protected boolean compareEnabled( EnabledEnum toBeStored, Enabled onDevice )
    {
        if ( toBeStored == null )
        {
            return onDevice == null;
        }
        else if ( toBeStored == EnabledEnum.Disable )
        {
            return onDevice == Enabled.DISABLE;
        }
        else if ( toBeStored == EnabledEnum.Enable )
        {
            return onDevice == Enabled.ENABLE;
        }
        else if ( toBeStored == EnabledEnum.NotSupported )
        {
            return onDevice == Enabled.NOT_SUPPORTED;
        }
        else
        {
            return false;
        }
    }
}
