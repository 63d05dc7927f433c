package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.accountingbasics.CountableItem;

/**
 * Abstract base class for items counted while interpreting.
 *
 */
public abstract class InterpretCountableItem extends CountableItem {

  /**
   * Only subclasses in this package extend it; the base adds no fields.
   */
  private static final long serialVersionUID = 6185665832272593679L;
}
