package net.obsalio.printlanguages.jobticketprocessing;

/**
 * Capabilities of {@link ProcessJobTicketParameterValues}.
 *
 */
public final class ProcessJobTicketParameterValuesCapability extends net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapability {
  private static final long serialVersionUID = 1547651526961273311L;

  /**
   * Creates instance by copy or wrap.
   * @param other_p The instance
   */
  ProcessJobTicketParameterValuesCapability(net.obsalio.types.support.ValueSetMapBase other_p) {
    // Package-private; new instances come from the capability creator's capture method.
    super(other_p);
  }

  /**
   * Gets the capability value associated with the given tag.
   * @param tag_p The tag to access.
   * @param        <T> The type of the tag.
   * @param        <C> The capability type of the tag.
   * @return The value associated with key tag.
   */
  public <T, C> C get(ProcessJobTicketParameter<T, C> tag_p) {
    // The cast relies on the creator storing a C value for each tag.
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
   * Gets an {@link ProcessJobTicketParameterValuesCapabilityCreator} copy.
   * @return The creator instance.
   */
  @Override
  public net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesCapabilityCreator uncapture() {
    // This returns a creator built from this instance; the captured capability itself exposes no
    // mutators.
    return new net.obsalio.printlanguages.jobticketprocessing.ProcessJobTicketParameterValuesCapabilityCreator(this);
  }
}
