package net.obsalio.printlanguages.jobticketprocessing;

/**
 * A joblet for processing job ticket requires a list of supported parameters allowing it to provide possible values, if the
 * list content depends on other settings.
 *
 */
public final class ProcessJobTicketParameterValuesTagsCreator extends net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTagsCreator {
  private static final long serialVersionUID = 4775592447256959037L;

  /**
   * Creates an empty {@link ProcessJobTicketParameterValuesTagsCreator}.
   */
  public ProcessJobTicketParameterValuesTagsCreator() {
    super();
  }

  /**
   * Creates {@link ProcessJobTicketParameterValuesTagsCreator} by copy or wrap.
   * @param other_p The instance.
   */
  ProcessJobTicketParameterValuesTagsCreator(net.obsalio.types.support.ValueTagSetBase other_p) {
    super(other_p);
  }

  /**
   * Does this instance contain the given tag.
   * @param tag_p The tag to check for containment.
   * @param   &lt;T&gt; Type of the value
   * @param   &lt;C&gt; capability type of the value
   * @return True, if contained, else false.
   */
  public <T, C> boolean containsTag(ProcessJobTicketParameter<T, C> tag_p) {
    return super.containsTagUnchecked(tag_p);
  }

  /**
   * Adds the given tag to the set of supported parameters.
   * @param tag_p The parameter.
   * @param <T> The type of the tag.
   * @param <C> The capability type of the tag.
   */
  public <T, C> void add(ProcessJobTicketParameter<T, C> tag_p) {
    // Adding a tag that is already present is passed to the base set.
    super.addUnsafe(tag_p);
  }

  /**
   * Removes the given tag from the set of supported parameters.
   * @param tag_p The parameter.
   * @param <T> The type of the tag.
   * @param <C> The capability type of the tag.
   * @return True, if the given tag was contained before.
   */
  public <T, C> boolean remove(ProcessJobTicketParameter<T, C> tag_p) {
    // This returns false when the tag was not present.
    return super.removeUnchecked(tag_p);
  }

  /**
   * Adds all given tags to the set of supported parameters.
   * @param tags_p The tags.
   */
  public void addAll(ProcessJobTicketParameterValuesTags tags_p) {
    // The argument is a typed tag set, so only job ticket parameters are added.
    super.addAllUnsafe(tags_p);
  }

  /**
   * Gets an {@link ProcessJobTicketParameterValuesTags} instance representing this instances state.
   * @return This instances state.
   */
  @Override
  public net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesTags capture() {
    // This captures the current tag set as a tags object.
    return new net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesTags(this);
  }
}
