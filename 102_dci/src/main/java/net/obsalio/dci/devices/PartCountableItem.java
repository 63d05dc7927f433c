package net.obsalio.dci.devices;

import net.obsalio.dci.accountingbasics.CountableItem;

/**
 * Parts that are countable in ways other than counting
 * physical units.
 * 
 **/
public abstract class PartCountableItem extends CountableItem {
    
    /**
     * Abstract, so a concrete item is always a subclass such as PartCountClicks.
     */
    private static final long serialVersionUID = 5056975357767939869L;
}
