package net.obsalio.printlanguages.interpreting;

/**
 * Provides the capabilities of generated processing info events recorded on a joblet with this {@link InterpretFeature}.
 *
 */
public final class InterpretProcessingInfoCapability extends net.obsalio.types.support.StructuredDataType {
  private static final long serialVersionUID = 6076665149885824663L;

  /**
   * The values that can occur in their generated info events recorded on a joblet with this {@link InterpretFeature}.
   */
  public final net.obsalio.types.collections.XOATSet<InterpretProcessingInfoCapabilityBase> allowedValues;

  /**
   * Creates an {@link InterpretProcessingInfoCapability} instance
   * @param allowedValues_p The allowed values.
   */
  public InterpretProcessingInfoCapability(java.util.Collection<InterpretProcessingInfoCapabilityBase> allowedValues_p) {
    // The null check is an assert, so with assertions disabled a null collection passes straight
    // to the set constructor.
    super();
    // Zero elements are allowed by the lower bound 0, so an empty collection is a valid capability
    // with no processing info values.
    assert allowedValues_p != null : "allowedValues is not optional";
    // The bounds 0 and Integer.MAX_VALUE put no practical limit on the element count; the field is
    // final and set once here.
    allowedValues = new net.obsalio.types.collections.XOATSet<net.obsalio.printlanguages.interpreting.InterpretProcessingInfoCapabilityBase>(allowedValues_p,
      0, Integer.MAX_VALUE);
  }
}
