package net.obsalio.ws.v1.device.printdev.toners;

import java.util.List;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.device.printdev.Toner;

/**
 * The toners of the print device.
 */
public interface IToners {

    /**
     * Returns the toners selected by the parameters (null for all), at most maxResults from startIndex
     * (1 for the first); the toners are added to the given list when it is not null.
     */
    Toners get(GetTonersParams parameters, int maxResults, int startIndex, List<Toner> toners) throws RequestException;
}
