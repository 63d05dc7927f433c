package net.obsalio.ws.v1;

import java.util.List;

/**
 * Details of version 1 of the web services.
 */
public class WebServicesVersionDetails {

    public List<String> servicesSupported;
}
