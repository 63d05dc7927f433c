/*
 * Capability paired with PrintTonerEmptyPI, taking the capability counterparts of that info's
 * severity and occurrence time and passing both unchanged to the shared base.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/** PrintTonerEmptyPI Capability 
 */
public final class PrintTonerEmptyPICapability extends PrintProcessingInfoCapabilityBase
{
  public PrintTonerEmptyPICapability(
      ProcessingSeverityCapability processingSeverityCapabilities_p,
      PointInTimeCapability timeOccurredCapabilities_p)
  {
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }

  private static final long serialVersionUID = 7675661425949738426L;
}
