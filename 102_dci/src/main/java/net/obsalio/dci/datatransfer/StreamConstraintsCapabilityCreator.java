package net.obsalio.dci.datatransfer;

/**
 * Base class for modifiable capabilities of stream constraints.
 */
public abstract class StreamConstraintsCapabilityCreator
extends net.obsalio.types.support.ValueSetMapCreator
{
  private static final long serialVersionUID = -4287293219113871089L;

  /**
   * Creates an empty modifiable StreamConstraintsCapabilityCreator.
   */
  public StreamConstraintsCapabilityCreator() {
    super();
  }

  /**
   * Protected so only concrete subclasses build from an existing map.
   */
  protected StreamConstraintsCapabilityCreator(final net.obsalio.types.support.ValueSetMapBase other) {
    super(other);
  }

  /**
   * Narrows the return type so each subclass returns its own captured type.
   */
  @Override
  public abstract StreamConstraintsCapability capture();
}
