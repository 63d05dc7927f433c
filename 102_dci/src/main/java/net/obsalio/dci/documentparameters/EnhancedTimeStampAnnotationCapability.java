package net.obsalio.dci.documentparameters;

/** Enhanced Time Stamp capability
	
 	  This datatype specifies the capabilities for the EnhancedTimeStampAnnotation datatype.
*/
public final class EnhancedTimeStampAnnotationCapability extends AnnotationContentCapabilityBase {
  private static final long serialVersionUID = 4608323082904189853L;
  public final EnhancedAnnotationTimePatternCapability formatCapabilities;

  /** Creates a new EnhancedTimeStampAnnotationCapability instance with given parameters.
  	@param formatCapabilities_p the formatCapabilities member
  */
  public EnhancedTimeStampAnnotationCapability( EnhancedAnnotationTimePatternCapability formatCapabilities_p ) {
    // A null formatCapabilities member is only caught when assertions are enabled.
    assert( formatCapabilities_p != null ) : "formatCapabilities is not optional";
    this.formatCapabilities = formatCapabilities_p;
  }
}
