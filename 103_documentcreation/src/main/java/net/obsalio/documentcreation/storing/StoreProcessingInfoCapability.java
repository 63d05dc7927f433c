package net.obsalio.documentcreation.storing;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Specifies which info elements StoreProcessingInfos are supported
 */
public final class StoreProcessingInfoCapability extends StructuredDataType
{
	/**
	 * Specifies the elements which the inheriting types support
	 */
	public final XOATSet<StoreProcessingInfoCapabilityBase> allowedValues;

	/**
	 * Constructs and initializes a StoreProcessingInfoCapability object.
	 * @param allowedValues_p The attribute <code>allowedValues</code>
	 */
	public StoreProcessingInfoCapability(Collection<StoreProcessingInfoCapabilityBase> allowedValues_p)
	{
		assert allowedValues_p != null : "allowedValues is not optional";
		// The set accepts between 0 and Integer.MAX_VALUE elements, so an empty collection is
		// allowed.
		this.allowedValues = new XOATSet<StoreProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}

	private static final long serialVersionUID = 1678748090803364040L;
}
