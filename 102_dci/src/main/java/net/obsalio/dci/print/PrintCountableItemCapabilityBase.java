package net.obsalio.dci.print;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

/**
 * A class represents the value of countable items capabilities.
 */
public abstract class PrintCountableItemCapabilityBase extends
		CountableItemCapabilityBase {

	/**
	 * Shared by every print capability subclass, so changing it breaks their serialized forms.
	 */
	private static final long serialVersionUID = -7510149142768608316L;

}
