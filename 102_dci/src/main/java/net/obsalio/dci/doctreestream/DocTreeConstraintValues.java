/*
 * Typed read view over a constraint map: each DocTreeConstraint<T, C> tag reads back its T value,
 * and uncapture turns the view back into a DocTreeConstraintValuesCreator for editing.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamConstraints;
import net.obsalio.types.support.ValueMapBase;

/**
 * @exclude
 */
public final class DocTreeConstraintValues extends StreamConstraints  {
  /**
   * @exclude
   */
  DocTreeConstraintValues(ValueMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T get(DocTreeConstraint<T, C> tag) {
    // The stored value is cast to the tag's T type without a check, so a mismatch would only
    // surface where the caller uses the result.
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * @exclude
   */
  @Override
  public DocTreeConstraintValuesCreator uncapture() {
    return new DocTreeConstraintValuesCreator(this);
  }

  private static final long serialVersionUID = 7039515339374083932L;
}
