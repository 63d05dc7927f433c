package net.obsalio.ws.v1.device.systemdev;

import net.obsalio.ws.RequestException;

/**
 * The system of the device.
 */
public interface ISystemDev {

    /**
     * Returns the system; the parameters may be null.
     */
    SystemDev get(Object parameters) throws RequestException;
}
