package net.obsalio.ws.v1.device.scandev;

import net.obsalio.ws.RequestException;

/**
 * The scan device.
 */
public interface IScanDev {

    /**
     * Returns the scan device; the parameters may be null.
     */
    ScanDev get(Object parameters) throws RequestException;
}
