package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.accountingbasics.CountableItemCapabilityBase;

/**
 * Abstract base class for capabilities of items counted while interpreting.
 *
 */
public abstract class InterpretCountableItemCapabilityBase extends CountableItemCapabilityBase {

  /**
   * Adds no fields over its base.
   */
  private static final long serialVersionUID = 3452764369649345888L;
}
