package net.obsalio.printlanguages.interpreting;

/**
 * Indicates whether a sheet shall be printed with only the
 * black color plane or any number of the available color planes
 * (CMY, black, spot ...)
 */
public enum InterpretColorMode {
  /**
   * Sheet shall be printed with black plane only.
   */
  ICM_MONO_BLACK,
  /**
   * Sheet shall be printed with more than one plane (CMY and/or
   * spot colors).
   */
  ICM_COLOR
}
