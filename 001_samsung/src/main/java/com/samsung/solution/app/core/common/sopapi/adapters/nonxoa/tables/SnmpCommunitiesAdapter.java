/*
 * Converts SNMP community table rows between the model type SnmpCommunity and the sopapi attribute
 * type of the same simple name, and decides whether a device row must change. Reading goes through
 * getUntithruPropertyTableItem and writing goes through getSopApiPropertyTableItem. The two
 * private converters map the access-permission enums in each direction. checkDeviceValueUnchanged
 * compares a desired row with a device row. updateDeviceValue copies the desired row's differing
 * non-null fields onto the device row in place. Each of the four overridden methods first checks
 * its argument classes and throws DeviceManagementException with UnsupportedProperty on a
 * mismatch.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.SnmpCommunityAccessPermission;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity;
import net.obsalio.devicemanagement.properties.types.SnmpCommunity.SnmpCommunityAccessPermissionEnum;

import org.apache.commons.lang.ObjectUtils;

public class SnmpCommunitiesAdapter
    extends WritebleTablesSopapiAdapter<SnmpCommunity, com.samsung.dpd.sopapi.attributes.SnmpCommunity>
{

    public SnmpCommunitiesAdapter()
    {
        // The table property and the attribute name are the only state handed to the base class;
        // this adapter keeps no fields of its own.
        super( IDeviceConfigurationParameters.SnmpCommunitiesTable, "snmpCommunity" );
    }

    /**
     * Used on the write path, by updateDeviceValue and getSopApiPropertyTableItem, to turn a model
     * permission into the sopapi constant paired with it below.
     */
    private SnmpCommunityAccessPermission convertToSopApiAccessPermission(
        SnmpCommunityAccessPermissionEnum accessPermission ) throws DeviceManagementException
    {
        // A null permission passes through as null, so updateDeviceValue sees null and leaves the
        // device permission alone.
        if ( accessPermission == null )
        {
            return null;
        }
        switch ( accessPermission )
        {
            case Infom:
                return SnmpCommunityAccessPermission.INFORM;
            case None:
                return SnmpCommunityAccessPermission.NONE;
            case ReadCreate:
                return SnmpCommunityAccessPermission.READ_CREATE;
            case ReadOnly:
                return SnmpCommunityAccessPermission.READ_ONLY;
            case ReadWrite:
                return SnmpCommunityAccessPermission.READ_WRITE;
            case Trap:
                return SnmpCommunityAccessPermission.TRAP;
            // Reached only for a constant not listed above; throwing makes the caller fail rather
            // than silently skip the field.
            default:
                throw new DeviceManagementException(
                    null,
                    DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown SearchType value" );
        }
    }

    /**
     * Inverse of convertToSopApiAccessPermission, used when a device row is read into a model row.
     */
    private SnmpCommunityAccessPermissionEnum convertToXoaAccessPermission(
        SnmpCommunityAccessPermission accessPermission ) throws DeviceManagementException
    {
        // Null stays null, so a device row without a permission yields a model row without one.
        if ( accessPermission == null )
        {
            return null;
        }
        switch ( accessPermission )
        {
            case INFORM:
                return SnmpCommunityAccessPermissionEnum.Infom;
            case NONE:
                return SnmpCommunityAccessPermissionEnum.None;
            case READ_CREATE:
                return SnmpCommunityAccessPermissionEnum.ReadCreate;
            case READ_ONLY:
                return SnmpCommunityAccessPermissionEnum.ReadOnly;
            case READ_WRITE:
                return SnmpCommunityAccessPermissionEnum.ReadWrite;
            case TRAP:
                return SnmpCommunityAccessPermissionEnum.Trap;
            default:
                throw new DeviceManagementException(
                    null,
                    DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown SearchType value" );
        }
    }

    /**
     * Compares the two enum types without converting, so unlike the converters it never throws:
     * for example ReadOnly against READ_ONLY gives true and ReadOnly against READ_WRITE gives
     * false.
     */
    private boolean compareAccessPermission(
        SnmpCommunityAccessPermissionEnum toBeStored,
        SnmpCommunityAccessPermission onDevice )
    {
        // A null desired permission matches only a null device permission.
        if ( toBeStored == null )
        {
            return onDevice == null;
        }
        else if ( toBeStored == SnmpCommunityAccessPermissionEnum.Infom )
        {
            return onDevice == SnmpCommunityAccessPermission.INFORM;
        }
        else if ( toBeStored == SnmpCommunityAccessPermissionEnum.None )
        {
            return onDevice == SnmpCommunityAccessPermission.NONE;
        }
        else if ( toBeStored == SnmpCommunityAccessPermissionEnum.ReadCreate )
        {
            return onDevice == SnmpCommunityAccessPermission.READ_CREATE;
        }
        else if ( toBeStored == SnmpCommunityAccessPermissionEnum.ReadOnly )
        {
            return onDevice == SnmpCommunityAccessPermission.READ_ONLY;
        }
        else if ( toBeStored == SnmpCommunityAccessPermissionEnum.ReadWrite )
        {
            return onDevice == SnmpCommunityAccessPermission.READ_WRITE;
        }
        else if ( toBeStored == SnmpCommunityAccessPermissionEnum.Trap )
        {
            return onDevice == SnmpCommunityAccessPermission.TRAP;
        }
        else
        {
            // Any model constant not listed above counts as a mismatch.
            return false;
        }
    }

    @Override
    public void updateDeviceValue( Object valueToBeStoredObject, Object valueOnDeviceObject )
        throws DeviceManagementException
    {
        // A null argument also fails instanceof, so null rows end up here and throw.
        if ( !( valueToBeStoredObject instanceof SnmpCommunity ) || !(
            valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity ) )
        {
            throw new DeviceManagementException(
                null,
                DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes" );
        }

        SnmpCommunity valueToBeStored = (SnmpCommunity) valueToBeStoredObject;
        com.samsung.dpd.sopapi.attributes.SnmpCommunity valueOnDevice =
            (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valueOnDeviceObject;

        // Each field is written only when the desired value is non-null and differs. For example,
        // a desired name of null with a device name of "x" leaves "x" in place.
        if ( valueToBeStored.getName() != null && !valueToBeStored.getName().equals( valueOnDevice.getName() ) )
        {
            valueOnDevice.setName( valueToBeStored.getName() );
        }

        // Converted first because the two rows use different enabled types. A null result keeps
        // the device flag.
        Enabled valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled( valueToBeStored.getEnabled() );
        if ( valueToBeSetEnabledEnum != null && !valueToBeSetEnabledEnum.equals( valueOnDevice.getEnabled() ) )
        {
            valueOnDevice.setEnabled( valueToBeSetEnabledEnum );
        }

        // This conversion can throw after name and enabled have already been written onto
        // valueOnDevice.
        SnmpCommunityAccessPermission valueToBeSetAccessPermission = convertToSopApiAccessPermission( valueToBeStored.getAccessPermission() );
        if ( valueToBeSetAccessPermission != null && !valueToBeSetAccessPermission.equals( valueOnDevice.getAccessPermission() ) )
        {
            valueOnDevice.setAccessPermission( valueToBeSetAccessPermission );
        }
    }

    @Override
    public boolean checkDeviceValueUnchanged( Object valueToBeStoredObject, Object valueOnDeviceObject )
        throws DeviceManagementException
    {
        if ( !( valueToBeStoredObject instanceof SnmpCommunity ) || !(
            valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity ) )
        {
            throw new DeviceManagementException(
                null,
                DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes" );
        }

        SnmpCommunity valueToBeStored = (SnmpCommunity) valueToBeStoredObject;
        com.samsung.dpd.sopapi.attributes.SnmpCommunity valueOnDevice =
            (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valueOnDeviceObject;

        // Returns true only when name, enabled flag and permission all match. Here a null desired
        // field matches only a null on the device, whereas updateDeviceValue skips null desired
        // fields.
        if ( ObjectUtils.equals( valueToBeStored.getName(), valueOnDevice.getName() ) )
        {
            // compareEnabled comes from the base class and pairs each EnabledEnum constant with
            // its Enabled counterpart.
            if ( compareEnabled(valueToBeStored.getEnabled(), valueOnDevice.getEnabled()) )
            {
                if ( compareAccessPermission(valueToBeStored.getAccessPermission(), valueOnDevice.getAccessPermission()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected SnmpCommunity getUntithruPropertyTableItem( Object tableItemObject )
        throws DeviceManagementException
    {
        // Only a sopapi row is accepted, because this method reads a device row into the model
        // type.
        if ( !( tableItemObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity ) )
        {
            throw new DeviceManagementException(
                null,
                DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes" );
        }

        com.samsung.dpd.sopapi.attributes.SnmpCommunity tableItem =
            (com.samsung.dpd.sopapi.attributes.SnmpCommunity) tableItemObject;

        EnabledEnum enabled = EnabledEnumAdapter.convertToEnabledEnum( tableItem.getEnabled() );
        String name = tableItem.getName();
        // Can throw for a permission constant the converter does not list, in which case no row is
        // returned.
        SnmpCommunityAccessPermissionEnum accessPermission = convertToXoaAccessPermission( tableItem.getAccessPermission() );

        // The constructor takes enabled, name and permission in that order.
        return new SnmpCommunity( enabled, name, accessPermission );
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.SnmpCommunity getSopApiPropertyTableItem( Object tableItemObject )
        throws DeviceManagementException
    {
        // Builds a fresh device row and copies every field, nulls included, unlike
        // updateDeviceValue, which skips null fields.
        if ( tableItemObject instanceof SnmpCommunity)
        {
            SnmpCommunity tableItem = (SnmpCommunity) tableItemObject;
            com.samsung.dpd.sopapi.attributes.SnmpCommunity result
                    = new com.samsung.dpd.sopapi.attributes.SnmpCommunity() ;
            result.setEnabled(EnabledEnumAdapter.convertToEnabled( tableItem.getEnabled()) );
            result.setName( tableItem.getName() );
            result.setAccessPermission( convertToSopApiAccessPermission( tableItem.getAccessPermission()) );
            return result;
        }
        else
        {
            // Any other class, or null, is rejected with the same exception as the other methods.
            throw new DeviceManagementException(
                    null,
                    DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes" );
        }
    }
}
