/*
 * Outcomes returned by createJoblet, typed on the common base so that success and failure entries
 * can sit in one list; like the request list, it passes 1 as the first bound.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class JobletCreationResultListReq extends StructuredDataType {
  private static final long serialVersionUID = 2218663377706685525L;

  public final XOAList<JobletCreationResult> results;

  public JobletCreationResultListReq(Collection<JobletCreationResult> results_p) {
    assert results_p != null: "results is not optional";
    this.results = new XOAList<JobletCreationResult>(results_p, 1, Integer.MAX_VALUE);
  }
}
