/*
 * Element type of FaxReceiveCountableItemCapability.allowedValues, extended by each fax receive
 * count capability class.
 */
package net.obsalio.dci.fax;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

public abstract class FaxReceiveCountableItemCapabilityBase extends CountableItemCapabilityBase
{
	private static final long serialVersionUID = 6624715117767278588L;
}
