package net.obsalio.dci.accountingbasics;

import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItemCapabilityBase data type is a base type for all possible capabilities.
  */
public abstract class CountableItemCapabilityBase extends StructuredDataType {
    /**
     * Abstract marker base; the allowed-value patterns in a CountableItemCapability are all
     * instances of its subclasses.
     */
    private static final long serialVersionUID = -904493863991474699L;
}
