/*
 * Named imposition profiles built on DynamicEnum, with allGridAuto predefined and other names
 * created on demand through findOrCreate.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.DynamicEnum;

public final class ImpositionProfile extends DynamicEnum<ImpositionProfile> {
  private static final long serialVersionUID = -4096637002339416483L;
  public static final ImpositionProfile IMP_ALL_GRID_AUTO = findOrCreate("allGridAuto");
  /**
   * The constructor is private, so new profiles can only come from findOrCreate.
   */
  private ImpositionProfile(String value) {
      super(value);
  }
  public static ImpositionProfile findOrCreate(String name) {
    // Lookup and creation run together under the DynamicEnum class lock, which is the same monitor
    // for every DynamicEnum subclass.
    synchronized (DynamicEnum.class) {
      ImpositionProfile retval = getByName(ImpositionProfile.class, name);
      if (retval == null) {
        retval = new ImpositionProfile(name);
      }
      return retval;
    }
  }
}
