/*
 * Entry point to the device sub-resources. Each method returns the interface for one part of the
 * device (local UI, system, print, scan or fax) for further requests.
 */
package net.obsalio.ws.v1.device;

import net.obsalio.ws.v1.device.faxdevs.IFaxDevs;
import net.obsalio.ws.v1.device.localuidev.ILocalUiDev;
import net.obsalio.ws.v1.device.printdev.IPrintDev;
import net.obsalio.ws.v1.device.scandev.IScanDev;
import net.obsalio.ws.v1.device.systemdev.ISystemDev;

/**
 * The device resources of the web services.
 */
public interface IDevice {

    ILocalUiDev localUiDev();

    ISystemDev systemDev();

    IPrintDev printDev();

    IScanDev scanDev();

    IFaxDevs faxDevs();
}
