/*
 * Carries the job log collection interval and amount as plain strings, unparsed and possibly null,
 * between the settings controller and its callers.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.settings.model;

public class SettingsDTO {


	private String joblogCollectionInterval;
	private String joblogCollectionAmount;

	public String getJoblogCollectionInterval() {
		return joblogCollectionInterval;
	}

	public void setJoblogCollectionInterval(String joblogCollectionInterval) {
		this.joblogCollectionInterval = joblogCollectionInterval;
	}

	public String getJoblogCollectionAmount() {
		return joblogCollectionAmount;
	}

	public void setJoblogCollectionAmount(String joblogCollectionAmount) {
		this.joblogCollectionAmount = joblogCollectionAmount;
	}
	
}
