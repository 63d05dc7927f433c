/*
 * Wraps one required ImageProfileCapability in the field named values. It is the capability
 * counterpart of the PreferredImageProfiles list.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PreferredImageProfilesCapability extends StructuredDataType {

    public PreferredImageProfilesCapability(ImageProfileCapability values) {
        assert values != null : "values is not optional";
        this.values = values;
    }

    public final ImageProfileCapability values;

    private static final long serialVersionUID = -1279390998078903665L;
}
