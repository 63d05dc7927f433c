/*
 * Shared counter for scanned sheets, broken down only by destination, without media, colour or
 * plex flags.
 */
package net.obsalio.ws.v1.device.scandev;

import java.util.List;
import net.obsalio.ws.v1.Counter;
import net.obsalio.ws.v1.device.CountedDestination;

/**
 * Counter of the sheets scanned.
 */
public class ScanCountSheetsScanned extends Counter {

    public List<CountedDestination> destinations;
}
