package net.obsalio.addressbook;

import java.util.Set;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * Service interface defined to manage Address Book services
 *
 */
@ServiceInterface(cardinality=Cardinality.ONE, platformProvidedOnly=true)
public interface AddressBookFactory {
    
    /**
     * Register and available Address Book service.
     * 
     * @param service
     * @return true if the registration is successful
     */
    public boolean registerAddressBookService(AddressBookService service);
    
    /**
     * Unregister an Address Book service.
     * 
     * @param type 
     * @return true if the operation was successful
     */
    public boolean unregisterAddressBookService(AddressBookServiceType type);
    
    /**
     * Get registered Address Book service types
     * 
     * @return the registered service types
     */
    public Set<AddressBookServiceType> getRegisteredABServices();
    
    /**
     * Get the Address Book service matching the specified service type
     * 
     * @param type
     * @return the matching service
     */
    public AddressBookService getABService(AddressBookServiceType type);

    
    /**
     * Get all the address book services
     * @return all the registered services
     */
    public Set<AddressBookService> getAllABServices();
}
