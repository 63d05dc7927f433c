/*
 * Common base of the fax send count item classes, which add accounting characteristics.
 */
package net.obsalio.dci.fax;

import net.obsalio.dci.accountingbasics.CountableItem;

public abstract class FaxSendCountableItem extends CountableItem
{
	private static final long serialVersionUID = 8690166710205726632L;
}
