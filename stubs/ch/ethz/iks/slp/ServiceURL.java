/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: an SLP service URL
   "service:type[:concrete]://host[:port][/path]" with its lifetime in seconds. */
package ch.ethz.iks.slp;

public class ServiceURL {

    private final String url;

    private final int lifetime;

    private final ServiceType serviceType;

    private final String host;

    private final int port;

    public ServiceURL(String url, int lifetime) throws ServiceLocationException {
        int sep = url.indexOf("://");
        if (!url.startsWith("service:") || sep < 0) {
            throw new ServiceLocationException("Invalid service URL: " + url, null);
        }
        this.url = url;
        this.lifetime = lifetime;
        this.serviceType = new ServiceType(url.substring(0, sep));
        String address = url.substring(sep + 3);
        int slash = address.indexOf('/');
        if (slash >= 0) {
            address = address.substring(0, slash);
        }
        int at = address.lastIndexOf('@');
        if (at >= 0) {
            address = address.substring(at + 1);
        }
        int colon = address.lastIndexOf(':');
        if (colon > address.lastIndexOf(']')) {
            this.host = address.substring(0, colon);
            this.port = Integer.parseInt(address.substring(colon + 1));
        } else {
            this.host = address;
            this.port = 0;
        }
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    int getLifetime() {
        return lifetime;
    }

    @Override
    public String toString() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceURL && ((ServiceURL) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
