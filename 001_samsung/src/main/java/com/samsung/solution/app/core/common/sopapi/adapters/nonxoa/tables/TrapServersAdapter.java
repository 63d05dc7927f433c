/*
 * Converts SNMP trap server table rows between the TrapServer model type and the sopapi TrapServer
 * attribute type. It also decides and applies changes on the device row. Rows carry address, port,
 * community name and five enabled flags. checkDeviceValueUnchanged also compares an index.
 * updateDeviceValue writes differing non-null values onto the device row in place. For the five
 * flags, a flag the device reports as null is never written and always counts as unchanged, so the
 * update and the check agree on such flags. Each of the four overridden methods rejects unexpected
 * argument classes with DeviceManagementException UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TrapServer;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.apache.commons.lang.ObjectUtils;

public class TrapServersAdapter
    extends WritebleTablesSopapiAdapter<TrapServer, com.samsung.dpd.sopapi.attributes.TrapServer>
{

    public TrapServersAdapter()
    {
        // Passes the trap table property and the attribute name "trapServers" to the base class;
        // no other state is kept here.
        super( IDeviceConfigurationParameters.SnmpTrapsTable, "trapServers" );
    }

    @Override
    public void updateDeviceValue( Object valueToBeStoredObject, Object valueOnDeviceObject )
        throws DeviceManagementException
    {
        // Both rows must have exactly the expected types; a null argument fails instanceof and
        // throws.
        if ( !( valueToBeStoredObject instanceof TrapServer ) ||
            !( valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.TrapServer ) )
        {
            throw new DeviceManagementException(
                null,
                DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes" );
        }

        TrapServer valueToBeStored = (TrapServer) valueToBeStoredObject;
        com.samsung.dpd.sopapi.attributes.TrapServer valueOnDevice =
            (com.samsung.dpd.sopapi.attributes.TrapServer) valueOnDeviceObject;

        // The address is written only when the desired value is non-null and differs, so a null in
        // the desired row keeps the device value.
        if ( valueToBeStored.getAddress() != null && !valueToBeStored.getAddress().equals( valueOnDevice.getAddress() ) )
        {
            valueOnDevice.setAddress( valueToBeStored.getAddress() );
        }

        // The port is compared with equals rather than ==, so two equal values, for example 162
        // and 162, cause no write.
        if ( valueToBeStored.getPort() != null && !valueToBeStored.getPort().equals( valueOnDevice.getPort() ) )
        {
            valueOnDevice.setPort( valueToBeStored.getPort() );
        }

        // The community name follows the same rule: it is written only when non-null and
        // different.
        if ( valueToBeStored.getCommunityName() != null &&
            !valueToBeStored.getCommunityName().equals( valueOnDevice.getCommunityName() ) )
        {
            valueOnDevice.setCommunityName( valueToBeStored.getCommunityName() );
        }

        // Flags the device does not report (null) are left untouched.
        Enabled valueToBeSetEnabledEnum =
            EnabledEnumAdapter.convertToEnabled( valueToBeStored.getEnableServer() );
        Enabled valueOnDeviceEnum =
            valueOnDevice.getEnableServer();
        // For example, desired Enable with device DISABLE writes ENABLE, while desired Enable with
        // device null writes nothing.
        if ( valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null &&
            !valueToBeSetEnabledEnum.equals( valueOnDeviceEnum ) )
        {
            valueOnDevice.setEnableServer( valueToBeSetEnabledEnum );
        }

        // The two locals are reassigned before each flag's check, so no value from the previous
        // flag is carried over.
        valueToBeSetEnabledEnum =
            EnabledEnumAdapter.convertToEnabled( valueToBeStored.getSentForWarmStart() );
        valueOnDeviceEnum =
            valueOnDevice.getSentForWarmStart();
        // This check and the three that follow repeat the enable-server rule for their own flag.
        if ( valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null &&
            !valueToBeSetEnabledEnum.equals( valueOnDeviceEnum ) )
        {
            valueOnDevice.setSentForWarmStart( valueToBeSetEnabledEnum );
        }

        valueToBeSetEnabledEnum =
            EnabledEnumAdapter.convertToEnabled( valueToBeStored.getSentForPrinterAlert() );
        valueOnDeviceEnum =
            valueOnDevice.getSentForPrinterAlert();
        if ( valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null &&
            !valueToBeSetEnabledEnum.equals( valueOnDeviceEnum ) )
        {
            valueOnDevice.setSentForPrinterAlert( valueToBeSetEnabledEnum );
        }

        valueToBeSetEnabledEnum =
            EnabledEnumAdapter.convertToEnabled( valueToBeStored.getSentForAuthFailure() );
        valueOnDeviceEnum =
            valueOnDevice.getSentForAuthFailure();
        if ( valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null &&
            !valueToBeSetEnabledEnum.equals( valueOnDeviceEnum ) )
        {
            valueOnDevice.setSentForAuthFailure( valueToBeSetEnabledEnum );
        }

        valueToBeSetEnabledEnum =
            EnabledEnumAdapter.convertToEnabled( valueToBeStored.getSentForColdStart() );
        valueOnDeviceEnum =
            valueOnDevice.getSentForColdStart();
        if ( valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null &&
            !valueToBeSetEnabledEnum.equals( valueOnDeviceEnum ) )
        {
            valueOnDevice.setSentForColdStart( valueToBeSetEnabledEnum );
        }
    }

    /**
     * Returns true only when all nine checks pass: index, address, port, community name and the
     * five flags.
     */
    @Override
    public boolean checkDeviceValueUnchanged( Object valueToBeStoredObject, Object valueOnDeviceObject )
        throws DeviceManagementException
    {
        if ( !( valueToBeStoredObject instanceof TrapServer ) ||
            !( valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.TrapServer ) )
        {
            throw new DeviceManagementException(
                null,
                DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes" );
        }

        TrapServer valueToBeStored = (TrapServer) valueToBeStoredObject;
        com.samsung.dpd.sopapi.attributes.TrapServer valueOnDevice =
            (com.samsung.dpd.sopapi.attributes.TrapServer) valueOnDeviceObject;

        // The index takes part in this comparison, but updateDeviceValue never writes it. Rows
        // whose index differs therefore always report changed.
        if ( ObjectUtils.equals( valueToBeStored.getIndex(), valueOnDevice.getIndex() ) )
        {
            // ObjectUtils.equals treats two nulls as equal, so a desired null matches only a
            // device null.
            if ( ObjectUtils.equals( valueToBeStored.getAddress(), valueOnDevice.getAddress() ) )
            {
                if ( ObjectUtils.equals( valueToBeStored.getPort(), valueOnDevice.getPort() ) )
                {
                    if ( ObjectUtils.equals( valueToBeStored.getCommunityName(), valueOnDevice.getCommunityName() ) )
                    {
                        // A device flag of null counts as unchanged whatever is desired. Otherwise
                        // compareEnabled requires the counterpart constant, for example Disable
                        // against DISABLE.
                        if ( ( valueOnDevice.getEnableServer() == null ) ||
                             compareEnabled(valueToBeStored.getEnableServer(), valueOnDevice.getEnableServer()) )
                        {
                            if ( ( valueOnDevice.getSentForWarmStart() == null ) ||
                                 compareEnabled(valueToBeStored.getSentForWarmStart(), valueOnDevice.getSentForWarmStart()) )
                            {
                                if ( ( valueOnDevice.getSentForPrinterAlert() == null ) ||
                                     compareEnabled(valueToBeStored.getSentForPrinterAlert(), valueOnDevice.getSentForPrinterAlert()) )
                                {
                                    if ( ( valueOnDevice.getSentForAuthFailure() == null ) ||
                                         compareEnabled(valueToBeStored.getSentForAuthFailure(), valueOnDevice.getSentForAuthFailure()) )
                                    {
                                        if ( ( valueOnDevice.getSentForColdStart() == null ) ||
                                             compareEnabled(valueToBeStored.getSentForColdStart(), valueOnDevice.getSentForColdStart()) )
                                        {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads a device row into a new model row. Address, port and community name are copied as they
     * are, and the five flags are converted one by one.
     */
    @Override
    protected TrapServer getUntithruPropertyTableItem( Object tableItemObject )
        throws DeviceManagementException
    {
        // Only a sopapi TrapServer is accepted here, since this is the read direction.
        if ( !( tableItemObject instanceof com.samsung.dpd.sopapi.attributes.TrapServer ) )
        {
            throw new DeviceManagementException(
                null,
                DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes" );
        }

        com.samsung.dpd.sopapi.attributes.TrapServer tableItem =
            (com.samsung.dpd.sopapi.attributes.TrapServer) tableItemObject;

        // The row is built with the no-argument constructor and filled field by field. The index
        // is not set.
        TrapServer result = new TrapServer();
        result.setAddress( tableItem.getAddress() );
        result.setPort( tableItem.getPort() );
        result.setCommunityName( tableItem.getCommunityName() );

        result.setEnableServer(
            EnabledEnumAdapter.convertToEnabledEnum( tableItem.getEnableServer() ) );

        result.setSentForWarmStart(
            EnabledEnumAdapter.convertToEnabledEnum( tableItem.getSentForWarmStart() ) );

        result.setSentForPrinterAlert(
            EnabledEnumAdapter.convertToEnabledEnum( tableItem.getSentForPrinterAlert() ) );

        result.setSentForAuthFailure(
            EnabledEnumAdapter.convertToEnabledEnum( tableItem.getSentForAuthFailure() ) );

        result.setSentForColdStart(
            EnabledEnumAdapter.convertToEnabledEnum( tableItem.getSentForColdStart() ) );

        return result;
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.TrapServer getSopApiPropertyTableItem( Object tableItemObject )
        throws DeviceManagementException
    {
        // Builds a fresh device row and copies every field, nulls included, unlike
        // updateDeviceValue, which skips nulls.
        if ( tableItemObject instanceof TrapServer )
        {
            TrapServer tableItem = (TrapServer) tableItemObject;
            com.samsung.dpd.sopapi.attributes.TrapServer result = new com.samsung.dpd.sopapi.attributes.TrapServer();
            result.setAddress( tableItem.getAddress() );
            result.setPort( tableItem.getPort() );
            result.setCommunityName( tableItem.getCommunityName() );

            result.setEnableServer(EnabledEnumAdapter.convertToEnabled( tableItem.getEnableServer()) );
            result.setSentForWarmStart(EnabledEnumAdapter.convertToEnabled( tableItem.getSentForWarmStart()) );
            result.setSentForPrinterAlert(EnabledEnumAdapter.convertToEnabled( tableItem.getSentForPrinterAlert()) );
            result.setSentForAuthFailure(EnabledEnumAdapter.convertToEnabled( tableItem.getSentForAuthFailure()) );
            result.setSentForColdStart(EnabledEnumAdapter.convertToEnabled( tableItem.getSentForColdStart()) );

            return result;
        }
        else
        {
            // Any other class, or null, is rejected the same way as in the other methods.
            throw new DeviceManagementException(
                    null,
                    DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes" );
        }
    }
}
