package net.obsalio.printlanguages.interpreting;

/**
 * Provides the rendering quality capabilities of an {@link InterpretFeature}.
 *
 */
public final class InterpretRenderingQualityCapability extends net.obsalio.types.support.StructuredDataType {
  private static final long serialVersionUID = -6497916360089152610L;

  /**
   * The rendering quality values that can occur on an {@link InterpretFeature}.
   */
  public final net.obsalio.types.collections.XOASet<InterpretRenderingQuality> allowedValues;

  /**
   * Creates an {@link InterpretRenderingQualityCapability} instance
   * @param allowedValues_p The allowed values.
   */
  public InterpretRenderingQualityCapability(java.util.Collection<InterpretRenderingQuality> allowedValues_p) {
    // The null check is an assert, so it only fires when assertions are enabled.
    super();
    assert allowedValues_p != null : "allowedValues is not optional";
    // A lower bound of 0 admits an empty set, meaning no rendering quality is offered; there is no
    // practical upper limit.
    allowedValues = new net.obsalio.types.collections.XOASet<net.obsalio.printlanguages.interpreting.InterpretRenderingQuality>(allowedValues_p, 0,
      Integer.MAX_VALUE);
  }
}
