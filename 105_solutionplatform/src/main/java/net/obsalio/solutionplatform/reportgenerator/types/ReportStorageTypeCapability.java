package net.obsalio.solutionplatform.reportgenerator.types;

import java.util.Collection;

/**
 * Allowed values capability for report storage types
 *
 */
public class ReportStorageTypeCapability extends AllowedValuesCapability<ReportStorageType> {

  /**
   * Adds no state; it fixes the allowed value type to report storage types.
   */
  private static final long serialVersionUID = 4599090812708212148L;

  /**
   * Creates a new instance.
   *
   * @param allowedValues
   *          list of allowed values, mandatory field
   */
  public ReportStorageTypeCapability(final Collection<ReportStorageType> allowedValues) {
    super(allowedValues);
  }

}
