package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.ui.remote.view.IMenu;

/**
 * Exposes the data collection parameters, both as a menu of statistic descriptors and as the flat
 * set of property keys behind them.
 */
public interface IDataCollectionParametersService {

    /**
     * Get current statistic instance descriptors.
     */
    IMenu getDeviceDataCollectionDescriptors();

    /**
     * Returns all available device statistic properties keys
     * 
     * @return List of device statistic properties keys
     */
    Collection<IProperty<?>> getAllDeviceDataCollectionProperties();
}
