/*
 * Editable counterpart of ScanDevParameterValuesCapability: capabilities are added, removed or
 * merged under ScanDevParameter keys, and capture then freezes the current contents into the
 * immutable form. The reverse path runs through uncapture, which builds this class from an
 * existing capability set.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The mutable version of ScanDevParameter ValueCapabilty.
 */
public final class ScanDevParameterValuesCapabilityCreator extends DeviceParameterValuesCapabilityCreator {
  private static final long serialVersionUID = 6900847991085888250L;
  
  public ScanDevParameterValuesCapabilityCreator() {
    // nothing
  }
  
  ScanDevParameterValuesCapabilityCreator(ValueSetMapBase other) {
    super(other);
  }
  
  public <T,C> C get(ScanDevParameter<T, C> key) {
    return super.getUnchecked(key);
  }
  
  public <T,C> boolean containsTag(ScanDevParameter<T, C> key) {
    return super.containsTagUnchecked(key);
  }
  
  /**
   * Typing value as C, the key's capability type, is what matches each entry to its key at compile
   * time.
   */
  public <T,C> void put(ScanDevParameter<T, C> key, C value) {
    super.putUnsafe(key, value);
  }
  
  public <T,C> C remove(ScanDevParameter<T, C> key) {
    return super.removeUnchecked(key);
  }
  
  public void putAll(ScanDevParameterValuesCapability values) {
    super.putAllUnsafe(values);
  }
  
  @Override
  public ScanDevParameterValuesCapability capture() {
    return new ScanDevParameterValuesCapability(this);
  }
}
