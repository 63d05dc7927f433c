package net.obsalio.ws.v1.printer;

import net.obsalio.ws.v1.printer.printjobfactory.IPrintJobFactory;

/**
 * The printer resources of the web services.
 */
public interface IPrinter {

    IPrintJobFactory printJobFactory();
}
