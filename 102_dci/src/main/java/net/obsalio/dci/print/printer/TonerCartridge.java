package net.obsalio.dci.print.printer;

/**
 * A toner cartridge module of the print device.
 */
public interface TonerCartridge extends PrintDevModule {
}
