package net.obsalio.dci.documentparameters;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/** Enhanced annotation list
	
 	  This datatype represents a list of annotations
 	@xoadoc.capability net.obsalio.dci.documentparameters.EnhancedAnnotationListCapability
*/
public final class EnhancedAnnotationList extends StructuredDataType {
  private static final long serialVersionUID = 115999509350984762L;
  public final XOAList<EnhancedAnnotation> annotations;

  /** Creates a new EnhancedAnnotationList instance with given parameters.
  	@param annotations_p the annotations member
  */
  public EnhancedAnnotationList( Collection<EnhancedAnnotation> annotations_p ) {
    assert( annotations_p != null ) : "annotations is not optional";
    // The list is built with a minimum of one element and no practical maximum, so an empty
    // collection falls below the lower bound. The null check is only an assert and is skipped when
    // assertions are disabled.
    this.annotations = new XOAList<EnhancedAnnotation>( annotations_p, 1, Integer.MAX_VALUE /*unlimited*/ );
  }
}
