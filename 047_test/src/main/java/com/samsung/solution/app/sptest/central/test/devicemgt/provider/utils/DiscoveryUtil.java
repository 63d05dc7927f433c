/*
 * Shared constants that tie the injection factory and services together: the provider id stamped
 * on results, the algorithm property whose id the factory reports, and the parameter through which
 * tests pass per-device property collections.
 */
package com.samsung.solution.app.sptest.central.test.devicemgt.provider.utils;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class DiscoveryUtil {

    /** The test provider id. */
    public static final String PROVIDER_ID = "Test.Provider";

    /** The injection discovery algorithm. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final IProperty<String> INJECTION_ALGORITHM = (IProperty) new PropertyImpl(
            "DeviceDiscoveryInjectionAlgorithm");
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final IProperty<Collection<Collection<IProperty<?>>>> DEVICE_PROPERTIES 
    = (IProperty) new PropertyImpl("DeviceDiscoveryInjectionDeviceProperties");
}
