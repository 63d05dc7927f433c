/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: an SLP service type such as
   "service:printer" or "service:syncthru6:https". */
package ch.ethz.iks.slp;

public class ServiceType {

    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    /** The concrete part of "service:abstract:concrete", or the last part of a simple type. */
    public String getConcreteTypeName() {
        String rest = type.startsWith("service:") ? type.substring("service:".length()) : type;
        int colon = rest.indexOf(':');
        return colon < 0 ? rest : rest.substring(colon + 1);
    }

    /** True when a request for {@code requested} is answered by a service of this type. */
    boolean matches(String requested) {
        String t = type.toLowerCase();
        String r = requested.toLowerCase();
        return t.equals(r) || t.startsWith(r + ":");
    }

    @Override
    public String toString() {
        return type;
    }
}
