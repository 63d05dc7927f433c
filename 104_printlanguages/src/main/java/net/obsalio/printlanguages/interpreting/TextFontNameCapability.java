package net.obsalio.printlanguages.interpreting;

/**
 * Provides the text font name capabilities of an {@link InterpretFeature}.
 *
 */
public final class TextFontNameCapability extends net.obsalio.types.support.StructuredDataType {
  private static final long serialVersionUID = 6707433570838707792L;

  /**
   * The font names that can occur in their text format related parameter on an {@link InterpretFeature}.
   */
  public final net.obsalio.types.collections.XOASet<TextFontName> allowedValues;

  /**
   * Creates an {@link TextFontNameCapability} instance
   * @param allowedValues_p The allowed values.
   */
  public TextFontNameCapability(java.util.Collection<TextFontName> allowedValues_p) {
    super();
    // With assertions disabled, a null collection is not caught here.
    assert allowedValues_p != null : "allowedValues is not optional";
    // Bounds 0 and Integer.MAX_VALUE allow an empty font list and put no practical cap on its
    // size.
    allowedValues = new net.obsalio.types.collections.XOASet<net.obsalio.printlanguages.interpreting.TextFontName>(allowedValues_p,
      0, Integer.MAX_VALUE);
  }
}
