package net.obsalio.ws.v1.device.faxdevs;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.faxdevs.faxdev.FaxDev;
import net.obsalio.ws.v1.device.faxdevs.faxdev.IFaxDev;

/**
 * The fax devices.
 */
public interface IFaxDevs {

    /**
     * Returns the ids of the fax devices, at most maxResults from startIndex (1 for the first); the fax
     * devices are added to the given list when it is not null.
     */
    FaxDevs get(Object parameters, int maxResults, int startIndex, List<FaxDev> faxDevs) throws RequestException;

    /**
     * Returns the fax device with the given id.
     */
    IFaxDev faxDev(Integer faxDevId);
}
