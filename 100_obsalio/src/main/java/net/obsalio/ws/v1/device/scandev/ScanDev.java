package net.obsalio.ws.v1.device.scandev;

import java.util.List;
import net.obsalio.ws.v1.Attribute;
import net.obsalio.ws.v1.device.DeviceState;

/**
 * The scan device: its state and attributes.
 */
public class ScanDev {

    public DeviceState state;

    public List<Attribute> attributes;
}
