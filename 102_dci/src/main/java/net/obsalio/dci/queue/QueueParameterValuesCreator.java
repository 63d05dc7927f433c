package net.obsalio.dci.queue;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/** Creator for QueueParameterValues
 */
public final class QueueParameterValuesCreator extends ValueMapCreator
{
  public QueueParameterValuesCreator()
  {}

  /**
   * Package-private; used by uncapture() to copy existing values.
   */
  QueueParameterValuesCreator(ValueMapBase valueMap_p)
  {
    super(valueMap_p);
  }

  /** Get a single value by tag */
  @SuppressWarnings("unchecked")
  public <T, C> T get(QueueParameter<T, C> tag_p)
  {
    return super.getUnchecked(tag_p);
  }

  /** Check for the existence of a single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(QueueParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /** Put a single value */
  @SuppressWarnings("unchecked")
  public <T, C> void put(QueueParameter<T, C> tag_p, T value_p)
  {
    // Typed through the tag, so only a value of matching type T can be stored.
    super.putUnsafe(tag_p, value_p);
  }

  /** Remove a single value by tag */
  @SuppressWarnings("unchecked")
  public <T, C> T remove(QueueParameter<T, C> tag_p)
  {
    // Returns the removed value, cast through the tag's type T.
    return super.removeUnchecked(tag_p);
  }

  /** Adds Values from the given ValuesMap, overwriting previous 
   * entries for particular tags.
   */
  public void putAll(QueueParameterValues valueMap_p)
  {
    // Entries in the argument replace existing entries that have the same tag.
    super.putAllUnsafe(valueMap_p);
  }

  /**
   * Fixes the current content as an immutable QueueParameterValues object.
   */
  @Override
  public QueueParameterValues capture()
  {
    return new QueueParameterValues(this);
  }
  
  private static final long serialVersionUID = -3804281981886754917L;
}
