package net.obsalio.printlanguages.jobticketprocessing;

/**
 * Creator for {@link ProcessJobTicketParameterValues} objects.
 */
public final class ProcessJobTicketParameterValuesCreator extends net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCreator {
  private static final long serialVersionUID = 8057652519094868918L;

  /**
   * Creates an empty instance
   */
  public ProcessJobTicketParameterValuesCreator() {
    super();
  }

  /**
   * Creates instance by copy or wrap.
   * @param other The instance
   */
  ProcessJobTicketParameterValuesCreator(net.obsalio.types.support.ValueMapBase other) {
    super(other);
  }

  /**
   * Gets the value associated with the given tag.
   * @param tag_p The tag to access.
   * @param        <T> The type of the tag.
   * @param        <C> The capability type of the tag.
   * @return The value associated with key tag.
   */
  public <T, C> T get(ProcessJobTicketParameter<T, C> tag_p) {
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
   * Add a value for the given tag.
   * @param tag_p The tag.
   * @param value_p The value.
   * @param   &lt;T&gt; The type of the value
   * @param   &lt;C&gt; Capability type of the value
   */
  public <T, C> void put(ProcessJobTicketParameter<T, C> tag_p, T value_p) {
    // The signature ties the value to the tag's type T, which the unchecked get on the values
    // class depends on.
    super.putUnsafe(tag_p, value_p);
  }

  /**
   * Remove a value for the given tag.
   * @param tag_p The tag.
   * @param   &lt;T&gt; The type of the value
   * @param   &lt;C&gt; Capability type of the value
   * @return The value that was removed, or null, if no such value existed before.
   */
  public <T, C> T remove(ProcessJobTicketParameter<T, C> tag_p) {
    // This returns null if the tag was absent.
    return super.removeUnchecked(tag_p);
  }

  /**
   * Adds all given values into this instance.
   * @param values_p The values.
   */
  public void putAll(ProcessJobTicketParameterValues values_p) {
    // All entries come from a typed values object, so the types stay matched.
    super.putAllUnsafe(values_p);
  }

  /**
   * Gets an {@link ProcessJobTicketParameterValues} instance representing this instances state.
   * @return The values instance.
   */
  @Override
  public net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValues capture() {
    // This captures the current state as a values object; later edits go through a fresh creator.
    return new net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValues(this);
  }
}
