/*
 * Firmware job exposing per-image update results and an estimated completion time.
 */
package net.obsalio.app.job;

import java.util.List;

public interface FWAppJob extends AppJob  {

	public List<FWUpdateResult> getFWUpdateResult();
	public long getEstimatedCompleteTime();

}
