package net.obsalio.ws.v1.device.localuidev;

/**
 * The local UI of the device.
 */
public class LocalUiDev {

    public Integer logoutTimer;
}
