/*
 * Describes constraints for a list of long values: a minimum and maximum length plus the
 * capability that each element follows.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.support.StructuredDataType;

public class LongTypeListCapability extends StructuredDataType {

  private static final long serialVersionUID = -3306553434351989788L;

  public final int valuesMinLength;

  public final int valuesMaxLength;

  public final LongTypeCapability valuesCapabilities;

  /**
   * Only valuesCapabilities is asserted non-null, and only when assertions are enabled; the two
   * length bounds are stored as given, unchecked against each other.
   */
  public LongTypeListCapability(final int valuesMinLength, final int valuesMaxLength,
      final LongTypeCapability valuesCapabilities) {
    this.valuesMinLength = valuesMinLength;
    this.valuesMaxLength = valuesMaxLength;
    assert valuesCapabilities != null : "valuesCapabilities is not optional";
    this.valuesCapabilities = valuesCapabilities;
  }

}
