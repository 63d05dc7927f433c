/*
 * Editable builder for capability maps, where put, get and remove are typed by each tag's C
 * parameter. capture hands the current contents to a new DocTreeConstraintValuesCapability, which
 * uncapture turns back into this builder.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public final class DocTreeConstraintValuesCapabilityCreator extends StreamConstraintsCapabilityCreator {

  public DocTreeConstraintValuesCapabilityCreator() {
    super();
  }

  /**
   * @exclude
   */
  DocTreeConstraintValuesCapabilityCreator(ValueSetMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C get(DocTreeConstraint<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * The signature ties value to the tag's C type, which is what lets get and remove cast back to
   * C.
   */
  public <T, C> void put(DocTreeConstraint<T, C> tag, C value) {
    super.putUnsafe(tag, value);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C remove(DocTreeConstraint<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Only a captured capability map is accepted, so a DocTreeConstraintValues of T values cannot be
   * merged in through this method.
   */
  public void putAll(DocTreeConstraintValuesCapability values) {
    super.putAllUnsafe(values);
  }

  /**
   * @exclude
   */
  @Override
  public DocTreeConstraintValuesCapability capture() {
    return new DocTreeConstraintValuesCapability(this);
  }

  private static final long serialVersionUID = 5164133737343180934L;
}
