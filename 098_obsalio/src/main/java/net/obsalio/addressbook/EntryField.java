package net.obsalio.addressbook;

/** 
 * Class representing a general entry field belonging to an Address Entry.
 * This class only represent a field.
 * Fields are sort of like 'labels', but when used to perform actions,
 * the entity must be dealt with accordingly to its superclass.
 * 
 *
 */
public abstract class EntryField {
    public String name;
    
    /**
     * @param name - can be null, in such case it must be ignored
     */
    public EntryField(String name) {
        // Stored as given; a null name is allowed and must be ignored by consumers.
        this.name = name;
    }    
}
