/*
 * Result type returned by Queue.validate, carrying the JobGraph description; the constructor's
 * non-null assert runs only with assertions enabled.
 */
package net.obsalio.dci.queue;

import net.obsalio.dci.jobs.graph.JobGraph;
import net.obsalio.types.support.StructuredDataType;

public final class ValidateResults extends StructuredDataType
{
  public final JobGraph description;
  
  public ValidateResults(JobGraph description_p)
  {
    assert description_p != null : "description is not optional";
    this.description = description_p;
  }

  private static final long serialVersionUID = 689539610747907810L;
}
