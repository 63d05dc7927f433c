package net.obsalio.printlanguages.jobticketprocessing;

/**
 * Creator for {@link ProcessJobTicketParameterValuesCapability} objects.
 */
public final class ProcessJobTicketParameterValuesCapabilityCreator extends net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapabilityCreator {
  private static final long serialVersionUID = -1258762261067044316L;

  /**
   * Creates an empty instance
   */
  public ProcessJobTicketParameterValuesCapabilityCreator() {
    super();
  }

  /**
   * Creates instance by copy or wrap.
   * @param other The instance
   */
  ProcessJobTicketParameterValuesCapabilityCreator(net.obsalio.types.support.ValueSetMapBase other) {
    super(other);
  }

  /**
   * Gets the value associated with the given tag.
   * @param tag_p The tag to access.
   * @param        <T> The type of the tag.
   * @param        <C> The capability type of the tag.
   * @return The value associated with key tag.
   */
  public <T, C> C get(ProcessJobTicketParameter<T, C> tag_p) {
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
  public <T, C> void put(ProcessJobTicketParameter<T, C> tag_p, C value_p) {
    // The typed signature is what keeps putUnsafe correct: only a value matching the tag's
    // capability type C can be stored.
    super.putUnsafe(tag_p, value_p);
  }

  /**
   * Remove a value for the given tag.
   * @param tag_p The tag.
   * @param   &lt;T&gt; The type of the value
   * @param   &lt;C&gt; Capability type of the value
   * @return The value that was removed, or null, if no such value existed before.
   */
  public <T, C> C remove(ProcessJobTicketParameter<T, C> tag_p) {
    // This returns null when the tag had no value, so callers must handle null.
    return super.removeUnchecked(tag_p);
  }

  /**
   * Adds all given capability values into this instance.
   * @param values_p The capability values.
   */
  public void putAll(ProcessJobTicketParameterValuesCapability values_p) {
    // The source is already a typed capability map, so bulk-adding its entries keeps the
    // tag-to-type pairing.
    super.putAllUnsafe(values_p);
  }

  /**
   * Gets an {@link ProcessJobTicketParameterValuesCapability} instance representing this instances state.
   * @return The capability instance.
   */
  @Override
  public net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesCapability capture() {
    // This builds an immutable-side capability from this creator's current state.
    return new net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesCapability(this);
  }
}
