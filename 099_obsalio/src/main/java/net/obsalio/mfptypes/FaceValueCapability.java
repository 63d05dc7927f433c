/*
 * Lists the FaceValue constants (FACE_UP, FACE_DOWN, FACE_UNSPECIFIED) a setting allows, held in
 * an XOASet built from the given collection.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

public final class FaceValueCapability extends StructuredDataType
{
  private static final long serialVersionUID = 8561525156972411947L;


  public FaceValueCapability(final Collection<FaceValue> allowedValues_p)
  {
    // The check runs only with assertions enabled; without them a null collection reaches XOASet
    // unchecked.
    assert allowedValues_p != null : "allowedValues is not optional";
    allowedValues = new XOASet<FaceValue>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  public final XOASet<FaceValue> allowedValues; 
}
