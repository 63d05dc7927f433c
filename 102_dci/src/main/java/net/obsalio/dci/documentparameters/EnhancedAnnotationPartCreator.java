/*
 * Mutable builder for EnhancedAnnotationPart. Each put overload takes a part-specific or common
 * tag together with a value of that tag's type T, so storing a value under a tag of another type
 * fails to compile. capture then builds an EnhancedAnnotationPart from the current entries.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class EnhancedAnnotationPartCreator extends ValueMapCreator {
  private static final long serialVersionUID = -7062775621240681386L;

  /**
   * Starts empty; the usual order is construct, put each tag, then capture.
   */
  public EnhancedAnnotationPartCreator() {
  }

  EnhancedAnnotationPartCreator( ValueMapBase other ) {
    super( other );
  }

  public <T, C> T get( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> void put( EnhancedAnnotationPartParameter<T, C> tag, T value ) {
    super.putUnsafe( tag, value );
  }

  /**
   * Returns the removed value, typed by the tag's T.
   */
  public <T, C> T remove( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.removeUnchecked( tag );
  }

  public <T, C> T get( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> void put( EnhancedAnnotationCommonParameter<T, C> tag, T value ) {
    super.putUnsafe( tag, value );
  }

  public <T, C> T remove( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.removeUnchecked( tag );
  }

  public void putAll( EnhancedAnnotationPart values ) {
    super.putAllUnsafe( values );
  }

  @Override
  public EnhancedAnnotationPart capture() {
    return new EnhancedAnnotationPart( this );
  }
}
