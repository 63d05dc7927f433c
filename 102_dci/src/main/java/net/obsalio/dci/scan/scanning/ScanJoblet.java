package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.jobs.active.SourceJoblet;
import net.obsalio.dci.scan.scanner.ScanDev;
import net.obsalio.types.CommonFailureEx;

public interface ScanJoblet extends SourceJoblet
{
  /**
   * The settings, capabilities and effective values use the same parameter types, so settings can
   * be compared with the other two.
   */
  ScanParameterValues settings();

  ScanParameterValuesCapability capabilities();

  ScanParameterValues effectives();

  void putSettings(final ScanParameterValues settings_p) throws CommonFailureEx;

  /**
   * Settings are removed by tags rather than by values.
   */
  void removeSettings(final ScanParameterValuesTags settingTagsToRemove_p) throws CommonFailureEx;

  ScanDev scanDevice();
}
