package net.obsalio.printlanguages.interpreting;

/**
 * Describes a text font name.
 *
 */
public final class TextFontName extends net.obsalio.types.support.DynamicEnum<TextFontName> {
  private static final long serialVersionUID = 7638493589280141593L;

  /**
   * @param name
   *          The name of the TextFontName.
   */
  private TextFontName(String name) {
    super(name);
  }

  /**
   * Returns the instance of TextFontName with the given name. If such an instance wasn't created yet, a new instance is
   * created.
   * 
   * @param name
   *          The name of the TextFontName.
   * @return The TextFontName.
   */
  public static TextFontName findOrCreate(String name) {
    // Locking on the shared DynamicEnum class makes the lookup and the creation one atomic step.
    // Two concurrent calls with the same name then cannot both create an instance.
    synchronized (net.obsalio.types.support.DynamicEnum.class) {
      TextFontName n = net.obsalio.types.support.DynamicEnum.getByName(TextFontName.class, name);
      // The new instance is not stored here, so any registration with the base happens during
      // construction.
      return n == null ? new TextFontName(name) : n;
    }
  }
}
