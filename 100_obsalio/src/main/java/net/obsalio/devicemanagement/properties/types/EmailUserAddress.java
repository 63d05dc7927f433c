/*
 * Links an index to a directory user index, together with a three-state validity flag. All values
 * are set by the constructor, and no method shown changes them afterwards.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class EmailUserAddress implements Serializable {

    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * Java serialization writes enum constants by name, so renaming one stops older serialized
     * instances from being read back. Reordering them only shifts ordinal().
     */
    public static enum ValidEnum {
        Invalid, Valid, NotSupported
    };

    private Integer index;
    private Integer directoryUserIndex;
    private ValidEnum valid;

    public EmailUserAddress(Integer index, Integer directoryUserIndex, ValidEnum valid) {
        this.index = index;
        this.directoryUserIndex = directoryUserIndex;
        this.valid = valid;
    }

    public Integer getIndex() {
        return index;
    }

    public Integer getDirectoryUserIndex() {
        return directoryUserIndex;
    }

    public ValidEnum getValid() {
        return valid;
    }
}
