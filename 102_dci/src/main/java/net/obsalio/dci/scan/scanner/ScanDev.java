package net.obsalio.dci.scan.scanner;

import net.obsalio.dci.devices.DeviceObject;
import net.obsalio.types.CommonFailureEx;

/**
 * Provides operations that control a scan device and helps
 * to initiate scanning and scan document processing.
 */
public interface ScanDev extends DeviceObject {
  
  /**
   * a copy of the scan settings in the scan device
   * the device applies them to the following scan jobs.
   * @return ScanDevParameterValues
   */
  ScanDevParameterValues settings();
  
  /**
   * the device can be in a scanning state
   * these are the actual settings for the scanning in progress.
   * The device can finish applying the settings some time later,
   * in which case they won't apply to the scanning in progress only to subsequent ones.
   * @return ScanDevParameterValues
   */
  ScanDevParameterValues effectives();
  
  /**
   * Returns an instance of parameter values capability
   * that contains permitted, discrete ranges of supported scan parameters.
   * @return ScanDevParameterValuesCapability
   */
  ScanDevParameterValuesCapability capabilities();
  
  /**
   * Allows to change the scan device settings.The settings
   * will be applied to the scan jobs collated after the call.
   * @param settingsToPut Settings to put.
   * @throws CommonFailureEx CommonFailureEx
   */
  void putSettings(ScanDevParameterValues  settingsToPut)
      throws CommonFailureEx;
  
  /**
   * Remove the scan device settings in the collection.
   * @param settingsToRemove Settings to remove.
   * @throws CommonFailureEx CommonFailureEx
   */
  void removeSettings(ScanDevParameterValuesTags  settingsToRemove)
      throws CommonFailureEx;
  
  /**
   * Request to pause a job currently being scanned
   * if the job can be paused (eg. by a power save interruption)
   * It is also possible to call this method on an already paused job,
   * which will result in the archiving time of the job to get extended
   * (for example to avoid job cleanup while the job is waiting
   * to resume processing)
   * @throws CommonFailureEx CommonFailureEx
   */
  void pauseScanning()
      throws CommonFailureEx;
}
