/*
 * A data collection service stub identified by its own class name and linked to its provider
 * through the provider id constant in this package, while getAlgorithm returns null and execute
 * does nothing.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement.hp;

import java.util.Collection;
import java.util.Collections;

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
public class HpDataCollectionSpiService implements IDeviceDataCollectionSpiService
{

	/** {@inheritDoc} */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException
    {
        // Returns the shared immutable empty list, so callers can iterate the result safely, but
        // adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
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
        return HpDataCollectionSpiService.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public String getProviderId()
    {
        // This is the same constant the provider returns from getProviderId.
        return HpProvider.HpPid;
    }

    /** {@inheritDoc} */
    @Override
    public String getServiceClassName()
    {
        // Interface name, not this class's name, which getId gives instead.
        return IDeviceDataCollectionSpiService.class.getName();
    }
}
