/*
 * Abstract base grouping the store feature's countable items, bytes and impressions stored, under
 * CountableItem.
 */
package net.obsalio.documentcreation.storing;

import net.obsalio.dci.accountingbasics.CountableItem;

public abstract class StoreCountableItem
                                            extends
                                                CountableItem {

    private static final long serialVersionUID = -5002084534513569978L;
}
