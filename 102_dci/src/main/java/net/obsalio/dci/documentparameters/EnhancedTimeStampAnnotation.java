package net.obsalio.dci.documentparameters;

/** Enhanced Time Stamp
	
 	  This datatype specifies a timestamp.
  	@xoadoc.capability net.obsalio.dci.documentparameters.EnhancedTimeStampAnnotationCapability
*/
public final class EnhancedTimeStampAnnotation extends AnnotationContent {
  private static final long serialVersionUID = 4046535718485230693L;
  public final EnhancedAnnotationTimePattern format;

  /** Creates a new EnhancedTimeStampAnnotation instance with given parameters.
  	@param format_p the format member
  */
  public EnhancedTimeStampAnnotation( EnhancedAnnotationTimePattern format_p ) {
    // A timestamp needs a pattern, and the null check runs only with assertions enabled.
    assert( format_p != null ) : "format is not optional";
    this.format = format_p;
  }
}
