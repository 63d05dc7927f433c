/*
 * Abstract base that places retrieve countable items under the shared CountableItem accounting
 * type.
 */
package net.obsalio.printlanguages.retrieve;

import net.obsalio.dci.accountingbasics.CountableItem;

public
abstract
class RetrieveCountableItem extends CountableItem {
	
	private static final long	serialVersionUID = 6374654160432578797L;

}
