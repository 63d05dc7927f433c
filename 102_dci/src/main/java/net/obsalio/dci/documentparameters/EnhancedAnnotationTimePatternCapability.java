package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/** Enhanced Annotation DateTime Pattern capability
	
 	  This datatype specifies the capabilities for the EnhancedAnnotationTimePattern datatype.
*/
public final class EnhancedAnnotationTimePatternCapability extends StructuredDataType {
  private static final long serialVersionUID = 1780364284622849902L;
  public final XOASet<EnhancedAnnotationTimePattern> allowedValues;

  /** Creates a new EnhancedAnnotationTimePatternCapability instance with given parameters.
  	@param allowedValues_p the allowedValues member
  */
  public EnhancedAnnotationTimePatternCapability( Collection<EnhancedAnnotationTimePattern> allowedValues_p ) {
    assert( allowedValues_p != null ) : "allowedValues is not optional";
    // Zero allowed patterns is accepted by the lower bound of zero.
    this.allowedValues = new XOASet<EnhancedAnnotationTimePattern>( allowedValues_p, 0, Integer.MAX_VALUE /*unlimited*/ );
  }
}
