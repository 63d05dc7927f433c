package net.obsalio.dci.print.printer;

/**
 * The toner consumed by the print device.
 */
public interface TonerConsumable extends PrintDevConsumable {
}
