/*
 * Holds the outgoing fax job amount for one job log, with an id. setAmount replaces the amount,
 * which reads 0 until set.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.joblog.model;

public class JlmFaxOutJobsReport {
	private Long id;
	private int  amount;
	private JoblogInfo joblog;
	
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public JoblogInfo getJoblog() {
		return joblog;
	}

	public void setJoblog(JoblogInfo joblog) {
		this.joblog = joblog;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
