/*
 * Callback service interface that is handed each completed Job through jobCompleted.
 */
package net.obsalio.dci.queue;

import net.obsalio.dci.jobs.active.Job;
import net.obsalio.types.InterfaceBase;
import net.obsalio.types.support.ServiceInterface;

@ServiceInterface
public interface CompletionHandler extends InterfaceBase
{
  public void jobCompleted(Job job_p);

}
