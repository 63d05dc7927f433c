/*
 * Immutable holder of one boxed long value, readable via the public field or the getter.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.support.StructuredDataType;

public class LongType extends StructuredDataType {

  private static final long serialVersionUID = -5422283823259782180L;

  public final Long value;

  public LongType(final Long value) {
    this.value = value;
  }

  /**
   * Unboxes through intValue(), so a null Integer throws NullPointerException, while the Long
   * constructor accepts null.
   */
  public LongType(final Integer value) {
    this.value = (long)value.intValue();
  }

  public Long getValue() {
    return value;
  }
}
