/*
 * Holds the capability entries allowed for fax receive counting; the given collection is passed,
 * with 0 and Integer.MAX_VALUE, to a new XOATSet.
 */
package net.obsalio.dci.fax;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxReceiveCountableItemCapability extends StructuredDataType
{
	private static final long serialVersionUID = 5489857311312101293L;
	
	public final XOATSet<FaxReceiveCountableItemCapabilityBase> allowedValues;
	
	public FaxReceiveCountableItemCapability(final Collection<FaxReceiveCountableItemCapabilityBase> allowedValues_p)
	{
		// Checked only with assertions enabled; without them a null collection reaches the XOATSet
		// constructor.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		
		this.allowedValues = new XOATSet<FaxReceiveCountableItemCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
