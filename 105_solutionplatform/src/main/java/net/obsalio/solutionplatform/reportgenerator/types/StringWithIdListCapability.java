/*
 * Describes constraints for a list of StringWithId items: a minimum and maximum length plus the
 * capability each element follows.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.support.StructuredDataType;

public class StringWithIdListCapability extends StructuredDataType {

  private static final long serialVersionUID = 449535295344280386L;

  public final int valuesMinLength;

  public final int valuesMaxLength;

  public final StringWithIdCapability valuesCapabilities;

  /**
   * Only valuesCapabilities is asserted non-null, and only when assertions are enabled; the length
   * bounds are kept exactly as passed, with no check that min is at most max.
   */
  public StringWithIdListCapability(final int valuesMinLength, final int valuesMaxLength,
      final StringWithIdCapability valuesCapabilities) {
    this.valuesMinLength = valuesMinLength;
    this.valuesMaxLength = valuesMaxLength;
    assert valuesCapabilities != null : "valuesCapabilities is not optional";
    this.valuesCapabilities = valuesCapabilities;
  }
}
