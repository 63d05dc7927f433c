package net.obsalio.printlanguages.interpreting;

import net.obsalio.mfptypes.images.ImageSourceValue;

/**
 * Extension of common ImageSourceValues by a value for the interpret
 * source.
 *
 */
public final class ImageSourceValueExtensions {
  /**
   * Created once when the class loads, under the name "interpret".
   */
  public static final ImageSourceValue ISV_INTERPRET = ImageSourceValue.findOrCreate("interpret");

  /**
   * Contains only constants; objects of this type cannot be created.
   */
  private ImageSourceValueExtensions() {}
}
