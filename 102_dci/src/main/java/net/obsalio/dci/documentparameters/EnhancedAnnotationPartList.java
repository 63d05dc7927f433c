package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/** Enhanced Annotation Part array
	
 	  This datatype specifies an array of enhanced annotation parts.
 	@xoadoc.capability net.obsalio.dci.documentparameters.EnhancedAnnotationPartListCapability
*/
public final class EnhancedAnnotationPartList extends StructuredDataType {
  private static final long serialVersionUID = -2419563994307452065L;
  public final XOAList<EnhancedAnnotationPart> annotationParts;

  /** Creates a new EnhancedAnnotationPartList instance with given parameters.
  	@param annotationParts_p the annotationParts member
  */
  public EnhancedAnnotationPartList( Collection<EnhancedAnnotationPart> annotationParts_p ) {
    assert( annotationParts_p != null ) : "annotationParts is not optional";
    // At least one part is required, so an empty collection violates the lower bound of one.
    this.annotationParts = new XOAList<EnhancedAnnotationPart>( annotationParts_p, 1, Integer.MAX_VALUE /*unlimited*/ );
  }
}
