package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceParameterValues;
import net.obsalio.dci.devices.DeviceParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * The immutable version of a set of Tag Values for the print device settings.
 */
public final class PrintDevParameterValues extends DeviceParameterValues {
  private static final long serialVersionUID = 1L;

  PrintDevParameterValues(ValueMapBase other) {
    super(other);
  }

  /**
   * Returns a new mutable creator seeded from this map, leaving this object unchanged.
   */
  @Override
  public DeviceParameterValuesCreator uncapture() {
    return new DeviceParameterValuesCreator(this) {
      private static final long serialVersionUID = 1L;

      @Override
      public PrintDevParameterValues capture() {
        return new PrintDevParameterValues(this);
      }
    };
  }
}
