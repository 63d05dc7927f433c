package net.obsalio.dci.queue;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Capability class for QueueParameterValues
 */
public final class QueueParameterValuesCapability extends ValueSetMap
{
  /**
   * Package-private; instances come from capture() on the creator.
   */
  QueueParameterValuesCapability(ValueSetMapBase valueSetMap_p)
  {
    super(valueSetMap_p);
  }

  /** Get a single capability by tag */
  @SuppressWarnings("unchecked")
  public <T, C> C get(QueueParameter<T, C> tag_p)
  {
    // The cast is sound because the tag's type parameter C fixes the stored capability type.
    return super.getUnchecked(tag_p);
  }

  /** Check for the existence of a single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(QueueParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /**
   * Returns a new, editable creator seeded with these capabilities.
   */
  @Override
  public QueueParameterValuesCapabilityCreator uncapture()
  {
    return new QueueParameterValuesCapabilityCreator(this);
  }
 
  private static final long serialVersionUID = 190795170011702235L;
}
