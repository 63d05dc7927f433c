package net.obsalio.addressbook;

import java.util.Set;

/**
 * Base interface for Address book services.
 * All Address book services must have a unique serviceType.
 * All Address book services must implement the search by field and name methods.
 * All addresses returned by the address book service must have a name
 *
 */
public interface AddressBookService {
    /** Returns the name of this address book service.
     * Must not be null and must be unique.
     * 
     * @return A unique AddressBookServiceType
     */
    public AddressBookServiceType serviceType();
    
    /**
     * The capabilities this specific Address Book Service has.
     * It's also used to signal the fields have been used
     * to populate an address set inside the AddressBookService implementation.
     * <br>The address book service is not responsible for filtering out
     * entry fields as specified in the capabilities list.
     * These can be removed by the AddressBookServiceManager once
     * the entries within have been retrieved.
     * <br>
     * A field is said to be valid if it can be used to successfully invoke
     * the searchByField() method of the same instance.
     * @return a non null set of entry fields
     */
    public Set<EntryField> getCapabilities();
    
    /**
     * Get all Addresses from this book service
     * 
     * @return a non null address set
     */
    public Set<AddressEntry> getEntries();
    
    /**
     * Search Addresses by field type. 
     * If null entries or fields are provided, 
     * they must be ignored.
     * If a field type is specified in this method but not in getCapabilities,
     * the implementation is free to ignore the field type and must return
     * all addresses as in getEntries() or throw an 
     * AddressBookException
     * 
     * @param field a valid instance
     * @return The matching addresses
     * @throws AddressBookException
     */
    public Set<AddressEntry> searchByField(EntryField field) throws AddressBookException;
    
    /**
     * Retrieves the Addresses matching
     * the specified search criteria
     * 
     * @param name
     * @return A non-null set of addresses matching the search
     * @throws AddressBookException 
     * 
     * Addresses returned by this method must match
     * at least one field found in getCapabilities()
     */
    public Set<AddressEntry> searchByName(String name) throws AddressBookException;
    
    /**
     * Get the number of contacts available in this address book
     * @return count
     * @throws AddressBookException
     */
    public int getEntryCount() throws AddressBookException;
}
