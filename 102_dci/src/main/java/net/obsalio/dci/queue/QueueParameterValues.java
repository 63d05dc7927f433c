package net.obsalio.dci.queue;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * Represent The queue parameter CURRENT values. Values resulting from the last
 * scheduling action.
 */
public final class QueueParameterValues extends ValueMap
{
  /**
   * Package-private; instances come from capture() on QueueParameterValuesCreator.
   */
  QueueParameterValues(ValueMapBase valueMap_p)
  {
    super(valueMap_p);
  }

  /** Get a single current value by tag */
  @SuppressWarnings("unchecked")
  public <T, C> T get(QueueParameter<T, C> tag_p)
  {
    // The cast is sound because the tag's type parameter T fixes the stored value type.
    return super.getUnchecked(tag_p);
  }

  /** Check for the existence of a single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(QueueParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /**
   * Returns a new, editable creator seeded with these values.
   */
  @Override
  public QueueParameterValuesCreator uncapture()
  {
    return new QueueParameterValuesCreator(this);
  }
 
  private static final long serialVersionUID = 5559578852860914413L;
}
