package net.obsalio.ws.v1.device.faxdevs;

import java.util.List;

/**
 * The ids of the fax devices.
 */
public class FaxDevs {

    public List<Integer> faxdevIds;

    public List<Integer> getFaxdevIds() {
        return faxdevIds;
    }
}
