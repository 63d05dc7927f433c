package net.obsalio.types;

import java.io.Serializable;

import net.obsalio.types.support.ConcreteDataType;

/**
 * Base class of all data block reference types.
 */
public abstract class DataBlockReference implements ConcreteDataType,
		Serializable {

	private static final long serialVersionUID = -7429702221796947388L;

	/**
	 * Protected, so only subclasses create references. Concrete reference kinds must subclass
	 * this.
	 */
	protected DataBlockReference() {
		super();
	}
}
