package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 *  An opaque reference representing a group of secured data
 *  used as input to or getting results from a job.
 */
public abstract class SecureDataGroupReference implements ConcreteDataType, Serializable {
    private static final long serialVersionUID = 2727994788401387052L;

    /**
     * Protected so the type can only be created through subclasses.
     */
    protected SecureDataGroupReference() {
      }

}
