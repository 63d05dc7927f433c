/*
 * Abstract unmodifiable map of stream constraint capabilities; subclasses supply uncapture,
 * returning a modifiable StreamConstraintsCapabilityCreator whose capture converts back again.
 */
package net.obsalio.dci.datatransfer;

/**
 * Base class for capabilities of stream constraints.
 */
public abstract class StreamConstraintsCapability
extends net.obsalio.types.support.ValueSetMap
{
  private static final long serialVersionUID = 8024161746236871303L;

  protected StreamConstraintsCapability(final net.obsalio.types.support.ValueSetMapBase other) {
    super(other);
  }

  @Override
  public abstract StreamConstraintsCapabilityCreator uncapture();
}
