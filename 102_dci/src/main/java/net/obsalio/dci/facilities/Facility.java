package net.obsalio.dci.facilities;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.jobs.active.JobletFactory;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.support.ServiceInterface;

/**A facility is an abstraction for a set of capabilities grouped together
 * with status information and attributes.
 */
@ServiceInterface
public interface Facility extends JobletFactory, StatusedInterface, AttributedInterface
{
}
