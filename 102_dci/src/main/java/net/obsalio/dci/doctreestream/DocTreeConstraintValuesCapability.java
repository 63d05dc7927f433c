/*
 * Capability counterpart of DocTreeConstraintValues. It is keyed by the same DocTreeConstraint<T,
 * C> tags over a ValueSetMapBase but reads back the C type, and uncapture gives a
 * DocTreeConstraintValuesCapabilityCreator.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 *  @exclude
 */
public final class DocTreeConstraintValuesCapability extends StreamConstraintsCapability {
  /**
   * @exclude
   */
  DocTreeConstraintValuesCapability(ValueSetMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C get(DocTreeConstraint<T, C> tag) {
    // This returns C, not T, so the same tag reads a different type here than in
    // DocTreeConstraintValues.
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * @exclude
   */
  @Override
  public DocTreeConstraintValuesCapabilityCreator uncapture() {
    return new DocTreeConstraintValuesCapabilityCreator(this);
  }

  private static final long serialVersionUID = -4354722238798985147L;
}
