package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 *
 * @exclude
 */
public final class DocTreeCopyRange extends StructuredDataType {
  /**
   *
   * The first copy in a range
   */
  public final short first;

  /**
   *
   * The last copy in a range
   */
  public final short last;

  /**
   * No check is made that first is not greater than last. Both values are shorts, so a range is
   * limited to 32767.
   */
  public DocTreeCopyRange(short first_p, short last_p) {
    first = first_p;
    last = last_p;
  }

  private static final long serialVersionUID = -4991898044671847934L;
}
