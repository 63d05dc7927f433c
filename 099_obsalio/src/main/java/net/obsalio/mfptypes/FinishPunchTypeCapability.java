/*
 * Lists the FinishPunchType values a device allows, held in an XOASet built from the caller's
 * collection; FinishingSimplePunchCapability uses it for its type field.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FinishPunchTypeCapability extends StructuredDataType
{
  private static final long serialVersionUID = -3908146480664874857L;


  public FinishPunchTypeCapability(final Collection<FinishPunchType> allowedValues_p)
  {
    // The null check runs only with assertions enabled; otherwise null reaches the XOASet
    // constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<FinishPunchType>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<FinishPunchType> allowedValues; 
}
