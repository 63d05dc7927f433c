package net.obsalio.addressbook;

/**
 * EntryField representing a plain fax number
 * 
 *
 */
public class PlainFaxEntryField extends EntryField {
    public String phoneNumber;

    /**
     * 
     * @param name
     * @param phoneNumber
     */
    public PlainFaxEntryField(String name, String phoneNumber) {
        super(name);
        // Kept as a string, so formatting and leading zeros are preserved and no check is made.
        this.phoneNumber = phoneNumber;
    }
}
