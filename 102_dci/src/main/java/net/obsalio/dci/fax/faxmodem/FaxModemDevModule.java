package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceModule;

/**
 * Pointer type for the {@link FaxModemDev} object.
 */
// GENERATED
public interface FaxModemDevModule extends DeviceModule {
    // there are no predefined objects for this module: getPredefinedObject not overridden
}
