/*
 * Gives typed read access to a ValueMap of annotation values. Each get and containsTag overload
 * takes an EnhancedAnnotationParameter or EnhancedAnnotationCommonParameter tag, and get returns
 * that tag's first type parameter T. uncapture() passes the contents to an
 * EnhancedAnnotationCreator for editing, and that creator's capture() builds an EnhancedAnnotation
 * again.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

////////////////////////////////////////////////////////////////////////////////

public final class EnhancedAnnotation extends ValueMap {
  private static final long serialVersionUID = -8364516415533710599L;

  /**
   * Package-private, so code outside this package cannot construct one directly.
   */
  EnhancedAnnotation(ValueMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T get(EnhancedAnnotationParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T get(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  @Override public EnhancedAnnotationCreator uncapture()
  {
    return new EnhancedAnnotationCreator(this);
  }
}
