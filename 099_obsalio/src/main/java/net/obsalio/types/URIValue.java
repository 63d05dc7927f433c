package net.obsalio.types;

import java.net.URI;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Immutable reference-comparable URI primitive value. 
 * 
 * @see URI
 */
public final class URIValue
    implements ConcreteDataType, Comparable<URIValue> {

    /**
     * Fixed serialization identifier; keep it stable.
     */
    private static final long serialVersionUID = -5303108619304128877L;
    
    /** The held URI instance */
    private final URI uri;
    
    
    /**
     * Constructor
     *
     * @param uri_p URI to be held by this instance
     */
    public URIValue(URI uri_p) {
        // This instance takes its own copy of the URI
        this.uri = URI.create(uri_p.toString()); 
    }
    
    /**
     * Gets a copy of the URI held by this instance
     * 
     * @return The URI instance
     */
    public URI getURI() {
        // Each call rebuilds a URI from its string form, so callers never receive the stored
        // field.
        return URI.create(this.uri.toString());
    }

    public int compareTo(URIValue o) {
        // Follows URI ordering, so it is consistent with the URI-based equals and hashCode.
        return this.uri.compareTo(o.uri);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof URIValue) {
            if (((URIValue)obj).uri.equals(this.uri)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return this.uri.hashCode();
    }
    
    @Override
    public String toString() {
        return "URIValue: " + this.uri;
    }
}
