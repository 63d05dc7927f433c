/*
 * Extensible enumeration of date and time pattern names for annotations, with three built-in names
 * and more created on demand. The constructor is private, so findOrCreate is the only way to get
 * an instance, and the constants are also obtained through it during class initialisation.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.DynamicEnum;

/** Enhanced Annotation DateTime Pattern
	
 	  This datatype specifies the format of the date and time pattern used in the annotation.
*/
public final class EnhancedAnnotationTimePattern extends DynamicEnum<EnhancedAnnotationTimePattern> {
  private static final long serialVersionUID = 4059914547234498370L;
  public static final EnhancedAnnotationTimePattern EATP_DEFAULT_TIME = findOrCreate( "defaultTime" );
  public static final EnhancedAnnotationTimePattern EATP_DEFAULT_DATE = findOrCreate( "defaultDate" );
  public static final EnhancedAnnotationTimePattern EATP_DEFAULT_DATE_AND_TIME = findOrCreate( "defaultDateAndTime" );

  private EnhancedAnnotationTimePattern( String value ) {
    super( value );
  }

  public static EnhancedAnnotationTimePattern findOrCreate( String name ) {
    // The lock covers both the lookup and the construction, so two threads asking for the same
    // unknown name cannot both pass the null check before either instance exists.
    synchronized( DynamicEnum.class ) {
      final EnhancedAnnotationTimePattern retval = DynamicEnum.getByName(EnhancedAnnotationTimePattern.class, name);
      return retval != null ? retval : new EnhancedAnnotationTimePattern(name);
    }
  }
}
