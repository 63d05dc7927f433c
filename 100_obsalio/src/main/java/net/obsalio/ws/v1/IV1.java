package net.obsalio.ws.v1;

import net.obsalio.ws.RequestException;
import net.obsalio.ws.v1.appmgtext.IAppMgtExt;
import net.obsalio.ws.v1.authc.IAuthC;
import net.obsalio.ws.v1.device.IDevice;
import net.obsalio.ws.v1.jobmgt.IJobMgt;
import net.obsalio.ws.v1.printer.IPrinter;
import net.obsalio.ws.v1.tokenmgt.ITokenMgt;

/**
 * Version 1 of the device's web services.
 */
public interface IV1 {

    /**
     * Returns the details of the version, among them the services the device supports.
     */
    WebServicesVersionDetails get() throws RequestException;

    ITokenMgt tokenMgt();

    IDevice device();

    IJobMgt jobMgt();

    IPrinter printer();

    IAuthC authC();

    IAppMgtExt appMgtExt();
}
