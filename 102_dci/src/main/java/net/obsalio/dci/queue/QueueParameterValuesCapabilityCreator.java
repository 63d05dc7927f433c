package net.obsalio.dci.queue;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * Creator class for QueueParameterValuesCapability
 */
public final class QueueParameterValuesCapabilityCreator extends ValueSetMapCreator
{
  public QueueParameterValuesCapabilityCreator()
  {}

  /**
   * Package-private; used by uncapture() to copy an existing capability map.
   */
  QueueParameterValuesCapabilityCreator(ValueSetMapBase valueSetMap_p)
  {
    super(valueSetMap_p);
  }

  /** Get a single capability by tag */
  @SuppressWarnings("unchecked")
  public <T, C> C get(QueueParameter<T, C> tag_p)
  {
    return super.getUnchecked(tag_p);
  }

  /** Check for the existence of a single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(QueueParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /** Put a single capability */
  public <T, C> void put(QueueParameter<T, C> tag_p, C capability_p)
  {
    // Typed through the tag, so only a capability of matching type C can be stored.
    super.putUnsafe(tag_p, capability_p);
  }

  /** Remove a single capability set by tag */
  @SuppressWarnings("unchecked")
  public <T, C> C remove(QueueParameter<T, C> tag_p)
  {
    // Returns the removed capability, cast through the tag's type C.
    return super.removeUnchecked(tag_p);
  }

  /** Adds Values from the given ValuesSetMap, overwriting previous 
   * entries for particular tags.
   */
  public void putAll(QueueParameterValuesCapability valueSetMap_p)
  {
    // Entries in the argument replace existing entries that have the same tag.
    super.putAllUnsafe(valueSetMap_p);
  }

  /**
   * Fixes the current content as an immutable QueueParameterValuesCapability.
   */
  @Override
  public QueueParameterValuesCapability capture()
  {
    return new QueueParameterValuesCapability(this);
  }
  
  private static final long serialVersionUID = 3664650657673663950L;
}
