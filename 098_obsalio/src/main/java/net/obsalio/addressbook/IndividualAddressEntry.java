package net.obsalio.addressbook;

import java.util.Set;

/**
 * An entry representing an individual
 *
 *
 */
public interface IndividualAddressEntry extends AddressEntry_01 {

    /**
     * Get a set of groups which contain or be contained
     * by this IndividualAddressEntry instance.
     * 
     * @return A non null set of GroupAddressEntry instances
     * which contain this entry.
     * The outer group shall have no enclosing group,
     * able to contain this instance
     */
    public Set<GroupAddressEntry> getEnclosingGroups();
}
