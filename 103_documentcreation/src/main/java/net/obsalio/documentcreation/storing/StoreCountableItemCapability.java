/*
 * Lists which store countable items are supported, as their capability descriptions, for example
 * one StoreCountBytesStoredCapability and one StoreCountImpressionsStoredCapability, held in an
 * XOATSet.
 */
package net.obsalio.documentcreation.storing;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class StoreCountableItemCapability
                                                   extends
                                                       StructuredDataType {

    /**
     * [MANDATORY] Allowed values.
     * This may not be <code>null</code>.
     */
    public final XOATSet<StoreCountableItemCapabilityBase> allowedValues;

    public StoreCountableItemCapability(Collection<StoreCountableItemCapabilityBase> allowedValues_p) {
        super();
        // Null is caught only when assertions are enabled; otherwise it goes straight to the
        // XOATSet constructor.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOATSet<StoreCountableItemCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = 4870310043549419511L;
}
