package net.obsalio.printlanguages.dataformatrecognition;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Data format recognition results
 */
public final class RecognizeResults extends StructuredDataType {

  private static final long serialVersionUID = -8457197594933728969L;


  /**
   * The list of formats recognized for the data submitted for processing.
   */
  public final XOASet<RecognizedFormat> formats;

  /**
   * Creates a new RecognizeResults with the given value.
   *
   * @param formats
   *          list of formats
   *
   */
  public RecognizeResults(Collection<RecognizedFormat> formats) {
    super();
    // The assert only runs with assertions enabled; otherwise a null collection reaches the XOASet
    // constructor unchecked.
    assert formats != null : "formats is not optional";

    // Bounds 0 to Integer.MAX_VALUE, so an empty result set is accepted.
    this.formats = new XOASet<>(formats, 0, Integer.MAX_VALUE);
  }
}
