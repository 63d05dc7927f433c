package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/**
 * Defines a maximum number of characters that a string
 * can have, if such a limitation is imposed by the feature.
 * */

public final class StringCapability extends StructuredDataType{
    private static final long serialVersionUID = -2012660554787487978L;
    /**
     * Values smaller 3 may not make sense
     */
    public final short maximumStringLength;

    /**
     * The value is not checked; negative or tiny lengths are stored as given.
     */
    public StringCapability(short maximumStringLength_p) {
      this.maximumStringLength = maximumStringLength_p;
    }
}
