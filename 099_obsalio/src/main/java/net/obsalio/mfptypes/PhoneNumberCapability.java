/*
 * Wraps one required StringCapability that limits the number string of a PhoneNumber.
 * PhoneNumberListCapability uses it for each entry in a list.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Specifies limitations of phone numbers.
 */
public final class PhoneNumberCapability extends StructuredDataType {

    public PhoneNumberCapability(StringCapability numberCapabilities) {
        assert numberCapabilities != null : "numberCapabilities is not optional";
        this.numberCapabilities = numberCapabilities;
    }

    public final StringCapability numberCapabilities;

    private static final long serialVersionUID = 7503149263094710294L;
}
