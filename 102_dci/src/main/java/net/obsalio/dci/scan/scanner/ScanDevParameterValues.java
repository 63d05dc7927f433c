/*
 * Typed read-only view of scanner parameter settings: each ScanDevParameter key yields a value of
 * its own setting type T, and uncapture turns the set back into a ScanDevParameterValuesCreator
 * for editing.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * The immutable version of a set of Tag Values for settings
 */
public final class ScanDevParameterValues extends DeviceParameterValues {
  private static final long serialVersionUID = 3974525510686119135L;
  
  /**
   * Package-private, so outside code obtains instances through
   * ScanDevParameterValuesCreator.capture.
   */
  ScanDevParameterValues(ValueMapBase other) {
    super(other);
  }
  
  public <T,C> T get(ScanDevParameter<T, C> key) {
    return super.getUnchecked(key);
  }
  
  public <T,C> boolean containsTag(ScanDevParameter<T, C> key) {
    return super.containsTagUnchecked(key);
  }
  
  @Override
  public ScanDevParameterValuesCreator uncapture() {
    return new ScanDevParameterValuesCreator(this);
  }
  
}
