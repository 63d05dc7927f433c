/*
 * Describes what each enhanced annotation part parameter may take, as a tag-keyed map of
 * capability entries. Lookups accept part-specific and common tags and return each tag's
 * capability type C instead of its value type T. Instances are built by
 * EnhancedAnnotationPartCapabilityCreator.capture, and uncapture turns one back into that creator.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/** Enhanced Annotation Part capability
	
 	  This datatype specifies the capabilities for the EnhancedAnnotationPart datatype.
*/
public final class EnhancedAnnotationPartCapability extends ValueSetMap {
  private static final long serialVersionUID = 1676185650606452982L;

  /**
   * Package-private; instances come from the creator's capture.
   */
  EnhancedAnnotationPartCapability( ValueSetMapBase other ) {
    super( other );
  }

  public <T, C> C get( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> C get( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  @Override
  public EnhancedAnnotationPartCapabilityCreator uncapture() {
    return new EnhancedAnnotationPartCapabilityCreator( this );
  }
}
