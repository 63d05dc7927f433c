package net.obsalio.ws.v1.device.printdev;

/**
 * A toner of the print device.
 */
public class Toner {

    public Integer id;
}
