package net.obsalio.printlanguages.interpreting;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Contains the list of possible counted items.
 *
 */
public final class InterpretCountableItemCapability extends StructuredDataType {

  private static final long serialVersionUID = 5159561495374700024L;


  /**
   * Allowed types of countable items.
   */
  public final XOATSet<InterpretCountableItemCapabilityBase> allowedValues;

  /**
   * Creates a new InterpretCountableItemCapability with the given values.
   *
   * @param allowedValues
   *          allowed types of countable items
   */
  public InterpretCountableItemCapability(Collection<InterpretCountableItemCapabilityBase> allowedValues) {
    super();
    assert allowedValues != null : "allowedValues is not optional";

    // XOATSet with bounds 0 to Integer.MAX_VALUE allows an empty list of countable item kinds.
    this.allowedValues = new XOATSet<>(allowedValues, 0, Integer.MAX_VALUE);
  }
}
