package net.obsalio.dci.accountingbasics;

import net.obsalio.types.support.StructuredDataType;

/**
 * A CountableItem data type is a base type for all types whose instances can be
 * counted.
  */
public abstract class CountableItem extends StructuredDataType {
    private static final long serialVersionUID = 8425377785619917005L;
}
