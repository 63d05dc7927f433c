package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Mutable builder for a set of print parameter tags; capture() turns it into an immutable
 * PrintParameterValuesTags.
 */
public final class PrintParameterValuesTagsCreator extends
    DestinationJobletParameterValuesTagsCreator
{
  public PrintParameterValuesTagsCreator()
  {}

  /**
   * Package-private so only the matching tags class can start a creator from its own content.
   */
  PrintParameterValuesTagsCreator(ValueTagSetBase valueTags_p)
  {
    super(valueTags_p);
  }

  /** Check for existence of single value tag */
  @SuppressWarnings("unchecked")
  public <T, C> boolean containsTag(PrintParameter<T, C> tag_p)
  {
    return super.containsTagUnchecked(tag_p);
  }

  /** Add a print value by tag */
  public <T, C> void add(PrintParameter<T, C> tag_p) {
    super.addUnsafe(tag_p);
  }

  /** Remove a single value tag */
  public <T, C> boolean remove(PrintParameter<T, C> tag_p)
  {
    return super.removeUnchecked(tag_p);
  }

  /** Adds tags from the given PrintParameterValuesTags.
   */
  public void addAll(PrintParameterValuesTags valueTags_p)
  {
    super.addAllUnsafe(valueTags_p);
  }

  @Override
  public PrintParameterValuesTags capture()
  {
    return new PrintParameterValuesTags(this);
  }

  /**
   * Fixed so serialized instances stay compatible across builds.
   */
  private static final long serialVersionUID = -6375876234636779949L;
}
