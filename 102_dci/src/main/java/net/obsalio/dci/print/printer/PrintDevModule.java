package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceModule;

/**
 * Base interface for the print device submodules.
 */
public interface PrintDevModule extends DeviceModule {
}
