/*
 * A NodeManager that also exposes another NodeManager through actualNodeManager.
 */
package net.obsalio.dci.jobs.active;

public interface DuplicateNodeManager extends NodeManager
{
   NodeManager actualNodeManager();
}
