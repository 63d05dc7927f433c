package net.obsalio.ws.v1.device;

import net.obsalio.ws.v1.Attribute;

/**
 * Attribute: the hardware element of the device.
 */
public class HardwareElementAttribute extends Attribute {

    public String serialNumber;
}
