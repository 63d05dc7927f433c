package net.obsalio.printlanguages.interpreting;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristics;

/**
 * InterpretCountImpressionsProduced holds the characteristics of the
 * impressions rendered.
 *
 */
public final class InterpretCountImpressionsProduced extends InterpretCountableItem {

  private static final long serialVersionUID = 8993119738069665747L;

  /**
   * Characteristics of the impression.
   */
  public final ImageAccountingCharacteristics imageCharacteristics;

  /**
   * Creates a new InterpretCountImpressionsProduced with the given value.
   *
   * @param imageCharacteristics
   *          characteristics of the impression
   */
  public InterpretCountImpressionsProduced(ImageAccountingCharacteristics imageCharacteristics) {
    // Has no counter field of its own; each instance describes one kind of produced impression.
    super();
    // Checked only with assertions enabled; the field is final and cannot be replaced later.
    assert imageCharacteristics != null : "imageCharacteristics is not optional";

    this.imageCharacteristics = imageCharacteristics;
  }
}
