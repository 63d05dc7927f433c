/*
 * Abstract base for retrieve countable item capabilities; RetrieveCountableItemCapability holds a
 * set of its subclasses as allowed values.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

public
abstract
class RetrieveCountableItemCapabilityBase extends CountableItemCapabilityBase {
	
	private static final long	serialVersionUID = 8342361828178697589L;

}
