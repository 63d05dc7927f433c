package net.obsalio.printlanguages.dataformatrecognition;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.types.support.StructuredDataType;

/**
 * Recognition results for one format
 *
 */
public final class RecognizedFormat extends StructuredDataType {

  private static final long serialVersionUID = -660006538436271481L;

  /**
   * Indicates a format recognized for the data submitted for processing.
   */
  public final InternetMediaType recognizedFormat;


  /**
   * Indicates the likelihood of that format.
   */
  public final short likelihood;

  /**
   * Creates a new RecognizedFormat with the given value.
   *
   * @param recognizedFormat
   *          the format recognized
   * @param likelihood
   *          likelihood of the format
   */
  public RecognizedFormat(InternetMediaType recognizedFormat, short likelihood) {
    super();
    // Checked only with assertions enabled; the field is final, so a null stored here stays for
    // the object's lifetime.
    assert recognizedFormat != null : "recognizedFormat is not optional";

    this.recognizedFormat = recognizedFormat;
    // Stored as given; the constructor puts no range on the short value, so negative likelihoods
    // are accepted.
    this.likelihood = likelihood;
  }
}
