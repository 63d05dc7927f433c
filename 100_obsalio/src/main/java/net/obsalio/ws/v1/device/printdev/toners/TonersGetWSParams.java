package net.obsalio.ws.v1.device.printdev.toners;

/**
 * Parameters selecting toners, as the web services take them.
 */
public class TonersGetWSParams {
}
