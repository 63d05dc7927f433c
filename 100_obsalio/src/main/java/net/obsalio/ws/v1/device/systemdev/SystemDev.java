package net.obsalio.ws.v1.device.systemdev;

import java.util.List;
import net.obsalio.ws.v1.Attribute;

/**
 * The system of the device: its modules and attributes.
 */
public class SystemDev {

    public List<SystemDevModule> modules;

    public List<Attribute> attributes;

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
