/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: registers services that this
   host then announces to SLP service requests. */
package ch.ethz.iks.slp;

import java.util.Dictionary;

public interface Advertiser {

    void register(ServiceURL url, Dictionary attributes) throws ServiceLocationException;

    void deregister(ServiceURL url) throws ServiceLocationException;
}
