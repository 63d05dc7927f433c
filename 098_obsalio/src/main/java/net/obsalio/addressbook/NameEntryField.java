package net.obsalio.addressbook;

/** 
 * An entry field representing an user name.
 * 
 *
 */
public class NameEntryField extends EntryField {
    public String userName;

    /**
     * 
     * @param name
     * @param userName
     */
    public NameEntryField(String name, String userName) {
        super(name);
        // userName is the person's name and is separate from the field label in name; either one
        // may be null.
        this.userName = userName;
    }
    
    
}
