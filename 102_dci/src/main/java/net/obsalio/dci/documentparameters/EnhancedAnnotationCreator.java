/*
 * Editable counterpart of EnhancedAnnotation: values of each tag's type T are read, stored and
 * removed under EnhancedAnnotationParameter or EnhancedAnnotationCommonParameter tags, and
 * capture() produces an EnhancedAnnotation. It mirrors EnhancedAnnotationCapabilityCreator, which
 * instead stores the tags' C values in a ValueSetMap.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

////////////////////////////////////////////////////////////////////////////////

public final class EnhancedAnnotationCreator extends ValueMapCreator {
  private static final long serialVersionUID = 9201227389500812427L;

  public EnhancedAnnotationCreator() { }

  EnhancedAnnotationCreator(ValueMapBase other) {
    super(other);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T get(EnhancedAnnotationParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  /**
   * Typing value as T keeps the unchecked casts to T in get and remove sound for this tag.
   */
  public <T, C> void put(EnhancedAnnotationParameter<T, C> tag, T value) {
    super.putUnsafe(tag, value);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T remove(EnhancedAnnotationParameter<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T get(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.getUnchecked(tag);
  }

  public <T, C> boolean containsTag(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.containsTagUnchecked(tag);
  }

  public <T, C> void put(EnhancedAnnotationCommonParameter<T, C> tag, T value) {
    super.putUnsafe(tag, value);
  }

  @SuppressWarnings("unchecked")
  public <T, C> T remove(EnhancedAnnotationCommonParameter<T, C> tag) {
    return super.removeUnchecked(tag);
  }

  /**
   * Copies in the entries of a captured EnhancedAnnotation; only that type is accepted.
   */
  public void putAll(EnhancedAnnotation values) {
    super.putAllUnsafe(values);
  }

  @Override public EnhancedAnnotation capture()
  {
    return new EnhancedAnnotation(this);
  }
}
