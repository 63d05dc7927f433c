package net.obsalio.printlanguages.interpreting;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.GenericCapability;
import net.obsalio.types.UniversalSizeValue;
import net.obsalio.types.UniversalSizeValueCapability;

/**
 * Provides the {@link TextFormatParameter}s needed for text format in {@link InterpretParameterValues}.
 *
 * @param <T>
 *          The parameter type
 * @param <C>
 *          The parameter capability type
 */
public final class TextFormatParameter<T, C> extends InterpretParameter<T, C> {
  private static final long serialVersionUID = 5271814525330629960L;

  /**
   * With this parameter the font to use for rendering can be chosen.
   */
  public static final TextFormatParameter<TextFontName, TextFontNameCapability> TEXT_FONT_NAME_PARAM = new TextFormatParameter<net.obsalio.printlanguages.interpreting.TextFontName, net.obsalio.printlanguages.interpreting.TextFontNameCapability>(
    "TextFontNameParam",
    TextFontName.class,
    TextFontNameCapability.class);

  /**
   * With this parameter the font size to use for rendering can be chosen.
   */
  public static final TextFormatParameter<UniversalSizeValue, UniversalSizeValueCapability> TEXT_FONT_SIZE_PARAM = new TextFormatParameter<net.obsalio.types.UniversalSizeValue, net.obsalio.types.UniversalSizeValueCapability>(
    "TextFontSizeParam",
    UniversalSizeValue.class,
    UniversalSizeValueCapability.class);

  /**
   * With this parameter the amount of indentation to use can be chosen.
   */
  public static final TextFormatParameter<Short, GenericCapability> TEXT_INDENT_COUNT_PARAM = new TextFormatParameter<java.lang.Short, net.obsalio.types.GenericCapability>(
    "TextIndentCountParam",
    Short.class,
    GenericCapability.class);

  /**
   * With this parameter the output format of the rendering can be chosen
   */
  public static final TextFormatParameter<Boolean, BooleanCapability> TEXT_MODE_PARAM = new TextFormatParameter<java.lang.Boolean, net.obsalio.types.BooleanCapability>(
    "TextModeParam",
    Boolean.class,
    BooleanCapability.class);

  /**
   * With this parameter the width of the rendered page can be chosen.
   */
  public static final TextFormatParameter<Short, GenericCapability> TEXT_PAGE_WIDTH_PARAM = new TextFormatParameter<java.lang.Short, net.obsalio.types.GenericCapability>(
    "TextPageWidthParam",
    Short.class,
    GenericCapability.class);

  /**
   * Creates an {@link TextFormatParameter} instance
   * @param name_p The parameter name.
   * @param typeClass_p The type class of this value tag value object.
   * @param capabilityClass_p The type class of this value tag's capability object.
   */
  private TextFormatParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
    // The private constructor limits instances to the constants above, so each name here maps to
    // exactly one parameter object.
    super(name_p, typeClass_p, capabilityClass_p);
  }

  /**
   * Ensures unique deserialization.
   * @return this
   */
  @Override
  protected Object readResolve() {
    // Deserialization is routed through the base class so the parameter constants keep one
    // instance each. Removing this override could create duplicate tags that break identity
    // comparisons.
    return super.readResolve();
  }
}
