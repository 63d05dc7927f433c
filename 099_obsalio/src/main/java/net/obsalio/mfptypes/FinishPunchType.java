/*
 * Open set of punch types: findOrCreate returns an existing instance found by name or builds a new
 * one, and seven standard names are created as constants when the class initializes.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class FinishPunchType extends DynamicEnum<FinishPunchType>
{
  private static final long serialVersionUID = -5674076306744622690L;

  private FinishPunchType(String name_p)
  {
    super(name_p);
  }

  public static FinishPunchType findOrCreate(final String name_p)
  {
    // Lookup and construction share one lock on DynamicEnum.class, the same monitor
    // FinisherKeyword and FaxLineKeyword use, so concurrent calls cannot interleave between
    // getByName and the new.
    synchronized(DynamicEnum.class)
    {
      final FinishPunchType retval = DynamicEnum.getByName(FinishPunchType.class, name_p);
      return retval != null ? retval : new FinishPunchType(name_p);
    }
  }
  
  /**
   * Built in declaration order during class initialization, each through the same findOrCreate
   * path as caller-supplied names.
   */
  public static final FinishPunchType FPT_TWO_HOLE_US = FinishPunchType.findOrCreate("TwoHoleUS");
  public static final FinishPunchType FPT_THREE_HOLE_US = FinishPunchType.findOrCreate("ThreeHoleUS");
  public static final FinishPunchType FPT_FOUR_HOLE_EU = FinishPunchType.findOrCreate("FourHoleEU");
  public static final FinishPunchType FPT_TWO_HOLE_EU = FinishPunchType.findOrCreate("TwoHoleEU");
  public static final FinishPunchType FPT_FOUR_HOLE_SW = FinishPunchType.findOrCreate("FourHoleSW");
  public static final FinishPunchType FPT_MULTI_HOLE = FinishPunchType.findOrCreate("MultiHole");
  public static final FinishPunchType FPT_NONE = FinishPunchType.findOrCreate("None");
}
