/*
 * Holds the capability entries allowed for fax send counting; the given collection is passed, with
 * 0 and Integer.MAX_VALUE, to a new XOATSet.
 */
package net.obsalio.dci.fax;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class FaxSendCountableItemCapability extends StructuredDataType
{
	private static final long serialVersionUID = 1073922483130763206L;
	
	public final XOATSet<FaxSendCountableItemCapabilityBase> allowedValues;
	
	public FaxSendCountableItemCapability(final Collection<FaxSendCountableItemCapabilityBase> allowedValues_p)
	{
		// Checked only with assertions enabled; without them a null collection reaches the XOATSet
		// constructor.
		assert(allowedValues_p != null) : "allowedValues is not optional";
		
		this.allowedValues = new XOATSet<FaxSendCountableItemCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
	}
}
