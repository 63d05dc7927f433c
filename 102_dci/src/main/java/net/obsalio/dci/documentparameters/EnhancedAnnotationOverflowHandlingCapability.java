package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/** Enhanced annotation overflow handling capability
	
 	  This datatype specifies the capabilities for the EnhancedAnnotationOverflowHandling datatype.
*/
public final class EnhancedAnnotationOverflowHandlingCapability extends StructuredDataType {
  private static final long serialVersionUID = -222593747282256238L;
  public final XOASet<EnhancedAnnotationOverflowHandling> allowedValues;

  /** Creates a new EnhancedAnnotationOverflowHandlingCapability instance with given parameters.
  	@param allowedValues_p the allowedValues member
  */
  public EnhancedAnnotationOverflowHandlingCapability( Collection<EnhancedAnnotationOverflowHandling> allowedValues_p ) {
    assert( allowedValues_p != null ) : "allowedValues is not optional";
    // The lower bound is zero, so an empty set of allowed values is accepted here, unlike the
    // annotation lists, which need at least one entry.
    this.allowedValues = new XOASet<EnhancedAnnotationOverflowHandling>( allowedValues_p, 0, Integer.MAX_VALUE /*unlimited*/ );
  }
}
