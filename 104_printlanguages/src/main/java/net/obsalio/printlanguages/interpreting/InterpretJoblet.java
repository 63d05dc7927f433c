package net.obsalio.printlanguages.interpreting;

import net.obsalio.dci.jobs.active.TransformJoblet;
import net.obsalio.types.CommonFailureEx;

/**
 * A joblet which can be used to interpret incoming data to
 * print job images.
 */
public interface InterpretJoblet extends TransformJoblet {
  /**
   * Returns the current settings of the joblet.
   *
   * @return
   *          settings values of the joblet.
   */
  InterpretParameterValues settings();

  /**
   * Returns the capabilities of the joblet, used to provide a list
   * of which setting values are supported.
   *
   * @return
   *          the capabilities of the joblet.
   */
  InterpretParameterValuesCapability capabilities();

  /**
   * Returns the effective values in use by this joblet.
   *
   * @return
   *          the effective values of this joblet.
   */
  InterpretParameterValues effectives();

  /**
   * Updates the given subset of the joblet's settings. Values already
   * existing for these settings are overwritten.
   *
   * @param newChangedSettings
   *          values which replace/update the respective settings
   *          found in the joblet.
   *
   * @throws CommonFailureEx
   *          if the given settings cannot be accepted
   */
  void putSettings(InterpretParameterValues newChangedSettings) throws CommonFailureEx;

  /**
   * Removes values for specific settings from the joblet's settings.
   *
   * @param removedValues
   *          settings which are to be removed from the joblet's settings
   *
   * @throws CommonFailureEx
   *          if the given settings cannot be removed
   */
  void removeSettings(InterpretParameterValues removedValues) throws CommonFailureEx;
}
