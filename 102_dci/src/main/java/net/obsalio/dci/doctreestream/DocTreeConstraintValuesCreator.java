/*
 * Editable builder for constraint value maps keyed by DocTreeConstraint<T, C>, with put, get and
 * remove typed by T. capture turns it into a DocTreeConstraintValues, and that class's uncapture
 * leads back here.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamConstraintsCreator;
import net.obsalio.types.support.ValueMapBase;

public final class DocTreeConstraintValuesCreator extends StreamConstraintsCreator {
  public DocTreeConstraintValuesCreator() {
    super();
  }

  /**
   * @exclude
   */
  DocTreeConstraintValuesCreator(ValueMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T get(DocTreeConstraint<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * The value must match the tag's T, the same type that get and remove cast back to.
   */
  public <T, C> void put(DocTreeConstraint<T, C> tag, T value) {
    super.putUnsafe(tag, value);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T remove(DocTreeConstraint<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Only a DocTreeConstraintValues is accepted, so capability maps holding C values cannot be
   * merged in here.
   */
  public void putAll(DocTreeConstraintValues values) {
    super.putAllUnsafe(values);
  }

  /**
   * @exclude
   */
  @Override
  public DocTreeConstraintValues capture() {
    return new DocTreeConstraintValues(this);
  }

  private static final long serialVersionUID = 941893074990742097L;
}
