/*
 * Abstract unmodifiable map of stream constraints; each subclass returns its modifiable creator
 * from uncapture, and StreamConstraintsCreator.capture converts back.
 */
package net.obsalio.dci.datatransfer;

/**
 * Base class for constraints of a stream.
 */
public abstract class StreamConstraints
extends net.obsalio.types.support.ValueMap
{
  private static final long serialVersionUID = 3970601072789369431L;

  protected StreamConstraints(final net.obsalio.types.support.ValueMapBase other) {
    super(other);
  }

  @Override
  public abstract StreamConstraintsCreator uncapture();
}
