package net.obsalio.types;

import java.util.Collection;
import java.util.Set;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Reference-comparable class for defining capabilities of an
 * {@link URIValue}.
 */
public final class URICapability
    extends StructuredDataType {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = 2539032806722738775L;
    
    /**
     * URI schemes supported, or empty list if any scheme is valid.
     */
    public final Set<String> uriSchemesSupported;
    
    
    /**
     * Constructor
     *
     * @param uriSchemesSupported_p schemes listed, or empty if all schemes are
     *                              okay
     */
    public URICapability(Collection<String> uriSchemesSupported_p) {
        // The set is copied from the collection and accepts any size from 0 up to
        // Integer.MAX_VALUE. An empty set means that any scheme is allowed.
        this.uriSchemesSupported = new XOASet<String>(uriSchemesSupported_p,
                0, Integer.MAX_VALUE);
    }
}
