package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceParameterValuesCapability;
import net.obsalio.dci.devices.DeviceParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The immutable version of a PrintDev Parameter Value Capability
 */
public final class PrintDevParameterValuesCapability extends DeviceParameterValuesCapability {
  private static final long serialVersionUID = 1L;

  PrintDevParameterValuesCapability(ValueSetMapBase other) {
    super(other);
  }

  /**
   * Produces a new mutable copy source for editing; this instance is not modified.
   */
  @Override
  public DeviceParameterValuesCapabilityCreator uncapture() {
    return new DeviceParameterValuesCapabilityCreator(this) {
      private static final long serialVersionUID = 1L;

      @Override
      public PrintDevParameterValuesCapability capture() {
        return new PrintDevParameterValuesCapability(this);
      }
    };
  }
}
