package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceParameterValuesTags;
import net.obsalio.dci.devices.DeviceParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * The immutable version of PrintDev value tags.
 */
public final class PrintDevParameterValuesTags extends DeviceParameterValuesTags {
  private static final long serialVersionUID = 1L;

  PrintDevParameterValuesTags(ValueTagSetBase other) {
    super(other);
  }

  /**
   * Returns a new mutable creator seeded from these tags.
   */
  @Override
  public DeviceParameterValuesTagsCreator uncapture() {
    return new DeviceParameterValuesTagsCreator(this) {
      private static final long serialVersionUID = 1L;

      @Override
      public PrintDevParameterValuesTags capture() {
        return new PrintDevParameterValuesTags(this);
      }
    };
  }
}
