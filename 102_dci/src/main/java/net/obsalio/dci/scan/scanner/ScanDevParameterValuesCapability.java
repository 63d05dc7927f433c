/*
 * Typed read-only view of what a scanner permits for each parameter: a ScanDevParameter<T, C> key
 * maps to a capability of type C rather than a setting of type T. Calling uncapture reopens the
 * set as an editable creator.
 */
package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The immutable version of a ScanDev Parameter Value Capability
 */
public final class ScanDevParameterValuesCapability extends DeviceParameterValuesCapability {
  private static final long serialVersionUID = 2649369543212352105L;
  
  /**
   * Reached from ScanDevParameterValuesCapabilityCreator.capture, which passes itself in as the
   * source map.
   */
  ScanDevParameterValuesCapability(ValueSetMapBase other) {
    super(other);
  }
  
  public <T,C> C get(ScanDevParameter<T, C> key) {
    return super.getUnchecked(key);
  }
  
  public <T,C> boolean containsTag(ScanDevParameter<T, C> key) {
    return super.containsTagUnchecked(key);
  }
  
  @Override
  public ScanDevParameterValuesCapabilityCreator uncapture() {
    return new ScanDevParameterValuesCapabilityCreator(this);
  }
  
}
