package net.obsalio.ws.v1.device.faxdevs.faxdev;

import net.obsalio.ws.v1.Counter;

/**
 * Counter of the impressions of received faxes printed.
 */
public class FaxRecvCountImpressionsPrinted extends Counter {
}
