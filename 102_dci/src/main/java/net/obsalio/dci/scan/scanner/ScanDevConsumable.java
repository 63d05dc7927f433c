package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceConsumable;

/**
 * Base interface for scaner module related consumables.
 */
public interface ScanDevConsumable extends DeviceConsumable {
  
}
