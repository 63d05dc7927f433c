package net.obsalio.addressbook;

/**
 * Exception thrown when an invalid entry field is used within an address
 * book entry, such as when the group/individual rules are not compliant.
 * Example:
 * <br>
 * An entry having a "Fax" number as group field is used when creating
 * a group entry such field's meaning is individual.
 * 
 *
 */
public class InvalidEntryFieldEx extends AddressBookException {
    private static final long serialVersionUID = -4634403312298068198L;

    /**
     * {@inheritDoc}
     */
    public InvalidEntryFieldEx() {
        // Thrown, for example, when a field meant for individuals is used to name a group. Being
        // an AddressBookException, it can be caught as one.
        super();
    }

    /**
     * {@inheritDoc}
     */
    public InvalidEntryFieldEx(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * {@inheritDoc}
     */
    public InvalidEntryFieldEx(String message) {
        super(message);
    }
}
