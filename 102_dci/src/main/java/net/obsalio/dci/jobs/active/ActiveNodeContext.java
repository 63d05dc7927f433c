/*
 * Pairs a node ID with its containing Job, the same two facts ActiveNode exposes.
 * ConnectorFactory.createConnector receives it.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.support.StructuredDataType;

public final class ActiveNodeContext extends StructuredDataType
{
   private static final long serialVersionUID = -5456668870393600964L;
   public final short nodeID;
   public final Job containingJob;
   public ActiveNodeContext(short nodeID_p, Job containingJob_p)
   {
      super();
      nodeID = nodeID_p;
      // The job is required. The short ID is not checked, so any value from -32768 to 32767 is
      // accepted.
      assert (containingJob_p != null) : "containingJob is not optional";
      containingJob = containingJob_p;
   }
}
