package net.obsalio.ws.v1.authc.providers;

import java.util.List;
import net.obsalio.ws.v1.authc.ProviderName;

/**
 * The authentication providers of the device.
 */
public class Providers {

    public AuthMode authMode;

    public List<ProviderName> activePrimaryProviders;
}
