package net.obsalio.ws.v1.device.printdev.toners;

/**
 * The toners of the print device.
 */
public class Toners {

    public int totalCount;
}
