/*
 * Capability that holds the allowed retrieve processing info capabilities, kept in an XOATSet
 * built from the collection given at construction.
 */
package net.obsalio.printlanguages.retrieve;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class RetrieveProcessingInfoCapability extends StructuredDataType {

	private static final long serialVersionUID = 6234194444271755027L;

	public final XOATSet<RetrieveProcessingInfoCapabilityBase> allowedValues;


	public RetrieveProcessingInfoCapability(
		Collection<RetrieveProcessingInfoCapabilityBase> allowedValues_p ) {

		assert( allowedValues_p != null ) : "allowedValues is not optional";

		// The caller's collection is passed to a new XOATSet together with 0 and
		// Integer.MAX_VALUE, so the field never refers to the caller's collection object.
		allowedValues =
			new XOATSet<RetrieveProcessingInfoCapabilityBase>( allowedValues_p, 0, Integer.MAX_VALUE );

	}

}
