package net.obsalio.dci.print;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Capability used to describe the countable items supported.
 */
public final class PrintCountableItemCapability extends StructuredDataType {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -4679549179157370707L;

	/**
	 * Set of countable item "hints" available on the device.
	 */
	public final XOATSet<PrintCountableItemCapabilityBase> allowedValues;
	
	/**
	 * @param allowedValues_p Set of countable item "hints" available on the device.
	 */
	public PrintCountableItemCapability(Collection<PrintCountableItemCapabilityBase> allowedValues_p) {
		super();
		// Checked only when assertions are enabled; a null collection otherwise reaches the
		// XOATSet constructor.
		assert allowedValues_p != null : "allowedValues is not optional";
		// The field holds a new XOATSet built from the argument, with 0 and Integer.MAX_VALUE as
		// its bounds.
		allowedValues = new XOATSet<PrintCountableItemCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

}
