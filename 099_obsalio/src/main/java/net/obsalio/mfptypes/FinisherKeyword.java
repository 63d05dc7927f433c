/*
 * Open set of finisher keywords, where findOrCreate reuses an instance found by name through
 * getByName or else constructs a new one.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class FinisherKeyword extends DynamicEnum<FinisherKeyword>
{
  private static final long serialVersionUID = -5595568533128071279L;

  private FinisherKeyword(String name_p)
  {
    super(name_p);
  }

  public static FinisherKeyword findOrCreate(final String name_p)
  {
    // Holds the shared DynamicEnum.class lock across lookup and construction, so no other
    // findOrCreate in this package runs between them.
    synchronized(DynamicEnum.class)
    {
      final FinisherKeyword retval = DynamicEnum.getByName(FinisherKeyword.class, name_p);
      return retval != null ? retval : new FinisherKeyword(name_p);
    }
  }
}
