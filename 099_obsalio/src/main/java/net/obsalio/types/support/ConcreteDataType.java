package net.obsalio.types.support;

import java.io.Serializable;

/**
 * Base type of Java objects that represent values of concrete data types.
 * Note that only concrete data types should be considered children of this
 * base type. Abstract supertypes can not be represented by the type or a
 * child of it.
 */
public interface ConcreteDataType extends Serializable {

    // empty interface
    
}
