package net.obsalio.addressbook;

/**
 * A base interface for Address objects.
 * Address objects contitute the information
 * repository of an AddressBookService. 
 * 
 */
public interface AddressEntry {
    
    /**
     * Retrieve the name of the addressbook entry.
     * 
     * @return a not null name string
     */
    public String entryName();
}
