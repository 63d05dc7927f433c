/*
 * Holds a phone number string as given. Unlike most types here, it has no assert against null.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

/**
 * Contains a phone number.
 */
public final class PhoneNumber extends StructuredDataType {

    public PhoneNumber(String number) {
        this.number = number;
    }

    public final String number;

    private static final long serialVersionUID = -637545458202277540L;
}
