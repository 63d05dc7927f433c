package net.obsalio.addressbook;

/**
 * A version of GroupAddressEntry with additional abilities
 * as defined by the meaning of the version.
 *
 */
public interface GroupAddressEntry_01 extends GroupAddressEntry, AddressEntry_01 {

}
