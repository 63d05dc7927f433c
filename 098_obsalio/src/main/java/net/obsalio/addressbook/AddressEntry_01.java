package net.obsalio.addressbook;

import java.util.Set;

/** 
 * A version of {@link AddressEntry} with additional version 0.1 capabilities.
 * <br>
 * Please note that while Address Entries can assume any value
 * as are not used by the interface itself in this context (unlike Capabilities e.g.),
 * some platforms may not be capable of dealing with entity types that are not
 * implementations of this interface.
 * While this is not deemed a problem for any practical use, 
 * AddressBookService implementers should be mindful of this potential
 * edge case.
 * The client code's responsibility is to handle whatever it is receiving.
 * @see AddressEntry
 *
 */
public interface AddressEntry_01 extends AddressEntry {
    
    /**
     * Get the fields used to fill this entry.
     * These works in conjunction with the
     * Capability mechanism.
     * If the field can be used in the other members
     * of the interface in order to retrieve 
     * the set of addresses through the root set
     * owned by an AddressBookService instance,
     * it is considered valid.
     * 
     * This field can disclose valid access fields
     * as well as show 'available' ones already
     * in use for other purposes, and must be used
     * accordingly by a client application.
     * <br>
     * The entity cannot mandate which fields must be considered
     * when displaying an address entry to an user and which ones
     * can be 'hidden'.
     * The reason is that the 'importance' of a field depends on the
     * application, which the entry is designed for.
     * @return a non-null set of entity fields used to build this entry
     */
    public Set<EntryField> getFields();
}
