/*
 * Common base for the capability descriptions of print processing infos; each subclass just
 * forwards a severity capability and a time-occurred capability to
 * JobletProcessingInfoCapabilityBase.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.attributes.JobletProcessingInfoCapabilityBase;
import net.obsalio.dci.jobs.attributes.ProcessingSeverityCapability;
import net.obsalio.types.PointInTimeCapability;

/** Base Capability class for Processing Infos raised by Joblettes implementing 
 * this interface
 */
public abstract class PrintProcessingInfoCapabilityBase
  extends JobletProcessingInfoCapabilityBase
{
  /**
   * Package-private, so only classes in this package can extend this base.
   */
  PrintProcessingInfoCapabilityBase(
      ProcessingSeverityCapability processingSeverityCapabilities_p,
      PointInTimeCapability timeOccurredCapabilities_p)
  {
    super(processingSeverityCapabilities_p, timeOccurredCapabilities_p);
  }

  private static final long serialVersionUID = 6708117624874652742L;
}
