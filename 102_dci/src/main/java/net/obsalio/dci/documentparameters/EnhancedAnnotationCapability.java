/*
 * Gives typed read access to a ValueSetMap of annotation capabilities, keyed by the same two tag
 * types as EnhancedAnnotation. Here get returns each tag's second type parameter C rather than T.
 * uncapture() and EnhancedAnnotationCapabilityCreator.capture() convert between this read view and
 * its editable creator.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

////////////////////////////////////////////////////////////////////////////////

public final class EnhancedAnnotationCapability extends ValueSetMap {
  private static final long serialVersionUID = -8816310350919672674L;

  EnhancedAnnotationCapability(ValueSetMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C get(EnhancedAnnotationParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C get(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  @Override public EnhancedAnnotationCapabilityCreator uncapture()
  {
    return new EnhancedAnnotationCapabilityCreator(this);
  }
}
