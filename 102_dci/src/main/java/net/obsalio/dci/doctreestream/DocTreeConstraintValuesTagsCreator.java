/*
 * Mutable builder for DocTreeConstraintValuesTags. Tags are added or removed one at a time or
 * merged in from a captured tag set, and capture then produces the read-only set.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public final class DocTreeConstraintValuesTagsCreator extends StreamConstraintsTagsCreator {
  public DocTreeConstraintValuesTagsCreator() {
    super();
  }

  /**
   * @exclude
   */
  DocTreeConstraintValuesTagsCreator(ValueTagSetBase other) {
    super(other);
  }

  public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  public <T, C> void add(DocTreeConstraint<T, C> tag) {
    super.addUnsafe(tag);
  }

  public <T, C> boolean remove(DocTreeConstraint<T, C> tag) {
    // Unlike the value creators, remove here returns a boolean rather than a removed value, since
    // the set holds no values.
    return super.removeUnchecked(tag);
  }

  public void addAll(DocTreeConstraintValuesTags values) {
    super.addAllUnsafe(values);
  }

  /**
   * @exclude
   */
  @Override
  public DocTreeConstraintValuesTags capture() {
    // capture hands this creator to the package-private DocTreeConstraintValuesTags constructor.
    return new DocTreeConstraintValuesTags(this);
  }

  private static final long serialVersionUID = 8727425970861238331L;
}
