/*
 * Read-only set of tag keys for an annotation part, holding part and common tags without values.
 * containsTag accepts only those two tag types, and uncapture gives an
 * EnhancedAnnotationPartTagsCreator for editing.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class EnhancedAnnotationPartTags extends ValueTagSet {
  private static final long serialVersionUID = -838037439085938568L;

  EnhancedAnnotationPartTags( ValueTagSetBase other ) {
    super( other );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  @Override
  public EnhancedAnnotationPartTagsCreator uncapture() {
    return new EnhancedAnnotationPartTagsCreator( this );
  }
}
