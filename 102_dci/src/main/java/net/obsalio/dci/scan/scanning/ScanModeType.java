package net.obsalio.dci.scan.scanning;

/**
 * This data type is used to specify if the scanner performs continuous scan or discrete scanning of
 * different document sheets or sides.
 */
public enum ScanModeType
{
  /**
   * Do continuous scanning always without splitting the output documents.
   */
  SMDT_CONTINUOUS,

  /**
   * Do continuous scanning with splitting if both sides scanned of single sheet do not match.
   */
  SMDT_DISCRETE_SHEETS,

  /**
   * Split all output sides.
   */
  SMDT_DISCRETE_SIDES
}
