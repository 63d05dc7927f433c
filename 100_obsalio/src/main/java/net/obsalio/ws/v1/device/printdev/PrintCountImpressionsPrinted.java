/*
 * Extends the shared counter with the conditions an impression was printed under: large media,
 * colour, plex used, and its sources.
 */
package net.obsalio.ws.v1.device.printdev;

import java.util.List;
import net.obsalio.ws.v1.Counter;
import net.obsalio.ws.v1.SimplePlex;
import net.obsalio.ws.v1.device.CountedSource;

/**
 * Counter of the impressions printed.
 */
public class PrintCountImpressionsPrinted extends Counter {

    public boolean largeSizeMedia;

    public boolean colorUsed;

    public List<CountedSource> sources;

    public SimplePlex plexUsed;
}
