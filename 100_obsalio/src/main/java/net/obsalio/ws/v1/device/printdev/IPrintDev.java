package net.obsalio.ws.v1.device.printdev;

import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.printdev.toners.IToners;

/**
 * The print device.
 */
public interface IPrintDev {

    /**
     * Returns the print device; the parameters may be null.
     */
    PrintDev get(Object parameters) throws RequestException;

    IToners toners();
}
