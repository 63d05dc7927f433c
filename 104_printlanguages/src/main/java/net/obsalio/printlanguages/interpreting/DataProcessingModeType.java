package net.obsalio.printlanguages.interpreting;

/**
 * Indicates at which point in the incoming bytestream data
 * processing is to be stopped
 */
public enum DataProcessingModeType {
  /**
   * Values are listed in this order, so ordinal() follows it.
   */
  DPM_STOP_AT_EOJ,
  DPM_PROCEED_TO_EOF
}
