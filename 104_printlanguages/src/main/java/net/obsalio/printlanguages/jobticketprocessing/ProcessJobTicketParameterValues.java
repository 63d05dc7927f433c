package net.obsalio.printlanguages.jobticketprocessing;

/**
 * A list for settings for the {@link ProcessJobTicketFeature}
 *
 */
public final class ProcessJobTicketParameterValues extends net.obsalio.dci.jobs.parameters.DestinationJobletParameterValues {
  private static final long serialVersionUID = 8957785220584873136L;

  /**
   * Creates instance by copy or wrap.
   * @param other_p The instance
   */
  ProcessJobTicketParameterValues(net.obsalio.types.support.ValueMapBase other_p) {
    // Package-private; new instances come from the creator's capture method.
    super(other_p);
  }

  /**
   * Gets the value associated with the given tag.
   * @param tag_p The tag to access.
   * @param <T> The type of the tag.
   * @param <C> The capability type of the tag.
   * @return The value associated with key tag.
   */
  public <T, C> T get(ProcessJobTicketParameter<T, C> tag_p) {
    // The unchecked cast is sound only because the typed put methods store a T under a tag of type
    // T.
    return super.getUnchecked(tag_p);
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
   * Gets an {@link ProcessJobTicketParameterValuesCreator} copy.
   * @return The creator instance.
   */
  @Override
  public net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesCreator uncapture() {
    // This returns a creator built from this instance, so edits go through the creator rather than
    // this value object.
    return new net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesCreator(this);
  }
}
