/*
 * Immutable set of ScanDevParameter tags without values, used to name settings to drop in
 * ScanDev.removeSettings. uncapture gives a ScanDevParameterValuesTagsCreator, and its capture
 * builds this class again.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * The immutable version of ScanDev value tags.
 */
public final class ScanDevParameterValuesTags extends DeviceParameterValuesTags {
  private static final long serialVersionUID = -8085151772567945914L;

  /**
   * Package-private, so outside code builds tag sets only through the Creator's capture.
   */
  ScanDevParameterValuesTags(ValueTagSetBase other) {
    super(other);
  }
  /**
   * Tests whether the tag is in the set. The generic parameter only limits the argument to
   * scan-device tags.
   */
  public <T,C> boolean containsTag(ScanDevParameter<T, C> value) {
    return super.containsTagUnchecked(value);
  }
  
  @Override
  public ScanDevParameterValuesTagsCreator uncapture() {
    return new ScanDevParameterValuesTagsCreator(this);
  }
  
}
