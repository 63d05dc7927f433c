package net.obsalio.addressbook;

/**
 * An entry field, identified by the name, having an email address.
 *  
 *
 */
public class EmailEntryField extends EntryField {
    public String emailAddress;

    /**
     * 
     * @param name the user name to associate with the email address
     * @param emailAddress
     */
    public EmailEntryField(String name, String emailAddress) {
        super(name);
        // Stored as given, with no format check, and may be null.
        this.emailAddress = emailAddress;
    }
}
