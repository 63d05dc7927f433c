package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

/**
 * Contains job status and job id
 */
public class ReleaseJobInfo{
	private String jobId;
	private boolean isKeep;
	
	/**
	 * 
	 * @param jobId : release jobId
	 * @param isKeep :  job keep status 
	 */

	public ReleaseJobInfo(String jobId, boolean isKeep){
		super();
		this.jobId = jobId;
		this.isKeep = isKeep;
	}
	
	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setKeep(boolean isKeep) {
		this.isKeep = isKeep;
	}

	public boolean getKeep() {
		return isKeep;
	}
}
