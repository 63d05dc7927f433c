/*
 * Read-only set of DocTree constraint tags that holds tags without values. containsTag checks
 * membership, and uncapture gives a DocTreeConstraintValuesTagsCreator for changes.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamConstraintsTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * @exclude
 */
public final class DocTreeConstraintValuesTags extends StreamConstraintsTags {
  /**
   * @exclude
   */
  DocTreeConstraintValuesTags(ValueTagSetBase other) {
    super(other);
  }

  public <T, C> boolean containsTag(DocTreeConstraint<T, C> tag) {
    // Only the tag is needed here, so T and C serve just to restrict the argument to
    // DocTreeConstraint.
    return super.containsTagUnchecked(tag);
  }

  /**
   * @exclude
   */
  @Override
  public DocTreeConstraintValuesTagsCreator uncapture() {
    return new DocTreeConstraintValuesTagsCreator(this);
  }

  private static final long serialVersionUID = -3623661480484167360L;
}
