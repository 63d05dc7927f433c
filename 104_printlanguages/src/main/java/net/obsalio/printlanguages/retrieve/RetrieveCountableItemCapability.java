/*
 * Capability that holds the allowed retrieve countable item capabilities, kept in an XOATSet built
 * from the collection given at construction.
 */
package net.obsalio.printlanguages.retrieve;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class RetrieveCountableItemCapability extends StructuredDataType {

	private static final long serialVersionUID = 3237592746555583968L;

	public final XOATSet<RetrieveCountableItemCapabilityBase> allowedValues;


	public RetrieveCountableItemCapability(
		Collection<RetrieveCountableItemCapabilityBase> allowedValues_p ) {

		assert( allowedValues_p != null ) : "allowedValues is not optional";

		// The caller's collection is handed to a new XOATSet together with 0 and
		// Integer.MAX_VALUE, so the field never refers to the caller's collection object itself.
		allowedValues =
			new XOATSet<RetrieveCountableItemCapabilityBase>( allowedValues_p, 0, Integer.MAX_VALUE );

	}

}
