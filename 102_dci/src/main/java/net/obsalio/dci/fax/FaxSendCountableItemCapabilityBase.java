/*
 * Element type of FaxSendCountableItemCapability.allowedValues, extended by each fax send count
 * capability class.
 */
package net.obsalio.dci.fax;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

public abstract class FaxSendCountableItemCapabilityBase extends CountableItemCapabilityBase
{
	private static final long serialVersionUID = -6567288050438745798L;
}
