package net.obsalio.dci.queue;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/** Creator for QueueParameterValuesTags
 */
public final class QueueParameterValuesTagsCreator extends ValueTagSetCreator
{
  public QueueParameterValuesTagsCreator()
  {}

  /**
   * Package-private; used by uncapture() to copy an existing tag set.
   */
  QueueParameterValuesTagsCreator(ValueTagSetBase valueTags_p)
  {
    super(valueTags_p);
  }

  /** Check for existence of single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(QueueParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /** Add a value by tag */
  @SuppressWarnings("unchecked")
  public <T, C> void add(QueueParameter<T, C> tag_p) {
    // Adds the tag only; no value is stored with it.
    super.addUnsafe(tag_p);
  }

  /** Remove a single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean remove(QueueParameter<T, C> tag_p)
  {
    return super.removeUnchecked(tag_p);
  }

  /** Adds tags from the given QueueParameterValuesTags.
   */
  public void addAll(QueueParameterValuesTags valueTags_p)
  {
    super.addAllUnsafe(valueTags_p);
  }

  /**
   * Fixes the current tags as an immutable QueueParameterValuesTags.
   */
  @Override
  public QueueParameterValuesTags capture()
  {
    return new QueueParameterValuesTags(this);
  }

  private static final long serialVersionUID = -4551830148401127279L;
}
