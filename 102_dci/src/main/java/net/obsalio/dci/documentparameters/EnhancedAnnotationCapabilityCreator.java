/*
 * Editable counterpart of EnhancedAnnotationCapability: values are read, added and removed under
 * EnhancedAnnotationParameter or EnhancedAnnotationCommonParameter tags, and capture() builds an
 * EnhancedAnnotationCapability from the current contents. Start either from the public no-argument
 * constructor or from uncapture() on an existing capability.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

////////////////////////////////////////////////////////////////////////////////

public final class EnhancedAnnotationCapabilityCreator extends ValueSetMapCreator {
  private static final long serialVersionUID = -548867644838040591L;

  public EnhancedAnnotationCapabilityCreator() { }

  EnhancedAnnotationCapabilityCreator(ValueSetMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C get(EnhancedAnnotationParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Accepting only a C for this tag is what lets get and remove cast their results back to C
   * without a check.
   */
  public <T, C> void put(EnhancedAnnotationParameter<T, C> tag, C value) {
    super.putUnsafe(tag, value);
  }

  /**
   * Returns the removed value as C, through the same unchecked cast that get uses.
   */
  @SuppressWarnings("unchecked")
  public <T, C> C remove(EnhancedAnnotationParameter<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C get(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  public <T, C> void put(EnhancedAnnotationCommonParameter<T, C> tag, C value) {
    super.putUnsafe(tag, value);
  }

  @SuppressWarnings("unchecked")
  public <T, C> C remove(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Accepts only a captured EnhancedAnnotationCapability, not an arbitrary ValueSetMap.
   */
  public void putAll(EnhancedAnnotationCapability values) {
    super.putAllUnsafe(values);
  }

  @Override public EnhancedAnnotationCapability capture()
  {
    return new EnhancedAnnotationCapability(this);
  }
}
