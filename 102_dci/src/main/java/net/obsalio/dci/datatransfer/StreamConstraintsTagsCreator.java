package net.obsalio.dci.datatransfer;

/**
 * Base class for modifiable tag sets of stream constraints.
 */
public abstract class StreamConstraintsTagsCreator
extends net.obsalio.types.support.ValueTagSetCreator
{
  private static final long serialVersionUID = -7001922809067957781L;

  /**
   * Creates an empty modifiable StreamConstraintsTagsCreator.
   */
  public StreamConstraintsTagsCreator() {
    super();
  }

  /**
   * Protected so only concrete subclasses build from an existing tag set.
   */
  protected StreamConstraintsTagsCreator(final net.obsalio.types.support.ValueTagSetBase other) {
    super(other);
  }

  /**
   * Narrows the return type so each subclass returns its own captured tag set.
   */
  @Override
  public abstract StreamConstraintsTags capture();
}
