package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/** Enhanced annotation list capability
	
 	  This datatype specifies the capabilities for the EnhancedAnnotationList datatype
*/
public final class EnhancedAnnotationListCapability extends StructuredDataType {
  private static final long serialVersionUID = -6385632596057722662L;
  public final int annotationsMinLength;
  public final int annotationsMaxLength;
  public final EnhancedAnnotationCapability annotationsCapabilities;

  /** Creates a new EnhancedAnnotationListCapability instance with given parameters.
  	@param annotationsMinLength_p the annotationsMinLength member
  	@param annotationsMaxLength_p the annotationsMaxLength member
  	@param annotationsCapabilities_p the annotationsCapabilities member
  */
  public EnhancedAnnotationListCapability( int annotationsMinLength_p, int annotationsMaxLength_p, EnhancedAnnotationCapability annotationsCapabilities_p ) {
    // The length bounds are stored as given. Nothing here checks that min is at most max or that
    // either is non-negative.
    this.annotationsMinLength = annotationsMinLength_p;
    this.annotationsMaxLength = annotationsMaxLength_p;
    // A null capabilities member is only caught when assertions are enabled.
    assert( annotationsCapabilities_p != null ) : "annotationsCapabilities is not optional";
    this.annotationsCapabilities = annotationsCapabilities_p;
  }
}
