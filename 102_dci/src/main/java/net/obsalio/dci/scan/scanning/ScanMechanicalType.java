package net.obsalio.dci.scan.scanning;

/**
 * This data type is used to specify mechanical channel for scanning.
 */
public enum ScanMechanicalType
{
  /**
   * Use Automatic Document Feeder (ADF) for getting input document into scanner.
   */
  SMT_USE_ADF,

  /**
   * Use manual flat bed scan.
   */
  SMT_USE_FLATBED,

  /**
   * Automatically choose mechanical setting.
   * Mechanical choice can be based on certain criterias like quality, performance etc..
   */
  SMT_AUTO
}
