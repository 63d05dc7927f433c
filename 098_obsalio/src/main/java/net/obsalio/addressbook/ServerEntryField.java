package net.obsalio.addressbook;

import java.net.URI;

/**
 * Entry field associated with a specific name.
 * The field represents a URI reference
 * 
 *
 */
public class ServerEntryField extends EntryField {
    public URI uri;
    
    /**
     * 
     * @param name
     * @param uri
     */
    public ServerEntryField(String name, URI uri) {
        super(name);
        // May be null; no validation is done here.
        this.uri = uri;
    }
}
