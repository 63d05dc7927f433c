package net.obsalio.addressbook;

/**
 * Entry field associated with a specific name.
 *
 *
 */
public class FaxEntryField extends PlainFaxEntryField {
    public int speedDial;
    

    /** Create a new entry field
     * 
     * @param name the name to associate with the fax number
     * @param phoneNumber
     * @param speedDial the speed dial number
     */
    public FaxEntryField(String name, String phoneNumber, int speedDial) {
        super(name, phoneNumber);
        // Kept apart from phoneNumber; the constructor applies no range check, so zero or negative
        // values are stored unchanged.
        this.speedDial = speedDial;
    }
    
}
