package net.obsalio.ws.v1.device.printdev;

import java.util.List;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.device.DeviceState;

/**
 * The print device: its state and attributes.
 */
public class PrintDev {

    public DeviceState state;

    public List<Attribute> attributes;
}
