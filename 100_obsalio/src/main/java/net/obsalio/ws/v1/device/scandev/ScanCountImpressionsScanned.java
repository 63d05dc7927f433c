/*
 * Extends the shared counter with the conditions of a scanned impression: large media, colour,
 * plex used, and its destinations.
 */
package net.obsalio.ws.v1.device.scandev;

import java.util.List;
import net.obsalio.ws.v1.Counter;
import net.obsalio.ws.v1.SimplePlex;
import net.obsalio.ws.v1.device.CountedDestination;

/**
 * Counter of the impressions scanned.
 */
public class ScanCountImpressionsScanned extends Counter {

    public boolean largeSizeMedia;

    public boolean colorUsed;

    public SimplePlex plexUsed;

    public List<CountedDestination> destinations;
}
