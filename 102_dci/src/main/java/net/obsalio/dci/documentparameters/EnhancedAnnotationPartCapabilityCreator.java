/*
 * Mutable builder for EnhancedAnnotationPartCapability. Entries are added, read and removed one
 * tag at a time, or copied in bulk from an existing capability with putAll; capture then builds a
 * capability from the current entries. The typed overloads limit the base class's unchecked calls
 * to the two enhanced annotation tag families. They also tie each stored value to its tag's
 * capability type at compile time.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class EnhancedAnnotationPartCapabilityCreator extends ValueSetMapCreator {
  private static final long serialVersionUID = 2304150390667968373L;

  /**
   * Starts empty; fill it with put or putAll before calling capture.
   */
  public EnhancedAnnotationPartCapabilityCreator() {
  }

  EnhancedAnnotationPartCapabilityCreator( ValueSetMapBase other ) {
    super( other );
  }

  public <T, C> C get( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  /**
   * The value must be of type C, the tag's capability type, not a plain value of type T.
   */
  public <T, C> void put( EnhancedAnnotationPartParameter<T, C> tag, C value ) {
    super.putUnsafe( tag, value );
  }

  public <T, C> C remove( EnhancedAnnotationPartParameter<T, C> tag ) {
    return super.removeUnchecked( tag );
  }

  public <T, C> C get( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.getUnchecked( tag );
  }

  public <T, C> boolean containsTag( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.containsTagUnchecked( tag );
  }

  public <T, C> void put( EnhancedAnnotationCommonParameter<T, C> tag, C value ) {
    super.putUnsafe( tag, value );
  }

  public <T, C> C remove( EnhancedAnnotationCommonParameter<T, C> tag ) {
    return super.removeUnchecked( tag );
  }

  /**
   * Bulk counterpart of put that takes an already captured capability as its source.
   */
  public void putAll( EnhancedAnnotationPartCapability values ) {
    super.putAllUnsafe( values );
  }

  @Override
  public EnhancedAnnotationPartCapability capture() {
    return new EnhancedAnnotationPartCapability( this );
  }
}
