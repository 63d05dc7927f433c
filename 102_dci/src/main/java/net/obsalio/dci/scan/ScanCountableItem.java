package net.obsalio.dci.scan;

import net.obsalio.dci.accountingbasics.CountableItem;

/** Types that represent image-on-media or media counters
 * 
 */
public abstract class ScanCountableItem extends CountableItem {
  /**
   * Fixed serialization identifier shared by every subclass hierarchy of scan counters.
   */
  private static final long serialVersionUID = 3560965107588167982L;
}
