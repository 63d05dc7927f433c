package net.obsalio.dci.accountingbasics;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItemCapability data type describes an additional constraint of possible elements in a CountableItemTemplate.
  */
public final class CountableItemCapability extends StructuredDataType {
    private static final long serialVersionUID = -1374803748277484290L;

    // Attributes
    /// <summary>
    /// All possible elements must match exactly one of these patterns.
    /// </summary>
    public final XOATSet<CountableItemCapabilityBase> allowedValues;

    /**
     * The null check is an assert, so it only runs when assertions are enabled; otherwise a null
     * collection reaches the XOATSet constructor.
     */
    public CountableItemCapability(Collection<CountableItemCapabilityBase> allowedValues_p) {
        assert allowedValues_p != null : "allowedValues is not optional";
        // The bounds 0 and Integer.MAX_VALUE leave the number of patterns unconstrained, so an
        // empty collection is accepted here.
        allowedValues = new XOATSet<CountableItemCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
}
