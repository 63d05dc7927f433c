package net.obsalio.ws.v1.appmgtext.apps;

/**
 * An application installed on the device.
 */
public class App {

    public String appId;

    public String appEventUrl;
}
