package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceModule;

/**
 * Base interface for the scan device submodules.
 */
public interface ScanDevModule extends DeviceModule {
  
}
