/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: finds services by SLP service
   request. */
package ch.ethz.iks.slp;

import java.util.List;

public interface Locator {

    /** Multicast search on the standard SLP group with the configured multicast TTL. */
    ServiceLocationEnumeration findServices(ServiceType type, List<String> scopes, String searchFilter)
            throws ServiceLocationException;

    /** Multicast search on the given group with the given TTL (radius). */
    ServiceLocationEnumeration findServices(ServiceType type, List<String> scopes, String searchFilter,
            Integer radius, String multicastAddress) throws ServiceLocationException;
}
