/*
 * Abstract unmodifiable set of stream constraint tags; subclasses implement uncapture to get a
 * modifiable StreamConstraintsTagsCreator, whose capture returns here.
 */
package net.obsalio.dci.datatransfer;

/**
 * Base class for tag sets of stream constraints.
 */
public abstract class StreamConstraintsTags
extends net.obsalio.types.support.ValueTagSet
{
  private static final long serialVersionUID = 1973803910736018046L;

  protected StreamConstraintsTags(final net.obsalio.types.support.ValueTagSetBase other) {
    super(other);
  }

  @Override
  public abstract StreamConstraintsTagsCreator uncapture();
}
