package net.obsalio.addressbook;

/**
 * Class representing a Service Type for a registered Address Book service.
 *
 */
public class AddressBookServiceType {
    public String serviceName;

    public AddressBookServiceType(String name) {
        this.serviceName = name;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AddressBookServiceType) {
            // Names compare ignoring case, so "Fax" and "FAX" count as the same service type. A
            // null serviceName here throws NullPointerException.
            return serviceName.equalsIgnoreCase(((AddressBookServiceType)obj).serviceName);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // case-folded per character, consistent with equalsIgnoreCase
        int hash = 0;
        for (int i = 0; i < serviceName.length(); i++) {
            // Folding each character through upper and then lower case makes names that are equal
            // ignoring case hash alike, as HashSet and HashMap keys require.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(serviceName.charAt(i)));
        }
        return hash;
    }
}
