package net.obsalio.addressbook;

/**
 * A class which can be used to associate a label with an arbitrary value.
 * By example, a GenericField could be created using as names the type of
 * person's body measure to take and a value this measure.
 * The implementing class must dealt with names for checking which fields
 * is handling.
 * 
 * The GenericField subclasses are usually associated with applications
 * already well defined.
 *
 */
public class GenericEntryField extends EntryField {
    public String displayValue;

    /**Create a new entry field
     * 
     * @param name
     * @param displayValue
     */
    public GenericEntryField(String name, String displayValue) {
        super(name);
        // Free text paired with the label in name; consumers must tell fields apart by their name,
        // as the type gives no other hint.
        this.displayValue = displayValue;
    }
}
