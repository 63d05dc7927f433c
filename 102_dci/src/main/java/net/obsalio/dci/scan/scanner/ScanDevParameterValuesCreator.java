/*
 * Editable counterpart of ScanDevParameterValues: settings of each key's type T are put, removed
 * or merged, and capture returns a new immutable ScanDevParameterValues built from the current
 * contents. Calling uncapture on that immutable set leads back here.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * The mutable version of ScanDev Value settings.
 */
public final class ScanDevParameterValuesCreator extends DeviceParameterValuesCreator {
  private static final long serialVersionUID = -2685555692850691000L;
  
  public ScanDevParameterValuesCreator() {
    // nothing
  }
  
  ScanDevParameterValuesCreator(ValueMapBase other) {
    super(other);
  }
  
  public <T,C> T get(ScanDevParameter<T, C> key) {
    return super.getUnchecked(key);
  }
  
  public <T,C> boolean containsTag(ScanDevParameter<T, C> key) {
    return super.containsTagUnchecked(key);
  }
  
  /**
   * The value must be the key's setting type T, unlike the capability creator, whose put takes C.
   */
  public <T,C> void put(ScanDevParameter<T, C> key, T value) {
    super.putUnsafe(key, value);
  }
  
  public <T,C> T remove(ScanDevParameter<T, C> key) {
    return super.removeUnchecked(key);
  }
  
  public void putAll(ScanDevParameterValues values) {
    super.putAllUnsafe(values);
  }
  
  @Override
  public ScanDevParameterValues capture() {
    return new ScanDevParameterValues(this);
  }
}
