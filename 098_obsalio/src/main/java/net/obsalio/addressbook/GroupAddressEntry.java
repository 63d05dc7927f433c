package net.obsalio.addressbook;

import java.util.Set;

/**
 * This interface represents a group address entry which composed of
 * other address entries. There is no limitation in how deep the container
 * group address can have subgroups.
 *
 */
public interface GroupAddressEntry extends AddressEntry {
    /** 
     * Retrieve the number of individual addresses nested within this group
     * 
     * @return the number of nested individual addresses
     */
    public int individualCount();
    
    /**
     * Gets the set of individual address included in this group.
     * Entries of other entries are not considered members.
     * Example:
     *  
     * 
     * Group A has group B and individuals C and D
     * Group B haas individuals E and F
     * 
     * This method, invoked on group A, must
     * return C and D only. The method must not return null.
     * 
     * An empty Set indicates that this group has no entries.
     * 
     * @return The children addresses or an empty list if this group
     * has no children
     */
    public Set<IndividualAddressEntry> getChildren();
}
