package net.obsalio.ws.v1.device.faxdevs.faxdev;

import net.obsalio.ws.v1.Counter;

/**
 * Counter of the images sent by fax.
 */
public class FaxSendCountImagesSent extends Counter {
}
