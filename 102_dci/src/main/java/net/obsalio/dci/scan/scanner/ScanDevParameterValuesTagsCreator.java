/*
 * Mutable builder for a set of ScanDevParameter tags. Callers add or remove tags, then capture an
 * immutable ScanDevParameterValuesTags, for example to name the settings that
 * ScanDev.removeSettings should drop.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * The mutable version of ScanDev Parameter Value Tags.
 */
public final class ScanDevParameterValuesTagsCreator extends DeviceParameterValuesTagsCreator {
  private static final long serialVersionUID = 2051936097403877225L;
  
  /**
   * Starts with an empty tag set.
   */
  public ScanDevParameterValuesTagsCreator() {
    // nothing
  }
  
  ScanDevParameterValuesTagsCreator(ValueTagSetBase other) {
    super(other);
  }
  
  public <T,C> boolean containsTag(ScanDevParameter<T, C> value) {
    return super.containsTagUnchecked(value);
  }
  
  /**
   * Takes only a tag, with no value. Its type parameters serve only to accept ScanDevParameter
   * tags.
   */
  public <T,C> void add(ScanDevParameter<T, C> value) {
    super.addUnsafe(value);
  }
  
  /**
   * Returns the boolean result of removeUnchecked.
   */
  public <T,C> boolean remove(ScanDevParameter<T, C> value) {
    return super.removeUnchecked(value);
  }
  
  /**
   * Adds every tag from an existing immutable tag set.
   */
  public void addAll(ScanDevParameterValuesTags values) {
    super.addAllUnsafe(values);
  }
  
  @Override
  public ScanDevParameterValuesTags capture() {
    // Passes this builder to the package-private ScanDevParameterValuesTags constructor.
    return new ScanDevParameterValuesTags(this);
  }
}
