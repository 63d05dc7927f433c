package net.obsalio.ws.v1.device.printdev.toners;

/**
 * Parameters selecting toners.
 */
public class GetTonersParams {
}
