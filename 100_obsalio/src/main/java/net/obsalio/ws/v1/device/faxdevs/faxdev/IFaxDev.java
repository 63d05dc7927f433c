package net.obsalio.ws.v1.device.faxdevs.faxdev;

import net.obsalio.ws.RequestException;

/**
 * A fax device.
 */
public interface IFaxDev {

    /**
     * Returns the fax device; the parameters may be null.
     */
    FaxDev get(Object parameters) throws RequestException;
}
