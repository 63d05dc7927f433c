/*
 * A data collection service stub that identifies itself by its own class name and reports the data
 * collection interface as its service class. It shares the provider id constant with the provider
 * class in this package, while collect and getAlgorithm return null and execute does nothing.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement.canon;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

/**
 * 
 * The sample of Printer Data Collection SPI Service.
 *
 */
public class CanonDataCollectionSpiService implements IDeviceDataCollectionSpiService
{

	/** {@inheritDoc} */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException
    {
        // Collects nothing and returns null rather than an empty collection, whatever settings or
        // properties are passed.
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
        return CanonDataCollectionSpiService.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public String getProviderId()
    {
        // Links this service to the provider by the same id constant the provider returns.
        return CanonProvider.CanonPid;
    }

    /** {@inheritDoc} */
    @Override
    public String getServiceClassName()
    {
        // Interface name, not this class's name, which getId gives instead.
        return IDeviceDataCollectionSpiService.class.getName();
    }
}
