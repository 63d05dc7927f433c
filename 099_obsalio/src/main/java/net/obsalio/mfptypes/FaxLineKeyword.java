package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * Describes the name of a fax line
 */
public final class FaxLineKeyword extends DynamicEnum<FaxLineKeyword>
{
  private static final long serialVersionUID = -7067976934778239214L;

  private FaxLineKeyword(String value_p)
  {
    super(value_p);
  }

  /**
   * @param value_p fax line name
   * @return existing or new instance
   */
  public static FaxLineKeyword findOrCreate(final String value_p)
  {
    // Locking on DynamicEnum.class makes lookup and creation atomic across all DynamicEnum types,
    // so two threads asking for the same new name get one instance.
    synchronized (DynamicEnum.class)
    {
      final FaxLineKeyword retval = getByName(FaxLineKeyword.class, value_p);
      // An unknown name yields a new instance instead of an error.
      return retval != null ? retval : new FaxLineKeyword(value_p);
    }
  }
}
