/*
 * A configuration service stub identified by its own class name and linked to its provider through
 * the provider id constant defined in this package. Only the identity getters return values:
 * configure and getAlgorithm return null, and execute does nothing.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement.hp;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

/**
 * 
 * The sample of Printer Configuration SPI Service.
 *
 */
public class HpConfigurationSpiService implements IDeviceConfigurationSpiService
{

	/** {@inheritDoc} */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException
    {
        // Produces no results, and null is returned whatever settings or properties are passed.
        return null;
    }

    /** {@inheritDoc} */
    public void execute(IDevice device, Collection<IProperty<?>> properties) throws DeviceManagementException
    {

    }

    /** {@inheritDoc} */
    @Override
    public String getAlgorithm()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getId()
    {
        return HpConfigurationSpiService.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public String getProviderId()
    {
        // This is the same constant the provider returns from getProviderId, which is what pairs
        // the two.
        return HpProvider.HpPid;
    }

    /** {@inheritDoc} */
    @Override
    public String getServiceClassName()
    {
        // Names the implemented interface, while getId names this class.
        return IDeviceConfigurationSpiService.class.getName();
    }
    
}
