package net.obsalio.addressbook;

/**
 * Entry field associated with a specific name.
 * The field represents a speed key dial number.
 * 
 *
 */
public class SpeedKeyEntryField extends EntryField {
    
    public int speedKey;

    /**
     * 
     * @param name
     * @param speedKey
     */
    public SpeedKeyEntryField(String name, int speedKey) {
        super(name);
        // Stored without a range check.
        this.speedKey = speedKey;
    }

    
}
