package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/** Enhanced Annotation Part array capability
	
 	  This datatype specifies the capabilities for the EnhancedAnnotationPartList datatype
*/
public final class EnhancedAnnotationPartListCapability extends StructuredDataType {
  private static final long serialVersionUID = 8538594500310491635L;
  public final int annotationPartsMinLength;
  public final int annotationPartsMaxLength;
  public final EnhancedAnnotationPartCapability annotationPartsCapabilities;

  /** Creates a new EnhancedAnnotationPartListCapability instance with given parameters.
  	@param annotationPartsMinLength_p the annotationPartsMinLength member
  	@param annotationPartsMaxLength_p the annotationPartsMaxLength member
  	@param annotationPartsCapabilities_p the annotationPartsCapabilities member
  */
  public EnhancedAnnotationPartListCapability( int annotationPartsMinLength_p, int annotationPartsMaxLength_p, EnhancedAnnotationPartCapability annotationPartsCapabilities_p ) {
    // The bounds are copied without checks. A caller can pass min greater than max.
    this.annotationPartsMinLength = annotationPartsMinLength_p;
    this.annotationPartsMaxLength = annotationPartsMaxLength_p;
    // A null capabilities member is only caught when assertions are enabled.
    assert( annotationPartsCapabilities_p != null ) : "annotationPartsCapabilities is not optional";
    this.annotationPartsCapabilities = annotationPartsCapabilities_p;
  }
}
