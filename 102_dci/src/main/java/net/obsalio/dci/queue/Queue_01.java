package net.obsalio.dci.queue;

import net.obsalio.dci.jobs.parameters.ConnectorNodeCapabilities;
import net.obsalio.dci.jobs.parameters.JobCapabilities;
import net.obsalio.dci.jobs.parameters.JobletNodeCapabilities;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

/**
 * Extends Queue with capability queries for creating jobs and nodes.
 */
@ServiceInterface
public interface Queue_01 extends Queue
{
  /** Returns all the {@link JobCapabilities} that describe the capabilities that
   * are currently allowed for job creation
   * 
   * Results are considering all currently available resources, e.g. the policies
   * from all available joblettes, the current configuration, potential user
   * authorization issues,...
   * 
   * @return all Job parameter creation capabilities
   * @throws CommonFailureEx
   */
  public JobCapabilities getJobCreationCapabilities()
    throws CommonFailureEx;
  
  /** Returns all the {@link JobletNodeCapabilities} that describe the capabilities 
   * that are currently allowed for job node creation, independent from specific
   * joblette
   * 
   * Results are considering all currently available resources, e.g. the policies
   * from all available joblettes, the current configuration, potential user
   * authorization issues,...
   * 
   * This call must not be used if the node is attached to joblette (or at least
   * a joblette-definition) as more specific values can be got from that
   * instance.
   * 
   * @return all Node parameter creation capabilities
   * @throws CommonFailureEx
   */
  public JobletNodeCapabilities getJobletNodeCreationCapabilities()
    throws CommonFailureEx;
  
  /** Returns all the {@link ConnectorNodeCapabilities} that describe the 
   * capabilities that are currently allowed for job node creation, independent
   * from specific joblette
   * 
   * Results are considering all currently available resources, e.g. the policies
   * from all available joblettes, the current configuration, potential user
   * authorization issues,...
   * 
   * This call must not be used if the node is attached to joblette (or at least
   * a joblette-definition) as more specific values can be got from that
   * instance.
   * 
   * @return all Node parameter creation capabilities
   * @throws CommonFailureEx
   */
  public ConnectorNodeCapabilities getConnectorNodeCreationCapabilities()
    throws CommonFailureEx;
}
