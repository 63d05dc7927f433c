/*
 * Abstract base for capability descriptions of store countable items, the entries
 * StoreCountableItemCapability collects.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

public abstract class StoreCountableItemCapabilityBase
                                                          extends
                                                              CountableItemCapabilityBase {

    private static final long serialVersionUID = 7921291000476258699L;
}
