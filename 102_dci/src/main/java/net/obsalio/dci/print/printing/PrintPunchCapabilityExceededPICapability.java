/*
 * Capability paired with PrintPunchCapabilityExceededPI: it takes a ProcessingSeverityCapability
 * and a PointInTimeCapability, the capability counterparts of the severity and time that info's
 * constructor takes, and adds no state of its own.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/** PrintPunchCapabilityExceededPI Capability 
 */
public final class PrintPunchCapabilityExceededPICapability 
  extends PrintProcessingInfoCapabilityBase
{
  public PrintPunchCapabilityExceededPICapability(
      ProcessingSeverityCapability processingSeverityCapabilities_p,
      PointInTimeCapability timeOccurredCapabilities_p)
  {
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }

  private static final long serialVersionUID = -7896154090132286713L;
}
