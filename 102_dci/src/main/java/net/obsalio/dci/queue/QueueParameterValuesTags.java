package net.obsalio.dci.queue;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Set of tags in queue parameters values. Necessary for the comparison of two
 * QueueParameterValues objects.
 */
public final class QueueParameterValuesTags extends ValueTagSet
{
  /**
   * Package-private; instances come from capture() on the tags creator.
   */
  QueueParameterValuesTags(ValueTagSetBase valueTagSet_p)
  {
    super(valueTagSet_p);
  }

  /** Check for existence of single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(QueueParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /**
   * Returns a new, editable creator with the same tags.
   */
  @Override
  public QueueParameterValuesTagsCreator uncapture()
  {
    return new QueueParameterValuesTagsCreator(this);
  }

  private static final long serialVersionUID = -697513247859396447L;
}
