/*
 * Read-only set of annotation-level tag keys, EnhancedAnnotationParameter and common tags, without
 * values. It parallels EnhancedAnnotationPartTags one level up, and uncapture returns an
 * EnhancedAnnotationTagsCreator for editing.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class EnhancedAnnotationTags extends ValueTagSet {
  private static final long serialVersionUID = -3515285503541651416L;

  EnhancedAnnotationTags( ValueTagSetBase other ) {
    super( other );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  @Override
  public EnhancedAnnotationTagsCreator uncapture() {
    return new EnhancedAnnotationTagsCreator( this );
  }
}
