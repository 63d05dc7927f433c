package net.obsalio.printlanguages.jobticketprocessing;

/**
 * A joblet for processing job ticket requires a list of supported parameters allowing it to provide possible values, if the
 * list content depends on other settings.
 *
 */
public final class ProcessJobTicketParameterValuesTags extends net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesTags {
  private static final long serialVersionUID = 5269888384400287290L;

  /**
   * Creates {@link ProcessJobTicketParameterValuesTags} by copy or wrap.
   * @param other_p The instance.
   */
  ProcessJobTicketParameterValuesTags(net.obsalio.types.support.ValueTagSetBase other_p) {
    // Package-private; new instances come from the tags creator's capture method.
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
   * Gets an {@link ProcessJobTicketParameterValuesTagsCreator} copy.
   * @return The creator instance.
   */
  @Override
  public net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesTagsCreator uncapture() {
    // This returns a creator built from this instance for modification.
    return new net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesTagsCreator(this);
  }
}
