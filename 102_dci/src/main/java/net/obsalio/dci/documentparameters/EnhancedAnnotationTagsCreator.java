/*
 * Editable set of annotation-level tags: add, remove and containsTag accept only
 * EnhancedAnnotationParameter or common tags, and capture wraps the current contents in a new
 * EnhancedAnnotationTags. The package-private constructor is the one
 * EnhancedAnnotationTags.uncapture calls.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class EnhancedAnnotationTagsCreator extends ValueTagSetCreator {
  private static final long serialVersionUID = 8068310050804438030L;

  public EnhancedAnnotationTagsCreator() {
  }

  EnhancedAnnotationTagsCreator( ValueTagSetBase other ) {
    super( other );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> void add( EnhancedAnnotationParameter<T, C> tag ) {
    super.addUnsafe( tag );
  }

  public <T, C> boolean remove( EnhancedAnnotationParameter<T, C> tag ) {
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
   * Merges another captured EnhancedAnnotationTags; because only that type is accepted, part-level
   * tags are kept out of this set.
   */
  public void addAll( EnhancedAnnotationTags values ) {
    super.addAllUnsafe( values );
  }

  @Override
  public EnhancedAnnotationTags capture() {
    return new EnhancedAnnotationTags( this );
  }
}
