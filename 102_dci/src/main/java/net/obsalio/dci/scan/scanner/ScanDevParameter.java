package net.obsalio.dci.scan.scanner;

import net.obsalio.types.TimePeriod;
import net.obsalio.types.TimePeriodCapability;
import net.obsalio.types.support.ValueTag;

/**
 * Base class to represent value tags for settings
 * Value Tag
 * -Uniquely identifies a parameter of the obtains a value of the
 * paramaters base clas
 * -Obtains a capability of the parameter
 */
public final class ScanDevParameter<T, C> extends ValueTag<T, C> {
  private static final long serialVersionUID = -2386068172266240345L;

  /**
   * SCAN_DEV_POWER_SAVE_DELAY_PARAM represents the amount of time the device
   * waits before it starts power save.
   */
  public static final ScanDevParameter<TimePeriod, TimePeriodCapability>
    SCAN_DEV_POWER_SAVE_DELAY_PARAM
          = new ScanDevParameter<TimePeriod, TimePeriodCapability>(
                      "ScanDevPowerSaveDelayParam",
                      TimePeriod.class, TimePeriodCapability.class);
  
  /**
   * Deserialization defers to the base readResolve so tag instances resolve as the base defines.
   */
  @Override
  protected Object readResolve() {
    return super.readResolve();
  }
  
  // Constructors --------------------------------------------------------
  
  private ScanDevParameter(
          String name_p,
          Class<T> typeClass_p,
          Class<C> capabilityClass_p) {
    super(name_p, typeClass_p, capabilityClass_p); 
  }
  
}
