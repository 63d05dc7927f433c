/*
 * Common contract for nodes in an active job. Each one is statused, lifecycle-managed and
 * attributed, and reports its containing Job and a short node ID.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;

public interface ActiveNode extends StatusedInterface, LifecycleObject, AttributedInterface
{
   Job containingJob();
   short nodeID();
}
