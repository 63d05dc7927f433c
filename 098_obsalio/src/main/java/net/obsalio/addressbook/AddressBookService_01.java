package net.obsalio.addressbook;

import java.util.Set;

/** 
 * Extends {@link AddressBookService}.
 * A version of address book with additional
 * capabilities for Groups and Individuals.
 * 
 *
 */
public interface AddressBookService_01 extends AddressBookService {
    
    /** 
     * A group address can be composed of a number
     * of individuals and other non-group addresses.
     * Only the following addresses are meaningful for inclusion 
     * in one group:
     * <br>
     * {@link SpeedKeyEntryField}
     * <br>
     * {@link NameEntryField}
     * <br>
     * These addresses are considered to be the Group's name.
     * Theoretically, the inclusion of the following addresses is unfeasible:
     * <br>
     * {@link EmailEntryField}
     * <br>
     * {@link PlainFaxEntryField}
     * <br>
     * {@link ServerEntryField}
     * <br>
     * A group could not be intended to be sent to one of the above communications channels.
     * Sending something to the Group implies sending it to all the 'individuals'
     * included in the group, using the 'individuals fields' above mentioned.
     * 
     * Therefore, these addresses should be included in the addresses having
     * the Group as a member.
     * Please note that the note above defines APPLICATIVE usage, not MECHANICAL.
     * <br>
     * If an intersection between individuals and group addresses is detected,
     * the implementing engine must throw a {@link InvalidEntryFieldEx}
     * 
     * @return a not null set of entry fields.
     */
    public Set<Class<? extends EntryField>> getGroupCapabilities();
        
    /**
     * An individual address can usually be transformed
     * into one of the other valid addresses, both group or individual.
     * All the capabilities found in the getGroupCapabilities()
     * are about name definition and 'group' fictional addresses
     * which cannot be a valid target.
     * Also while when creating a new group with an Individual address
     * included as member generates nasty programming when using
     * the fields forming it's name, it is semantically meaningful
     * when prefixed to a name.
     * Example:
     * <br>
     * Group named G1, member : individual I1
     * <br>
     * Group named G1, individual I1 as member
     * <br>
     * Those 2 definitions show how an individual can be an effective
     * addressee whether part of a group or not.
     * While a Fax Individual Address can be a group member as well,
     * the single Fax address is clearly inappropriate to become
     * a group entity name, all the other fields are.
     * In both cases, it is clearly inappropriate to use a ServerAddress
     * or and Email Address as individual or group names.
     * 
     * @return a non null set of entry fields, empty if no capabilities are available.
     */
    public Set<Class<? extends EntryField>> getIndividualCapabilities();
}
