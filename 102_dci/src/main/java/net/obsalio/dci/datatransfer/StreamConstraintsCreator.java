package net.obsalio.dci.datatransfer;

/**
 * Base class for modifiable constraints of a stream.
 */
public abstract class StreamConstraintsCreator
extends net.obsalio.types.support.ValueMapCreator
{
  private static final long serialVersionUID = 5800729553783237363L;

  /**
   * Creates an empty modifiable StreamConstraintsCreator.
   */
  public StreamConstraintsCreator() {
    super();
  }

  /**
   * Protected so only concrete subclasses build from an existing map.
   */
  protected StreamConstraintsCreator(final net.obsalio.types.support.ValueMapBase other) {
    super(other);
  }

  @Override
  public abstract StreamConstraints capture();
}
