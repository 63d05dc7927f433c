/*
 * Common base of the fax receive count item classes, which add accounting characteristics.
 */
package net.obsalio.dci.fax;

import net.obsalio.dci.accountingbasics.CountableItem;

public abstract class FaxReceiveCountableItem extends CountableItem
{
	private static final long serialVersionUID = 6168651752526518751L;
}
