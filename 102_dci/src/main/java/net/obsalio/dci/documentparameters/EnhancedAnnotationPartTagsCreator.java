/*
 * Editable set of part and common tag keys. add and remove are overloaded only for those two tag
 * types, so other tags are rejected at compile time, and capture wraps the current set in a new
 * EnhancedAnnotationPartTags.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class EnhancedAnnotationPartTagsCreator extends ValueTagSetCreator {
  private static final long serialVersionUID = 1909245434299350937L;

  public EnhancedAnnotationPartTagsCreator() {
  }

  EnhancedAnnotationPartTagsCreator( ValueTagSetBase other ) {
    super( other );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> void add( EnhancedAnnotationPartParameter<T, C> tag ) {
    super.addUnsafe( tag );
  }

  public <T, C> boolean remove( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.removeUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> void add( EnhancedAnnotationCommonParameter<T, C> tag ) {
    super.addUnsafe( tag );
  }

  public <T, C> boolean remove( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.removeUnchecked( tag );
  }

  /**
   * Copies the tags of another captured part tag set; because only that type is accepted,
   * annotation-level tags are kept out of a part set.
   */
  public void addAll( EnhancedAnnotationPartTags values ) {
    super.addAllUnsafe( values );
  }

  @Override
  public EnhancedAnnotationPartTags capture() {
    return new EnhancedAnnotationPartTags( this );
  }
}
