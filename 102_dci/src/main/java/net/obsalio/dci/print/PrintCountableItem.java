package net.obsalio.dci.print;

import net.obsalio.dci.accountingbasics.CountableItem;

/**
 * Common parent for all print-specific countable items.
 */
public abstract class PrintCountableItem extends CountableItem {

	/**
	 * Shared by every print countable item, so changing it breaks their serialized forms.
	 */
	private static final long serialVersionUID = -4819911508224735688L;

}
