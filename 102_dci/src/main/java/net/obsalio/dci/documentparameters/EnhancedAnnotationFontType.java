package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.DynamicEnum;

////////////////////////////////////////////////////////////////////////////////
/** Font type of an enhanced annotation; values are looked up or created by name.
  */
public final class EnhancedAnnotationFontType extends DynamicEnum<EnhancedAnnotationFontType> {
  /**
   * Values are created by name, so names beyond EAFT_DEFAULT can appear at runtime.
   */
  private static final long serialVersionUID = 1313904657427349668L;

  public static final EnhancedAnnotationFontType EAFT_DEFAULT = findOrCreate("default");

  private EnhancedAnnotationFontType(String value)
  {
    super(value);
  }

  // Returns the existing value with this name, or creates a new one.
  static public EnhancedAnnotationFontType findOrCreate(String name)
  {
    // Locks on DynamicEnum.class so lookup and creation are atomic together; two threads cannot
    // create duplicate values for the same name.
    synchronized(DynamicEnum.class) {
      EnhancedAnnotationFontType retval = getByName(EnhancedAnnotationFontType.class, name);
      return retval != null ? retval : new EnhancedAnnotationFontType(name);
    }
  }
}
