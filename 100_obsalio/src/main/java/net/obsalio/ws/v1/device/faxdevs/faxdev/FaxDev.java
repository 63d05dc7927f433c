package net.obsalio.ws.v1.device.faxdevs.faxdev;

import java.util.List;
import net.obsalio.ws.v1.Attribute;

/**
 * A fax device: its state and attributes.
 */
public class FaxDev {

    public FaxDevState state;

    public List<Attribute> attributes;
}
