package net.obsalio.printlanguages.interpreting;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristicsCapability;

/**
 * Capability of InterpretCountImpressionsProduced.<br>
 *
 */
public final class InterpretCountImpressionsProducedCapability extends InterpretCountableItemCapabilityBase {

  private static final long serialVersionUID = -3873750104409072817L;


  /**
   * Capabilities for the characteristics of the impression.
   */
  public final ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities;

  /**
   * Creates a new InterpretCountImpressionsProducedCapability with the given value.
   *
   * @param imageCharacteristicsCapabilities
   *          capabilities for the characteristics of the impression
   */
  public InterpretCountImpressionsProducedCapability(ImageAccountingCharacteristicsCapability imageCharacteristicsCapabilities) {
    // Holds one capability field and adds no other state to the capability base.
    super();
    // Checked only when assertions are enabled; otherwise null is stored unchecked in a final
    // field.
    assert imageCharacteristicsCapabilities != null : "imageCharacteristicsCapabilities is not optional";

    this.imageCharacteristicsCapabilities = imageCharacteristicsCapabilities;
  }
}
