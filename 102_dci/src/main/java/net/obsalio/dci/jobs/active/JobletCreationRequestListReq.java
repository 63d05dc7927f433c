/*
 * Wraps the joblet creation requests passed as one argument to the factory's createJoblet call;
 * unlike the ordered sets in this package, it gives the list a first bound of 1 rather than 0.
 */
package net.obsalio.dci.jobs.active;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class JobletCreationRequestListReq extends StructuredDataType {
  private static final long serialVersionUID = 5788728434219070291L;

  public final XOAList<JobletCreationRequest> requests;

  public JobletCreationRequestListReq(Collection<JobletCreationRequest> requests_p) {
    assert requests_p != null: "requests is not optional";
    this.requests = new XOAList<JobletCreationRequest>(requests_p, 1, Integer.MAX_VALUE);
  }
}
